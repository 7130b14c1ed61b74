/*
 * Converts objects to and from JSON strings with the Jackson 1.x mapper and swallows every error.
 * Serialising gives "" on failure and parsing gives null, so callers must check the result.
 */
package com.rentetro.wenhuababa.utils;

import android.text.TextUtils;

import java.io.StringWriter;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.MappingJsonFactory;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class JsonUtils {
	
	public static String toJson(Object object) {
		MappingJsonFactory mjf = new MappingJsonFactory();
		StringWriter sw = new StringWriter();
		// Returned unchanged when writing fails, so a failure yields an empty string.
		String s = "";
		try {
			JsonGenerator jg = mjf.createJsonGenerator(sw);
			jg.writeObject(object);
			jg.close();
		} catch (Exception e) {
			return s;
		}
		s = sw.toString();
		return s;
	}

	public static <T>  T jsonToObject(String jsonString, Class<T> clazz) {
		T o = null;

		// Null or empty input skips parsing and returns null.
		if (!TextUtils.isEmpty(jsonString)) {
			MappingJsonFactory mjf = new MappingJsonFactory();
			ObjectMapper mapper = mjf.getCodec();
			// Fields in the JSON that the class lacks are ignored rather than failing the parse.
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				JsonParser jp = mjf.createJsonParser(jsonString);
				o = jp.readValueAs(clazz);
			} catch (Exception e) {
			}

		}

		return o;
	}
	
	
	/**
	 * Same as jsonToObject, with the target type given as a TypeReference.
	 */
	public static <T> T jsonToGenericObject(String jsonString, TypeReference<T> tr) {
		T o = null;

		if (!TextUtils.isEmpty(jsonString)) {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			try {
				o = mapper.readValue(jsonString, tr);
			} catch (Exception e) {
			}

		}

		return o;
	}


}
