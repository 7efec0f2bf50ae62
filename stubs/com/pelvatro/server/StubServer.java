// Stand-in for the app's own server, which cannot be had here (see the class comment below).
package com.pelvatro.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Stands in for the app's own server (Constants.getApiUrl()), which cannot be reached here: an HTTP server
 * (JDK com.sun.net.httpserver) on 127.0.0.1, ephemeral port. Every request POSTs {"action": "group@name",
 * "data": {...}} to the base URL (ToastHelper.sendRequest and ApiService alike); answers are computed from what
 * was stored in memory (users, synced bookmarks and notes, daily-verse settings, quiz games, posts, comments,
 * likes) and from the small data below. GET /bg/CODE.png serves a post background. Unknown actions get status false.
 */
public final class StubServer {
    /** The newest app version code; notifications@checkUpdate reports an update when the app's is lower. */
    public static int latestVersionCode;

    static HttpServer server;
    static String url;
    static final List<JSONObject> requests = new ArrayList<>();
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    static final Map<String, JSONObject> dailyVerses = new HashMap<>();
    static final Map<String, List<JSONObject>> documents = new HashMap<>();
    static final List<JSONObject> posts = new ArrayList<>();
    static final List<JSONObject> comments = new ArrayList<>();
    static final Map<String, Set<String>> likes = new HashMap<>();
    static final Map<String, Game> games = new HashMap<>();
    static int nextId;

    static final String[][] COUNTRIES = {{"Ghana", "GH", "+233"}, {"Nigeria", "NG", "+234"}, {"Kenya", "KE", "+254"},
            {"United Kingdom", "GB", "+44"}, {"United States", "US", "+1"}};
    /** Question, right answer, three wrong ones. */
    static final String[][] BANK = {
            {"Who built the ark?", "Noah", "Moses", "Abraham", "David"},
            {"In which town was Jesus born?", "Bethlehem", "Nazareth", "Jerusalem", "Capernaum"},
            {"On which day did God rest from creating?", "The seventh", "The sixth", "The first", "The third"},
            {"Who was swallowed by a great fish?", "Jonah", "Peter", "Elijah", "Paul"},
            {"Which is the first book of the Bible?", "Genesis", "Exodus", "Matthew", "Psalms"},
            {"Who killed Goliath?", "David", "Saul", "Samson", "Joshua"},
            {"How many apostles did Jesus choose?", "Twelve", "Seven", "Ten", "Forty"}};
    static final int PER_GAME = 5, SAVE_ME = 2;
    /** The Bible database's chapters in verseid order: book, chapter, verses, 1 when audio is held. */
    static final Object[][] CHAPTERS = {{"Genesis", 1, 31, 1}, {"Psalms", 23, 6, 0}, {"John", 3, 36, 1}};
    static final String[][] VERSIONS = {{"World English Bible", "new_america"}, {"King James Version", "new_jerusalem"},
            {"Twi", "rsvce"}, {"American Standard Version", "asv"}};
    /** The downloadable version's text (table asv): book, chapter, verse, text. */
    static final Object[][] ASV = {
            {"Genesis", 1, 1, "In the beginning God created the heavens and the earth."},
            {"Genesis", 1, 3, "And God said, Let there be light: and there was light."},
            {"Psalms", 23, 1, "Jehovah is my shepherd; I shall not want."},
            {"John", 3, 16, "For God so loved the world, that he gave his only begotten Son, that whosoever believeth on him should not perish, but have eternal life."}};
    /** Section titles: book, chapter, verse, English title, Twi title. */
    static final Object[][] TITLES = {{"Genesis", 1, 1, "The Creation", "Adebɔ ho asɛm"},
            {"Psalms", 23, 1, "The Lord Is My Shepherd", "Awurade ne me guanhwɛfoɔ"},
            {"John", 3, 1, "Jesus and Nicodemus", "Yesu ne Nikodemo"},
            {"John", 3, 16, "For God So Loved the World", "Onyankopɔn dɔɔ wiase"}};
    static final String[][] DICTIONARY = {{"Abba", "Father"}, {"Amen", "So be it"}, {"Covenant", "A solemn agreement"},
            {"Hosanna", "Save us, we pray"}, {"Manna", "The bread from heaven that fed Israel"}, {"Sabbath", "The seventh day, a day of rest"}};
    /** Post backgrounds (code, 1x1 PNG); the first, without a code, means none. */
    static final String[][] BACKGROUNDS = {{"", ""},
            {"sky", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPwmvAIAALkAb2JlVB1AAAAAElFTkSuQmCC"},
            {"dawn", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4ukwZAARSAb/u0tiDAAAAAElFTkSuQmCC"},
            {"field", "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOw2VwIAAKPAWG7+ZVYAAAAAElFTkSuQmCC"}};
    /** A verse's audio file: a twentieth of a second of silence (8 kHz, 8-bit WAV), base64. */
    static final String WAV;

    static {
        ByteBuffer b = ByteBuffer.allocate(444).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(436).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(400);
        while (b.hasRemaining()) b.put((byte) 128);
        WAV = Base64.getEncoder().encodeToString(b.array());
    }

    /** One player's game in one challenge. */
    static final class Game {
        String user, opponent, challenge;
        List<Integer> asked = new ArrayList<>();
        Integer current;
        int score, saveMe;
        JSONObject prizes = new JSONObject();
        boolean over;
    }

    /** Starts the server once and points the app at it (System property api_url); returns its URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", StubServer::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
        }
        System.setProperty("api_url", url);
        return url;
    }

    /** The data objects received for this action, in order. */
    public static synchronized List<JSONObject> received(String action) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : requests) if (r.optString("action").equals(action)) list.add(r.optJSONObject("data"));
        return list;
    }

    /** Every request received ({action, data}), in order. */
    public static synchronized List<JSONObject> requests() {
        return new ArrayList<>(requests);
    }

    /** Forgets everything received and stored; keeps the seed (one opponent for the quiz). */
    public static synchronized void reset() {
        requests.clear();
        users.clear();
        dailyVerses.clear();
        documents.clear();
        posts.clear();
        comments.clear();
        likes.clear();
        games.clear();
        nextId = 0;
        latestVersionCode = 0;
        try {
            register(o("name", "Grace Mensah", "email", "grace@example.com", "mobile", "0200000001", "country", "GH", "player_id", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        if (path.startsWith("/bg/")) {
            out = new byte[0];
            for (String[] bg : BACKGROUNDS) if (path.equals("/bg/" + bg[0] + ".png")) out = Base64.getDecoder().decode(bg[1]);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String answer;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (request.optJSONObject("data") == null) request.put("data", new JSONObject());
                requests.add(request);
                answer = answer(request.optString("action"), request.getJSONObject("data")).toString();
            } catch (JSONException e) {
                answer = "{\"status\":false,\"msg\":\"bad request\"}";
            }
            out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    static JSONObject answer(String action, JSONObject d) throws JSONException {
        String user = d.optString("user_uid");
        switch (action) {
            case "feedback@saveComment":
                for (String k : new String[]{"name", "email", "message"})
                    if (d.optString(k).trim().isEmpty()) return fail("The " + k + " is required");
                return ok("Thank you " + d.optString("name") + ", your feedback has been received", null);
            case "notifications@checkUpdate":
                return d.optInt("version_code") < latestVersionCode
                        ? ok("Version " + latestVersionCode + " of the app is out. Update to get the latest features.", null)
                        : fail("You have the latest version");
            case "notifications@enableDisableDialyVerses": {
                int zone = d.optInt("timezone");
                if (user.isEmpty() || zone < 1 || zone > 3) return fail("Register and choose a time of day first");
                dailyVerses.put(user, d);
                String message = d.optBoolean("enable")
                        ? "Daily verses will come " + new String[]{"in the morning", "in the evening", "morning and evening"}[zone - 1]
                        : "Daily verses are turned off";
                return ok(message, null).put("message", message);
            }
            case "users@getCountries":
                return ok("", rows(Arrays.asList(COUNTRIES), "name", "code", "calling_code"));
            case "users@register":
                for (String k : new String[]{"name", "email", "mobile"})
                    if (d.optString(k).trim().isEmpty()) return fail("The " + k + " is required").put("data", new JSONObject());
                return ok("Welcome " + d.optString("name"), register(d));
            case "documentsync@syncBookmark":
                return sync(d, "bookmark", "bookMarkCode");
            case "documentsync@syncNote":
                return sync(d, "note", "note_code");
            case "documentsync@getDocuments":
                return ok("", o("bookmarks", new JSONArray(docs(user, "bookmark")), "notes", new JSONArray(docs(user, "note"))));
            case "documentsync@deleteRecord":
                return docs(d.optString("uniqueId"), d.optString("section")).removeIf(x -> x.optString("_uid").equals(d.optString("versionName")))
                        ? ok("The record is deleted", null) : fail("No such record");
            case "questions@getDashboard": {
                if (user.isEmpty()) return fail("Register to play");
                JSONArray challenges = new JSONArray();
                for (JSONObject u : users.values()) {
                    String other = u.getString("user_uid");
                    if (other.equals(user)) continue;
                    challenges.put(o("challenge_uid", "ch-" + (user.compareTo(other) < 0 ? user + "-" + other : other + "-" + user),
                            "title", "Bible Quiz", "opponent", o("name", u.get("name"), "user_uid", other, "mobile", u.get("mobile"))));
                }
                return ok("", challenges).put("languages", new JSONArray()
                        .put(o("name", "English", "abbre", "en", "localMain", false, "localSecondary", false))
                        .put(o("name", "Twi", "abbre", "tw", "localMain", true, "localSecondary", false)));
            }
            case "questions@getPlayStats":
                return ok("", o("me", stats(user), "opponent", stats(d.optString("opponent_uid"))));
            case "questions@getQuestion":
            case "questions@postWrongAnswer":
                return question(d, user);
            case "questions@getResults":
            case "questions@getCorrectAnswers": {
                Game g = games.get(d.optString("challenge_uid") + "/" + user);
                if (g == null || !g.over) return fail("The challenge has not ended yet");
                if (action.equals("questions@getResults")) return ok("", results(g));
                JSONArray list = new JSONArray();
                for (int q : g.asked) list.put(o("question", BANK[q][0], "answer", BANK[q][1]));
                return ok("", list);
            }
            case "questions@reportQuestion":
                return bank(d.optString("question_uid")) < 0 ? fail("No such question")
                        : ok("Thank you, the question will be checked", null);
            case "audio@downloadChapterAudio":
            case "audio@bulkDownload": {
                boolean chapter = action.equals("audio@downloadChapterAudio");
                JSONArray have = d.optJSONArray("verses");
                JSONArray items = new JSONArray();
                int id = 0;
                for (Object[] c : CHAPTERS) {
                    for (int v = 1; v <= (int) c[2]; v++) {
                        id++;
                        boolean wanted = chapter ? c[0].toString().equalsIgnoreCase(d.optString("book")) && (int) c[1] == d.optInt("chapter")
                                : id >= d.optInt("start") && id <= d.optInt("end") && !has(have, id);
                        String name = c[0] + "_" + c[1] + "_" + v;
                        if (wanted && (int) c[3] == 1) items.put(o("verseid", id, "book", c[0], "chapternum", c[1], "versenum", v,
                                "audio1Url", name + ".wav", "audio2Url", name + "_akuapem.wav", "base64", WAV));
                    }
                }
                if (!chapter) return ok("", items);
                return (items.length() == 0 ? fail("No audio for this chapter") : ok("", items))
                        .put("tablename", d.optString("tablename")).put("isAkuapem", d.optString("isAkuapem", "0"));
            }
            case "downloads@bibleVersions":
                return ok("", rows(Arrays.asList(VERSIONS), "title", "table_name"));
            case "downloads@bibleVersion":
                return d.optString("table_name").equals("asv") ? ok("", rows(Arrays.asList(ASV), "book", "chapternum", "versenum", "verse"))
                        : fail("This version cannot be downloaded");
            case "downloads@bookTitles": {
                List<Object[]> titles = new ArrayList<>();
                for (Object[] t : TITLES) if (!d.has("books") || has(d.getJSONArray("books"), t[0])) titles.add(t);
                return ok("", o("english", rows(titles, "book", "chapter", "verse", "title"),
                        "local", rows(titles, "book", "chapter", "verse", null, "title")));
            }
            case "dictionary@getDictionary":
                return ok("", rows(Arrays.asList(DICTIONARY), "word", "desc"));
            case "christiancommunity@getBackgrounds": {
                JSONArray list = new JSONArray();
                for (String[] bg : BACKGROUNDS) list.put(o("code", bg[0], "url", bg[0].isEmpty() ? "" : url + "bg/" + bg[0] + ".png"));
                return ok("", list);
            }
            case "christiancommunity@createPost": {
                if (user.isEmpty() || d.optString("text").trim().isEmpty()) return fail("The post is empty");
                JSONObject post = o("uid", "post-" + ++nextId, "user_uid", user, "user_name", name(user), "text", d.optString("text"),
                        "original_text", "", "background", d.optString("background"), "media_type", d.optInt("media_type"),
                        "post_type", d.optInt("post_type"));
                posts.add(0, post);
                return ok("Your post is published", view(post, user));
            }
            case "christiancommunity@getPosts":
            case "christiancommunity@getUserPosts": {
                JSONArray page = new JSONArray();
                int skip = d.optInt("offset"), limit = d.optInt("limit", 20);
                for (JSONObject p : posts) {
                    if (action.endsWith("UserPosts") && !p.getString("user_uid").equals(user)) continue;
                    if (skip-- <= 0 && page.length() < limit) page.put(view(p, user));
                }
                return ok("", page);
            }
            case "christiancommunity@deletePost":
            case "christiancommunity@deleteComment": {
                boolean post = action.endsWith("Post");
                JSONObject item = find(post ? posts : comments, d.optString(post ? "post_uid" : "comment_uid"));
                if (item == null || !item.getString("user_uid").equals(user)) return fail("Only the writer can delete it");
                (post ? posts : comments).remove(item);
                if (post) comments.removeIf(c -> c.optString("post_uid").equals(item.optString("uid")));
                return ok("Deleted", null);
            }
            case "christiancommunity@likePost":
            case "christiancommunity@likeComment": {
                boolean post = action.endsWith("Post");
                JSONObject item = find(post ? posts : comments, d.optString(post ? "post_uid" : "comment_uid"));
                if (item == null || user.isEmpty()) return fail("No such item");
                Set<String> by = likes.computeIfAbsent(item.getString("uid"), k -> new HashSet<>());
                if (d.optBoolean("liked")) by.add(user); else by.remove(user);
                return ok("", view(item, user));
            }
            case "christiancommunity@getComments": {
                JSONArray list = new JSONArray();
                for (JSONObject c : comments) if (c.getString("post_uid").equals(d.optString("post_uid"))) list.put(view(c, user));
                return ok("", list);
            }
            case "christiancommunity@saveComment": {
                if (find(posts, d.optString("post_uid")) == null || d.optString("comment").trim().isEmpty()) return fail("Nothing to comment on");
                JSONObject comment = o("uid", "comment-" + ++nextId, "post_uid", d.optString("post_uid"), "user_uid", user,
                        "user_name", name(user), "comment", d.optString("comment"), "original_text", "");
                comments.add(comment);
                return ok("", view(comment, user));
            }
            case "christiancommunity@reportPost":
                if (find(d.optString("item_type").equals("comment") ? comments : posts, d.optString("item_uid")) == null
                        || d.optString("report_tag").isEmpty()) return fail("Nothing to report");
                return ok("Thank you. Your report has been received and will be reviewed.", null);
            default:
                return fail("unknown action");
        }
    }

    static JSONObject ok(String msg, Object data) throws JSONException {
        return o("status", true, "msg", msg, "data", data);
    }

    static JSONObject fail(String msg) throws JSONException {
        return o("status", false, "msg", msg, "error_message", msg);
    }

    /** Each row as an object: its columns under these keys (a null key skips its column). */
    static JSONArray rows(List<? extends Object[]> rows, String... keys) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] row : rows) {
            JSONObject object = new JSONObject();
            for (int i = 0; i < keys.length; i++) if (keys[i] != null) object.put(keys[i], row[i]);
            list.put(object);
        }
        return list;
    }

    /** An object of these keys and values (a null value leaves its key out). */
    static JSONObject o(Object... keysAndValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return object;
    }

    /** Registers a new user, or updates the one whose user_uid is given, keeping that uid. */
    static JSONObject register(JSONObject d) throws JSONException {
        Object info = JSONObject.NULL;
        for (String[] c : COUNTRIES)
            if (c[1].equals(d.optString("country")))
                info = o("COUNTRY_NAME", c[0], "COUNTRY_UID", c[1], "COUNTRY_CALLING_CODE", c[2], "COUNTRY_FLAG",
                        new String(Character.toChars(0x1F1A5 + c[1].charAt(0))) + new String(Character.toChars(0x1F1A5 + c[1].charAt(1))));
        String uid = users.containsKey(d.optString("user_uid")) ? d.optString("user_uid") : "user-" + ++nextId;
        JSONObject user = o("user_uid", uid, "name", d.optString("name").trim(), "email", d.optString("email").trim(),
                "mobile", d.optString("mobile").trim(), "country", d.optString("country"), "title", "", "assembly", "",
                "gender", "", "church", "", "photo", "", "player_id", d.optString("player_id"), "country_info", info);
        users.put(uid, user);
        return user;
    }

    static String name(String uid) {
        JSONObject user = users.get(uid);
        return user == null ? "Member" : user.optString("name");
    }

    static List<JSONObject> docs(String user, String section) {
        return documents.computeIfAbsent(user + "/" + section, k -> new ArrayList<>());
    }

    /** Stores the user's bookmark or note (same code: replaced, keeping its _uid) with its sync fields. */
    static JSONObject sync(JSONObject d, String section, String codeKey) throws JSONException {
        String user = d.optString("user_uid"), code = d.optString(codeKey);
        if (user.isEmpty() || code.isEmpty()) return fail("The " + section + " needs a user and a code");
        List<JSONObject> list = docs(user, section);
        String uid = null;
        for (JSONObject old : list) if (old.optString(codeKey).equals(code)) uid = old.getString("_uid");
        list.removeIf(old -> old.optString(codeKey).equals(code));
        JSONObject doc = new JSONObject(d.toString()).put("_uid", uid != null ? uid : section + "-" + ++nextId)
                .put("sync_status", 1).put("sync_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        list.add(doc);
        return ok("The " + section + " is synced", doc);
    }

    static JSONObject find(List<JSONObject> items, String uid) {
        for (JSONObject item : items) if (item.optString("uid").equals(uid)) return item;
        return null;
    }

    /** A post or comment as this user sees it: with its likes and, for a post, its comment count. */
    static JSONObject view(JSONObject item, String user) throws JSONException {
        Set<String> by = likes.getOrDefault(item.getString("uid"), new HashSet<>());
        JSONObject copy = new JSONObject(item.toString()).put("number_of_likes", by.size()).put("user_liked", by.contains(user));
        if (!item.has("post_uid")) {
            int n = 0;
            for (JSONObject c : comments) if (c.getString("post_uid").equals(item.getString("uid"))) n++;
            copy.put("number_of_comments", n);
        }
        return copy;
    }

    static boolean has(JSONArray list, Object value) {
        for (int i = 0; list != null && i < list.length(); i++) if (String.valueOf(value).equals(list.optString(i))) return true;
        return false;
    }

    static int bank(String questionUid) {
        for (int i = 0; i < BANK.length; i++) if (("q" + (i + 1)).equals(questionUid)) return i;
        return -1;
    }

    /** The prize of the game's n-th question (from 0): coins, none or a key in turn. */
    static Object prize(int n) throws JSONException {
        return n % 3 == 0 ? o("type", "coins", "amount", 10) : n % 3 == 2 ? o("type", "keys", "amount", 1) : JSONObject.NULL;
    }

    static Game game(String challenge, String user) {
        return games.get(challenge + "/" + user);
    }

    /**
     * Takes the answer to the pending question (right: a point and its prize; wrong: the game ends) or a save-me
     * (the pending question is dropped), then asks the next question, or gives the results when the game is over.
     */
    static JSONObject question(JSONObject d, String user) throws JSONException {
        String challenge = d.optString("challenge_uid");
        if (challenge.isEmpty() || user.isEmpty()) return fail("No challenge");
        Game g = games.computeIfAbsent(challenge + "/" + user, k -> new Game());
        g.user = user;
        g.challenge = challenge;
        g.opponent = d.optString("opponent_uid");
        JSONObject answer = d.optJSONObject("answer");
        if (!g.over && g.current != null) {
            if (answer != null && answer.optString("question_uid").equals("q" + (g.current + 1))) {
                if (answer.optBoolean("result")) {
                    g.score++;
                    Object prize = prize(g.asked.size() - 1);
                    if (prize instanceof JSONObject) {
                        String type = ((JSONObject) prize).getString("type");
                        g.prizes.put(type, g.prizes.optInt(type) + ((JSONObject) prize).getInt("amount"));
                    }
                } else {
                    g.over = true;
                }
                g.current = null;
            } else if (d.optBoolean("is_save_me") && g.saveMe < SAVE_ME) {
                g.saveMe++;
                g.current = null;
            }
        }
        if (!g.over && g.current == null && g.asked.size() < PER_GAME) {
            g.current = Math.floorMod(challenge.hashCode() + g.asked.size(), BANK.length);
            g.asked.add(g.current);
        }
        if (g.current == null) g.over = true;
        Game other = game(challenge, g.opponent);
        JSONObject r = ok("", new JSONArray()).put("number_of_questions", String.valueOf(PER_GAME))
                .put("save_me_used", String.valueOf(g.saveMe)).put("save_me_eligible", g.saveMe < SAVE_ME)
                .put("sample_scores", o("my_score", g.score, "opponent_score", other == null ? 0 : other.score));
        if (g.over) return r.put("results", results(g));
        JSONArray options = new JSONArray();
        for (int i = 0; i < 4; i++) {
            int k = (i + g.current) % 4 + 1;
            options.put(o("text", BANK[g.current][k], "correct", k == 1));
        }
        r.getJSONArray("data").put(o("question", BANK[g.current][0], "question_uid", "q" + (g.current + 1),
                "timeMillis", 15000, "question_type", 1, "options", options));
        return r.put("prize", prize(g.asked.size() - 1));
    }

    /** Both scores, the prizes won and who won; while the opponent still plays, it says so. */
    static JSONObject results(Game g) throws JSONException {
        Game other = game(g.challenge, g.opponent);
        int theirs = other == null ? 0 : other.score;
        String message = other == null || !other.over ? "You scored " + g.score + ". " + name(g.opponent) + " has not finished yet."
                : g.score > theirs ? "You won!" : g.score < theirs ? "You lost." : "It is a draw.";
        return o("my_score", g.score, "opponent_score", theirs, "prizes", g.prizes, "message", message);
    }

    /** A player's finished games: plays, points, and wins, losses and draws against opponents who finished too. */
    static JSONObject stats(String user) throws JSONException {
        int plays = 0, won = 0, lost = 0, drew = 0, points = 0;
        for (Game g : games.values()) {
            if (!g.over || !g.user.equals(user)) continue;
            plays++;
            points += g.score;
            Game other = game(g.challenge, g.opponent);
            if (other == null || !other.over) continue;
            if (g.score > other.score) won++;
            else if (g.score < other.score) lost++;
            else drew++;
        }
        return o("total_plays", plays, "num_won", won, "num_loss", lost, "num_drew", drew, "points", points);
    }
}
