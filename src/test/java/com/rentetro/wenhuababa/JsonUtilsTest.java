/*
 * Checks that JsonUtils.jsonToGenericObject keeps the generic element types of a TypeReference and
 * returns null for truncated or empty input.
 */
package com.rentetro.wenhuababa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentetro.wenhuababa.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;

public class JsonUtilsTest {

	@Test
	public void genericParseKeepsTheElementTypeAndGivesNullForBadInput() {
		// The anonymous subclass keeps the full generic type available at run time, which is what
		// the parser reads.
		TypeReference<List<Map<String, Integer>>> type = new TypeReference<List<Map<String, Integer>>>() {};
		List<Map<String, Integer>> list = JsonUtils.jsonToGenericObject("[{\"a\":1,\"b\":2}]", type);
		assertEquals(Integer.valueOf(2), list.get(0).get("b"));
		assertNull(JsonUtils.jsonToGenericObject("[{\"a\":", type));
		assertNull(JsonUtils.jsonToGenericObject("", type));
	}
}
