/*
 * Stand-in for the shop's backend (the REST API the app calls under /api/, see app.api.ApiService)
 * and for the postal pin code service (/pincode/{pin}), for local runs and tests. It binds to
 * 127.0.0.1, starts from a seed file (stubs/server/seed.json) and keeps its data in memory:
 * catalog filters and pages of 10, users, carts with uploaded photos (served back under /media/),
 * addresses, Paytm transaction checksums, orders and the users' wallets.
 * Start: ShopServer.start(port, seedFile) (port 0 picks a free one).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {
    public static final int PAGE_SIZE = 10;

    /** An answer other than 200: its status and a {"detail": ...} body. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final File mediaDir;
    private final JsonObject seed;
    /** Seed lists, then the users, addresses, cart lines and orders made while running. */
    private final JsonArray cities, categories, occasions, vendors, products, slides, posts, promoCodes, pinCodes,
            users, addresses, cartLines = new JsonArray(), orders = new JsonArray();
    private final Map<JsonArray, Integer> lastIds = new IdentityHashMap<>();
    private int status = 200;

    private ShopServer(int port, File seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile.toPath(), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        cities = list("cities");
        categories = list("categories");
        occasions = list("occasions");
        vendors = list("vendors");
        products = list("products");
        slides = list("slides");
        posts = list("posts");
        promoCodes = list("promo_codes");
        pinCodes = list("pin_codes");
        users = list("users");
        addresses = list("addresses");
        mediaDir = Files.createTempDirectory("shop-media").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    public static ShopServer start(int port, File seed) throws IOException {
        ShopServer server = new ShopServer(port, seed);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public String pincodeBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/pincode/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
            String[] p = path.substring(1).split("/");
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (p[0].equals("media") && p.length == 3 && p[1].equals("cart")) {
                File file = new File(new File(mediaDir, "cart"), p[2]);
                if (!file.isFile()) throw new HttpError(404, "Not found.");
                out = Files.readAllBytes(file.toPath());
                type = "application/octet-stream";
                code = 200;
            } else {
                synchronized (this) {
                    status = 200;
                    JsonElement body;
                    if (p[0].equals("api") && p.length > 1) {
                        body = api(ex.getRequestMethod(), p, query, ex);
                    } else if (p[0].equals("pincode") && p.length == 2) {
                        body = pincode(p[1]);
                    } else {
                        throw new HttpError(404, "Not found.");
                    }
                    code = status;
                    out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (HttpError e) {
            code = e.status;
            out = gson.toJson(detail(e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            out = gson.toJson(detail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement api(String method, String[] p, Map<String, String> q, HttpExchange ex) throws IOException {
        String route = method + " " + String.join("/", Arrays.copyOfRange(p, 1, p.length));
        if (route.matches("GET users/[^/]+")) return userByUid(p[2]);
        if (route.equals("POST users")) return register(form(body(ex)));
        if (route.matches("POST users/[^/]+/notification_id")) {
            JsonObject user = userByUid(p[2]);
            user.addProperty("notification_id", required(form(body(ex)), "notification_id"));
            return user;
        }
        if (route.equals("GET cities")) return cities;
        if (route.equals("GET categories")) return categories;
        if (route.equals("GET occasions")) return occasions;
        if (route.equals("GET promo_codes")) return filter(promoCodes, "active", "true");
        if (route.equals("GET products")) return products(q);
        if (route.equals("GET slides")) return slides(q.get("key"), q.get("city"));
        if (route.equals("GET posts")) return page(newestFirst(posts), q.get("page"));
        if (route.matches("GET cart/[^/]+")) {
            userByUid(p[2]);
            JsonArray lines = new JsonArray();
            for (JsonElement line : filter(cartLines, "uid", p[2])) lines.add(cartLine(line.getAsJsonObject()));
            JsonObject cart = new JsonObject();
            cart.add("products", lines);
            return cart;
        }
        if (route.equals("POST cart")) return addToCart(ex);
        if (route.matches("DELETE cart/items/\\d+")) {
            JsonObject line = byId(cartLines, Integer.parseInt(p[3]), "cart item");
            cartLines.remove(line);
            return line;
        }
        if (route.matches("GET addresses/[^/]+")) return filter(addresses, "uid", p[2]);
        if (route.equals("POST addresses")) return addAddress(form(body(ex)));
        if (route.equals("POST paytm/transaction")) return paytmTransaction(form(body(ex)));
        if (route.equals("POST orders")) return placeOrders(JsonParser.parseString(body(ex)).getAsJsonArray());
        if (route.equals("GET orders")) {
            JsonObject user = find(users, "uid", q.get("uid"));
            JsonArray mine = user == null ? new JsonArray() : filter(orders, "user", user.get("id").getAsString());
            return page(newestFirst(mine), q.get("page"));
        }
        throw new HttpError(404, "Not found.");
    }

    private JsonObject register(Map<String, String> f) {
        String uid = required(f, "uid");
        if (find(users, "uid", uid) != null) throw new HttpError(400, "A user with this uid exists.");
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId(users));
        user.addProperty("uid", uid);
        user.addProperty("name", required(f, "name"));
        for (String key : new String[]{"email", "phone", "date_of_birth", "user_id", "referral_id", "notification_id"}) {
            user.addProperty(key, f.get(key));
        }
        user.addProperty("profile_picture", "");
        user.addProperty("wallet", f.containsKey("wallet") ? Double.parseDouble(f.get("wallet")) : 0.0);
        users.add(user);
        status = 201;
        return user;
    }

    /** Products of the active catalog; a QR id picks its vendor's products whatever the city. */
    private JsonArray products(Map<String, String> q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            JsonObject vendor = byId(vendors, product.get("vendor").getAsInt(), "vendor");
            if (!product.get("status").getAsBoolean()) continue;
            if (q.containsKey("category") && !product.getAsJsonArray("category").contains(number(q.get("category")))) continue;
            if (q.containsKey("occasion") && !product.getAsJsonArray("occasion").contains(number(q.get("occasion")))) continue;
            if (q.containsKey("vendor") && !vendor.get("id").equals(number(q.get("vendor")))) continue;
            if ("true".equals(q.get("recommended")) && !product.get("recommended").getAsBoolean()) continue;
            if (q.containsKey("qr_code_id")) {
                if (!q.get("qr_code_id").equals(vendor.get("qr_code_id").getAsString())) continue;
            } else if (q.containsKey("city") && !q.get("city").equalsIgnoreCase(cityName(vendor))) {
                continue;
            }
            found.add(product(product));
        }
        return page(found, q.get("page"));
    }

    private JsonArray slides(String key, String city) {
        JsonArray found = new JsonArray();
        for (JsonElement e : slides) {
            JsonObject slide = e.getAsJsonObject();
            if (key != null && !key.equals(slide.get("key").getAsString())) continue;
            if (city != null && !city.equalsIgnoreCase(slide.get("city").getAsString())) continue;
            found.add(slide);
        }
        return found;
    }

    private JsonObject addToCart(HttpExchange ex) throws IOException {
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> parts = multipart(ex, names);
        String uid = text(parts, "uid");
        userByUid(uid);
        JsonObject product = byId(products, Integer.parseInt(text(parts, "product")), "product");
        int variant = Integer.parseInt(text(parts, "varient"));
        int quantity = Integer.parseInt(text(parts, "quantity"));
        if (variant < 0 || variant >= product.getAsJsonArray("varients").size()) throw new HttpError(400, "No such variant.");
        if (quantity < 1) throw new HttpError(400, "Quantity must be at least 1.");
        if (product.get("is_photo_required").getAsBoolean() && !parts.containsKey("image")) {
            throw new HttpError(400, "This product needs a photo.");
        }
        JsonObject line = new JsonObject();
        int id = nextId(cartLines);
        line.addProperty("id", id);
        line.addProperty("uid", uid);
        line.addProperty("product", product.get("id").getAsInt());
        line.addProperty("varient", variant);
        line.addProperty("quantity", quantity);
        line.addProperty("user_message", parts.containsKey("user_message") ? text(parts, "user_message") : "");
        line.add("image_url", JsonNull.INSTANCE);
        if (parts.containsKey("image")) {
            String name = id + "-" + names.getOrDefault("image", "photo.jpg").replaceAll("[^A-Za-z0-9._-]", "_");
            File dir = new File(mediaDir, "cart");
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), parts.get("image"));
            line.addProperty("image_url", "/media/cart/" + name);
        }
        cartLines.add(line);
        status = 201;
        return cartLine(line);
    }

    private JsonObject addAddress(Map<String, String> f) {
        userByUid(required(f, "uid"));
        JsonObject address = new JsonObject();
        for (String key : new String[]{"uid", "address", "state", "city", "pincode", "phone"}) {
            address.addProperty(key, required(f, key));
        }
        address.addProperty("id", nextId(addresses));
        addresses.add(address);
        status = 201;
        return address;
    }

    /** The checksum is the hex SHA-256 of "mid|order_id|amount". */
    private JsonObject paytmTransaction(Map<String, String> f) {
        userByUid(required(f, "uid"));
        String orderId = required(f, "order_id"), amount = required(f, "amount");
        if (!(Double.parseDouble(amount) > 0)) throw new HttpError(400, "amount must be above 0.");
        String mid = seed.get("paytm_mid").getAsString();
        JsonObject body = new JsonObject();
        // Paytm's own checksums add a salt and are encrypted with the merchant key, and this plain
        // hash leaves both out.
        body.addProperty("checksum", sha256(mid + "|" + orderId + "|" + amount));
        JsonObject payload = new JsonObject();
        payload.add("body", body);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("mid", mid);
        envelope.addProperty("order_id", orderId);
        envelope.addProperty("amount", amount);
        envelope.add("paytm_response", payload);
        return envelope;
    }

    /**
     * Places every order sent (one per shop) or none: all lines of an order must come from one
     * vendor, and coupon_code "True" pays 10% of the amount from the user's wallet. The ordered
     * lines leave the cart.
     */
    private JsonArray placeOrders(JsonArray sent) {
        Map<JsonObject, Double> walletUse = new IdentityHashMap<>();
        List<JsonObject> vendorOf = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject order = e.getAsJsonObject();
            JsonObject user = userByUid(order.get("uid").getAsString());
            JsonArray lines = order.getAsJsonArray("products");
            if (lines == null || lines.size() == 0) throw new HttpError(400, "An order needs products.");
            if (!(order.get("amount").getAsDouble() >= 0)) throw new HttpError(400, "amount must not be negative.");
            JsonObject vendor = null;
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                JsonObject product = byId(products, line.getAsJsonObject("product").get("id").getAsInt(), "product");
                int variant = line.get("varient").getAsInt();
                if (variant < 0 || variant >= product.getAsJsonArray("varients").size() || line.get("quantity").getAsInt() < 1) {
                    throw new HttpError(400, "Bad variant or quantity.");
                }
                JsonObject lineVendor = byId(vendors, product.get("vendor").getAsInt(), "vendor");
                if (vendor != null && vendor != lineVendor) throw new HttpError(400, "An order holds one shop's products.");
                vendor = lineVendor;
            }
            vendorOf.add(vendor);
            if ("True".equals(string(order, "coupon_code"))) {
                walletUse.merge(user, Math.round(order.get("amount").getAsDouble() * 10.0) / 100.0, Double::sum);
            }
        }
        for (Map.Entry<JsonObject, Double> use : walletUse.entrySet()) {
            if (use.getKey().get("wallet").getAsDouble() < use.getValue()) throw new HttpError(400, "Insufficient wallet balance.");
        }
        for (Map.Entry<JsonObject, Double> use : walletUse.entrySet()) {
            use.getKey().addProperty("wallet", use.getKey().get("wallet").getAsDouble() - use.getValue());
        }
        JsonArray placed = new JsonArray();
        for (int i = 0; i < sent.size(); i++) {
            JsonObject in = sent.get(i).getAsJsonObject(), user = userByUid(in.get("uid").getAsString());
            JsonObject order = new JsonObject();
            int id = nextId(orders);
            order.addProperty("id", id);
            order.addProperty("order_id", string(in, "order_id"));
            order.addProperty("user", user.get("id").getAsInt());
            order.addProperty("name", string(user, "name"));
            for (String key : new String[]{"phone", "address", "state", "city", "pincode", "delivery_date", "delivery_time", "payment", "coupon_code"}) {
                order.addProperty(key, string(in, key));
            }
            order.addProperty("amount", in.get("amount").getAsDouble());
            order.addProperty("status", "pending");
            order.addProperty("date_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
            order.add("vendor", vendor(vendorOf.get(i)));
            JsonArray items = new JsonArray();
            for (JsonElement l : in.getAsJsonArray("products")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject product = byId(products, line.getAsJsonObject("product").get("id").getAsInt(), "product");
                JsonObject variant = product.getAsJsonArray("varients").get(line.get("varient").getAsInt()).getAsJsonObject();
                int quantity = line.get("quantity").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("id", items.size() + 1);
                item.addProperty("name", product.get("title").getAsString());
                JsonArray images = product.getAsJsonArray("images");
                item.addProperty("image_url", images.size() > 0 ? images.get(0).getAsJsonObject().get("image").getAsString() : "");
                item.addProperty("user_message", string(line, "user_message"));
                item.addProperty("ref_image", string(line, "image_url"));
                item.addProperty("varient", variant.get("varient_name").getAsString());
                item.addProperty("quantity", quantity);
                item.addProperty("price", variant.get("sale_price").getAsDouble() * quantity);
                item.addProperty("order", id);
                items.add(item);
                JsonObject inCart = line.has("id") ? find(cartLines, "id", line.get("id").getAsString()) : null;
                if (inCart != null && inCart.get("uid").getAsString().equals(user.get("uid").getAsString())) cartLines.remove(inCart);
            }
            order.add("products", items);
            orders.add(order);
            placed.add(order);
        }
        status = 201;
        return placed;
    }

    /** The postal service's answer: the pin code's post office, or PostOffice null when unknown. */
    private JsonObject pincode(String pin) {
        JsonObject answer = new JsonObject();
        JsonObject known = find(pinCodes, "pin_code", pin);
        if (known == null) {
            answer.addProperty("Message", "No records found");
            answer.addProperty("Status", "Error");
            answer.add("PostOffice", JsonNull.INSTANCE);
            return answer;
        }
        // Each known pin code yields one post office here, while the real postal service often
        // lists several for a pin code, each with more fields such as BranchType and Circle.
        JsonObject office = new JsonObject();
        office.addProperty("Name", known.get("office").getAsString());
        office.addProperty("Pincode", pin);
        office.addProperty("District", known.get("city").getAsString());
        office.addProperty("State", known.get("state").getAsString());
        office.addProperty("Country", "India");
        JsonArray offices = new JsonArray();
        offices.add(office);
        answer.addProperty("Message", "Number of Post office(s) found: 1");
        answer.addProperty("Status", "Success");
        answer.add("PostOffice", offices);
        return answer;
    }

    private JsonObject product(JsonObject stored) {
        JsonObject product = stored.deepCopy();
        product.add("vendor", vendor(byId(vendors, stored.get("vendor").getAsInt(), "vendor")));
        return product;
    }

    /** A vendor with its city as {id, name} and its pin codes as [{id, pin_code}]. */
    private JsonObject vendor(JsonObject stored) {
        JsonObject vendor = stored.deepCopy();
        vendor.add("city", byId(cities, stored.get("city").getAsInt(), "city"));
        JsonArray pins = new JsonArray();
        for (JsonElement pin : stored.getAsJsonArray("delivery_pin_codes")) {
            JsonObject code = new JsonObject();
            code.addProperty("id", pins.size() + 1);
            code.addProperty("pin_code", pin.getAsString());
            pins.add(code);
        }
        vendor.add("delivery_pin_codes", pins);
        return vendor;
    }

    private JsonObject cartLine(JsonObject stored) {
        JsonObject line = stored.deepCopy();
        line.remove("uid");
        line.add("product", product(byId(products, stored.get("product").getAsInt(), "product")));
        return line;
    }

    private String cityName(JsonObject vendor) {
        return byId(cities, vendor.get("city").getAsInt(), "city").get("name").getAsString();
    }

    private JsonObject userByUid(String uid) {
        JsonObject user = find(users, "uid", uid);
        if (user == null) throw new HttpError(404, "Not found.");
        return user;
    }

    private JsonArray list(String key) {
        JsonArray list = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
        int last = 0;
        for (JsonElement e : list) if (e.getAsJsonObject().has("id")) last = Math.max(last, e.getAsJsonObject().get("id").getAsInt());
        lastIds.put(list, last);
        return list;
    }

    private int nextId(JsonArray list) {
        int id = lastIds.getOrDefault(list, 0) + 1;
        lastIds.put(list, id);
        return id;
    }

    private static JsonObject byId(JsonArray list, int id, String what) {
        JsonObject found = find(list, "id", String.valueOf(id));
        if (found == null) throw new HttpError(404, "No such " + what + ".");
        return found;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : filter(list, key, value)) return e.getAsJsonObject();
        return null;
    }

    /** The entries whose key holds value (compared as text). */
    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value != null && v != null && !v.isJsonNull() && v.getAsString().equals(value)) found.add(e);
        }
        return found;
    }

    private static JsonArray newestFirst(JsonArray list) {
        JsonArray sorted = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) sorted.add(list.get(i));
        return sorted;
    }

    /** One-based page of PAGE_SIZE; page 1 when none is asked. */
    private static JsonArray page(JsonArray list, String page) {
        int n = page == null ? 1 : Integer.parseInt(page);
        if (n < 1) throw new HttpError(400, "page starts at 1.");
        JsonArray part = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(list.size(), n * PAGE_SIZE); i++) part.add(list.get(i));
        return part;
    }

    private static JsonElement number(String text) {
        return new JsonPrimitive(Integer.parseInt(text));
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String required(Map<String, String> f, String key) {
        String value = f.get(key);
        if (value == null || value.trim().isEmpty()) throw new HttpError(400, key + " is required.");
        return value;
    }

    private static JsonObject detail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", message);
        return o;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or a form body. */
    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        if (!parts.containsKey(name)) throw new HttpError(400, name + " is required.");
        return new String(parts.get(name), StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name; fileNames gets the file parts' names. */
    private static Map<String, byte[]> multipart(HttpExchange ex, Map<String, String> fileNames) throws IOException {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) throw new HttpError(400, "Expected multipart/form-data.");
        byte[] data = ex.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int next = indexOf(data, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(data, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name"), file = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(data, headerEnd + 4, next - 2);
            if (name != null) {
                parts.put(name, content);
                if (file != null) fileNames.put(name, file);
            }
            at = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
