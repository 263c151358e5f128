// Stand-in for the site's web API server (v1 style, https://a.wykop.pl/). Test-side code: it runs
// on 127.0.0.1 only, keeps its state in memory and is never shipped with the app.
package pl.brivinor.wykop.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * In-memory stand-in for the API server and the other hosts the app calls. The app's URLs stay as
 * written: the test redirect (IonRedirect.all) connects every request to this server and keeps the
 * Host header, which picks the answer: a.wykop.pl (or 127.0.0.1) the API, see {@link Api};
 * gfycat.com {@code cajax/get/<name>} → {@code {"gfyItem":{"mp4Url":..}}}; the oEmbed pages of
 * YouTube, Vimeo and Dailymotion ({@code url=} query) → {@code {"title":..,"thumbnail_url":..}} from
 * the seed (HTTP 404 if unknown); any other host: the pictures the state names → a 16x16 PNG.
 * Start: {@code ApiStandIn.start(Path.of("stubs/server/seed.json"))}, then {@code port()}, {@code stop()}.
 *
 * State ({@link #state()}, the seed's structure, mutated in place; ids are ints, logins strings,
 * dates "yyyy-MM-dd HH:mm:ss", tag names lower case without '#'):
 * <pre>
 * next_id          int, next id for anything created (entries, comments, messages, uploads, ...)
 * page_size        int, items per page (default 10)
 * default_avatar   picture URL for logins that are not in users
 * users[]          {login, name, sex, author_group, avatar, city, www, about, email, signup_date,
 *                   accountkey, userkey (valid session key, "" = none; user/login replaces it),
 *                   observed_users[], blocked_users[], tags[] (observed), blocked_tags[],
 *                   channels[] (channel ids), fav_links[], observed_links[], fav_comments[], fav_entries[]}
 * links[]          {id, title, description, source_url, tags "#a #b", preview, date,
 *                   status "promoted"|"upcoming", plus18, is_hot, info?{body,color}, author,
 *                   diggers[] (logins), buriers[] {login, reason 1..5},
 *                   related[] {id, url, title, author, date, plus18, votes{login: 1|-1}},
 *                   comments[] {id, parent_id (= id when top level), author, date, body, embed?, votes{login: 1|-1}}}
 * entries[]        {id, author, date, body (HTML), embed?, channel? (id), app?, voters[] (logins),
 *                   comments[] {id, author, date, body, embed?, app?, voters[]}}
 * channels[]       {id (string), name}
 * conversations[]  {users [a, b], messages[] {id, author, date, body, embed?, read}}
 * notifications[]  {id, user (owner login), hashtag (bool), type, author, body, date, new,
 *                   entry?{id}, comment?{id}, link?{id}}
 * favorite_lists[] {id, name, field (the users[] array it lists: "observed_links" | "fav_links")}
 * pictures{}       {"url": "#rrggbb"} pictures served to other hosts (uploads are added here)
 * oembed{}         {"video url": {title, thumbnail_url, ...}}
 * gfycat{}         {"Name": {mp4Url, ...}}
 * embed (stored as the API shows it): {type "image"|"video", provider "other"|"youtube.com"|..., url, source, preview, plus18}
 * </pre>
 */
public final class ApiStandIn {
    static final String JSON = "application/json; charset=utf-8";
    private final HttpServer server;
    private final ExecutorService pool;
    private final JsonObject state;
    private final Api api;
    private final List<String> requests = new ArrayList<>();

    private ApiStandIn(JsonObject state) throws IOException {
        this.state = state;
        this.api = new Api(state);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Loads the seed and starts serving on 127.0.0.1 at a free port. */
    public static ApiStandIn start(Path seedJson) {
        try {
            String text = Files.readString(seedJson, StandardCharsets.UTF_8);
            return new ApiStandIn(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The live state (see the class comment); lock on this server while changing it. */
    public synchronized JsonObject state() {
        return state;
    }

    /** The paths of the requests answered so far, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            Req r = parse(ex);
            synchronized (this) {
                requests.add(r.path);
                a = route(r);
            }
        } catch (RuntimeException e) {
            a = Answer.json(Api.error(500, "Błąd serwera: " + e));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", a.type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            if (a.location != null) {
                ex.getResponseHeaders().set("Location", a.location);
            }
            ex.sendResponseHeaders(a.status, a.body.length);
            ex.getResponseBody().write(a.body);
        } finally {
            ex.close();
        }
    }

    private Answer route(Req r) {
        String h = r.host;
        if (h.endsWith("gfycat.com")) {
            return Answer.json(api.gfycat(r));
        }
        if (h.contains("youtube.") || h.contains("vimeo.") || h.contains("dailymotion.")) {
            return api.oembed(r);
        }
        if (h.equals("a.wykop.pl") || h.equals("127.0.0.1") || h.equals("localhost") || h.isEmpty()) {
            return api.handle(r);
        }
        String colour = api.pictureColour(h + r.path);
        if (colour == null) {
            return new Answer(404, JSON, Api.error(404, "Nie znaleziono: " + h + r.path).toString().getBytes(StandardCharsets.UTF_8), null);
        }
        return new Answer(200, "image/png", png(Integer.parseInt(colour.substring(1), 16)), null);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.toLowerCase(Locale.ROOT);
        r.host = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        String target = ex.getRequestURI().toString(); // as sent: "//profile/..." must not become an authority
        r.path = target.startsWith("/") ? target.replaceFirst("[?#].*", "") : ex.getRequestURI().getRawPath();
        r.query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : null;
        List<String> parts = new ArrayList<>();
        for (String s : r.path.split("/")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        if (!parts.isEmpty() && parts.get(parts.size() - 1).contains(",")) {
            String[] kv = parts.remove(parts.size() - 1).split(",", -1);
            for (int i = 0; i + 1 < kv.length; i += 2) {
                r.p.put(kv[i].toLowerCase(Locale.ROOT), decode(kv[i + 1]));
            }
        }
        for (int i = 0; i < parts.size(); i++) {
            if (parts.get(i).equalsIgnoreCase("firstid") && i + 1 < parts.size()) {
                r.p.put("firstid", decode(parts.get(i + 1)));
                parts.remove(i + 1);
                parts.remove(i);
                break;
            }
        }
        for (String s : parts) {
            r.seg.add(decode(s));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    r.form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return r;
    }

    /** multipart/form-data: text parts go to form, the part with a filename to file. */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) {
                continue;
            }
            if (file != null) {
                r.file = data.getBytes(StandardCharsets.ISO_8859_1);
                r.fileName = new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else {
                r.form.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Percent-decodes a path segment; '+' stays '+'. */
    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** A 16x16 RGB PNG of one colour. */
    static byte[] png(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** One request: path segments (decoded, no empty ones), API params of the last segment, body. */
    static final class Req {
        String method;
        String host;
        String path;
        String query;
        final List<String> seg = new ArrayList<>();
        /** The name,value pairs of the last segment (lower-case names) plus "firstid". */
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        byte[] file;
        String fileName;
        JsonObject me;

        String arg(int i) {
            return i < seg.size() ? seg.get(i) : "";
        }
    }

    record Answer(int status, String type, byte[] body, String location) {
        static Answer json(com.google.gson.JsonElement e) {
            return new Answer(200, JSON, e.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        static Answer html(int status, String html, String location) {
            return new Answer(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), location);
        }
    }
}
