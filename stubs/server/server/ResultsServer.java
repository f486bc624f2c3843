/*
 * Stand-in for the app's results server, for the launcher and the tests: a small HTTP server on a
 * free port of 127.0.0.1. It holds three draws a day (1 morning, 2 evening, 3 night) for today and
 * the DAYS days before it, whose numbers come from a Random seeded with the date and the draw, and
 * a few bumper draws at fixed day offsets; every answer is computed from these.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultsServer implements HttpHandler {
    // Draws are held for today and the 400 days before it; older dates are "not found".
    public static final int DAYS = 400;
    // The night draw of 7 days ago answers "regex error", so the app falls back to its PDF.
    public static final int REGEX_ERROR_OFFSET = 7;
    public static final int REGEX_ERROR_TYPE = 3;
    // The search covers the last 60 days, as do the hot numbers; the last numbers cover 10 days.
    public static final int SEARCH_DAYS = 60;
    public static final int LAST_DAYS = 10;
    // Bumper draws by day offset; those under 30 days old are today's list.
    public static final int[] BUMPER_DAYS = {3, 20, 45, 120, 260};
    static final String[] BUMPER_NAMES =
            {"Summer Bumper", "Rain Bumper", "Festival Bumper", "Winter Bumper", "New Year Bumper"};
    static final String[] TYPE_NAMES = {"Morning", "Evening", "Night"};
    static final String[] TIMES = {"01:00 PM", "06:00 PM", "08:00 PM"};
    static final String[] RANKS = {"1st", "2nd", "3rd", "4th", "5th"};
    static final String[] PRIZES = {"Rs. 1 Crore/-", "Rs. 9000/-", "Rs. 500/-", "Rs. 250/-", "Rs. 120/-"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter FILE_DATE = DateTimeFormatter.ofPattern("ddMMyy");
    static final DateTimeFormatter PAGE_DATE = DateTimeFormatter.ofPattern("ddMMyyyy");
    // A draw's PDF as ViewActivity.openPdf names it (M, D or E for the draw; D, or L before
    // 31/10/2022), or a bumper's, as the bumper lists link it.
    static final Pattern PDF_FILE = Pattern.compile("/pdf/(?:old/)?(?:([MDE])[DL]|BU)(\\d{6})\\.PDF");
    static final String JSON = "application/json; charset=utf-8";
    static final String HTML = "text/html; charset=utf-8";
    static final String TEXT = "text/plain; charset=utf-8";
    // The result page: 29 %s slots in the order ViewActivity.parseResult fills them.
    static final String TEMPLATE = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "</head><body style=\"font-family:sans-serif;text-align:center\">"
            + "<p>%s %s</p><h2>%s</h2><p>Draw %s</p>"
            + "<h3>1st Prize %s</h3><p>%s</p><p>%s %s</p>"
            + "<h4>%s</h4><p>%s<br>%s</p>"
            + "<h4>%s</h4><p>%s<br>%s</p>"
            + "<h4>%s</h4><p>%s<br>%s</p>"
            + "<h4>%s</h4><p>%s<br>%s<br>%s<br>%s<br>%s<br>%s<br>%s<br>%s<br>%s<br>%s</p>"
            + "<img src=\"%s\" alt=\"result\"></body></html>";

    private final Map<String, String> config = new LinkedHashMap<>();
    private volatile boolean failing;
    private boolean holding;
    private HttpServer http;
    private ExecutorService executor;
    private String base;

    /** Starts a server on a free port of 127.0.0.1 with the config of remote-config.json. */
    public static ResultsServer start() throws IOException {
        ResultsServer server = new ResultsServer();
        server.loadConfig();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Replaces one value that /remote-config serves. */
    public synchronized void setConfig(String key, String value) {
        config.put(key, value);
    }

    /** While true, every request is answered with 500. */
    public void failAll(boolean fail) {
        failing = fail;
    }

    /** While true, requests wait unanswered, so clients time out; false answers them. */
    public synchronized void hold(boolean hold) {
        holding = hold;
        notifyAll();
    }

    private synchronized void awaitRelease() throws IOException {
        try {
            while (holding) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        awaitRelease();
        String path = exchange.getRequestURI().getPath();
        LocalDate today = LocalDate.now();
        try {
            Matcher pdf = PDF_FILE.matcher(path);
            if (failing) {
                send(exchange, 500, TEXT, "Server error");
            } else if (path.equals("/result")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                send(exchange, 200, JSON, result(LocalDate.parse(query.get("date"), DATE), query.get("type"), today));
            } else if (path.equals("/pdf-format")) {
                // A JSON string holding the template in Base64.
                send(exchange, 200, JSON, "\"" + Base64.getEncoder().encodeToString(
                        TEMPLATE.getBytes(StandardCharsets.UTF_8)) + "\"");
            } else if (path.matches("/page/\\d{8}_[123]\\.png") && held(LocalDate.parse(path.substring(6, 14), PAGE_DATE), today)) {
                send(exchange, 200, "image/png", image("png", path.substring(6, 14), 240, 60));
            } else if (path.matches("/bumper/[01]")) {
                send(exchange, 200, JSON, bumpers(path.endsWith("1"), today).toString());
            } else if (pdf.matches()) {
                LocalDate day = LocalDate.parse(pdf.group(2), FILE_DATE);
                int type = pdf.group(1) == null ? 0 : "MDE".indexOf(pdf.group(1)) + 1;
                int bumper = bumper(day, today);
                if (day.isAfter(today)) {
                    send(exchange, 200, HTML, "<html><body><p>Result not declared</p></body></html>");
                } else if (type > 0 ? held(day, today) : bumper >= 0) {
                    String title = type > 0 ? name(day) + " " + TYPE_NAMES[type - 1] : BUMPER_NAMES[bumper];
                    send(exchange, 200, "application/pdf",
                            pdf(title + " " + day.format(DATE), "1st Prize " + numbers(day, type)[0][0]));
                } else {
                    send(exchange, 404, TEXT, "Not found");
                }
            } else if (path.matches("/search/(\\d{4}|\\d{2})")) {
                send(exchange, 200, JSON, search(path.substring(8), today).toString());
            } else if (path.equals("/numbers/last")) {
                send(exchange, 200, JSON, counts(LAST_DAYS, 4, today).toString());
            } else if (path.equals("/numbers/hot")) {
                send(exchange, 200, JSON, counts(SEARCH_DAYS, 2, today).toString());
            } else if (path.equals("/live")) {
                send(exchange, 200, HTML, "<html><body><h3>Live draw</h3><iframe width=\"560\" height=\"315\" src=\""
                        + base + "/embed/live-" + today.format(PAGE_DATE) + "\"></iframe></body></html>");
            } else if (path.matches("/embed/[\\w-]+")) {
                send(exchange, 200, HTML, "<html><body style=\"margin:0\"><img src=\"" + base + "/vi/"
                        + path.substring(7) + "/maxresdefault_live.jpg\" alt=\"live\"></body></html>");
            } else if (path.matches("/vi/[\\w-]+/\\w+\\.jpg")) {
                send(exchange, 200, "image/jpeg", image("jpg", path, 320, 180));
            } else if (path.equals("/remote-config")) {
                send(exchange, 200, JSON, configJson());
            } else {
                send(exchange, 404, TEXT, "Not found");
            }
        } catch (RuntimeException | JSONException e) {
            // A missing or malformed parameter: nothing to answer.
            send(exchange, 404, TEXT, "Not found");
        }
    }

    /** The draw as /result gives it in "Result". */
    public JSONObject draw(LocalDate day, int type) throws JSONException {
        String[][] numbers = numbers(day, type);
        long serial = day.toEpochDay() / 7 % 100 + 1;
        String suffix = serial % 100 / 10 == 1 ? "th"
                : serial % 10 == 1 ? "st" : serial % 10 == 2 ? "nd" : serial % 10 == 3 ? "rd" : "th";
        JSONObject draw = new JSONObject();
        draw.put("Date", day.format(DATE));
        draw.put("Name", name(day));
        draw.put("Name2", TYPE_NAMES[type - 1]);
        draw.put("Time", TIMES[type - 1]);
        draw.put("Draw", serial + suffix);
        // Upper case, as PageLoader turns "http:" into "https:", which this server does not speak.
        draw.put("Link", base.replace("http:", "HTTP:") + "/page/" + day.format(PAGE_DATE) + "_" + type + ".png");
        draw.put("FirstNumber", numbers[0][0]);
        draw.put("Details", PRIZES[0] + " sold by agent " + numbers[1][0].substring(0, 3));
        draw.put("AmountCon", "Cons. Prize Rs. 1000/-");
        draw.put("ConNumber", numbers[0][0].substring(3) + " (remaining all serials)");
        String[] keys = {"Second", "Third", "Fourth", "Fifth"};
        for (int prize = 1; prize < 5; prize++) {
            draw.put(keys[prize - 1] + "Prize", RANKS[prize] + " Prize " + PRIZES[prize]);
            draw.put(keys[prize - 1] + "Numbers", String.join(" ", numbers[prize]));
        }
        return draw;
    }

    /**
     * The numbers of a draw (type 0: a bumper's), by prize: the first ("AB 12345"), ten of five
     * digits, ten and ten of four digits, and a hundred of four digits, each list sorted.
     */
    static String[][] numbers(LocalDate day, int type) {
        Random random = new Random((day.format(DATE) + type).hashCode());
        String series = "" + (char) ('A' + random.nextInt(26)) + (char) ('A' + random.nextInt(26));
        return new String[][]{{series + " " + distinct(random, 1, 5)[0]}, distinct(random, 10, 5),
                distinct(random, 10, 4), distinct(random, 10, 4), distinct(random, 100, 4)};
    }

    static String[] distinct(Random random, int count, int length) {
        TreeSet<String> set = new TreeSet<>();
        while (set.size() < count) {
            set.add(String.format("%0" + length + "d", random.nextInt((int) Math.pow(10, length))));
        }
        return set.toArray(new String[0]);
    }

    static String name(LocalDate day) {
        return "Daily " + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    static boolean held(LocalDate day, LocalDate today) {
        long offset = ChronoUnit.DAYS.between(day, today);
        return offset >= 0 && offset <= DAYS;
    }

    /** The index of the bumper drawn on that day, or -1. */
    static int bumper(LocalDate day, LocalDate today) {
        long offset = ChronoUnit.DAYS.between(day, today);
        for (int i = 0; i < BUMPER_DAYS.length; i++) {
            if (BUMPER_DAYS[i] == offset) {
                return i;
            }
        }
        return -1;
    }

    String result(LocalDate day, String type, LocalDate today) throws JSONException {
        long offset = ChronoUnit.DAYS.between(day, today);
        String message;
        if (offset < 0 || !type.matches("[123]")) {
            // Spelt as ViewResponseCallback matches it.
            message = "Result not declaired";
        } else if (offset > DAYS) {
            message = "Result not found";
        } else if (offset == REGEX_ERROR_OFFSET && type.equals("" + REGEX_ERROR_TYPE)) {
            message = "Regex error";
        } else {
            return new JSONObject().put("Message", "OK").put("Result", draw(day, Integer.parseInt(type)).toString())
                    .toString();
        }
        return new JSONObject().put("Message", "Error").put("Result", message).toString();
    }

    JSONArray bumpers(boolean old, LocalDate today) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < BUMPER_DAYS.length; i++) {
            if (BUMPER_DAYS[i] >= 30 == old) {
                LocalDate day = today.minusDays(BUMPER_DAYS[i]);
                list.put(new JSONObject().put("Date", day.format(DATE)).put("Name", BUMPER_NAMES[i])
                        .put("Link", base + (old ? "/pdf/old/BU" : "/pdf/BU") + day.format(FILE_DATE) + ".PDF"));
            }
        }
        return list;
    }

    /** The last four digits of a number, or for a two-digit key their middle two. */
    static String key(String number, int length) {
        String last = number.substring(number.length() - 4);
        return length == 4 ? last : last.substring(1, 3);
    }

    JSONArray search(String digits, LocalDate today) throws JSONException {
        JSONArray hits = new JSONArray();
        for (int offset = 0; offset < SEARCH_DAYS; offset++) {
            LocalDate day = today.minusDays(offset);
            for (int type = 1; type <= 3; type++) {
                String[][] numbers = numbers(day, type);
                for (int prize = 0; prize < 5; prize++) {
                    for (String number : numbers[prize]) {
                        if (key(number, digits.length()).equals(digits)) {
                            hits.put(new JSONObject().put("Date", day.format(DATE)).put("Time", TIMES[type - 1])
                                    .put("Type", "" + type).put("Name", name(day) + " " + TYPE_NAMES[type - 1])
                                    .put("Prize", RANKS[prize] + " Prize " + PRIZES[prize]).put("PrizeNum", number)
                                    .put("PrizeType", "" + (prize + 1)));
                        }
                    }
                }
            }
        }
        return hits;
    }

    /** How often each key (last four digits, or middle two) came in all prizes of the last days. */
    static JSONObject counts(int days, int length, LocalDate today) throws JSONException {
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (int offset = 0; offset < days; offset++) {
            for (int type = 1; type <= 3; type++) {
                for (String[] prize : numbers(today.minusDays(offset), type)) {
                    for (String number : prize) {
                        counts.merge(key(number, length), 1, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> low = new ArrayList<>(counts.entrySet());
        low.sort(Map.Entry.comparingByValue());
        List<Map.Entry<String, Integer>> best = new ArrayList<>(counts.entrySet());
        best.sort((a, b) -> b.getValue() - a.getValue());
        return new JSONObject().put("Best", join(best)).put("Low", join(low));
    }

    static String join(List<Map.Entry<String, Integer>> entries) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Integer> entry : entries.subList(0, Math.min(10, entries.size()))) {
            text.append(text.length() == 0 ? "" : ";").append(entry.getKey()).append(":").append(entry.getValue());
        }
        return text.toString();
    }

    /** A one-page PDF showing the given lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 16 Tf 30 110 Td");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj 0 -30 Td");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 160] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start)
                .append("\n%%EOF\n").toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An image of one light colour chosen by the seed. */
    static byte[] image(String format, String seed, int width, int height) throws IOException {
        int colour = 0x808080 | seed.hashCode() & 0x7f7f7f;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                query.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"),
                        URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** Reads remote-config.json from the classpath root, else from stubs/server/ of the project. */
    private void loadConfig() throws IOException {
        InputStream in = ResultsServer.class.getResourceAsStream("/remote-config.json");
        byte[] data = in == null ? Files.readAllBytes(Paths.get("stubs/server/remote-config.json")) : read(in);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            throw new IOException("remote-config.json: " + e.getMessage());
        }
    }

    private synchronized String configJson() {
        return new JSONObject(config).toString();
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
