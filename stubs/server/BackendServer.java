// A stand-in for the app's backend, written for this project: serves every endpoint the app calls (REST, pages,
// images, map data) from the small data file next to it. Run: java -cp gson.jar BackendServer.java [port] [datafile]
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd"), BASIC = DateTimeFormatter.BASIC_ISO_DATE;
    static JsonObject D;
    static String BASE;
    static LocalDate TODAY;
    static int SERIAL;
    static final Map<String, JsonObject> GENRES = new LinkedHashMap<>(), PROVS = new LinkedHashMap<>(), LABELS = new LinkedHashMap<>(),
            SPOTS = new LinkedHashMap<>(), PARKS = new LinkedHashMap<>(), ARTS = new LinkedHashMap<>(), EVENTS = new LinkedHashMap<>(),
            BASES = new LinkedHashMap<>(), PREFS = new LinkedHashMap<>();
    static final Map<String, String> NAMES = new HashMap<>(), DEVICES = new HashMap<>();
    static final Map<String, User> USERS = new HashMap<>();
    static final List<String> FEEDBACKS = new ArrayList<>(), LABEL_REQUESTS = new ArrayList<>();
    static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();
    static final Map<String, Function<Map<String, String>, Object>> ROUTES = new HashMap<>();

    record Reply(int status, String type, byte[] body) {
        static Reply of(String type, String s) { return new Reply(200, type, s.getBytes(StandardCharsets.UTF_8)); }
    }

    static class User {
        String id, device;
        int informs;
        boolean tutorialDone;
        List<String> areas = new ArrayList<>();
        JsonObject demo;
        Map<String, List<JsonObject>> lists = new HashMap<>();
        List<JsonObject> list(String kind) { return lists.computeIfAbsent(kind, k -> new ArrayList<>()); }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/data.json");
        BASE = "http://127.0.0.1:" + port + "/";
        load(data);
        routes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("BackendServer listening on " + BASE + " with " + data);
        System.out.flush();
    }

    // ---------------------------------------------------------------- data
    static void load(Path file) throws IOException {
        D = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8).replace("{base}", BASE)).getAsJsonObject();
        TODAY = LocalDate.now();
        SERIAL = D.get("serial").getAsInt();
        for (JsonElement e : D.getAsJsonArray("genres")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("image", img("genre_" + str(g, "id"), 96, 96));
            GENRES.put(str(g, "id"), g);
        }
        for (JsonElement e : D.getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.add("image", image(img("provider_" + str(p, "id"), 96, 96), 96, 96));
            PROVS.put(str(p, "id"), p);
        }
        for (JsonElement e : D.getAsJsonArray("labels")) LABELS.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement r : D.getAsJsonArray("regions"))
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("prefectures")) {
                JsonObject p = e.getAsJsonObject();
                PREFS.put(str(p, "address"), p);
                NAMES.put(str(p, "address"), str(p, "name"));
                for (JsonElement c : p.getAsJsonArray("cities")) NAMES.put(str(c.getAsJsonObject(), "code"), str(c.getAsJsonObject(), "name"));
            }
        for (JsonElement e : D.getAsJsonArray("spots")) SPOTS.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : D.getAsJsonArray("parkings")) PARKS.put("parking-" + str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : D.getAsJsonArray("articles")) ARTS.put(str(e.getAsJsonObject(), "id"), buildArticle(e.getAsJsonObject()));
        for (JsonObject a : ARTS.values()) {
            JsonArray rel = new JsonArray();
            for (JsonObject r : related(a, 3)) rel.add(obj("path", str(r, "url"), "caption", str(r, "title")));
            a.getAsJsonObject("relation").add("articles", rel);
        }
        for (JsonElement e : D.getAsJsonArray("events")) EVENTS.put(str(e.getAsJsonObject(), "code"), buildEvent(e.getAsJsonObject()));
        for (JsonElement e : D.getAsJsonObject("asoview").getAsJsonArray("bases")) {
            JsonObject b = buildBase(e.getAsJsonObject());
            BASES.put(str(b, "base_id"), b);
        }
    }

    static JsonObject buildArticle(JsonObject s) {
        String id = str(s, "id");
        int days = s.get("days_ago").getAsInt(), pv = s.get("pv").getAsInt();
        String time = TODAY.minusDays(days).format(YMD) + "T10:00:00+0900";
        JsonObject a = obj("id", id, "title", str(s, "title"), "text", str(s, "text"), "pr_text", s.has("pr_text") ? str(s, "pr_text") : "",
                "type", "article", "url", BASE + "pages/article/" + id + ".html", "new_article_flg", days <= 3,
                "genre", GENRES.get(str(s, "genre")), "image", image(img("article_" + id, 640, 360), 640, 360),
                "feedbacks", arr(obj("name", "page_view", "text", pv), obj("name", "like", "text", pv / 10)),
                "created_time", time, "delivery_start_time", time, "provider", PROVS.get(str(s, "provider")));
        JsonArray spots = new JsonArray();
        for (JsonElement c : s.getAsJsonArray("spots")) {
            JsonObject sp = SPOTS.get(c.getAsString());
            String[] cs = str(sp, "code").split("-", 2);
            spots.add(obj("name", str(sp, "name"), "code", str(sp, "code"), "provId", cs[0], "spotId", cs[1], "coord", coord(sp),
                    "country", obj("code", "JP"), "address_code", str(sp, "address_code")));
        }
        a.add("relation", obj("articles", new JsonArray(), "spots", spots));
        JsonArray labels = new JsonArray();
        for (JsonElement l : s.getAsJsonArray("labels")) labels.add(labelOut(LABELS.get(l.getAsString())));
        a.add("labels", labels);
        a.addProperty("_pv", pv);
        a.addProperty("_days", days);
        a.addProperty("_children", s.has("children") && s.get("children").getAsBoolean());
        a.add("_coupons", s.has("coupons") ? s.get("coupons") : new JsonArray());
        return a;
    }

    static JsonObject buildEvent(JsonObject s) {
        YearMonth ym = YearMonth.from(TODAY).plusMonths(s.get("month").getAsInt());
        JsonArray days = s.getAsJsonArray("days");
        LocalDate from = ym.atDay(Math.min(days.get(0).getAsInt(), ym.lengthOfMonth())), to = ym.atDay(Math.min(days.get(1).getAsInt(), ym.lengthOfMonth()));
        String code = str(s, "code"), page = BASE + "pages/event/" + code + ".html", pid = str(s, "provider"), im = img("event_" + code, 320, 240);
        return obj("code", code, "event_id", code, "name", str(s, "name"), "ruby", str(s, "ruby"), "detail", str(s, "detail"),
                "access", str(s, "access"), "charge", obj("main", str(s, "charge")), "date_from", from.format(BASIC), "date_to", to.format(BASIC),
                "period", from.getMonthValue() + "/" + from.getDayOfMonth() + "〜" + to.getMonthValue() + "/" + to.getDayOfMonth(),
                "coord", coord(s), "address_code", str(s, "address_code"), "address_name", str(s, "address_name"),
                "postal_code", str(s, "postal_code"), "phone", str(s, "phone"), "map_provider", D.getAsJsonObject("settings").get("map_provider"),
                "imageUrl", im, "images", arr(image(im, 320, 240)), "feedbackSpotUrl", BASE + "pages/feedback/" + code + ".html",
                "safariUrl", page, "spotDetailUrl", page, "mapUrl", BASE + "pages/map/" + code + ".html", "drive", "", "totalnavi", "",
                "provider", obj("id", pid, "name", D.getAsJsonObject("event_providers").get(pid)),
                "event_category", obj("title", str(s, "category"), "color", str(s, "color")));
    }

    static JsonObject buildBase(JsonObject s) {
        JsonObject crit = D.getAsJsonObject("asoview");
        JsonObject large = null, middle = null, small = null;
        for (JsonElement l : crit.getAsJsonArray("large_areas"))
            for (JsonElement m : l.getAsJsonObject().getAsJsonArray("middle_areas"))
                for (JsonElement sm : m.getAsJsonObject().getAsJsonArray("small_areas"))
                    if (str(sm.getAsJsonObject(), "id").equals(str(s, "small"))) { large = l.getAsJsonObject(); middle = m.getAsJsonObject(); small = sm.getAsJsonObject(); }
        Set<String> cats = new HashSet<>();
        for (JsonElement c : s.getAsJsonArray("categories")) cats.add(c.getAsString());
        JsonArray groups = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement g : crit.getAsJsonArray("category_groups")) {
            JsonObject go = g.getAsJsonObject().deepCopy();
            JsonArray keep = new JsonArray();
            for (JsonElement c : go.getAsJsonArray("categories")) if (cats.contains(str(c.getAsJsonObject(), "category_id"))) keep.add(c);
            if (keep.size() == 0) continue;
            go.add("categories", keep);
            groups.add(go);
            ids.add(str(go, "category_group_id"));
            for (JsonElement c : keep) ids.add(str(c.getAsJsonObject(), "category_id"));
        }
        String id = str(s, "base_id"), url = BASE + "pages/asoview/" + id + ".html", im = img("asoview_" + id, 320, 240);
        JsonArray plans = new JsonArray();
        int n = 0;
        for (JsonElement p : s.getAsJsonArray("plans")) {
            JsonObject po = p.getAsJsonObject();
            int price = po.get("price").getAsInt();
            plans.add(obj("plan_id", str(po, "id"), "plan_title", str(po, "title"), "plan_discription", str(s, "desctiption"),
                    "plan_image_url", img("plan_" + str(po, "id"), 320, 240), "plan_url", url + "#" + str(po, "id"),
                    "min_age", po.get("min_age").getAsInt(), "regular_price", price + price / 5, "selling_price", price,
                    "required_time", str(po, "time"), "experience_time", str(po, "time"), "asorepo_count", 3 + n,
                    "category_groups", groups, "tags", arr(obj("tag_id", ++n, "name", "初心者歓迎", "order", 1))));
        }
        return obj("base_id", id, "base_name", str(s, "base_name"), "base_url", url, "image_url", im,
                "banner_image_url", img("asoview_banner_" + id, 640, 200), "base_images", arr(obj("image_url", im)),
                "address", str(s, "address"), "post_code", str(s, "post_code"), "telephone", str(s, "telephone"),
                "desctiption", str(s, "desctiption"), "open_time", str(s, "open_time"), "holidays", str(s, "holidays"),
                "class_type", "activity", "coordinate", obj("latitude", s.get("lat"), "longitude", s.get("lon")),
                "large_area_id", str(large, "id"), "large_area_name", str(large, "name"), "middle_area_id", str(middle, "id"),
                "middle_area_name", str(middle, "name"), "small_area_id", str(small, "id"), "small_area_name", str(small, "name"),
                "map_url", BASE + "pages/map/" + id + ".html", "category_groups", groups, "plans", plans, "plan_number", plans.size(),
                "total_asorepo_count", 3 * plans.size(), "_closed", s.get("closed_dow"), "_feature", s.has("feature"), "_ids", ids);
    }

    // ---------------------------------------------------------------- entity shapes
    static JsonObject spotOut(JsonObject s) {
        String code = str(s, "code"), page = BASE + "pages/spot/" + code + ".html", im = img("spot_" + code, 320, 240), pid = code.split("-", 2)[0];
        JsonObject genre = GENRES.get(str(s, "genre"));
        JsonObject prov = obj("id", pid, "name", "スポット情報" + pid);
        JsonObject o = obj("code", code, "name", str(s, "name"), "ruby", str(s, "ruby"), "address_code", str(s, "address_code"),
                "address_name", str(s, "address_name"), "postal_code", str(s, "postal_code"), "phone", str(s, "phone"),
                "display_phone", str(s, "phone"), "middle_area_name", str(s, "middle_area_name"), "small_area_name", str(s, "small_area_name"),
                "url", page, "spotDetailUrl", page, "safariUrl", page, "mapUrl", BASE + "pages/map/" + code + ".html",
                "feedbackSpotUrl", BASE + "pages/feedback/" + code + ".html", "image_url", im,
                "map_provider", D.getAsJsonObject("settings").get("map_provider"), "provider", prov, "coord", coord(s), "genre", genre,
                "categories", arr(obj("name", str(genre, "name"), "level", "genre"), obj("name", str(genre, "name"), "level", "detail")),
                "details", arr(obj("provider", prov, "images", arr(obj("copyright", "stand-in", "path", im)),
                        "texts", arr(obj("label", "紹介", "value", str(s, "detail")), obj("label", "営業時間", "value", str(s, "hours")),
                                obj("label", "住所", "value", str(s, "address_name")), obj("label", "電話番号", "value", str(s, "phone"))),
                        "urls", arr(obj("label", "公式サイト", "value", page)))),
                "affiliates", new JsonArray(), "hotel_plan_flg", bool(s, "hotel_plan_flg"), "on_tv", false, "drive", "", "totalnavi", "");
        if (bool(s, "_ticket")) o.addProperty("ticketListUrl", BASE + "pages/ticket/" + code + ".html");
        if (bool(s, "_coupon")) o.addProperty("localPlaceCouponListUrl", BASE + "pages/coupon/" + code + ".html");
        if (bool(s, "hotel_plan_flg")) o.addProperty("hotelPlanListUrl", BASE + "pages/hotel/" + code + ".html");
        return o;
    }

    static JsonObject parkStatus(JsonObject p) {
        return obj("code", str(p, "status"), "text", str(p, "status_text"), "update_time", TODAY.format(YMD) + "T09:00:00+0900");
    }

    static JsonObject parkingAsSpot(JsonObject p) {
        String code = "parking-" + str(p, "id");
        return obj("code", code, "name", str(p, "name"), "ruby", str(p, "ruby"), "address_code", str(p, "address_code"),
                "address_name", str(p, "address_name"), "postal_code", str(p, "postal_code"), "coord", coord(p),
                "genre", obj("id", "parking", "name", "駐車場"), "categories", new JsonArray(), "parking_status", parkStatus(p),
                "park_bizhour", str(p, "hours"), "park_container", str(p, "container"), "park_price", str(p, "price"),
                "park_location", str(p, "location"), "park_restriction", str(p, "restriction"), "provider", obj("id", "parking", "name", "駐車場情報"),
                "mapUrl", BASE + "pages/map/" + code + ".html", "url", BASE + "pages/spot/" + code + ".html");
    }

    static JsonObject parkingOut(JsonObject p) {
        return obj("code", "parking-" + str(p, "id"), "prov_id", "parking", "spot_id", str(p, "id"), "external_code", "EXT-" + str(p, "id"),
                "name", str(p, "name"), "ruby", str(p, "ruby"), "address_code", str(p, "address_code"), "address_name", str(p, "address_name"),
                "postal_code", str(p, "postal_code"), "coord", coord(p), "parking_status", parkStatus(p), "park_bizhour", str(p, "hours"),
                "park_container", str(p, "container"), "park_price", str(p, "price"), "park_location", str(p, "location"),
                "park_restriction", str(p, "restriction"));
    }

    static JsonObject baseAsSpot(JsonObject b) {
        JsonObject c = b.getAsJsonObject("coordinate");
        return obj("code", str(b, "base_id"), "name", str(b, "base_name"), "url", str(b, "base_url"), "image_url", str(b, "image_url"),
                "address_name", str(b, "address"), "middle_area_name", str(b, "middle_area_name"), "small_area_name", str(b, "small_area_name"),
                "coord", coord(c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()), "genre", GENRES.get("asoview"),
                "categories", new JsonArray(), "provider", obj("id", "asoview", "name", "体験予約"), "mapUrl", str(b, "map_url"));
    }

    static JsonObject eventAsSpot(JsonObject e) {
        return obj("code", str(e, "code"), "name", str(e, "name"), "ruby", str(e, "ruby"), "address_code", str(e, "address_code"),
                "address_name", str(e, "address_name"), "phone", str(e, "phone"), "display_phone", str(e, "phone"), "coord", e.get("coord"),
                "url", str(e, "spotDetailUrl"), "spotDetailUrl", str(e, "spotDetailUrl"), "mapUrl", str(e, "mapUrl"),
                "image_url", str(e, "imageUrl"), "genre", GENRES.get("alpineG004"), "provider", e.get("provider"),
                "categories", arr(obj("name", str(e.getAsJsonObject("event_category"), "title"), "level", "detail")),
                "details", arr(obj("provider", e.get("provider"), "texts", arr(obj("label", "紹介", "value", str(e, "detail")),
                        obj("label", "期間", "value", str(e, "period"))), "urls", new JsonArray(), "images", new JsonArray())));
    }

    /** Any known code as a Spot/SpotDetail: data spot, parking, event or asoview base. */
    static JsonObject anySpot(String code) {
        if (SPOTS.containsKey(code)) return spotOut(SPOTS.get(code));
        if (PARKS.containsKey(code)) return parkingAsSpot(PARKS.get(code));
        if (EVENTS.containsKey(code)) return eventAsSpot(EVENTS.get(code));
        if (BASES.containsKey(code)) return baseAsSpot(BASES.get(code));
        return null;
    }

    static JsonObject labelOut(JsonObject l) {
        return obj("id", str(l, "id"), "name", str(l, "name"), "type", str(l, "type"), "imageUrl", img("label_" + str(l, "id").replaceAll("\\W", "_"), 96, 96));
    }

    static JsonObject articleOut(JsonObject a) {
        JsonObject o = clean(a).getAsJsonObject();
        int saved = 0;
        synchronized (USERS) {
            for (User u : USERS.values()) for (JsonObject m : u.list("article")) if (str(a, "id").equals(str(m, "article_id"))) saved++;
        }
        o.addProperty("saved_num", saved);
        return o;
    }

    static JsonObject articleList(List<JsonObject> items, int total, String title) {
        JsonArray out = new JsonArray();
        for (JsonObject a : items) out.add(articleOut(a));
        return obj("count", obj("total", total), "created-to", ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                "information", obj("title", title), "items", out);
    }

    static JsonObject addressOut(String code) {
        boolean pref = code.length() == 2;
        JsonObject p = PREFS.get(code.substring(0, 2)), c = null;
        if (!pref) for (JsonElement e : p.getAsJsonArray("cities")) if (str(e.getAsJsonObject(), "code").equals(code)) c = e.getAsJsonObject();
        JsonObject src = pref ? p : c;
        JsonArray levels = arr(obj("code", str(p, "address"), "level", "1", "name", str(p, "name"), "ruby", ""));
        if (!pref) levels.add(obj("code", code, "level", "2", "name", str(c, "name"), "ruby", str(c, "ruby")));
        JsonArray ll = src.getAsJsonArray("coord");
        JsonObject co = coord(ll.get(0).getAsDouble(), ll.get(1).getAsDouble());
        return obj("code", code, "name", str(src, "name"), "postal_code", pref ? "" : str(c, "postal_code"), "coord", co,
                "postal_coord", co, "address", levels, "types", arr(pref ? "prefecture" : "city"), "old", false);
    }

    // ---------------------------------------------------------------- routes
    static void routes() {
        ROUTES.put("user/inform", p -> {
            synchronized (USERS) {
                String dev = or(s(p, "device_uniq_id"), "unknown");
                User u = USERS.get(DEVICES.get(dev));
                if (u == null) {
                    u = new User();
                    u.id = "cid" + String.format("%06d", USERS.size() + 1) + Integer.toHexString(dev.hashCode() & 0xffff);
                    u.device = dev;
                    USERS.put(u.id, u);
                    DEVICES.put(dev, u.id);
                }
                u.informs++;
                return obj("curation_id", u.id, "count", u.informs);
            }
        });
        ROUTES.put("user/validateId", p -> {
            User u = user(p);
            return obj("isValid", u != null, "shouldShowTutorial", u != null && !u.tutorialDone);
        });
        ROUTES.put("settings/infoList", p -> {
            JsonObject o = D.getAsJsonObject("settings").deepCopy();
            o.add("latest_news_time", D.getAsJsonArray("news").get(0).getAsJsonObject().get("date"));
            return o;
        });
        ROUTES.put("push/topic", p -> {
            User u = user(p);
            JsonArray topics = arr("area_none");
            for (String code : PREFS.keySet()) topics.add("area_" + code);
            String reg = u == null || u.areas.isEmpty() ? "area_none" : "area_" + u.areas.get(0).substring(0, 2);
            return obj("regist_topic", reg, "topics", topics);
        });
        ROUTES.put("settings/tutorial/addresslist", p -> {
            JsonArray items = new JsonArray();
            for (JsonElement r : D.getAsJsonArray("regions")) {
                JsonArray prefs = new JsonArray();
                List<String> codes = new ArrayList<>(); // a region of several prefectures starts with a row for all of them
                for (JsonElement e : r.getAsJsonObject().getAsJsonArray("prefectures")) codes.add(str(e.getAsJsonObject(), "address"));
                Collections.sort(codes);
                if (codes.size() > 1) prefs.add(obj("address", String.join(".", codes), "name", str(r.getAsJsonObject(), "region") + "すべて"));
                for (JsonElement e : r.getAsJsonObject().getAsJsonArray("prefectures"))
                    prefs.add(obj("address", str(e.getAsJsonObject(), "address"), "name", str(e.getAsJsonObject(), "name")));
                items.add(obj("region", str(r.getAsJsonObject(), "region"), "prefectures", prefs));
            }
            return obj("items", items);
        });
        ROUTES.put("location/addresslist", p -> {
            JsonArray items = new JsonArray();
            String a = s(p, "address");
            for (String pc : a == null ? PREFS.keySet() : List.of(a.split("\\."))) {
                if (!PREFS.containsKey(pc)) continue;
                items.add(addressOut(pc));
                if (a != null) for (JsonElement c : PREFS.get(pc).getAsJsonArray("cities")) items.add(addressOut(str(c.getAsJsonObject(), "code")));
            }
            return obj("count", obj("total", items.size()), "items", items);
        });
        ROUTES.put("user/favorite", p -> {
            User u = user(p);
            if (u == null) return obj("items", new JsonArray(), "notFoundCurationIdFlg", true);
            synchronized (USERS) {
                if ("update".equals(s(p, "query"))) {
                    u.areas.clear();
                    String codes = s(p, "address_code");
                    if (codes != null) for (String c : codes.split("\\.")) if (!c.isEmpty() && !u.areas.contains(c)) u.areas.add(c);
                    u.tutorialDone = true;
                    return obj("status", 1);
                }
                JsonArray items = new JsonArray();
                for (String c : u.areas) items.add(obj("addressCode", c, "addressName", or(NAMES.get(c), c)));
                return obj("items", items);
            }
        });
        ROUTES.put("user/demographics", p -> {
            User u = user(p);
            if (u == null) return obj("notFoundCurationIdFlg", true);
            synchronized (USERS) {
                if ("update".equals(s(p, "query"))) {
                    JsonArray fam = new JsonArray();
                    String f = s(p, "families");
                    if (f != null) for (JsonElement e : JsonParser.parseString(f).getAsJsonObject().getAsJsonArray("items"))
                        fam.add(person(str(e.getAsJsonObject(), "birthday"), str(e.getAsJsonObject(), "sex")));
                    u.demo = person(s(p, "birthday"), s(p, "sex"));
                    u.demo.add("families", fam);
                    u.tutorialDone = true;
                    return obj("status", 1);
                }
                return obj("items", u.demo != null ? u.demo : obj("sex", 0, "families", new JsonArray()));
            }
        });
        ROUTES.put("article/searchList", p -> {
            List<JsonObject> l = filterArticles(p);
            return articleList(page(l, p, 15), l.size(), "検索結果");
        });
        ROUTES.put("article/search", p -> {
            if (s(p, "id") == null && filtered(p)) return ROUTES.get("article/searchList").apply(p);
            List<JsonObject> l = new ArrayList<>();
            for (String id : or(s(p, "id"), "").split("\\.")) if (ARTS.containsKey(id)) l.add(ARTS.get(id));
            return articleList(l, l.size(), "記事");
        });
        ROUTES.put("article/ranking", p -> {
            if (filtered(p)) return ROUTES.get("article/searchList").apply(p);
            List<JsonObject> l = new ArrayList<>(ARTS.values());
            l.sort(Comparator.comparingInt((JsonObject a) -> -a.get("_pv").getAsInt()));
            return articleList(page(l, p, 25), l.size(), "ランキング"); // the app's list: 25 ranked rows among 5 ads
        });
        ROUTES.put("article/relationList", p -> {
            JsonObject a = ARTS.get(or(s(p, "id"), ""));
            if (s(p, "id") == null && filtered(p)) return ROUTES.get("article/searchList").apply(p);
            List<JsonObject> l = a == null ? List.of() : related(a, 5);
            return articleList(l, l.size(), "関連記事");
        });
        ROUTES.put("article/raisingChildrenSearchList", p -> {
            List<JsonObject> l = ARTS.values().stream().filter(a -> a.get("_children").getAsBoolean()).collect(Collectors.toList());
            return articleList(page(l, p, 15), l.size(), "子育て");
        });
        ROUTES.put("settings/provider/searchList", p -> {
            List<JsonObject> l = new ArrayList<>(PROVS.values());
            return obj("count", obj("total", l.size()), "created-to", TODAY.format(YMD), "items", G.toJsonTree(page(l, p, 100)));
        });
        ROUTES.put("home/personalList", BackendServer::personalList);
        ROUTES.put("label/searchList", p -> labels(LABELS.values().stream(), p));
        ROUTES.put("label/autocompleteRecommendList", p -> {
            String t = or(s(p, "type"), ""), w = s(p, "word");
            return labels(LABELS.values().stream().filter(l -> w != null ? words(w, str(l, "name"))
                    : t.equals("recommend") ? bool(l, "_recommend") : str(l, "type").equalsIgnoreCase(t)), p);
        });
        ROUTES.put("label/recommendList", p -> {
            String t = "trend".equals(s(p, "type")) ? "_trend" : "_recommend";
            return labels(LABELS.values().stream().filter(l -> bool(l, t)), p);
        });
        ROUTES.put("label/request", p -> {
            synchronized (LABEL_REQUESTS) { if (s(p, "label") != null) LABEL_REQUESTS.add(s(p, "label")); }
            return obj("status", s(p, "label") != null ? 1 : 0);
        });
        ROUTES.put("settings/feedback/regist", p -> {
            synchronized (FEEDBACKS) { if (s(p, "comment") != null) FEEDBACKS.add(s(p, "comment")); }
            return obj("status", s(p, "comment") != null ? 1 : 0);
        });
        ROUTES.put("coupon/searchlist", p -> {
            JsonObject a = ARTS.get(or(s(p, "id"), ""));
            return obj("items", a == null ? new JsonArray() : a.get("_coupons"));
        });
        ROUTES.put("share/android/sharecontents", p -> obj("items", obj("text",
                D.getAsJsonObject("share").get("contents").getAsString().replace("{title}", or(s(p, "title"), "")), "url", or(s(p, "url"), BASE))));
        ROUTES.put("share/android/shareArticle", p -> {
            JsonObject a = ARTS.get(or(s(p, "id"), ""));
            return share("article", or(s(p, "title"), a == null ? "" : str(a, "title")), a != null ? str(a, "url") : BASE + "pages/article/" + s(p, "id") + ".html");
        });
        ROUTES.put("share/android/shareLabel", p -> share("label", or(s(p, "title"), ""), BASE + "pages/label/" + or(s(p, "id"), "").replaceAll("\\W", "_") + ".html"));
        ROUTES.put("event/searchlist", p -> {
            LocalDate from = date(s(p, "date-from"), YearMonth.from(TODAY).atDay(1)), to = date(s(p, "date-to"), YearMonth.from(TODAY).atEndOfMonth());
            String addr = s(p, "address"), word = s(p, "word");
            List<JsonObject> l = EVENTS.values().stream().filter(e -> !LocalDate.parse(str(e, "date_to"), BASIC).isBefore(from)
                    && !LocalDate.parse(str(e, "date_from"), BASIC).isAfter(to) && addrMatch(str(e, "address_code"), addr)
                    && words(word, str(e, "name"), str(e, "detail"), str(e, "address_name"))).collect(Collectors.toList());
            return obj("count", obj("total", l.size()), "holidays", holidays(from, to), "items", G.toJsonTree(l));
        });
        ROUTES.put("event/search", p -> {
            JsonObject e = EVENTS.get(or(s(p, "code"), ""));
            JsonArray hol = e == null ? new JsonArray() : holidays(LocalDate.parse(str(e, "date_from"), BASIC), LocalDate.parse(str(e, "date_to"), BASIC));
            return obj("count", obj("total", e == null ? 0 : 1), "holidays", hol, "items", e == null ? new JsonArray() : arr(e));
        });
        ROUTES.put("spot/searchlist", p -> {
            JsonArray items = new JsonArray();
            for (String c : or(s(p, "code"), "").split("\\.")) { JsonObject sp = anySpot(c); if (sp != null) items.add(sp); }
            return obj("items", items);
        });
        ROUTES.put("spot/search", BackendServer::spotSearch);
        ROUTES.put("search/spot/aroundSpotList", BackendServer::spotSearch);
        ROUTES.put("spot/g/keywordSearch", BackendServer::spotSearch);
        ROUTES.put("parking/searchlist", p -> {
            double[] c = coordParam(s(p, "coord"));
            int radius = c == null ? Integer.MAX_VALUE : num(p, "radius", 3000);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject pk : PARKS.values()) {
                int d = c == null ? 0 : (int) dist(c, pk);
                if (d <= radius) { JsonObject o = parkingOut(pk); o.addProperty("distance", d); l.add(o); }
            }
            l.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
            return obj("count", obj("total", l.size()), "items", G.toJsonTree(page(l, p, 20)));
        });
        ROUTES.put("navicon/url", p -> {
            JsonObject sp = anySpot(or(s(p, "code"), ""));
            double[] c = coordParam(s(p, "coord"));
            if (c == null && sp != null) c = new double[]{sp.getAsJsonObject("coord").get("lat").getAsDouble(), sp.getAsJsonObject("coord").get("lon").getAsDouble()};
            if (c == null) return obj("ret", 1, "code", 404, "message", "spot not found");
            String name = or(s(p, "name"), sp == null ? "" : str(sp, "name"));
            return obj("ret", 0, "code", 0, "urlschema", "carnavi-standin://poi?ll=" + c[0] + "," + c[1] + "&name=" + URLEncoderUtf8(name));
        });
        ROUTES.put("weather/search", BackendServer::weather);
        ROUTES.put("asoview/top", p -> obj("large_areas", D.getAsJsonObject("asoview").get("large_areas"),
                "category_groups", D.getAsJsonObject("asoview").get("category_groups")));
        ROUTES.put("asoview/feature", p -> {
            List<JsonObject> l = BASES.values().stream().filter(b -> bool(b, "_feature")).collect(Collectors.toList());
            return obj("bases", G.toJsonTree(page(l, p, 20)), "count", obj("total", l.size()));
        });
        ROUTES.put("asoview/searchlist", BackendServer::asoviewSearch);
        ROUTES.put("user/article", p -> saved("article", p));
        ROUTES.put("user/spot", p -> saved("spot", p));
        ROUTES.put("user/asoview", p -> saved("asoview", p));
        ROUTES.put("search/genreList", p -> obj("items", G.toJsonTree(GENRES.values())));
        ROUTES.put("settings/news/top", p -> {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : D.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                b.append("<section><p class=date>").append(str(n, "date"), 0, 10).append("</p><h2>").append(esc(str(n, "title")))
                        .append("</h2><p>").append(esc(str(n, "body"))).append("</p></section>");
            }
            return page("お知らせ", b.toString());
        });
        ROUTES.put("alpinestorage/img/null.gif", p -> new Reply(200, "image/gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7")));
        ROUTES.put("map/metadata", p -> {
            JsonObject c = new JsonObject();
            for (int i = -3; i <= 4; i++) c.add(String.valueOf(i), arr("© stand-in map data " + TODAY.getYear()));
            return obj("serial", SERIAL, "copyright", c);
        });
        ROUTES.put("map/map", p -> {
            Map<String, byte[]> z = new LinkedHashMap<>();
            z.put("header.json", ("{\"serial\":" + SERIAL + "}").getBytes(StandardCharsets.UTF_8));
            for (String k : or(s(p, "mesh"), "").split("\\.")) if (!k.isEmpty()) z.put(k + ".mesh", mesh(k));
            return new Reply(200, "application/zip", zip(z));
        });
        ROUTES.put("map/palette", p -> {
            Map<String, byte[]> z = new LinkedHashMap<>();
            z.put("PALETTE_T", ("PALETTE_T serial=" + String.format("%010d", SERIAL) + " name=" + or(s(p, "name"), "default") + "\n").getBytes(StandardCharsets.UTF_8));
            z.put("ICON_T", png(64, 64, 0x3366CC));
            z.put("MARK_T", png(32, 32, 0xCC3333));
            return new Reply(200, "application/zip", zip(z));
        });
    }

    static Object route(String path, Map<String, String> p) {
        Function<Map<String, String>, Object> f = ROUTES.get(path);
        if (f != null) return f.apply(p);
        if (path.startsWith("alpinestorage/html/")) {
            JsonObject pg = D.getAsJsonObject("pages").getAsJsonObject(path);
            return pg == null ? null : page(str(pg, "title"), pg.get("body").getAsString());
        }
        if (path.matches("ad/(newArticleAd|rankingArticleAd|rasingChildrenArticleAd)")) {
            JsonArray ads = D.getAsJsonArray("ads");
            int i = Math.floorMod(num(p, "index", 1) - 1, ads.size());
            JsonObject ad = ads.get(i).getAsJsonObject();
            return Reply.of(HTML, "<!DOCTYPE html><html><head><meta charset=utf-8></head><body style=\"margin:0\"><a href=\"" + BASE
                    + "pages/ad/" + (i + 1) + ".html\"><div style=\"background:" + str(ad, "color") + ";color:#fff;height:100px;padding:8px\">"
                    + esc(str(ad, "title")) + "</div></a></body></html>");
        }
        if (path.equals("support") || path.startsWith("support/"))
            return page("サポート", "<p>お問い合わせ窓口です。</p><p>" + esc(p.toString()) + "</p>");
        if (path.startsWith("store/")) return page("アプリ", "<p>" + esc(or(s(p, "id"), "")) + " のページです。</p>");
        if (path.startsWith("pages/")) return htmlPage(path.substring(6));
        if (path.startsWith("img/") && path.endsWith(".png")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d{1,4})x(\\d{1,4})\\.png$").matcher(path);
            boolean sized = m.find();
            int w = sized ? Integer.parseInt(m.group(1)) : 64, h = sized ? Integer.parseInt(m.group(2)) : 64;
            return new Reply(200, "image/png", png(w, h, 0x404040 | (path.hashCode() & 0x7F7F7F)));
        }
        return null;
    }

    static Object htmlPage(String rest) {
        String[] parts = rest.replaceAll("\\.html$", "").split("/", 2);
        String key = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("article") && ARTS.containsKey(key)) {
            JsonObject a = ARTS.get(key);
            StringBuilder b = new StringBuilder("<img src=\"" + str(a.getAsJsonObject("image"), "path") + "\" width=100%><p>" + esc(str(a, "text")) + "</p><ul>");
            for (JsonElement e : a.getAsJsonObject("relation").getAsJsonArray("spots"))
                b.append("<li><a href=\"").append(BASE).append("pages/spot/").append(str(e.getAsJsonObject(), "code")).append(".html\">")
                        .append(esc(str(e.getAsJsonObject(), "name"))).append("</a></li>");
            return page(str(a, "title"), b + "</ul>");
        }
        JsonObject sp = anySpot(key.replaceAll("#.*", ""));
        if (sp != null) return page(str(sp, "name"), "<p>" + esc(or(str(sp, "address_name"), "")) + "</p>");
        return page(parts[0], "<p>" + esc(rest) + "</p>");
    }

    // ---------------------------------------------------------------- searches
    static List<JsonObject> filterArticles(Map<String, String> p) {
        Set<String> genres = set(s(p, "genre"));
        String addr = s(p, "address"), word = s(p, "word"), spot = s(p, "spot");
        double[] c = coordParam(s(p, "coord"));
        double radius = num(p, "radius", 3000);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : ARTS.values()) {
            JsonArray spots = a.getAsJsonObject("relation").getAsJsonArray("spots");
            if (!genres.isEmpty() && !genres.contains(str(a.getAsJsonObject("genre"), "id"))) continue;
            List<String> texts = new ArrayList<>(List.of(str(a, "title"), str(a, "text")));
            for (JsonElement l : a.getAsJsonArray("labels")) texts.add(str(l.getAsJsonObject(), "name"));
            boolean addrOk = addr == null, spotOk = spot == null, nearOk = c == null;
            for (JsonElement e : spots) {
                JsonObject r = e.getAsJsonObject();
                texts.add(str(r, "name"));
                addrOk |= addrMatch(str(r, "address_code"), addr);
                spotOk |= str(r, "code").equals(spot);
                nearOk |= c != null && dist(c, r.getAsJsonObject("coord")) <= radius;
            }
            if (addrOk && spotOk && nearOk && words(word, texts.toArray(new String[0]))) out.add(a);
        }
        out.sort(Comparator.comparingInt(a -> a.get("_days").getAsInt()));
        return out;
    }

    /** An article list endpoint reached with search parameters (the requesters keep their last URL) answers as a search. */
    static boolean filtered(Map<String, String> p) {
        return Stream.of("spot", "coord", "word", "genre", "address").anyMatch(k -> s(p, k) != null);
    }

    static List<JsonObject> related(JsonObject a, int max) {
        Set<String> mine = new HashSet<>();
        for (JsonElement l : a.getAsJsonArray("labels")) mine.add(str(l.getAsJsonObject(), "id"));
        for (JsonElement s : a.getAsJsonObject("relation").getAsJsonArray("spots")) mine.add(str(s.getAsJsonObject(), "code"));
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject b : ARTS.values()) {
            if (b == a) continue;
            int n = str(b.getAsJsonObject("genre"), "id").equals(str(a.getAsJsonObject("genre"), "id")) ? 2 : 0;
            for (JsonElement l : b.getAsJsonArray("labels")) if (mine.contains(str(l.getAsJsonObject(), "id"))) n++;
            for (JsonElement s : b.getAsJsonObject("relation").getAsJsonArray("spots")) if (mine.contains(str(s.getAsJsonObject(), "code"))) n++;
            if (n > 0) score.put(b, n);
        }
        return score.keySet().stream().sorted(Comparator.comparingInt((JsonObject b) -> -score.get(b)).thenComparingInt(b -> b.get("_days").getAsInt()))
                .limit(max).collect(Collectors.toList());
    }

    static Object personalList(Map<String, String> p) {
        User u = user(p);
        List<String> areas = u == null ? List.of() : new ArrayList<>(u.areas);
        List<JsonObject> all = new ArrayList<>(ARTS.values());
        all.sort(Comparator.comparingInt(a -> a.get("_days").getAsInt()));
        List<JsonObject> personal = new ArrayList<>(all);
        personal.sort(Comparator.comparingInt(a -> inAreas(a, areas) ? 0 : 1));
        List<JsonObject> ranking = new ArrayList<>(all);
        ranking.sort(Comparator.comparingInt(a -> -a.get("_pv").getAsInt()));
        List<JsonObject> history = new ArrayList<>();
        for (String id : or(s(p, "article_id"), "").split("\\.")) if (ARTS.containsKey(id)) history.add(ARTS.get(id));
        JsonArray ads = new JsonArray();
        for (int i = 1; i <= D.getAsJsonArray("ads").size(); i++) ads.add(BASE + "ad/newArticleAd?index=" + i);
        Function<List<JsonObject>, JsonArray> out = l -> { JsonArray r = new JsonArray(); l.forEach(a -> r.add(articleOut(a))); return r; };
        return obj("carouselItems", out.apply(all.subList(0, Math.min(3, all.size()))), "adItems", ads,
                "personalItems", out.apply(page(personal, p, 9)), "rankingItems", out.apply(ranking.subList(0, Math.min(5, ranking.size()))),
                "forChildrenItems", obj("items", out.apply(all.stream().filter(a -> a.get("_children").getAsBoolean()).collect(Collectors.toList()))),
                "historyItems", out.apply(history));
    }

    static boolean inAreas(JsonObject a, List<String> areas) {
        for (JsonElement e : a.getAsJsonObject("relation").getAsJsonArray("spots"))
            for (String c : areas) if (str(e.getAsJsonObject(), "address_code").startsWith(c)) return true;
        return false;
    }

    static Object spotSearch(Map<String, String> p) {
        String prov = s(p, "provId"), sid = s(p, "spotId");
        double[] c = coordParam(s(p, "coord"));
        if (c == null && s(p, "lat") != null && s(p, "lon") != null) c = coordParam(s(p, "lat") + "," + s(p, "lon"));
        if (prov != null && sid != null) {
            JsonObject sp = anySpot(prov + "-" + sid);
            if (sp == null) sp = anySpot(sid);
            if (sp != null) sp.addProperty("distance", c == null ? 0 : (int) dist(c, sp.getAsJsonObject("coord")));
            return obj("items", sp == null ? new JsonArray() : arr(sp));
        }
        String word = s(p, "word");
        if (word != null && word.contains("%")) word = URLDecoder.decode(word, StandardCharsets.UTF_8);
        double radius = s(p, "radius") == null ? Double.MAX_VALUE : num(p, "radius", 3000);
        Set<String> genres = set(s(p, "genre"));
        boolean parking = "true".equals(s(p, "parking"));
        List<JsonObject> cands = new ArrayList<>();
        SPOTS.values().forEach(x -> cands.add(spotOut(x)));
        BASES.values().forEach(x -> cands.add(baseAsSpot(x)));
        if (parking) PARKS.values().forEach(x -> cands.add(parkingAsSpot(x)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sp : cands) {
            String g = str(sp.getAsJsonObject("genre"), "id");
            if (!genres.isEmpty() && !g.equals("parking") && !genres.contains(g)) continue;
            if (!words(word, str(sp, "name"), str(sp, "ruby"), str(sp, "address_name"))) continue;
            int d = c == null ? 0 : (int) dist(c, sp.getAsJsonObject("coord"));
            if (d > radius) continue;
            sp.addProperty("distance", d);
            out.add(sp);
        }
        out.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        return obj("items", G.toJsonTree(page(out, p, 100)));
    }

    static Object weather(Map<String, String> p) {
        double[] c = coordParam(s(p, "coord"));
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonElement e : D.getAsJsonArray("weather")) {
            double d = c == null ? 0 : dist(c, e.getAsJsonObject());
            if (d < bd) { bd = d; best = e.getAsJsonObject(); }
        }
        JsonArray codes = best.getAsJsonArray("codes"), fc = new JsonArray();
        JsonObject names = D.getAsJsonObject("weather_names");
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i).getAsString(), hi = best.getAsJsonArray("high").get(i).getAsString();
            fc.add(obj("code", code, "name", names.get(code), "temperature", hi, "highest_temperature", hi,
                    "lowest_temperature", best.getAsJsonArray("low").get(i).getAsString(),
                    "precipitation_percentage", best.getAsJsonArray("rain").get(i).getAsString(), "wind_direction", "北", "wind_speed", "3",
                    "humidity", "60", "pressure", "1012", "precipitation_amount", "0", "date", TODAY.plusDays(i).format(YMD) + "T00:00:00+0900"));
        }
        JsonObject w = obj("coord", c == null ? coord(best) : coord(c[0], c[1]),
                "weather_symbol", obj("main", codes.get(0).getAsString(), "sub", codes.get(1).getAsString(), "change", "0"),
                "observatory", obj("name", str(best, "name"), "coord", coord(best)), "forecasts", fc);
        return obj("items", arr(w));
    }

    static Object asoviewSearch(Map<String, String> p) {
        String area = s(p, "area"), cat = s(p, "category"), kw = s(p, "keyword"), date = s(p, "date");
        Integer minAge = s(p, "min_age") == null ? null : num(p, "min_age", 0);
        DayOfWeek dow = date == null ? null : LocalDate.parse(date, BASIC).getDayOfWeek();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : BASES.values()) {
            if (area != null && !List.of(str(b, "large_area_id"), str(b, "middle_area_id"), str(b, "small_area_id")).contains(area)) continue;
            if (cat != null && !b.getAsJsonArray("_ids").contains(new JsonPrimitive(cat))) continue;
            if (!words(kw, str(b, "base_name"), str(b, "desctiption"), str(b, "address"))) continue;
            if (dow != null && b.getAsJsonArray("_closed").contains(new JsonPrimitive(dow.getValue()))) continue;
            if (minAge != null) {
                boolean ok = false;
                for (JsonElement pl : b.getAsJsonArray("plans")) ok |= pl.getAsJsonObject().get("min_age").getAsInt() <= minAge;
                if (!ok) continue;
            }
            l.add(b);
        }
        return obj("bases", G.toJsonTree(page(l, p, 20)), "count", obj("total", l.size()));
    }

    // ---------------------------------------------------------------- saved lists (user/article, user/spot, user/asoview)
    static String key(String kind, Map<String, String> p) {
        switch (kind) {
            case "article": return s(p, "article_id");
            case "spot": return s(p, "prov_id") == null ? null : s(p, "prov_id") + "-" + s(p, "spot_id");
            default: return s(p, "asoview_id");
        }
    }

    static String keyOf(String kind, JsonObject rec) {
        return kind.equals("spot") ? str(rec, "prov_id") + "-" + str(rec, "spot_id") : str(rec, kind + "_id");
    }

    static Object saved(String kind, Map<String, String> p) {
        User u = user(p);
        String q = or(s(p, "query"), "select");
        if (u == null) return obj("count", q.equals("insert") ? -1 : 0, "notFoundCurationIdFlg", true, "items", new JsonArray(), "bases", new JsonArray());
        synchronized (USERS) {
            List<JsonObject> list = u.list(kind);
            String k = key(kind, p);
            int idx = -1;
            for (int i = 0; i < list.size(); i++) if (keyOf(kind, list.get(i)).equals(k)) idx = i;
            switch (q) {
                case "insert": {
                    int limit = kind.equals("asoview") ? D.getAsJsonObject("settings").get("_asoview_save_limit").getAsInt()
                            : D.getAsJsonObject("settings").get(kind + "_save_limit").getAsInt();
                    int count = idx >= 0 ? 1 : list.size() >= limit ? 2 : 0;
                    if (count == 0) {
                        JsonObject rec = new JsonObject();
                        p.forEach((pk, pv) -> { if (!pk.equals("curation_id") && !pk.equals("query")) rec.addProperty(pk, pv); });
                        list.add(0, rec);
                    }
                    return obj("count", count, "notFoundCurationIdFlg", false);
                }
                case "select": return obj("count", idx >= 0 ? 1 : 0, "notFoundCurationIdFlg", false);
                case "delete":
                    if (idx >= 0) list.remove(idx);
                    return obj("status", 1, "count", idx >= 0 ? 1 : 0, "notFoundCurationIdFlg", false);
                case "deleteList": {
                    Set<String> ks = set(s(p, kind.equals("spot") ? "code" : kind + "_id"));
                    int before = list.size();
                    list.removeIf(r -> ks.contains(keyOf(kind, r)));
                    return obj("status", 1, "count", before - list.size(), "notFoundCurationIdFlg", false);
                }
                case "update": {
                    String js = s(p, kind);
                    if (js == null) return obj("status", 0);
                    List<JsonObject> given = new ArrayList<>();
                    for (JsonElement e : JsonParser.parseString(js).getAsJsonObject().getAsJsonArray("items")) {
                        String gkey = keyOf(kind, e.getAsJsonObject());
                        JsonObject rec = list.stream().filter(r -> keyOf(kind, r).equals(gkey)).findFirst().map(JsonObject::deepCopy).orElse(new JsonObject());
                        e.getAsJsonObject().entrySet().forEach(en -> rec.addProperty(en.getKey(), en.getValue().isJsonNull() ? null : en.getValue().getAsString()));
                        given.add(rec);
                    }
                    Set<String> gk = given.stream().map(r -> keyOf(kind, r)).collect(Collectors.toSet());
                    int window = s(p, "limit") == null ? 0 : Math.min(num(p, "limit", 0), list.size());
                    List<JsonObject> rest = new ArrayList<>();
                    for (int i = window; i < list.size(); i++) if (!gk.contains(keyOf(kind, list.get(i)))) rest.add(list.get(i));
                    list.clear();
                    list.addAll(given);
                    list.addAll(rest);
                    return obj("status", 1);
                }
                default: {
                    List<JsonObject> l = q.equals("selectAll") ? list : page(list, p, 10);
                    JsonArray items = new JsonArray();
                    for (int i = 0; i < l.size(); i++) items.add(savedOut(kind, l.get(i), list.indexOf(l.get(i)) + 1));
                    return kind.equals("asoview") ? obj("bases", items, "count", obj("total", list.size()))
                            : obj("items", items, "count", list.size(), "notFoundCurationIdFlg", false);
                }
            }
        }
    }

    static JsonObject savedOut(String kind, JsonObject r, int order) {
        if (kind.equals("article")) {
            JsonObject a = ARTS.get(str(r, "article_id"));
            JsonArray spots = new JsonArray();
            if (a != null) for (JsonElement e : a.getAsJsonObject("relation").getAsJsonArray("spots")) {
                JsonObject rs = e.getAsJsonObject(), sp = anySpot(str(rs, "code"));
                spots.add(obj("name", str(rs, "name"), "code", str(rs, "code"), "address_code", str(rs, "address_code"), "coord", rs.get("coord"),
                        "categories", sp.get("categories"), "detailCategory", str(sp.getAsJsonObject("genre"), "name")));
            }
            String dt = or(str(r, "delivery_time"), "").replace('/', '-');
            return obj("articleId", str(r, "article_id"), "articleTitle", str(r, "article_title"), "articleImageUrl", str(r, "article_image_url"),
                    "articleImageWidth", num(r, "article_image_width"), "articleImageHeight", num(r, "article_image_height"),
                    "providerName", str(r, "provider_name"), "deliveryTime", dt.length() >= 10 ? dt.substring(0, 10) + " 00:00:00" : dt,
                    "sortOrder", order, "spots", spots);
        }
        if (kind.equals("spot")) {
            String code = keyOf(kind, r);
            JsonObject src = SPOTS.get(code), sp = anySpot(code);
            return obj("provId", str(r, "prov_id"), "spotId", str(r, "spot_id"), "spotName", str(r, "spot_name"),
                    "spotLat", num(r, "spot_lat"), "spotLon", num(r, "spot_lon"), "sortOrder", order,
                    "addressName", sp == null ? null : str(sp, "address_name"), "imageUrl", sp == null ? null : str(sp, "image_url"),
                    "categoryName", sp == null ? null : str(sp.getAsJsonObject("genre"), "name"),
                    "ticketFlg", src != null && bool(src, "_ticket"), "couponFlg", src != null && bool(src, "_coupon"),
                    "eventFlg", src != null && bool(src, "_event"), "hotelPlanFlg", src != null && bool(src, "hotel_plan_flg"));
        }
        JsonObject b = BASES.get(str(r, "asoview_id"));
        if (b != null) return clean(b).getAsJsonObject();
        String[] c = or(str(r, "coord"), "0,0").split(",");
        return obj("base_id", str(r, "asoview_id"), "base_name", str(r, "asoview_name"), "image_url", str(r, "asoview_image_url"),
                "base_url", str(r, "asoview_url"), "address", str(r, "address"), "middle_area_name", str(r, "middle_area"),
                "small_area_name", str(r, "small_area"), "coordinate", obj("latitude", Double.parseDouble(c[0]), "longitude", Double.parseDouble(c[1])));
    }

    // ---------------------------------------------------------------- small helpers
    static User user(Map<String, String> p) {
        synchronized (USERS) { return USERS.get(or(s(p, "curation_id"), "")); }
    }

    static JsonObject person(String birthday, String sex) {
        JsonObject o = new JsonObject();
        if (birthday != null && !birthday.isEmpty()) o.addProperty("birthday", birthday.substring(0, Math.min(10, birthday.length())) + "T00:00:00+0900");
        o.addProperty("sex", sex == null || !sex.matches("\\d+") ? 0 : Integer.parseInt(sex));
        return o;
    }

    static JsonObject labels(Stream<JsonObject> s, Map<String, String> p) {
        JsonArray items = new JsonArray();
        s.limit(num(p, "limit", 100)).forEach(l -> items.add(labelOut(l)));
        return obj("items", items);
    }

    static JsonObject share(String kind, String title, String url) {
        JsonArray items = new JsonArray();
        for (Map.Entry<String, JsonElement> e : D.getAsJsonObject("share").getAsJsonObject(kind).entrySet())
            items.add(obj("type", e.getKey(), "text", e.getValue().getAsString().replace("{title}", title), "url", url));
        return obj("items", items);
    }

    static JsonArray holidays(LocalDate from, LocalDate to) {
        JsonArray out = new JsonArray();
        String[] dows = {"月", "火", "水", "木", "金", "土", "日"};
        for (int y = from.getYear(); y <= to.getYear(); y++)
            for (JsonElement e : D.getAsJsonArray("holidays")) {
                LocalDate d = LocalDate.parse(y + "-" + str(e.getAsJsonObject(), "md"));
                if (!d.isBefore(from) && !d.isAfter(to))
                    out.add(obj("date", d.format(YMD), "day_of_week", dows[d.getDayOfWeek().getValue() - 1], "national_holiday", str(e.getAsJsonObject(), "name")));
            }
        return out;
    }

    static <T> List<T> page(List<T> l, Map<String, String> p, int defLimit) {
        int off = Math.max(0, num(p, "offset", 0)), lim = Math.max(0, num(p, "limit", defLimit));
        return new ArrayList<>(l.subList(Math.min(off, l.size()), Math.min(l.size(), off + lim)));
    }

    static boolean addrMatch(String code, String filter) {
        if (filter == null) return true;
        for (String f : filter.split("\\.")) if (!f.isEmpty() && code != null && code.startsWith(f)) return true;
        return false;
    }

    static boolean words(String word, String... texts) {
        if (word == null) return true;
        String all = String.join(" ", Arrays.stream(texts).map(t -> t == null ? "" : t).toArray(String[]::new)).toLowerCase();
        for (String w : word.toLowerCase().split("[\\s\u3000]+")) if (!w.isEmpty() && !all.contains(w)) return false;
        return true;
    }

    static Set<String> set(String dotted) {
        Set<String> out = new LinkedHashSet<>();
        if (dotted != null) for (String x : dotted.split("\\.")) if (!x.isEmpty()) out.add(x);
        return out;
    }

    /** "lat,lon" in degrees, or in milli-arc-seconds (values beyond ±180 are taken as such). */
    static double[] coordParam(String v) {
        if (v == null) return null;
        try {
            String[] a = v.split(",");
            double lat = Double.parseDouble(a[0].trim()), lon = Double.parseDouble(a[1].trim());
            if (Math.abs(lat) > 180 || Math.abs(lon) > 180) { lat /= 3600000.0; lon /= 3600000.0; }
            return new double[]{lat, lon};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double dist(double[] c, JsonObject o) {
        double lat = o.get("lat").getAsDouble(), lon = o.get("lon").getAsDouble();
        double r = Math.PI / 180, dlat = (lat - c[0]) * r, dlon = (lon - c[1]) * r;
        double h = Math.pow(Math.sin(dlat / 2), 2) + Math.cos(c[0] * r) * Math.cos(lat * r) * Math.pow(Math.sin(dlon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JsonObject coord(JsonObject o) { return coord(o.get("lat").getAsDouble(), o.get("lon").getAsDouble()); }

    static JsonObject coord(double lat, double lon) {
        return obj("lat", lat, "lon", lon, "intLat", Math.round(lat * 3600000), "intLon", Math.round(lon * 3600000));
    }

    static String img(String name, int w, int h) { return BASE + "img/" + name.replaceAll("[^A-Za-z0-9_-]", "_") + "_" + w + "x" + h + ".png"; }

    static JsonObject image(String path, int w, int h) { return obj("path", path, "width", w, "height", h); }

    static LocalDate date(String v, LocalDate def) {
        try { return v == null ? def : LocalDate.parse(v, YMD); } catch (RuntimeException e) { return def; }
    }

    static String s(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    static int num(Map<String, String> p, String k, int def) {
        try { return s(p, k) == null ? def : (int) Double.parseDouble(s(p, k)); } catch (NumberFormatException e) { return def; }
    }

    static int num(JsonObject o, String k) {
        try { return o.has(k) ? (int) Double.parseDouble(o.get(k).getAsString()) : 0; } catch (NumberFormatException e) { return 0; }
    }

    static String or(String v, String def) { return v == null ? def : v; }

    static String str(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString(); }

    static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static String URLEncoderUtf8(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Object... vs) {
        JsonArray a = new JsonArray();
        for (Object v : vs) a.add(v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
        return a;
    }

    /** Deep copy without the server's own "_" keys. */
    static JsonElement clean(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_")) o.add(en.getKey(), clean(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(clean(x));
            return a;
        }
        return e;
    }

    static Reply page(String title, String body) {
        return Reply.of(HTML, "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static byte[] mesh(String key) {
        CRC32 crc = new CRC32();
        crc.update(key.getBytes(StandardCharsets.UTF_8));
        return ("MESH " + key + " " + String.format("%08x", crc.getValue()) + "\n").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] zip(Map<String, byte[]> entries) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bo)) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    ZipEntry ze = new ZipEntry(e.getKey());
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    ze.setMethod(ZipEntry.STORED);
                    ze.setSize(e.getValue().length);
                    ze.setCompressedSize(e.getValue().length);
                    ze.setCrc(crc.getValue());
                    z.putNextEntry(ze);
                    z.write(e.getValue());
                    z.closeEntry();
                }
            }
            return bo.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A plain single-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        w = Math.max(1, Math.min(w, 2048));
        h = Math.max(1, Math.min(h, 2048));
        return PNGS.computeIfAbsent(w + "x" + h + ":" + rgb, k -> {
            int ww = Integer.parseInt(k.substring(0, k.indexOf('x'))), hh = Integer.parseInt(k.substring(k.indexOf('x') + 1, k.indexOf(':')));
            byte[] raw = new byte[(ww * 3 + 1) * hh];
            for (int y = 0; y < hh; y++) for (int x = 0; x < ww; x++) {
                int o = y * (ww * 3 + 1) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16); raw[o + 1] = (byte) (rgb >> 8); raw[o + 2] = (byte) rgb;
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) idat.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", new byte[]{(byte) (ww >> 24), (byte) (ww >> 16), (byte) (ww >> 8), (byte) ww,
                    (byte) (hh >> 24), (byte) (hh >> 16), (byte) (hh >> 8), (byte) hh, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", idat.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        });
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---------------------------------------------------------------- http
    static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", ""), q = ex.getRequestURI().getRawQuery();
        Map<String, String> p = new HashMap<>();
        Reply r;
        try {
            parse(q, p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Object o = route(path, p);
            r = o == null ? new Reply(404, JSON, "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8))
                    : o instanceof Reply ? (Reply) o : new Reply(200, JSON, G.toJson(clean((JsonElement) o)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(500, JSON, ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(r.status(), head ? -1 : r.body().length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(r.body()); }
        ex.close();
        synchronized (System.out) {
            System.out.println(ex.getRequestMethod() + " /" + path + (q == null ? "" : "?" + q) + " " + r.status());
            System.out.flush();
        }
    }
}
