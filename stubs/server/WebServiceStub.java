// Stand-in (stubs/): the app's web service and the directions and places autocomplete services,
// which can't be had here. Plain Java, JDK only: java WebServiceStub.java data.txt PORT
// The app reaches it as its HTTP proxy (http.proxyHost/http.proxyPort), so every URL stays.
// It keeps the fixed and reported radars seeded from data.txt, filtered by idPays; reports get
// new ids; approvals and denials are counted. Directions: a straight line from the origin to
// the named place, as an encoded polyline; autocomplete: the places whose name holds the input.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebServiceStub {

    static final List<String[]> radars = new ArrayList<>();
    static final List<String[]> potentiels = new ArrayList<>();
    static final List<String[]> places = new ArrayList<>();
    static final Map<String, int[]> votes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split(";");
            String[] row = java.util.Arrays.copyOfRange(f, 1, f.length);
            if (f[0].equals("radar")) radars.add(row);
            else if (f[0].equals("potentiel")) potentiels.add(row);
            else places.add(row);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/", WebServiceStub::handle);
        server.start();
        System.out.println("web service stand-in on port " + args[1]);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String name = path.matches("/(coway_webservices|services)/") ? "up" : path.substring(path.lastIndexOf('/') + 1);
        String body;
        int status = 200;
        switch (name) {
            case "up": body = "OK"; break;
            case "getRadarByCountry.php": body = list("radar", "idRadar", radars, p.get("idPays")); break;
            case "getRadarPortentielByCountry.php": body = list("radarpotentiel", "idRadarPotentiel", potentiels, p.get("idPays")); break;
            case "addRadarPotentiel.php": body = add(p); break;
            case "approuveRadarPotentiel.php": body = vote(p.get("idRadarPotentiel"), 0); break;
            case "dapprouveRadarPotentiel.php": body = vote(p.get("idRadarPotentiel"), 1); break;
            case "json": body = path.contains("autocomplete") ? autocomplete(p.get("input")) : directions(p); break;
            default: body = "not found"; status = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String list(String key, String idName, List<String[]> rows, String idPays) {
        StringBuilder sb = new StringBuilder("{\"success\":1,\"" + key + "\":[");
        for (String[] r : rows) {
            if (!r[2].equals(idPays)) continue;
            if (sb.charAt(sb.length() - 1) == '}') sb.append(',');
            sb.append("{\"").append(idName).append("\":").append(r[0]).append(",\"idType\":\"").append(r[1])
              .append("\",\"idPays\":\"").append(r[2]).append("\",\"latitude\":").append(r[3])
              .append(",\"longitude\":").append(r[4]).append(",\"vitesseMax\":").append(r[5]);
            if (rows == potentiels) {
                int[] v = votes.getOrDefault(r[0], new int[2]);
                sb.append(",\"approuve\":").append(v[0]).append(",\"dapprouve\":").append(v[1]);
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }

    static String add(Map<String, String> p) {
        try {
            String[] row = {String.valueOf(potentiels.size() + 1), p.get("idType"), p.get("idPays"),
                    String.valueOf(Double.parseDouble(p.get("latitude"))), String.valueOf(Double.parseDouble(p.get("longitude"))),
                    String.valueOf(Integer.parseInt(p.get("vitesseMax")))};
            if (row[1] == null || row[2] == null) return "{\"success\":0}";
            potentiels.add(row);
            return "{\"success\":1}";
        } catch (RuntimeException e) {
            return "{\"success\":0}";
        }
    }

    static String vote(String id, int which) {
        for (String[] r : potentiels) {
            if (r[0].equals(id)) {
                votes.computeIfAbsent(id, k -> new int[2])[which]++;
                return "{\"success\":1}";
            }
        }
        return "{\"success\":0}";
    }

    static String autocomplete(String input) {
        // Each prediction holds only description, and no match still answers OK. The Places
        // service adds more fields and answers ZERO_RESULTS when nothing matches.
        StringBuilder sb = new StringBuilder("{\"status\":\"OK\",\"predictions\":[");
        String sep = "";
        for (String[] place : places) {
            if (input != null && place[0].toLowerCase().contains(input.toLowerCase())) {
                sb.append(sep).append("{\"description\":\"").append(place[0]).append("\"}");
                sep = ",";
            }
        }
        return sb.append("]}").toString();
    }

    static String directions(Map<String, String> p) {
        String to = p.getOrDefault("destination", "").toLowerCase();
        String[] origin = p.getOrDefault("origin", "").split(",");
        for (String[] place : places) {
            String name = place[0].toLowerCase();
            if (origin.length == 2 && !to.isEmpty() && (name.contains(to) || to.contains(name.split(",")[0]))) {
                String points = encode(new double[][] {{Double.parseDouble(origin[0]), Double.parseDouble(origin[1])},
                        {Double.parseDouble(place[1]), Double.parseDouble(place[2])}});
                // Only overview_polyline is sent; the Directions service also gives legs and
                // bounds for each route.
                return "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":\""
                        + points.replace("\\", "\\\\") + "\"}}]}";
            }
        }
        return "{\"status\":\"NOT_FOUND\",\"routes\":[]}";
    }

    // Google's encoded polyline: deltas in 1e-5 degrees, zig-zag signed, 5-bit chunks plus 63.
    static String encode(double[][] points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] pt : points) {
            long lat = Math.round(pt[0] * 1e5), lng = Math.round(pt[1] * 1e5);
            for (long d : new long[] {lat - lastLat, lng - lastLng}) {
                long v = d < 0 ? ~(d << 1) : d << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }
}
