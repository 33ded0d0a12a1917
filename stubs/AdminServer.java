// 게임 관리 서버(ServerControl.HOSTURL)의 대역(stand-in). 실제 서버는 여기서 쓸 수 없다.
// 127.0.0.1에서 ServerControl이 묻는 네 페이지만 EUC-KR로 답한다: 공지와 선물은 시작한 코드가 넣어 준 것,
// 구매와 약관동의는 받은 대로 기록한다. files에 넣은 파일(경로 -> 바이트)도 내준다.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdminServer {
	public String notice = "";
	public final Map<String, List<String>> gifts = new HashMap<>();	// 전화번호 -> "보낸사람,a,b,c,d"
	public final List<Map<String, String>> purchases = new ArrayList<>();
	public final List<String> agreements = new ArrayList<>();
	public final List<String> requests = new ArrayList<>();	// 받은 페이지 순서
	public final Map<String, byte[]> files = new HashMap<>();
	public boolean chunked;	// 참이면 Content-Length 없이 (chunked) 보낸다
	private final HttpServer server;

	public AdminServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = files.get(path);
		if (body == null) {
			String answer = answer(path, query(ex.getRequestURI().getRawQuery()));
			body = answer == null ? null : answer.getBytes("EUC-KR");
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=EUC-KR");
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : chunked ? 0 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (body != null) os.write(body);
		}
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "EUC-KR"));
		}
		return q;
	}

	private static String phone(String base64) {
		return base64 == null ? "" : new String(Base64.getDecoder().decode(base64));
	}

	private synchronized String answer(String path, Map<String, String> q) {
		if (!path.endsWith(".php")) return null;	// 없는 파일: 404
		requests.add(path);
		if (q.get("tel") == null || q.get("appid") == null) return "-100";
		String tel = phone(q.containsKey("get_telno") ? q.get("get_telno") : q.containsKey("by_telno") ? q.get("by_telno") : q.get("agrtelno"));
		if (!path.equals("/note/userget.php") && tel.isEmpty()) return "-100";
		switch (path) {
		case "/note/userget.php":
			return "ok|" + notice;
		case "/giftbox/userget.php":
			List<String> list = gifts.getOrDefault(tel, List.of());
			return "ok|" + list.size() + (list.isEmpty() ? "" : "|" + String.join("|", list));
		case "/emt_list/insert.php":
			Map<String, String> p = new HashMap<>(q);
			p.put("by_telno", tel);
			purchases.add(p);
			return "ok|";
		case "/agreement_list/userget.php":
			agreements.add(tel);
			return "ok|";
		}
		return null;
	}
}
