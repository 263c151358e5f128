// Stand-in for the site's web API server: the endpoints. Test-side code, runs on 127.0.0.1 only.
package pl.brivinor.wykop.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import pl.brivinor.wykop.stub.ApiStandIn.Answer;
import pl.brivinor.wykop.stub.ApiStandIn.Req;

/**
 * The API endpoints (all of jobs.md section 2), each answer computed from the state and the request.
 * Paths match case-insensitively; the last segment holds {@code name,value} pairs (appkey required;
 * userkey, page, sort, when, what), a {@code firstid/<id>/} segment before it counts pages from that
 * item. Answers are JSON, HTTP 200; errors {@code {"error":{"code":N,"message":"..."}}}: 1 no appkey,
 * 11 unknown userkey (any call), 12 login needed (writes and own lists), 14 bad account key, 35 empty
 * body (and no embed), 41 not found, 42 not your content, 43 bad parameter, 404 unknown method.
 * Created content answers {"id":N}, other writes [true].
 *
 * <p>Names chosen where the app has no URL: {@code profile/index/<login>} → Profile;
 * {@code rank/index/appkey,..,page,N} → Profile[] by rank; {@code tags/index/appkey,..,page,N} →
 * popular Tag[] {tag "#x", count, followers}; {@code link/digs/<id>} → Dig[];
 * {@code link/reports/<id>} → Bury[] (+reason); {@code link/related/<id>} → Relatedlink[];
 * {@code Profile/Observe|Unobserve|Block|Unblock/<login>}; {@code mywykop/notificationscount} and
 * {@code mywykop/hashtagsnotificationscount} → {count}; web connect page {@code user/connect/...}.
 * Time windows (stream/hot/period/H, search/links when,today|week) count back from the newest item
 * in the state, so a fixed seed keeps its answers.
 */
final class Api {
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern HASHTAG = Pattern.compile("(?<![\\w&])#(\\p{L}[\\p{L}\\p{N}_]*)");
    private static final Pattern MENTION = Pattern.compile("(?<![\\w@])@([\\w-]+)");
    private static final String SITE = "https://www.wykop.pl/";

    private final JsonObject s;
    /** The request being answered and its user (null = guest); calls are serialised by the server. */
    private Req r;
    private JsonObject me;

    Api(JsonObject state) {
        this.s = state;
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static JsonObject error(int code, String message) {
        return jo("error", jo("code", code, "message", message));
    }

    /** A JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    Answer handle(Req req) {
        r = req;
        me = null;
        if (low(r.arg(0)).equals("i")) {
            r.seg.remove(0);
        }
        String key = low(r.arg(0)) + "/" + low(r.arg(1));
        if (key.equals("user/connect")) {
            return connect();
        }
        if (key.equals("user/connectsuccess")) {
            return Answer.html(200, "<!DOCTYPE html><html><body><p>Połączono.</p></body></html>", null);
        }
        try {
            return Answer.json(call(key));
        } catch (Fail f) {
            return Answer.json(error(f.code, f.getMessage()));
        }
    }

    private JsonElement call(String key) {
        // Any non-empty appkey passes this check, unlike the real service, which rejects an appkey
        // it did not issue; a wrong key that works here can still fail against the live API.
        if (r.p.getOrDefault("appkey", "").isEmpty()) {
            throw new Fail(1, "Niepoprawny klucz API");
        }
        String uk = r.p.getOrDefault("userkey", "");
        if (!uk.isEmpty()) {
            me = first(list("users"), u -> uk.equals(str(u, "userkey")));
            if (me == null) {
                throw new Fail(11, "Niepoprawny klucz użytkownika");
            }
        }
        String a2 = r.arg(2);
        String a3 = r.arg(3);
        String verb = low(r.arg(1));
        if (low(r.arg(0)).equals("profile") && !verb.equals("index") || low(r.arg(0)).equals("suggest")) {
            return low(r.arg(0)).equals("suggest") ? suggest(r.arg(1)) : profile(verb, user(a2));
        }
        switch (key) {
            case "user/login": return login();
            case "user/tags": return strings(arr(need(), "tags").asList().stream().map(t -> "#" + t.getAsString()));
            case "links/promoted": return links(l -> "promoted".equals(str(l, "status")), byDate());
            case "links/upcoming": return links(l -> "upcoming".equals(str(l, "status")), linkSort(r.p.get("sort")));
            case "search/links": return searchLinks();
            case "search/index": return links(l -> matches(str(l, "title"), str(l, "description"), str(l, "tags")), byDate());
            case "search/entries": return entries(e -> matches(str(e, "body")));
            case "search/profiles": return views(filter("users", u -> matches(str(u, "login"), str(u, "name"))), this::profileView);
            case "top/date": {
                String month = String.format("%s-%02d", a2, Integer.parseInt(a3));
                return links(l -> "promoted".equals(str(l, "status")) && str(l, "date").startsWith(month), linkSort("votes"));
            }
            case "link/index": return linkView(link(a2), false);
            case "link/comments": return linkComments(link(a2));
            case "link/digs": return views(arr(link(a2), "diggers").asList(), d -> dig(d.getAsString()));
            case "link/reports": return views(objects(arr(link(a2), "buriers")), b -> add(dig(str(b, "login")), "reason", num(b, "reason")));
            case "link/related": {
                JsonObject l = link(a2);
                return views(objects(arr(l, "related")), x -> relatedView(l, x));
            }
            case "link/favorite": return favorite("fav_links", link(a2));
            case "link/dig": case "link/cancel": case "link/bury": return linkVote(verb, link(a2), a3);
            case "comments/plus": case "comments/minus": {
                String login = login(need());
                JsonObject[] lc = comment(a3);
                obj(lc[1], "votes").addProperty(login, verb.equals("plus") ? 1 : -1);
                JsonObject v = commentView(lc[0], lc[1], false);
                return jo("success", true, "vote", v.get("vote_count"), "vote_plus", v.get("vote_count_plus"), "vote_minus", v.get("vote_count_minus"));
            }
            case "comments/favorite": return favorite("fav_comments", comment(a2)[1]);
            case "comments/delete": {
                JsonObject[] lc = own(comment(a2));
                String id = str(lc[1], "id");
                return ok(arr(lc[0], "comments").asList().removeIf(c -> id.equals(str((JsonObject) c, "id")) || id.equals(str((JsonObject) c, "parent_id"))));
            }
            case "comments/add": return addLinkComment(link(a2), a3);
            case "comments/edit": return edit(own(comment(a2))[1]);
            case "related/plus": case "related/minus": {
                String login = login(need());
                JsonObject rel = related(a3);
                obj(rel, "votes").addProperty(login, verb.equals("plus") ? 1 : -1);
                return jo("success", true, "vote", voteSum(rel));
            }
            case "entries/index": return entryView(entry(a2), true, false);
            case "entries/vote": case "entries/unvote": {
                String login = login(need());
                JsonObject e = entry(a3);
                JsonArray voters = arr(low(a2).equals("comment") ? entryComment(e, r.arg(4)) : e, "voters");
                remove(voters, login);
                if (verb.equals("vote")) {
                    voters.add(login);
                }
                return jo("success", true, "vote", voters.size(), "voters", views(voters.asList(), d -> dig(d.getAsString())));
            }
            case "entries/favorite": {
                JsonObject o = favorite("fav_entries", entry(a2));
                return add(o, "operation", o.get("user_favorite").getAsBoolean() ? "added" : "removed");
            }
            case "entries/delete": return ok(arr(s, "entries").remove(own(entry(a2))[0]));
            case "entries/deletecomment": {
                JsonObject e = entry(a2);
                JsonObject c = entryComment(e, a3);
                if (!login(need()).equalsIgnoreCase(str(e, "author"))) {
                    own(c);
                }
                return ok(arr(e, "comments").remove(c));
            }
            case "entries/add": return addEntry(low(a2).equals("channel") ? a3 : null);
            case "entries/edit": return edit(own(entry(a2))[0]);
            case "entries/addcomment": return addEntryComment(entry(a2));
            case "entries/editcomment": return edit(own(entryComment(entry(a2), a3))[0]);
            case "stream/index": case "stream/active": case "stream/hot": return stream(verb);
            case "tag/index": return tagIndex(tagName(a2));
            case "tag/observe": case "tag/unobserve": case "tag/block": case "tag/unblock":
                return follow(verb, "tags", "blocked_tags", tagName(a2));
            case "tags/index": {
                Map<String, Integer> all = tagCounts();
                List<String> names = new ArrayList<>(all.keySet());
                names.sort(Comparator.comparing((String t) -> -all.get(t)).thenComparing(t -> -followers(t)));
                return views(page(names, Object::toString), t -> tagView(t, all.get(t)));
            }
            case "mywykop/index": return mywykop();
            case "mywykop/notifications": case "mywykop/hashtagsnotifications": return notifications(verb.startsWith("hashtags"));
            case "mywykop/notificationscount": case "mywykop/hashtagsnotificationscount":
                return jo("count", mine(verb.startsWith("hashtags")).stream().filter(n -> bool(n, "new")).count());
            case "mywykop/readnotifications": case "mywykop/readhashtagsnotifications": {
                mine(verb.startsWith("readhashtags")).forEach(n -> n.addProperty("new", false));
                return ok();
            }
            case "mywykop/markasreadnotification": {
                String login = login(need());
                return ok(add(find(filter("notifications", n -> login.equalsIgnoreCase(str(n, "user"))), a2, "powiadomienia"), "new", false));
            }
            case "favorites/lists": {
                need();
                return views(list("favorite_lists"), f -> pick(f, "id", "name"));
            }
            case "favorites/index": {
                JsonArray ids = arr(need(), str(find(list("favorite_lists"), a2, "listy"), "field"));
                return links(l -> has(ids, str(l, "id")), byDate());
            }
            case "favorites/comments": {
                JsonArray ids = arr(need(), "fav_comments");
                return pairs("links", "comments", c -> has(ids, str(c, "id")), p -> commentView(p[0], p[1], true));
            }
            case "favorites/entries": {
                JsonArray ids = arr(need(), "fav_entries");
                return entries(e -> has(ids, str(e, "id")));
            }
            case "pm/conversationslist": return conversations();
            case "pm/conversation": return conversation(user(a2));
            case "pm/sendmessage": return sendMessage(user(a2));
            case "pm/deleteconversation": {
                if (!arr(s, "conversations").remove(conv(user(a2), false))) {
                    throw new Fail(41, "Nie ma takiej rozmowy");
                }
                return ok();
            }
            case "rank/index": return views(page(ranking(), x -> ""), this::profileView);
            case "profile/index": return profileView(user(a2));
            default: throw new Fail(404, "Nieznana metoda API: " + r.path);
        }
    }

    // ---- login, web connect page, other hosts ----

    private JsonElement login() {
        String key = r.form.getOrDefault("accountkey", "");
        me = key.isEmpty() ? null : first(list("users"), x -> key.equals(str(x, "accountkey")));
        if (me == null) {
            throw new Fail(14, "Niepoprawny klucz połączenia");
        }
        String uk = "uk-" + login(me) + "-" + nextId();
        me.addProperty("userkey", uk);
        return add(profileView(me), "userkey", uk);
    }

    /** The web connect page: a form; a known login + account key redirects to ConnectSuccess/.../login/L/token/KEY. */
    private Answer connect() {
        String login = r.form.getOrDefault("login", "").trim();
        String key = r.form.getOrDefault("accountkey", "").trim();
        String msg = "";
        if (r.method.equals("POST")) {
            JsonObject u = first(list("users"), x -> login.equalsIgnoreCase(str(x, "login")) && key.equals(str(x, "accountkey")));
            if (u != null) {
                String to = "https://a.wykop.pl/user/ConnectSuccess/appkey/YOUR_APP_KEY/login/" + login(u) + "/token/" + key;
                return Answer.html(302, "<!DOCTYPE html><html><body><a href=\"" + to + "\">Dalej</a></body></html>", to);
            }
            msg = "<p class=\"error\">Niepoprawny login lub klucz połączenia.</p>";
        }
        return Answer.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Połącz konto</title></head><body>"
                + "<h1>Połącz aplikację z kontem</h1>" + msg + "<form method=\"post\" action=\"\">"
                + "<p><label>Login <input name=\"login\" id=\"login\"></label></p>"
                + "<p><label>Klucz połączenia <input name=\"accountkey\" id=\"accountkey\"></label></p>"
                + "<p><button type=\"submit\">Połącz</button></p></form></body></html>", null);
    }

    JsonElement gfycat(Req req) {
        String name = req.seg.isEmpty() ? "" : req.seg.get(req.seg.size() - 1);
        JsonElement g = lookup("gfycat", name);
        return g == null ? error(404, "gfycat: nie ma " + name) : jo("gfyItem", add(g.getAsJsonObject().deepCopy(), "gfyName", name));
    }

    Answer oembed(Req req) {
        String url = "";
        for (String q : (req.query == null ? "" : req.query).split("&")) {
            if (q.startsWith("url=")) {
                url = URLDecoder.decode(q.substring(4).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        JsonElement o = lookup("oembed", url);
        if (o == null) {
            return new Answer(404, ApiStandIn.JSON, error(404, "Not Found").toString().getBytes(StandardCharsets.UTF_8), null);
        }
        return Answer.json(add(add(o.getAsJsonObject().deepCopy(), "type", "video"), "version", "1.0"));
    }

    String pictureColour(String hostAndPath) {
        JsonElement c = lookup("pictures", hostAndPath);
        return c == null ? null : c.getAsString();
    }

    /** The value in the state map under a URL key, matched without scheme, "www." and trailing '/'. */
    private JsonElement lookup(String map, String url) {
        for (Map.Entry<String, JsonElement> e : obj(s, map).entrySet()) {
            if (bare(e.getKey()).equals(bare(url))) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String bare(String url) {
        String u = low(url).replaceFirst("^[a-z]+:/+", "").replaceFirst("^www\\.", "");
        return u.endsWith("/") ? u.substring(0, u.length() - 1) : u;
    }

    // ---- links ----

    private JsonArray links(Predicate<JsonObject> which, Comparator<JsonObject> order) {
        return views(page(sorted(filter("links", which), order)), l -> linkView(l, false));
    }

    private JsonArray searchLinks() {
        String what = r.p.getOrDefault("what", "all");
        String when = r.p.getOrDefault("when", "all");
        int hours = when.equals("today") ? 24 : when.equals("week") ? 168 : when.equals("month") ? 720 : 0;
        String since = hours == 0 ? "" : minusHours(newest(list("links")), hours);
        String q = r.form.getOrDefault("q", "").trim();
        String sort = r.p.getOrDefault("sort", "date");
        return links(l -> (what.equals("all") || what.equals(str(l, "status"))) && str(l, "date").compareTo(since) >= 0
                && (q.isEmpty() || contains(q, str(l, "title"), str(l, "description"), str(l, "tags"))),
                linkSort(sort.equals("diggs") ? "votes" : sort));
    }

    /** date: newest; votes: most dug; comments: most commented; anything else: most active. */
    private Comparator<JsonObject> linkSort(String sort) {
        Function<JsonObject, Integer> size = l -> "date".equals(sort) ? 0 : "votes".equals(sort) ? arr(l, "diggers").size()
                : arr(l, "comments").size() + ("comments".equals(sort) ? 0 : arr(l, "diggers").size());
        return Comparator.comparing((JsonObject l) -> -size.apply(l)).thenComparing(byDate());
    }

    private JsonObject linkView(JsonObject l, boolean mixed) {
        String id = str(l, "id");
        String vote = me == null ? "" : has(arr(l, "diggers"), login(me)) ? "dig" : bury(l, login(me)) != null ? "bury" : "";
        JsonObject o = add(author(pick(l, "id", "title", "description", "source_url", "tags", "preview", "date", "status", "plus18",
                "is_hot", "info"), str(l, "author")), "url", SITE + "link/" + id + "/", "vote_count", arr(l, "diggers").size(),
                "report_count", arr(l, "buriers").size(), "comment_count", arr(l, "comments").size(),
                "related_count", arr(l, "related").size(), "user_favorite", my("fav_links", id),
                "blocked", blocked(str(l, "author"), tagsOf(l)), "violation_url", SITE + "naruszenie/link/" + id + "/");
        if (!mixed) {
            return add(o, "user_vote", vote.isEmpty() ? (Object) false : vote);
        }
        JsonArray digs = views(arr(l, "diggers").asList(), d -> dig(d.getAsString()));
        return add(o, "type", "link", "user_vote", vote.equals("dig"), "source", str(l, "source_url"), "body", str(l, "description"),
                "comments", new JsonArray(), "voters", digs, "digs", digs);
    }

    private JsonElement linkVote(String how, JsonObject l, String reason) {
        String login = login(need());
        if (how.equals("bury") && !reason.matches("[1-5]")) {
            throw new Fail(43, "Niepoprawny powód zakopania");
        }
        remove(arr(l, "diggers"), login);
        arr(l, "buriers").remove(bury(l, login));
        if (how.equals("dig")) {
            arr(l, "diggers").add(login);
        } else if (how.equals("bury")) {
            arr(l, "buriers").add(jo("login", login, "reason", Integer.parseInt(reason)));
        }
        return jo("success", true, "vote", arr(l, "diggers").size(), "report_count", arr(l, "buriers").size());
    }

    private JsonObject bury(JsonObject l, String login) {
        return first(objects(arr(l, "buriers")), b -> login.equalsIgnoreCase(str(b, "login")));
    }

    /** Top-level comments in stored order, each followed by its replies. */
    private JsonArray linkComments(JsonObject l) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = objects(arr(l, "comments"));
        for (JsonObject top : all) {
            if (str(top, "id").equals(str(top, "parent_id"))) {
                for (JsonObject c : all) {
                    if (str(top, "id").equals(str(c, "parent_id"))) {
                        out.add(commentView(l, c, false));
                    }
                }
            }
        }
        return out;
    }

    private JsonObject commentView(JsonObject l, JsonObject c, boolean withLink) {
        String id = str(c, "id");
        int plus = (int) obj(c, "votes").entrySet().stream().filter(v -> v.getValue().getAsInt() > 0).count();
        int minus = obj(c, "votes").size() - plus;
        JsonElement mine = me == null ? null : obj(c, "votes").get(login(me));
        JsonObject o = add(author(pick(c, "id", "parent_id", "date", "body", "embed", "app"), str(c, "author")),
                "vote_count", plus - minus, "vote_count_plus", plus, "vote_count_minus", minus,
                "user_vote", mine == null ? 0 : mine.getAsInt(), "user_favorite", my("fav_comments", id),
                "blocked", blocked(str(c, "author"), Set.of()), "violation_url", SITE + "naruszenie/comment/" + id + "/");
        return withLink ? add(o, "link", pick(l, "id", "title")) : o;
    }

    /** A reply to a reply goes under the top-level comment, as threads are one level deep. */
    private JsonElement addLinkComment(JsonObject l, String parentId) {
        JsonObject c = post();
        c.add("parent_id", parentId.isEmpty() ? c.get("id") : find(objects(arr(l, "comments")), parentId, "komentarza").get("parent_id"));
        c.add("votes", new JsonObject());
        arr(l, "comments").add(c);
        return idResult(c);
    }

    private JsonObject relatedView(JsonObject l, JsonObject x) {
        JsonElement mine = me == null ? null : obj(x, "votes").get(login(me));
        return add(author(pick(x, "id", "url", "title", "plus18", "date"), str(x, "author")), "vote_count", voteSum(x),
                "entry_count", 0, "user_vote", mine == null ? 0 : mine.getAsInt(),
                "violation_url", SITE + "naruszenie/related/" + str(x, "id") + "/", "link", pick(l, "id", "title"));
    }

    /** A related link by id (the link id in the URL is not needed to find it). */
    private JsonObject related(String id) {
        return find(list("links").stream().flatMap(l -> objects(arr(l, "related")).stream()).collect(Collectors.toList()), id, "powiązanego");
    }

    private static int voteSum(JsonObject x) {
        return obj(x, "votes").entrySet().stream().mapToInt(v -> v.getValue().getAsInt()).sum();
    }

    // ---- entries ----

    private JsonArray entries(Predicate<JsonObject> which) {
        return views(page(sorted(filter("entries", which), byDate())), e -> entryView(e, false, false));
    }

    private JsonObject entryView(JsonObject e, boolean comments, boolean mixed) {
        String id = str(e, "id");
        JsonObject o = add(votes(author(pick(e, "id", "date", "body", "embed", "app"), str(e, "author")), e, tagsOf(e)),
                "url", SITE + "wpis/" + id + "/", "comment_count", arr(e, "comments").size(), "user_favorite", my("fav_entries", id),
                "deleted", false, "can_comment", me != null, "plus18", e.has("embed") && bool(e.getAsJsonObject("embed"), "plus18"),
                "violation_url", SITE + "naruszenie/entry/" + id + "/");
        if (comments || mixed) {
            o.add("comments", views(objects(arr(e, "comments")), c -> entryCommentView(e, c, false)));
        }
        return mixed ? add(o, "type", "entry", "digs", o.get("voters")) : o;
    }

    private JsonObject entryCommentView(JsonObject e, JsonObject c, boolean withEntry) {
        JsonObject o = add(votes(author(pick(c, "id", "date", "body", "embed", "app"), str(c, "author")), c, Set.of()),
                "entry_id", e.get("id"), "violation_url", SITE + "naruszenie/entry_comment/" + str(c, "id") + "/");
        return withEntry ? add(o, "entry", author(pick(e, "id", "body", "date"), str(e, "author"))) : o;
    }

    /** vote_count, user_vote, voters and blocked of an entry or entry comment. */
    private JsonObject votes(JsonObject o, JsonObject item, Set<String> tags) {
        JsonArray voters = arr(item, "voters");
        return add(o, "vote_count", voters.size(), "user_vote", me != null && has(voters, login(me)) ? 1 : 0,
                "voters", views(voters.asList(), d -> dig(d.getAsString())), "blocked", blocked(str(item, "author"), tags));
    }

    private JsonElement addEntry(String channel) {
        JsonObject e = add(post(), "voters", new JsonArray(), "comments", new JsonArray());
        if (channel != null) {
            e.add("channel", find(list("channels"), channel, "kanału").get("id"));
        }
        arr(s, "entries").add(e);
        return idResult(e);
    }

    private JsonElement addEntryComment(JsonObject e) {
        JsonObject c = add(post(), "voters", new JsonArray());
        arr(e, "comments").add(c);
        return idResult(c);
    }

    /** index: newest first; active: by latest comment; hot/period/H: last H hours by votes. */
    private JsonArray stream(String kind) {
        int at = r.seg.stream().map(Api::low).collect(Collectors.toList()).lastIndexOf("channel");
        String channel = at > 1 ? r.arg(at + 1) : null;
        List<JsonObject> items = filter("entries", e -> channel == null ? !e.has("channel") : channel.equals(str(e, "channel")));
        Comparator<JsonObject> order = byDate();
        if (kind.equals("active")) {
            order = Comparator.comparing(this::activity).reversed().thenComparing(byDate());
        } else if (kind.equals("hot")) {
            String since = minusHours(newest(items), r.arg(3).matches("\\d+") ? Integer.parseInt(r.arg(3)) : 12);
            items.removeIf(e -> str(e, "date").compareTo(since) < 0);
            order = Comparator.comparing((JsonObject e) -> -arr(e, "voters").size()).thenComparing(byDate());
        }
        return views(page(sorted(items, order)), e -> entryView(e, false, false));
    }

    private String activity(JsonObject e) {
        return objects(arr(e, "comments")).stream().map(c -> str(c, "date")).reduce(str(e, "date"), (a, b) -> a.compareTo(b) > 0 ? a : b);
    }

    // ---- writing ----

    /** New content from the request's body and embed (not yet stored), by the logged-in user. */
    private JsonObject post() {
        JsonObject author = need();
        JsonObject embed = embed();
        String body = text(embed != null);
        JsonObject o = jo("id", nextId(), "author", login(author), "date", now(), "body", body);
        if (embed != null) {
            o.add("embed", embed);
        }
        return o;
    }

    private JsonElement edit(JsonObject target) {
        JsonObject embed = embed();
        target.addProperty("body", text(embed != null || target.has("embed")));
        if (embed != null) {
            target.add("embed", embed);
        }
        return ok();
    }

    /** The form's body as the API stores it (escaped HTML, #tag and @login links, <br />). */
    private String text(boolean hasEmbed) {
        String body = r.form.getOrDefault("body", "").trim();
        if (body.isEmpty() && !hasEmbed) {
            throw new Fail(35, "Treść nie może być pusta");
        }
        String html = body.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        html = HASHTAG.matcher(html).replaceAll("<a href=\"#$1\">#$1</a>");
        html = MENTION.matcher(html).replaceAll("<a href=\"@$1\">@$1</a>");
        return html.replace("\r\n", "\n").replace("\n", "<br />\n");
    }

    /** An uploaded file (multipart part "embed", becomes a served picture) or a form "embed" URL. */
    private JsonObject embed() {
        String url = r.form.getOrDefault("embed", "").trim();
        if (r.file == null && url.isEmpty()) {
            return null;
        }
        String provider = "other";
        if (r.file != null) {
            // The uploaded bytes are not kept. Only an invented picture URL and a colour computed
            // from the file length go into the state. The real service stores and serves the
            // uploaded image itself.
            url = "https://img.stand-in.test/upload/" + nextId() + ".png";
            obj(s, "pictures").addProperty(url, String.format("#%06x", (r.file.length * 2654435761L) & 0xffffff));
        } else {
            String host = bare(url).replaceFirst("/.*", "");
            host = host.equals("youtu.be") ? "youtube.com" : host;
            provider = Set.of("youtube.com", "vimeo.com", "dailymotion.com", "gfycat.com").contains(host) ? host : provider;
        }
        JsonElement oe = lookup("oembed", url);
        JsonObject o = jo("type", !provider.equals("other") || url.endsWith(".mp4") ? "video" : "image", "provider", provider, "url", url,
                "source", r.file != null ? String.valueOf(r.fileName) : url,
                "preview", oe != null ? str(oe.getAsJsonObject(), "thumbnail_url") : url, "plus18", false);
        return r.file != null ? add(o, "size", r.file.length) : o;
    }

    private JsonObject favorite(String field, JsonObject item) {
        JsonArray a = arr(need(), field);
        String id = str(item, "id");
        boolean now = !has(a, id);
        remove(a, id);
        if (now) {
            a.add(num(item, "id"));
        }
        return jo("user_favorite", now);
    }

    /** observe/unobserve/block/unblock of a tag or user; the two lists stay exclusive. */
    private JsonElement follow(String how, String observed, String blocked, String name) {
        JsonObject u = need();
        if (name.isEmpty() || name.equalsIgnoreCase(login(u))) {
            throw new Fail(43, "Niepoprawny parametr");
        }
        remove(arr(u, observed), name);
        remove(arr(u, blocked), name);
        if (!how.startsWith("un")) {
            arr(u, how.equals("observe") ? observed : blocked).add(name);
        }
        return ok();
    }

    /** Checks the logged-in user wrote the last item; returns the items. */
    private JsonObject[] own(JsonObject... items) {
        if (!login(need()).equalsIgnoreCase(str(items[items.length - 1], "author"))) {
            throw new Fail(42, "Brak uprawnień do tej treści");
        }
        return items;
    }

    // ---- tags, mywykop ----

    private JsonElement tagIndex(String tag) {
        List<JsonObject> items = filter("entries", e -> tagsOf(e).contains(tag));
        items.addAll(filter("links", l -> tagsOf(l).contains(tag)));
        return jo("items", mixed(items), "meta", add(tagView(tag, items.size()), "is_observed", my("tags", tag), "is_blocked", my("blocked_tags", tag)));
    }

    /** Entries and links by observed users or with observed tags. */
    private JsonElement mywykop() {
        JsonArray users = arr(need(), "observed_users");
        JsonArray tags = arr(me, "tags");
        Predicate<JsonObject> mine = x -> has(users, str(x, "author")) || tagsOf(x).stream().anyMatch(t -> has(tags, t));
        List<JsonObject> items = filter("entries", mine);
        items.addAll(filter("links", mine));
        return mixed(items);
    }

    private JsonArray mixed(List<JsonObject> items) {
        return views(page(sorted(items, byDate())), x -> x.has("title") ? linkView(x, true) : entryView(x, false, true));
    }

    /** Tag names used in links and entries with their use counts, plus observed ones (count 0). */
    private Map<String, Integer> tagCounts() {
        Map<String, Integer> m = new TreeMap<>();
        list("links").forEach(x -> tagsOf(x).forEach(t -> m.merge(t, 1, Integer::sum)));
        list("entries").forEach(x -> tagsOf(x).forEach(t -> m.merge(t, 1, Integer::sum)));
        list("users").forEach(u -> arr(u, "tags").forEach(t -> m.putIfAbsent(t.getAsString(), 0)));
        return m;
    }

    private int followers(String tag) {
        return filter("users", u -> has(arr(u, "tags"), tag)).size();
    }

    private JsonObject tagView(String t, int count) {
        return jo("tag", "#" + t, "count", count, "followers", followers(t));
    }

    private Set<String> tagsOf(JsonObject x) {
        Set<String> out = new LinkedHashSet<>();
        Matcher m = HASHTAG.matcher(x.has("title") ? str(x, "tags") : str(x, "body"));
        while (m.find()) {
            out.add(low(m.group(1)));
        }
        return out;
    }

    private static String tagName(String t) {
        return low(t.startsWith("#") ? t.substring(1) : t);
    }

    private JsonElement suggest(String q) {
        String term = low(q.substring(1));
        if (q.startsWith("#")) {
            Map<String, Integer> all = tagCounts();
            return views(all.keySet().stream().filter(t -> t.startsWith(term)).limit(10).collect(Collectors.toList()), t -> tagView(t, all.get(t)));
        }
        return views(filter("users", u -> low(login(u)).startsWith(term)), this::profileView);
    }

    // ---- notifications, PMs ----

    private List<JsonObject> mine(boolean hashtag) {
        String login = login(need());
        return filter("notifications", n -> login.equalsIgnoreCase(str(n, "user")) && bool(n, "hashtag") == hashtag);
    }

    private JsonElement notifications(boolean hashtag) {
        return views(page(sorted(mine(hashtag), byDate())),
                n -> add(author(pick(n, "id", "type", "body", "date", "entry", "comment", "link"), str(n, "author")), "new", bool(n, "new")));
    }

    private JsonObject conv(JsonObject other, boolean create) {
        String login = login(need());
        JsonObject c = first(list("conversations"), x -> has(arr(x, "users"), login) && has(arr(x, "users"), login(other)));
        if (c == null && create) {
            c = jo("users", strings(java.util.stream.Stream.of(login, login(other))), "messages", new JsonArray());
            arr(s, "conversations").add(c);
        }
        return c;
    }

    private JsonElement conversations() {
        String login = login(need());
        List<JsonObject> all = filter("conversations", c -> has(arr(c, "users"), login));
        all.sort(Comparator.comparing(this::last).reversed());
        return views(all, c -> {
            boolean unread = objects(arr(c, "messages")).stream().anyMatch(m -> !login.equalsIgnoreCase(str(m, "author")) && !bool(m, "read"));
            return author(jo("last_update", last(c), "status", unread ? "new" : "read"),
                    first(arr(c, "users").asList(), u -> !u.getAsString().equalsIgnoreCase(login)).getAsString());
        });
    }

    private String last(JsonObject c) {
        return objects(arr(c, "messages")).stream().map(m -> str(m, "date")).max(String::compareTo).orElse("");
    }

    /** The messages, oldest first; reading marks the received ones read. */
    private JsonElement conversation(JsonObject other) {
        JsonObject c = conv(other, false);
        return views(c == null ? List.of() : objects(arr(c, "messages")), m -> {
            boolean received = !login(me).equalsIgnoreCase(str(m, "author"));
            JsonObject o = add(author(pick(m, "id", "date", "body", "embed"), str(m, "author")),
                    "status", received && !bool(m, "read") ? "new" : "read", "direction", received ? "received" : "sended");
            m.addProperty("read", bool(m, "read") || received);
            return o;
        });
    }

    private JsonElement sendMessage(JsonObject other) {
        if (other == need()) {
            throw new Fail(43, "Nie można wysłać wiadomości do siebie");
        }
        JsonObject m = post();
        m.addProperty("read", false);
        arr(conv(other, true), "messages").add(m);
        return ok();
    }

    // ---- profiles ----

    private JsonElement profile(String what, JsonObject u) {
        String l = login(u);
        Predicate<JsonObject> by = x -> l.equalsIgnoreCase(str(x, "author"));
        switch (what) {
            case "entries": return entries(by);
            case "entriescomments": return pairs("entries", "comments", by, p -> entryCommentView(p[0], p[1], true));
            case "comments": return pairs("links", "comments", by, p -> commentView(p[0], p[1], true));
            case "related": return pairs("links", "related", by, p -> relatedView(p[0], p[1]));
            case "added": return links(by, byDate());
            case "published": return links(by.and(x -> "promoted".equals(str(x, "status"))), byDate());
            case "commented": return links(x -> objects(arr(x, "comments")).stream().anyMatch(by), byDate());
            case "digged": return links(x -> has(arr(x, "diggers"), l), byDate());
            case "buried": return links(x -> bury(x, l) != null, byDate());
            case "followers": return views(page(filter("users", x -> has(arr(x, "observed_users"), l))), this::profileView);
            case "followed": return views(page(filter("users", x -> has(arr(u, "observed_users"), login(x)))), this::profileView);
            case "channels": return views(filter("channels", c -> has(arr(u, "channels"), str(c, "id"))), c -> pick(c, "id", "name"));
            case "observe": case "unobserve": case "block": case "unblock": return follow(what, "observed_users", "blocked_users", l);
            default: throw new Fail(404, "Nieznana metoda API: " + r.path);
        }
    }

    /** Inner items (comments, related) of all outer items (links, entries), newest first, paged. */
    private JsonArray pairs(String outer, String inner, Predicate<JsonObject> which, Function<JsonObject[], JsonObject> view) {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonObject x : list(outer)) {
            objects(arr(x, inner)).stream().filter(which).forEach(c -> out.add(new JsonObject[] {x, c}));
        }
        out.sort(Comparator.comparing((JsonObject[] p) -> str(p[1], "date")).reversed());
        return views(page(out, p -> str(p[1], "id")), view);
    }

    private JsonObject profileView(JsonObject u) {
        String l = login(u);
        Predicate<JsonObject> by = x -> l.equalsIgnoreCase(str(x, "author"));
        String av = u.has("avatar") ? str(u, "avatar") : str(s, "default_avatar");
        JsonObject o = add(pick(u, "login", "name", "sex", "city", "www", "about", "jabber", "gg", "public_email", "signup_date"),
                "author_group", num(u, "author_group"), "avatar", av, "avatar_lo", av, "avatar_med", av, "avatar_big", av,
                "links_added", filter("links", by).size(),
                "links_published", filter("links", by.and(x -> "promoted".equals(str(x, "status")))).size(),
                "comments", inner("links", "comments", by), "diggs", filter("links", x -> has(arr(x, "diggers"), l)).size(),
                "buries", filter("links", x -> bury(x, l) != null).size(), "related_links", inner("links", "related", by),
                "entries", filter("entries", by).size(), "entries_comments", inner("entries", "comments", by),
                "followers", filter("users", x -> has(arr(x, "observed_users"), l)).size(),
                "following", arr(u, "observed_users").size(), "groups", 0, "rank", ranking().indexOf(u) + 1,
                "is_observed", my("observed_users", l), "is_blocked", my("blocked_users", l),
                "violation_url", SITE + "naruszenie/profile/" + l + "/");
        return me == u ? add(o, "email", str(u, "email")) : o;
    }

    private long inner(String outer, String inner, Predicate<JsonObject> which) {
        return list(outer).stream().flatMap(x -> objects(arr(x, inner)).stream()).filter(which).count();
    }

    /** Users by score (100 per promoted link, 10 per upcoming one, 1 per entry), then login. */
    private List<JsonObject> ranking() {
        Map<String, Integer> score = new TreeMap<>();
        list("links").forEach(x -> score.merge(low(str(x, "author")), "promoted".equals(str(x, "status")) ? 100 : 10, Integer::sum));
        list("entries").forEach(x -> score.merge(low(str(x, "author")), 1, Integer::sum));
        List<JsonObject> users = list("users");
        users.sort(Comparator.comparing((JsonObject u) -> -score.getOrDefault(low(login(u)), 0)).thenComparing(u -> low(login(u))));
        return users;
    }

    // ---- lookups ----

    private JsonObject need() {
        if (me == null) {
            throw new Fail(12, "Musisz być zalogowany (brak klucza użytkownika)");
        }
        return me;
    }

    /** The item whose "id" (or "login") is id; error 41 "Nie ma takiego/takiej <what>" if none. */
    private static JsonObject find(List<JsonObject> items, String id, String what) {
        JsonObject x = first(items, y -> id.equalsIgnoreCase(str(y, y.has("id") ? "id" : y.has("login") ? "login" : "")));
        if (x == null) {
            throw new Fail(41, "Nie znaleziono " + what + ": " + id);
        }
        return x;
    }

    private JsonObject user(String login) {
        return find(list("users"), login, "użytkownika");
    }

    private JsonObject link(String id) {
        return find(list("links"), id, "znaleziska");
    }

    private JsonObject entry(String id) {
        return find(list("entries"), id, "wpisu");
    }

    private JsonObject entryComment(JsonObject e, String id) {
        return find(objects(arr(e, "comments")), id, "komentarza");
    }

    /** {link, comment} for a link comment id. */
    private JsonObject[] comment(String id) {
        JsonObject l = first(list("links"), x -> has(ids(arr(x, "comments")), id));
        return new JsonObject[] {l, find(l == null ? List.of() : objects(arr(l, "comments")), id, "komentarza")};
    }

    private static JsonArray ids(JsonArray items) {
        return strings(objects(items).stream().map(x -> str(x, "id")));
    }

    private boolean blocked(String author, Set<String> tags) {
        return me != null && (has(arr(me, "blocked_users"), author) || tags.stream().anyMatch(t -> has(arr(me, "blocked_tags"), t)));
    }

    private JsonObject dig(String login) {
        return author(new JsonObject(), login);
    }

    /** author, author_avatar(_big/_med/_lo), author_group, author_sex of a login. */
    private JsonObject author(JsonObject o, String login) {
        JsonObject u = first(list("users"), x -> login.equalsIgnoreCase(login(x)));
        String av = u != null && u.has("avatar") ? str(u, "avatar") : str(s, "default_avatar");
        return add(o, "author", u != null ? login(u) : login, "author_avatar", av, "author_avatar_big", av, "author_avatar_med", av,
                "author_avatar_lo", av, "author_group", u != null ? num(u, "author_group") : 0, "author_sex", u != null ? str(u, "sex") : "");
    }

    /** Whether the logged-in user's array field holds the value. */
    private boolean my(String field, String value) {
        return me != null && has(arr(me, field), value);
    }

    private boolean matches(String... texts) {
        String q = r.form.getOrDefault("q", "").trim();
        return !q.isEmpty() && contains(q, texts);
    }

    private static boolean contains(String q, String... texts) {
        for (String t : texts) {
            if (low(t).contains(low(q))) {
                return true;
            }
        }
        return false;
    }

    // ---- paging, sorting, JSON helpers ----

    private List<JsonObject> page(List<JsonObject> items) {
        return page(items, x -> str(x, "id"));
    }

    /** Page N (from 1) of page_size items; a firstid/<id>/ segment counts pages from that item on. */
    private <T> List<T> page(List<T> items, Function<T, String> id) {
        int size = s.has("page_size") ? s.get("page_size").getAsInt() : 10;
        String pg = r.p.getOrDefault("page", "1");
        int start = (Math.max(1, pg.matches("\\d+") ? Integer.parseInt(pg) : 1) - 1) * size;
        String fid = r.p.get("firstid");
        for (int i = 0; fid != null && i < items.size(); i++) {
            if (fid.equals(id.apply(items.get(i)))) {
                start += i;
                break;
            }
        }
        return start >= items.size() ? List.of() : items.subList(start, Math.min(items.size(), start + size));
    }

    private static Comparator<JsonObject> byDate() {
        return Comparator.comparing((JsonObject x) -> str(x, "date")).thenComparing(x -> num(x, "id")).reversed();
    }


    private static String newest(List<JsonObject> items) {
        return items.stream().map(x -> str(x, "date")).max(String::compareTo).orElse("2000-01-01 00:00:00");
    }

    private static String minusHours(String date, int hours) {
        return LocalDateTime.parse(date, FMT).minusHours(hours).format(FMT);
    }

    private static String now() {
        return LocalDateTime.now(ZoneId.of("Europe/Warsaw")).format(FMT);
    }

    private int nextId() {
        int id = s.has("next_id") ? s.get("next_id").getAsInt() : 100000;
        s.addProperty("next_id", id + 1);
        return id;
    }

    private static JsonObject idResult(JsonObject item) {
        return jo("id", item.get("id"));
    }

    private static JsonObject add(JsonObject o, Object... kv) {
        jo(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** [true], the answer of a write; the arguments are only evaluated. */
    private static JsonArray ok(Object... done) {
        JsonArray a = new JsonArray();
        a.add(true);
        return a;
    }

    private static JsonArray strings(java.util.stream.Stream<String> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static <T> JsonArray views(List<T> items, Function<T, JsonObject> view) {
        JsonArray a = new JsonArray();
        items.forEach(x -> a.add(view.apply(x)));
        return a;
    }

    private List<JsonObject> list(String key) {
        return objects(arr(s, key));
    }

    private List<JsonObject> filter(String key, Predicate<JsonObject> p) {
        return list(key).stream().filter(p).collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> items, Comparator<JsonObject> order) {
        items.sort(order);
        return items;
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static <T> T first(List<T> items, Predicate<T> p) {
        return items.stream().filter(p).findFirst().orElse(null);
    }

    /** The array under key, created empty when absent. */
    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    /** A copy of the keys that are present and not null. */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                o.add(k, from.get(k).deepCopy());
            }
        }
        return o;
    }

    private static boolean has(JsonArray a, String value) {
        return a.asList().stream().anyMatch(e -> e.getAsString().equalsIgnoreCase(value));
    }

    private static void remove(JsonArray a, String value) {
        a.asList().removeIf(e -> e.getAsString().equalsIgnoreCase(value));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    private static String login(JsonObject u) {
        return str(u, "login");
    }

    private static String low(String t) {
        return t == null ? "" : t.toLowerCase(Locale.ROOT);
    }
}
