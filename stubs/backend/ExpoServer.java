/*
 * Stand-in for the exhibition's web backend (Support.TM_EXPO), which can't be had here: a small HTTP
 * server on a free loopback port. It answers each of the app's calls from its own data file
 * (data.json in its data folder) and the request's parameters, and serves the PNG images under the
 * folder's images/. Paths and parameter names match case-blind, as on the real case-blind web
 * server, and repeated slashes count as one.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpoServer {

	/** Path, lower case, to the table it reads and the name of the array it answers with. */
	private static final Map<String, String[]> ROUTES = new HashMap<String, String[]>();
	static {
		ROUTES.put("handle/exhibition/details.ashx", new String[] { "exhibitions", "Exhibition" });
		ROUTES.put("handle/categorylist.ashx", new String[] { "exhibitions", "Sponsor" });
		ROUTES.put("handle/exhibitor/list.ashx", new String[] { "exhibitors", "Exhibitor" });
		ROUTES.put("handle/exhibitor/details.ashx", new String[] { "exhibitors", "Exhibitor" });
		ROUTES.put("handle/sponsor/list.ashx", new String[] { "sponsors", "Sponsor" });
		ROUTES.put("handle/sponsor/details.ashx", new String[] { "sponsors", "Sponsor" });
		ROUTES.put("handle/exhibition/exhibitiondetails.ashx", new String[] { "venues", "ExhibitionDetails" });
		ROUTES.put("handle/exhibition/activitieslist.ashx", new String[] { "activities", "ActivitiesList" });
		ROUTES.put("handle/exhibition/upcomingeventlist.ashx", new String[] { "upcoming", "UpcomingEvent" });
	}

	private static final String HOST = "127.0.0.1";

	private static final String ACTIVITIES_VALUE = "handle/exhibition/getactivitiesvalue.ashx";

	private final File dataDir;
	private final HttpServer server;

	public ExpoServer() throws IOException {
		this(new File("stubs/data"));
	}

	public ExpoServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address to put in the tmsme.server property, ending with a slash. */
	public String url() {
		return "http://" + HOST + ":" + server.getAddress().getPort() + "/";
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String[] uri = exchange.getRequestURI().toString().split("\\?", 2);
			String path = uri[0].toLowerCase(Locale.ROOT).substring(1);
			Map<String, String> query = query(uri.length > 1 ? uri[1] : null);
			File image = new File(dataDir, path);
			if (path.startsWith("images/") && image.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
				return;
			}
			JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()),
					StandardCharsets.UTF_8));
			if (path.equals(ACTIVITIES_VALUE)) {
				send(exchange, 200, "text/plain", marker(data.getJSONArray("activities")).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String[] route = ROUTES.get(path);
			if (route == null) {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONArray rows = select(data.getJSONArray(route[0]), query);
			if (path.equals("handle/categorylist.ashx")) {
				// The exhibition list names each exhibition's id SponsorIDN.
				for (int i = 0; i < rows.length(); i++) {
					rows.getJSONObject(i).put("SponsorIDN", rows.getJSONObject(i).getString("ExhibitionIDN"));
				}
			}
			send(exchange, 200, "application/json", new JSONObject().put(route[1], rows).toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The rows whose fields equal every query parameter that names one of their fields. */
	private static JSONArray select(JSONArray table, Map<String, String> query) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.getJSONObject(i);
			boolean match = true;
			for (Iterator<String> keys = row.keys(); keys.hasNext();) {
				String key = keys.next();
				String wanted = query.get(key.toLowerCase(Locale.ROOT));
				match &= wanted == null || wanted.equals(row.getString(key));
			}
			if (match) {
				rows.put(row);
			}
		}
		return rows;
	}

	/** A checksum of the activity list, so it changes whenever the list does. */
	private static String marker(JSONArray activities) {
		CRC32 crc = new CRC32();
		crc.update(activities.toString().getBytes(StandardCharsets.UTF_8));
		return Long.toHexString(crc.getValue());
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq).toLowerCase(Locale.ROOT),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
