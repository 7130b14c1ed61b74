/*
 * Stand-in for the app's API server, which can't be had here. It listens on 127.0.0.1 at the port
 * of the manifest's dataApiUrl setting and answers form-encoded POSTs at the paths of the app's
 * config_* strings, each with {"success": true|false, "msg": "...", "data": ...}, worked out from
 * stubs/server/data.json (changes, such as a new account, last until it stops). It serves the files
 * in stubs/server/files under /files/, and every "/files/..." value in a reply becomes a full URL
 * to itself. Run it from the project root: see README.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ApiServer implements HttpHandler {

	private static final String MANIFEST = "src/main/AndroidManifest.xml";
	private static final String STRINGS = "src/main/res/values/strings.xml";
	private static final String DIR = "stubs/server/";

	private final ObjectMapper mapper = new ObjectMapper();
	/** The server's data, as read from data.json. */
	public final Map<String, Object> data;
	/** Path on this server to the name of the config_* string that holds it. */
	private final Map<String, String> routes = new HashMap<String, String>();
	private final String base;
	private final HttpServer server;

	public ApiServer(String baseUrl) throws IOException {
		base = baseUrl;
		data = mapper.readValue(new File(DIR + "data.json"), Map.class);
		Matcher m = Pattern.compile("<string name=\"(config_\\w+)\">([^<]+)</string>").matcher(read(STRINGS));
		while (m.find()) {
			routes.put(m.group(2), m.group(1));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(baseUrl).getPort()), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts the server at the address that the manifest's dataApiUrl setting gives. */
	public static ApiServer start() throws IOException {
		Matcher m = Pattern.compile("\"dataApiUrl\"\\s+android:value=\"([^\"]+)\"").matcher(read(MANIFEST));
		if (!m.find()) {
			throw new IOException("no dataApiUrl in " + MANIFEST);
		}
		return new ApiServer(m.group(1));
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("API server at " + start().base);
	}

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		File file = new File(DIR + "files", path.substring(path.lastIndexOf('/') + 1));
		if (path.startsWith("/files/") && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
			type = "image/png";
		} else if (routes.containsKey(path)) {
			Map<String, String> form = parseForm(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A"));
			body = mapper.writeValueAsBytes(absolute(answer(routes.get(path), form)));
		} else {
			status = 404;
			body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
			type = "text/plain; charset=utf-8";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseForm(Scanner scanner) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		if (scanner.hasNext()) {
			for (String pair : scanner.next().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return form;
	}

	/** A copy of the value in which every "/files/..." string is a URL to this server. */
	private Object absolute(Object value) {
		if (value instanceof Map) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				copy.put(e.getKey(), absolute(e.getValue()));
			}
			return copy;
		}
		if (value instanceof List) {
			List<Object> copy = new ArrayList<Object>();
			for (Object item : (List) value) {
				copy.add(absolute(item));
			}
			return copy;
		}
		if (value instanceof String && ((String) value).startsWith("/files/")) {
			return base + value;
		}
		return value;
	}

	private Map<String, Object> answer(String config, Map<String, String> form) {
		List<Map<String, Object>> projects = (List) data.get("projects");
		List<Map<String, Object>> users = (List) data.get("users");
		Map<String, Object> user = find(users, "userAccount", form.get("userAccount"));
		List<Object> list = new ArrayList<Object>();
		if ("config_app_splash".equals(config)) {
			for (Map<String, Object> splash : (List<Map<String, Object>>) data.get("splash")) {
				if (String.valueOf(splash.get("splashType")).equals(form.get("splashType"))) {
					list.add(splash);
				}
			}
			return reply(true, null, list);
		}
		if ("config_image_index".equals(config)) {
			return reply(true, null, data.get("focus"));
		}
		if ("config_project_index".equals(config)) {
			for (Map<String, Object> project : projects) {
				list.add(pick(project, "newsid", "title", "imgUrl", "totalmoney", "paymoney", "support", "process"));
			}
			return reply(true, null, list);
		}
		if ("config_project_details".equals(config)) {
			Map<String, Object> project = find(projects, "newsid", form.get("newsId"));
			if (project == null) {
				return reply(false, "项目不存在", null);
			}
			Map<String, Object> details = new LinkedHashMap<String, Object>(project);
			details.put("process", process(project));
			list.add(details);
			return reply(true, null, list);
		}
		if ("config_project_searchList".equals(config)) {
			String keyword = form.containsKey("keyword") ? form.get("keyword") : "";
			for (Map<String, Object> project : projects) {
				if (((String) project.get("title")).contains(keyword) || ((String) project.get("description")).contains(keyword)) {
					Map<String, Object> found = pick(project, "newsid", "title", "description");
					found.put("imgurl", project.get("imgUrl"));
					list.add(found);
				}
			}
			return reply(true, null, list);
		}
		if ("config_user_login".equals(config)) {
			if (user == null || !user.get("userPwd").equals(form.get("userPwd"))) {
				return reply(false, "用户名或密码错误", null);
			}
			Map<String, Object> login = pick(user, "userAccount", "userImg");
			List<Object> userProject = new ArrayList<Object>();
			for (Map<String, Object> order : (List<Map<String, Object>>) user.get("orders")) {
				Map<String, Object> project = find(projects, "newsid", order.get("newsid"));
				Map<String, Object> item = pick(project, "title", "projectfromuser", "description");
				item.put("imgurl", project.get("imgUrl"));
				item.putAll(order);
				userProject.add(item);
			}
			login.put("userProject", userProject);
			list.add(login);
			return reply(true, null, list);
		}
		if ("config_user_register".equals(config)) {
			if (user != null) {
				return reply(false, "账号已存在", null);
			}
			Map<String, Object> added = new LinkedHashMap<String, Object>();
			added.put("userAccount", form.get("userAccount"));
			added.put("userPwd", form.containsKey("userPwd") ? form.get("userPwd") : "");
			added.put("orders", new ArrayList<Object>());
			added.put("address", new ArrayList<Object>());
			users.add(added);
			return reply(true, "注册成功", null);
		}
		if ("config_user_forgetPwd".equals(config)) {
			if (user == null || form.get("mobile") == null || !form.get("mobile").equals(user.get("mobile"))) {
				return reply(false, "账号与手机号不匹配", null);
			}
			return reply(true, "验证通过", null);
		}
		if ("config_user_address_list".equals(config)) {
			if (user == null) {
				return reply(false, "用户不存在", null);
			}
			return reply(true, null, user.get("address"));
		}
		if ("config_app_clientVersion".equals(config)) {
			Map<String, Object> newest = null;
			for (Map<String, Object> version : (List<Map<String, Object>>) data.get("versions")) {
				if (newest == null || (Integer) version.get("versionCode") > (Integer) newest.get("versionCode")) {
					newest = version;
				}
			}
			return reply(true, null, newest);
		}
		return reply(false, "不支持的接口: " + config, null);
	}

	/** Raised share of the target, in whole percent, as a String like the other figures. */
	private static String process(Map<String, Object> project) {
		long total = Long.parseLong((String) project.get("totalmoney"));
		long paid = Long.parseLong((String) project.get("paymoney"));
		return String.valueOf(total == 0 ? 0 : paid * 100 / total);
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> to = new LinkedHashMap<String, Object>();
		for (String key : keys) {
			to.put(key, "process".equals(key) ? process(from) : from.get(key));
		}
		return to;
	}

	private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
		for (Map<String, Object> item : list) {
			if (item.get(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static Map<String, Object> reply(boolean success, String msg, Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", success);
		reply.put("msg", msg);
		reply.put("data", data);
		return reply;
	}
}
