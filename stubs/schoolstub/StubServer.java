/*
 * Stand-in for the platform's servers: the OAuth2 auth server (login page, codes, tokens, cookie
 * exchange, about/help pages) and the REST API under /v1/, kept in memory, on loopback only.
 * Start: java stubs/schoolstub/StubServer.java PORT
 * Auth base http://127.0.0.1:PORT/, API base http://localhost:PORT/v1/. JDK only.
 */
package schoolstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves an OAuth2-style login and token flow plus a small JSON API from one JDK HttpServer bound
 * to the loopback address, keeping all users, schools, codes, tokens, sessions, posts and push
 * registrations in memory. A login posted to /oauth2/authorize yields a one-use code appended to
 * the redirect URI. That code, sent with the client's Basic credentials to /oauth2/token, becomes
 * a refresh and access token pair, and each request under /v1/ finds its user by the Bearer access
 * token. Access tokens report expires_in 3600 but stay valid until expireAccessTokens drops them;
 * a refresh_token grant then issues a new one. In-process callers use start and stop, and read
 * back posts, registrations, lastCode and per-path request counts.
 */
public final class StubServer {

    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    static final String DOC_FEATURE = "PRESCHOOL_DOCUMENTATION";

    // ---- data ----

    static final class School {
        final int id;
        final String name;
        final List<Map<String, Object>> entities = new ArrayList<>();
        final List<Map<String, Object>> categories = new ArrayList<>();
        final List<Map<String, Object>> plans = new ArrayList<>();

        School(int id, String name) { this.id = id; this.name = name; }

        School entity(int id, String name) { entities.add(map("id", id, "name", name, "type", "DEPARTMENT")); return this; }
        School category(int id, String name, String color) { categories.add(map("id", id, "name", name, "color", color)); return this; }
        School plan(int id, String title) { plans.add(map("id", id, "title", title)); return this; }

        Map<String, Object> activation() { return map("id", id, "name", name, "type", "PRESCHOOL"); }
    }

    static final class User {
        final String username, password, scope, name, userType;
        final int id;
        final List<School> docSchools;
        final List<Map<String, Object>> notifications;

        User(String username, String password, String scope, int id, String name, String userType,
             List<School> docSchools, List<Map<String, Object>> notifications) {
            this.username = username; this.password = password; this.scope = scope; this.id = id;
            this.name = name; this.userType = userType; this.docSchools = docSchools; this.notifications = notifications;
        }

        School docSchool(long schoolId) {
            for (School s : docSchools) if (s.id == schoolId) return s;
            return null;
        }
    }

    static final class Code {
        final User user;
        final String redirectUri;
        Code(User user, String redirectUri) { this.user = user; this.redirectUri = redirectUri; }
    }

    static final class Grant {
        final User user;
        String access;
        Grant(User user) { this.user = user; }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Object tokenLock = new Object();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, User> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> posts = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, Object>> registrations = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requestCounts = new ConcurrentHashMap<>();
    private final AtomicInteger nextPostId = new AtomicInteger(1001);
    private volatile String lastCode;

    private final HttpServer server;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        School sunflower = new School(11, "Sunflower Preschool")
                .entity(1, "Ladybirds").entity(2, "Bumblebees").entity(3, "Butterflies")
                .category(21, "Outdoor play", "#FF8800").category(22, "Language", "#3366CC").category(23, "Music", "#AA33CC")
                .plan(31, "Nature and science").plan(32, "Early literacy");
        School oak = new School(12, "Oak Preschool")
                .entity(4, "Acorns").entity(5, "Saplings")
                .category(24, "Crafts", "#33AA55").category(25, "Movement", "#CC3333")
                .plan(33, "Play and learning").plan(34, "Numbers and shapes");
        Map<String, Object> custodianAttendance = map("type", "CHILD_CARETIME_ATTENDANCE", "role", "CUSTODIAN");
        addUser(new User("teacher", "teacher123", "teacher", 101, "Tess Teacher", "EMPLOYEE",
                List.of(sunflower, oak), List.of()));
        addUser(new User("family", "family123", "guardian user", 102, "Frank Family", "CUSTODIAN",
                List.of(), List.of(custodianAttendance)));
        addUser(new User("staff", "staff123", "teacher guardian", 103, "Sam Staff", "EMPLOYEE",
                List.of(sunflower), List.of(custodianAttendance)));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    private void addUser(User u) { users.put(u.username, u); }

    // ---- in-process API ----

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void expireAccessTokens() {
        synchronized (tokenLock) {
            accessTokens.clear();
            for (Grant g : refreshTokens.values()) g.access = null;
        }
    }

    public List<Map<String, Object>> posts() {
        synchronized (posts) { return new ArrayList<>(posts); }
    }

    public Map<String, Map<String, Object>> registrations() { return new LinkedHashMap<>(registrations); }

    public String lastCode() { return lastCode; }

    public int requestCount(String path) {
        AtomicInteger n = requestCounts.get(path);
        return n == null ? 0 : n.get();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/ (api http://localhost:" + s.port() + "/v1/)");
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requestCounts.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        try {
            route(ex, path, ex.getRequestMethod());
        } catch (IllegalArgumentException e) {
            json(ex, 400, map("error", e.getMessage()));
        } catch (Exception e) {
            json(ex, 500, map("error", "server_error", "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, String method) throws IOException {
        boolean get = method.equals("GET"), post = method.equals("POST");
        switch (path) {
            case "/oauth2/authorize":
                if (get) { authorizePage(ex); return; }
                if (post) { authorizeSubmit(ex); return; }
                break;
            case "/oauth2/token":
                if (post) { token(ex); return; }
                break;
            case "/oauth2/exchange/cookie":
                if (post) { exchangeCookie(ex); return; }
                break;
            case "/about":
                if (get) { html(ex, 200, page("About", "<p>Stand-in school platform for local runs.</p>")); return; }
                break;
            case "/help":
                if (get) { html(ex, 200, page("Help", "<p>Log in with one of the stub users, e.g. teacher / teacher123.</p>")); return; }
                break;
            default:
                if (path.startsWith("/v1/")) { api(ex, path.substring(3), get, post); return; }
                json(ex, 404, map("error", "not_found"));
                return;
        }
        json(ex, 405, map("error", "method_not_allowed"));
    }

    private void api(HttpExchange ex, String path, boolean get, boolean post) throws IOException {
        User user = bearerUser(ex);
        if (user == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            json(ex, 401, map("error", "invalid_token"));
            return;
        }
        if (path.equals("/configuration/user") && get) {
            configuration(ex, user);
        } else if (path.equals("/documentation/preschool/tags") && get) {
            tags(ex, user);
        } else if (path.equals("/documentation/preschool") && post) {
            createPost(ex, user);
        } else if (path.equals("/notifications/push/register") && post) {
            register(ex, user, true);
        } else if (path.equals("/notifications/push/deregister") && post) {
            register(ex, user, false);
        } else if (path.startsWith("/files/") && get) {
            file(ex, path.substring("/files/".length()));
        } else {
            json(ex, 404, map("error", "not_found"));
        }
    }

    // ---- auth server ----

    private void authorizePage(HttpExchange ex) throws IOException {
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        if (!CLIENT_ID.equals(q.get("client_id"))) { json(ex, 400, map("error", "invalid_client")); return; }
        if (!"code".equals(q.get("response_type"))) { json(ex, 400, map("error", "unsupported_response_type")); return; }
        if (isBlank(q.get("redirect_uri"))) { json(ex, 400, map("error", "invalid_request")); return; }
        html(ex, 200, loginForm(q.get("client_id"), q.get("redirect_uri"), null));
    }

    private void authorizeSubmit(HttpExchange ex) throws IOException {
        Map<String, String> f = parseForm(readString(ex));
        String clientId = f.get("client_id"), redirectUri = f.get("redirect_uri");
        if (!CLIENT_ID.equals(clientId)) { json(ex, 400, map("error", "invalid_client")); return; }
        if (isBlank(redirectUri)) { json(ex, 400, map("error", "invalid_request")); return; }
        User user = users.get(f.getOrDefault("username", ""));
        if (user == null || !user.password.equals(f.get("password"))) {
            html(ex, 200, loginForm(clientId, redirectUri, "Wrong username or password."));
            return;
        }
        String code = newToken();
        codes.put(code, new Code(user, redirectUri));
        lastCode = code;
        redirect(ex, redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code);
    }

    private void token(HttpExchange ex) throws IOException {
        if (!clientAuthorized(ex)) { json(ex, 401, map("error", "invalid_client")); return; }
        Map<String, String> f = parseForm(readString(ex));
        String grantType = f.getOrDefault("grant_type", "");
        String refresh, access;
        User user;
        if (grantType.equals("authorization_code")) {
            Code code = f.get("code") == null ? null : codes.get(f.get("code"));
            if (code == null || !code.redirectUri.equals(f.get("redirect_uri")) || !codes.remove(f.get("code"), code)) {
                json(ex, 400, map("error", "invalid_grant"));
                return;
            }
            user = code.user;
            refresh = newToken();
            access = newToken();
            synchronized (tokenLock) {
                Grant g = new Grant(user);
                g.access = access;
                refreshTokens.put(refresh, g);
                accessTokens.put(access, user);
            }
        } else if (grantType.equals("refresh_token")) {
            refresh = f.get("refresh_token");
            access = newToken();
            synchronized (tokenLock) {
                Grant g = refresh == null ? null : refreshTokens.get(refresh);
                if (g == null) { json(ex, 400, map("error", "invalid_grant")); return; }
                if (g.access != null) accessTokens.remove(g.access);
                g.access = access;
                accessTokens.put(access, g.user);
                user = g.user;
            }
        } else {
            json(ex, 400, map("error", "unsupported_grant_type"));
            return;
        }
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        json(ex, 200, map("refresh_token", refresh, "access_token", access, "token_type", "Bearer",
                "expires_in", 3600, "scope", user.scope));
    }

    private void exchangeCookie(HttpExchange ex) throws IOException {
        String target = parseForm(ex.getRequestURI().getRawQuery()).get("targetUrl");
        Map<String, String> f = parseForm(readString(ex));
        String token = f.get("token");
        User user = token == null ? null : accessTokens.get(token);
        if (user == null) { json(ex, 401, map("error", "invalid_token")); return; }
        if (isBlank(target)) { json(ex, 400, map("error", "invalid_request")); return; }
        String session = newToken();
        sessions.put(session, user);
        ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/; HttpOnly");
        redirect(ex, target);
    }

    private boolean clientAuthorized(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        try {
            String pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.ISO_8859_1);
            return pair.equals(CLIENT_ID + ":" + CLIENT_SECRET);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private User bearerUser(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return accessTokens.get(h.substring(7).trim());
    }

    private String newToken() {
        byte[] b = new byte[32];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String loginForm(String clientId, String redirectUri, String error) {
        return page("Log in",
                (error == null ? "" : "<p class=\"error\">" + esc(error) + "</p>")
                + "<form method=\"post\" action=\"/oauth2/authorize\">"
                + "<label>Username <input name=\"username\" autocomplete=\"username\"></label><br>"
                + "<label>Password <input name=\"password\" type=\"password\" autocomplete=\"current-password\"></label><br>"
                + "<input type=\"hidden\" name=\"client_id\" value=\"" + esc(clientId) + "\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(redirectUri) + "\">"
                + "<button type=\"submit\">Log in</button></form>");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    // ---- API ----

    private void configuration(HttpExchange ex, User user) throws IOException {
        List<Object> features = new ArrayList<>();
        if (!user.docSchools.isEmpty()) {
            List<Object> activations = new ArrayList<>();
            for (School s : user.docSchools) activations.add(s.activation());
            features.add(map("name", DOC_FEATURE, "friendlyName", "Preschool documentation", "schoolActivations", activations));
        }
        json(ex, 200, map("id", user.id, "userType", user.userType, "features", features,
                "toggleablePushNotifications", user.notifications));
    }

    private void tags(HttpExchange ex, User user) throws IOException {
        long schoolId;
        try {
            schoolId = Long.parseLong(parseForm(ex.getRequestURI().getRawQuery()).getOrDefault("school_id", ""));
        } catch (NumberFormatException e) {
            json(ex, 400, map("error", "school_id missing or not a number"));
            return;
        }
        School s = user.docSchool(schoolId);
        if (s == null) { json(ex, 404, map("error", "unknown school")); return; }
        json(ex, 200, map("entities", s.entities, "categories", s.categories, "educationalPlans", s.plans));
    }

    private void createPost(HttpExchange ex, User user) throws IOException {
        String boundary = headerParam(ex.getRequestHeaders().getFirst("Content-Type"), "boundary");
        if (boundary == null) { json(ex, 400, map("error", "multipart/form-data with boundary expected")); return; }
        List<Part> parts = Part.parse(ex.getRequestBody().readAllBytes(), boundary);
        if (parts == null) { json(ex, 400, map("error", "malformed multipart body")); return; }
        Map<String, Object> item = null;
        List<Object> media = new ArrayList<>();
        for (Part p : parts) {
            if ("item".equals(p.name)) {
                Object parsed = Json.parse(new String(p.data, StandardCharsets.UTF_8));
                if (!(parsed instanceof Map)) { json(ex, 400, map("error", "item is not a JSON object")); return; }
                item = asMap(parsed);
            } else if ("media".equals(p.name)) {
                media.add(map("name", p.name, "filename", p.filename, "contentType", p.contentType, "size", p.data.length));
            }
        }
        if (item == null) { json(ex, 400, map("error", "item part missing")); return; }
        School school = item.get("school_id") instanceof Number ? user.docSchool(((Number) item.get("school_id")).longValue()) : null;
        if (school == null) { json(ex, 400, map("error", "school_id is not one of the user's documentation schools")); return; }
        List<Object> chosenTags = pick(item.get("tags"), school.entities);
        List<Object> chosenCategories = pick(item.get("categories"), school.categories);
        List<Object> chosenPlans = pick(item.get("educational_plan"), school.plans);
        if (chosenTags == null) { json(ex, 400, map("error", "unknown tag id")); return; }
        if (chosenCategories == null) { json(ex, 400, map("error", "unknown category id")); return; }
        if (chosenPlans == null) { json(ex, 400, map("error", "unknown educational plan id")); return; }
        String text = item.get("text") instanceof String ? (String) item.get("text") : "";
        if (text.isBlank() && media.isEmpty()) { json(ex, 400, map("error", "text or media required")); return; }
        String visibility = item.get("visibility") instanceof String ? (String) item.get("visibility") : "";

        Map<String, Object> stored = new LinkedHashMap<>(item);
        stored.put("media", media);
        posts.add(Collections.unmodifiableMap(stored));
        json(ex, 200, map("id", nextPostId.getAndIncrement(), "schoolId", school.id, "text", text, "visibility", visibility,
                "creator", map("id", user.id, "name", user.name),
                "posted", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(),
                "tags", chosenTags, "categories", chosenCategories));
    }

    /** The entries of known whose ids the list of {id:..} objects names; null if any id is unknown. */
    private static List<Object> pick(Object requested, List<Map<String, Object>> known) {
        List<Object> out = new ArrayList<>();
        if (requested == null) return out;
        if (!(requested instanceof List)) return null;
        for (Object r : (List<?>) requested) {
            Object id = r instanceof Map ? ((Map<?, ?>) r).get("id") : null;
            if (!(id instanceof Number)) return null;
            Map<String, Object> match = null;
            for (Map<String, Object> k : known) {
                if (((Number) k.get("id")).longValue() == ((Number) id).longValue()) match = k;
            }
            if (match == null) return null;
            out.add(match);
        }
        return out;
    }

    private void register(HttpExchange ex, User user, boolean register) throws IOException {
        Object body = Json.parse(readString(ex));
        Object handle = body instanceof Map ? ((Map<?, ?>) body).get("device_handle") : null;
        if (!(handle instanceof String) || ((String) handle).isEmpty()) { json(ex, 400, map("error", "device_handle missing")); return; }
        if (register) {
            Map<String, Object> stored = new LinkedHashMap<>(asMap(body));
            stored.put("user", user.username);
            registrations.put((String) handle, Collections.unmodifiableMap(stored));
        } else {
            registrations.computeIfPresent((String) handle, (k, v) -> user.username.equals(v.get("user")) ? null : v);
        }
        json(ex, 200, map());
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        switch (name) {
            case "report.pdf": data = pdf("Report", 2); type = "application/pdf"; break;
            case "clip.mp4": data = MP4; type = "video/mp4"; break;
            case "notes.txt": data = "Notes\nBring rain clothes on Friday.\n".getBytes(StandardCharsets.UTF_8); type = "text/plain; charset=utf-8"; break;
            default: json(ex, 404, map("error", "not_found")); return;
        }
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(ex, 200, type, data);
    }

    /** A minimal ftyp box: enough bytes to be recognised as MP4, no media. */
    private static final byte[] MP4 = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** A valid PDF with one line of text per page, xref offsets computed from the written bytes. */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        int fontObj = 3 + 2 * pages;
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(3 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        for (int i = 0; i < pages; i++) {
            String content = "BT /F1 24 Tf 72 760 Td (" + title + " - page " + (i + 1) + " of " + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 "
                    + fontObj + " 0 R >> >> /Contents " + (4 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        }
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");

        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) out.append(String.format("%010d 00000 n \n", off));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- multipart ----

    static final class Part {
        String name, filename, contentType;
        byte[] data;

        /** Splits a multipart/form-data body; null when it is malformed. */
        static List<Part> parse(byte[] body, String boundary) {
            byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, dash, 0);
            if (pos < 0) return null;
            pos += dash.length;
            List<Part> parts = new ArrayList<>();
            while (true) {
                if (startsWith(body, pos, "--")) return parts;
                if (!startsWith(body, pos, "\r\n")) return null;
                pos += 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                if (headersEnd < 0) return null;
                Part p = new Part();
                for (String line : new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
                    if (key.equalsIgnoreCase("Content-Disposition")) {
                        p.name = headerParam(value, "name");
                        p.filename = headerParam(value, "filename");
                    } else if (key.equalsIgnoreCase("Content-Type")) {
                        p.contentType = value;
                    }
                }
                int start = headersEnd + 4, end = indexOf(body, delim, start);
                if (end < 0) return null;
                p.data = java.util.Arrays.copyOfRange(body, start, end);
                parts.add(p);
                pos = end + delim.length;
            }
        }

        private static boolean startsWith(byte[] b, int pos, String s) {
            if (pos + s.length() > b.length) return false;
            for (int i = 0; i < s.length(); i++) if (b[pos + i] != s.charAt(i)) return false;
            return true;
        }

        private static int indexOf(byte[] b, byte[] needle, int from) {
            outer:
            for (int i = from; i <= b.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (b[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** The value of a `key=value` or `key="value"` parameter in a header value like Content-Type. */
    static String headerParam(String header, String key) {
        if (header == null) return null;
        int i = 0, n = header.length();
        while (i < n) {
            int semi = header.indexOf(';', i);
            if (semi < 0) return null;
            i = semi + 1;
            while (i < n && header.charAt(i) == ' ') i++;
            int eq = header.indexOf('=', i);
            if (eq < 0) return null;
            String k = header.substring(i, eq).trim();
            i = eq + 1;
            String v;
            if (i < n && header.charAt(i) == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; i < n && header.charAt(i) != '"'; i++) {
                    if (header.charAt(i) == '\\' && i + 1 < n) i++;
                    sb.append(header.charAt(i));
                }
                i++;
                v = sb.toString();
            } else {
                int end = header.indexOf(';', i);
                v = header.substring(i, end < 0 ? n : end).trim();
                i = end < 0 ? n : end;
            }
            if (k.equalsIgnoreCase(key)) return v;
        }
        return null;
    }

    // ---- HTTP helpers ----

    private static String readString(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static boolean isBlank(String s) { return s == null || s.isBlank(); }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) { return (Map<String, Object>) o; }

    // ---- JSON ----

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) { this.s = s; }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != text.length()) throw p.error("trailing characters");
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (peek('}')) return m;
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (peek(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (peek(']')) return l;
                do { l.add(value()); ws(); } while (peek(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            try {
                return num.matches("-?\\d+") ? (Object) Long.parseLong(num) : (Object) Double.parseDouble(num);
            } catch (NumberFormatException e) {
                throw error("bad value");
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) throw error("bad escape");
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw error("bad escape");
                        try {
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        } catch (NumberFormatException ex) {
                            throw error("bad escape");
                        }
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        private void expect(char c) { if (!peek(c)) throw error("expected '" + c + "'"); }

        private IllegalArgumentException error(String what) { return new IllegalArgumentException("JSON: " + what + " at " + i); }

        static String write(Object o) {
            StringBuilder sb = new StringBuilder();
            write(o, sb);
            return sb.toString();
        }

        private static void write(Object o, StringBuilder sb) {
            if (o == null) {
                sb.append("null");
            } else if (o instanceof String) {
                sb.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else if (o instanceof Number || o instanceof Boolean) {
                sb.append(o);
            } else if (o instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (o instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object v : (List<?>) o) {
                    if (!first) sb.append(',');
                    first = false;
                    write(v, sb);
                }
                sb.append(']');
            } else {
                throw new IllegalArgumentException("not JSON: " + o.getClass());
            }
        }
    }
}
