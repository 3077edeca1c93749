package anonymous.anonymouschat.stubserver;

import anonymous.anonymouschat.stubserver.ChatStore.Group;
import anonymous.anonymouschat.stubserver.ChatStore.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stands in for the chat backend's REST API, the image host and the IP location service, all on
 * one port. Business outcomes answer HTTP 200 with {"code":1|0,"message":..[,"data":..]}; routes
 * other than login, register, forgot password, master data, files and location need
 * "Authorization: Bearer <token>".
 */
public class RestApi implements HttpHandler {

    private static final Pattern ID_ROUTE = Pattern.compile("/(users|chat/users|group|files|img)/([^/]+?)(/join|/leave|/members|\\.png)?");

    /**
     * Answers HTTP 404, where the app reads only the status (chat/users/{id}, files).
     */
    private static class NotFound extends RuntimeException {
    }

    private final ChatStore store;
    private final JsonObject data;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger lastFile = new AtomicInteger();

    /**
     * data is the data file: interests, careers, stickers and location are answered from it.
     */
    public RestApi(ChatStore store, JsonObject data) {
        this.store = store;
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher matcher = ID_ROUTE.matcher(path);
            if (matcher.matches() && (matcher.group(1).equals("files") || matcher.group(1).equals("img"))) {
                body = matcher.group(1).equals("files") ? files.get(matcher.group(2)) : colour(matcher.group(2));
                if (body == null) throw new NotFound();
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
            } else {
                JsonObject answer = answer(exchange, exchange.getRequestMethod() + " " + path, matcher);
                if (answer == null) {
                    status = 404;
                    answer = result(0, "Not found");
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = e instanceof NotFound ? 404 : 400;
            body = result(0, status == 404 ? "Not found" : "Bad request").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(HttpExchange exchange, String route, Matcher matcher) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, List<String>> form = parse(exchange.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parse(new String(raw, StandardCharsets.UTF_8)));
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        switch (route) {
            case "POST /register":
                return register(field(form, "email"), field(form, "password"));
            case "POST /login":
                return login(field(form, "email"), field(form, "password"), field(form, "login_type"), field(form, "fb_token"));
            case "POST /login/facebook":
                return social("facebook:", field(form, "access_token"));
            case "POST /forgot/password":
                return store.byEmail(field(form, "email").trim()) != null
                        ? result(1, "We have sent the password reset instructions to your e-mail")
                        : result(0, "Unknown email");
            case "GET /masterdata":
                return masterData(base);
            case "GET /location":
                return data.getAsJsonObject("location");
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        User me = store.byToken(authorization == null ? null : authorization.replaceFirst("^Bearer\\s*", ""));
        if (me == null) return result(0, "Unauthorized");
        if (matcher.matches()) {
            return withId(me, exchange, matcher.group(1), matcher.group(2), matcher.group(3), base);
        }
        switch (route) {
            case "POST /notification/token":
                store.setNotificationToken(me, field(form, "pntoken"));
                return result(1, "");
            case "PUT /user/infor":
                for (String key : new String[]{"name", "mood", "age", "sex", "avatar", "lock_profile", "offline_message",
                        "height", "weight", "location_name", "location_lat", "location_long"}) {
                    if (form.containsKey(key)) store.update(me, key, new JsonPrimitive(field(form, key)));
                }
                if (form.containsKey("interests[]")) {
                    JsonArray interests = new JsonArray();
                    for (String id : form.get("interests[]")) interests.add(id);
                    store.update(me, "interests", interests);
                }
                return result(1, "Your information has been saved");
            case "PUT /user/matching/infor":
                for (String[] key : new String[][]{{"sex", "matching_sex"}, {"age_from", "matching_age_from"}, {"age_to", "matching_age_to"}}) {
                    if (form.containsKey(key[0])) store.update(me, key[1], new JsonPrimitive(field(form, key[0])));
                }
                return result(1, "Your matching information has been saved");
            case "DELETE /user":
                store.delete(me);
                return result(1, "Your account has been deleted");
            case "GET /home":
                return withData(result(1, ""), store.home(me, url -> absolute(base, url)));
            case "POST /chat/favorites":
            case "POST /chat/unfavorites":
                if (store.user(field(form, "user_id")) == null) return result(0, "User not found");
                store.setFavorite(me, field(form, "user_id"), route.endsWith("/favorites"));
                return result(1, "");
            case "POST /profile/lock":
            case "POST /profile/unlock":
                if (store.user(field(form, "user_id")) == null) return result(0, "User not found");
                store.setLock(me, field(form, "user_id"), route.endsWith("/lock"));
                return result(1, "");
            case "POST /contacts":
                JsonElement contacts = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (!contacts.isJsonObject() || !contacts.getAsJsonObject().has("contacts")) return result(0, "No contacts");
                store.setContacts(me, contacts.getAsJsonObject().get("contacts"));
                return result(1, "");
            case "POST /chat/matching":
                User partner = store.match(me);
                return partner == null ? result(0, "No match found, try again")
                        : withData(result(1, ""), store.matchingEntity(me, partner));
            case "GET /user/around":
                double lat = Double.parseDouble(field(form, "lat"));
                double lng = Double.parseDouble(field(form, "long"));
                if (lat == -1 && lng == -1) {
                    lat = parseOr(me.get("location_lat"));
                    lng = parseOr(me.get("location_long"));
                }
                JsonArray around = new JsonArray();
                for (User other : store.around(me, lat, lng, 20)) around.add(store.matchingEntity(me, other));
                return withData(result(1, ""), around);
            case "GET /photos":
                return withData(result(1, ""), store.photos(me));
            case "POST /photos":
                if (field(form, "url").isEmpty()) return result(0, "No photo");
                return withData(result(1, ""), store.addPhoto(me, field(form, "url")));
            case "POST /chat/image":
                return upload(raw, contentType, base);
        }
        return null;
    }

    /**
     * The routes with an id in the path: users/{id}, chat/users/{id} and group/{id}/....
     */
    private JsonObject withId(User me, HttpExchange exchange, String kind, String id, String action, String base) {
        String method = exchange.getRequestMethod();
        if (kind.equals("group") && action != null) {
            Group group = store.group(id);
            if (group == null) return result(0, "Group not found");
            if (method.equals("GET") && action.equals("/members")) return withData(result(1, ""), store.members(group));
            if (method.equals("POST") && !action.equals("/members")) {
                store.setMember(group, me, action.equals("/join"));
                return result(1, action.equals("/join") ? "You joined the group" : "You left the group");
            }
            return null;
        }
        User other = store.user(id);
        if (!method.equals("GET") || action != null || kind.equals("group")) return null;
        if (kind.equals("chat/users")) {
            if (other == null || other == me) throw new NotFound();
            return withData(result(1, ""), store.matchingEntity(me, other));
        }
        if (other == null) return result(0, "User not found");
        JsonObject partner = new JsonObject();
        boolean locked = store.isLocked(other, me);
        for (String key : new String[]{"id", "name", "mood", "avatar"}) partner.addProperty(key, other.get(key));
        partner.add("photos", locked ? new JsonArray() : store.photos(other));
        partner.addProperty("locked", locked);
        return withData(result(1, ""), partner);
    }

    private JsonObject register(String email, String password) {
        if (email.trim().isEmpty() || password.isEmpty()) return result(0, "Please enter your e-mail and password");
        synchronized (store) {
            if (store.byEmail(email.trim()) != null) return result(0, "Email already registered");
            return withData(result(1, ""), store.profile(store.createUser(email.trim(), password, "")));
        }
    }

    private JsonObject login(String email, String password, String loginType, String token) {
        if (loginType.equals("2")) return social("facebook:", token);
        if (loginType.equals("3")) return social("google:", token);
        User user = store.byEmail(email.trim());
        if (user == null) return result(0, "Unknown email");
        if (!user.password.equals(password)) return result(0, "Wrong password");
        return withData(result(1, ""), store.profile(user));
    }

    /**
     * Facebook and Google sign-in: the user is found or created by the token it brings.
     */
    private JsonObject social(String kind, String token) {
        if (token.isEmpty()) return result(0, "Sign-in failed");
        synchronized (store) {
            User user = store.bySocialKey(kind + token);
            return withData(result(1, ""), store.profile(user != null ? user : store.createUser("", "", kind + token)));
        }
    }

    private JsonObject masterData(String base) {
        JsonObject master = new JsonObject();
        master.add("interests", data.get("interests"));
        master.add("careers", data.get("careers"));
        JsonArray stickers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("stickers")) {
            JsonObject group = element.getAsJsonObject().deepCopy();
            group.addProperty("featured_image", absolute(base, group.get("featured_image").getAsString()));
            JsonArray images = new JsonArray();
            for (JsonElement image : group.getAsJsonArray("images")) images.add(absolute(base, image.getAsString()));
            group.add("images", images);
            stickers.add(group);
        }
        master.add("stickers", stickers);
        return withData(result(1, ""), master);
    }

    /**
     * Keeps the multipart part "fileupload" and answers its URL with the image's size (0 when the
     * bytes are no image Java can read).
     */
    private JsonObject upload(byte[] raw, String contentType, String base) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) return result(0, "No file");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"fileupload\"")) continue;
            byte[] bytes = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String id = String.valueOf(lastFile.incrementAndGet());
            files.put(id, bytes);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            JsonObject answer = result(1, "");
            answer.addProperty("url", base + "/files/" + id);
            answer.addProperty("width", image == null ? 0 : image.getWidth());
            answer.addProperty("height", image == null ? 0 : image.getHeight());
            return answer;
        }
        return result(0, "No file");
    }

    /**
     * A 96 x 96 PNG of one colour, for the images the data file names as /img/rrggbb.png.
     */
    private static byte[] colour(String hex) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Integer.parseInt(hex, 16)));
        graphics.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String absolute(String base, String url) {
        return url.startsWith("/") ? base + url : url;
    }

    private static double parseOr(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    private static JsonObject withData(JsonObject result, JsonElement data) {
        result.add("data", data);
        return result;
    }

    private static String field(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null ? "" : values.get(0);
    }

    private static Map<String, List<String>> parse(String text) throws UnsupportedEncodingException {
        Map<String, List<String>> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
