/*
 * StandInServer: a stand-in for the content servers that the two programs in this tree (the
 * Compose app com.brivotor.vavradyo, the earlier version com.brivotor.turkuvazradyolar +
 * com.renterix) talk to, which can't be had here. JDK 17 only; run from the repository root:
 * java stubs/server/StandInServer.java (standin.sh start prepares certificate, hosts file, audio
 * and runs it). All host names of the code map to 127.0.0.1: every host gets the same paths, over
 * http and https (own certificate).
 * Its content is in stubs/server/data/; every answer is computed from it, the request and the
 * clock: pages by p, filter by cid, lookup by id, time to the next prayer (Europe/Istanbul), what
 * plays now, checked and stored messages (target/standin/messages.log), the caller's country.
 * Env: STANDIN_HTTP_PORT (80), STANDIN_HTTPS_PORT (443), STANDIN_BIND (127.0.0.1), STANDIN_DATA
 * (stubs/server/data), STANDIN_DIR (target/standin), STANDIN_PAGE_SIZE (4), STANDIN_COUNTRY (TR),
 * STANDIN_VERSION_CODE (403), STANDIN_FORCE (false), STANDIN_SOFT (true), STANDIN_NOW (the clock
 * starts there: epoch ms or Istanbul time like 2024-03-11T12:00). /_standin/set?country=&
 * versionCode=&force=&soft=&now= changes these while running; /_standin/messages lists messages.
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.net.ssl.*;
import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings({"unchecked", "rawtypes"})
public class StandInServer {
  static final ZoneId TZ = ZoneId.of("Europe/Istanbul");
  static final String WWW = "https://www.radio.example", IMG = "https://img.radio.example", STREAM = "https://stream.radio.example";
  // Paths handed to the Compose app in config/389 (apiContentUrls) and routed below.
  static final String HOME = "home", PRAY = "pray-info", PODCASTS = "podcasts", CATEGORY = "podcast-category", DETAIL = "podcast-detail",
      ARTICLE = "article-detail", ABOUT = "about", PRIVACY = "privacy", TRACKS = "rt/broadcast/tracklist.json", LEGACY_PRIVACY = "statik/veri-politikasi";
  static final Pattern EMAIL = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
  static Path DATA, DIR;
  static Map ST, PC, AR, CT, PG, CF, HM;
  static final List<String[]> MEDIA = new ArrayList<>();
  static int PAGE;
  static volatile long offset;
  static volatile String country;
  static volatile int versionCode;
  static volatile boolean force, soft;

  static String env(String k, String d) { String v = System.getenv(k); return v == null || v.isBlank() ? d : v.trim(); }

  public static void main(String[] args) throws Exception {
    DATA = Path.of(env("STANDIN_DATA", "stubs/server/data"));
    DIR = Files.createDirectories(Path.of(env("STANDIN_DIR", "target/standin")));
    ST = load("stations"); PC = load("podcasts"); AR = load("articles"); CT = load("cities"); PG = load("pages"); CF = load("config"); HM = load("home");
    for (String l : Files.readAllLines(DATA.resolve("media.txt"))) if (!l.isBlank() && !l.startsWith("#")) MEDIA.add(l.trim().split("\\s+"));
    PAGE = Integer.parseInt(env("STANDIN_PAGE_SIZE", "4"));
    set(Map.of("country", env("STANDIN_COUNTRY", "TR"), "versionCode", env("STANDIN_VERSION_CODE", "403"),
        "force", env("STANDIN_FORCE", "false"), "soft", env("STANDIN_SOFT", "true"), "now", env("STANDIN_NOW", "")));
    String bind = env("STANDIN_BIND", "127.0.0.1");
    Path ks = Path.of(env("STANDIN_KEYSTORE", DIR.resolve("server.p12").toString()));
    if (Files.exists(ks)) { // https first, so that an answer on http means both are up
      char[] pw = env("STANDIN_STOREPASS", "changeit").toCharArray();
      KeyStore k = KeyStore.getInstance("PKCS12");
      try (InputStream in = Files.newInputStream(ks)) { k.load(in, pw); }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(k, pw);
      SSLContext ssl = SSLContext.getInstance("TLS");
      ssl.init(kmf.getKeyManagers(), null, null);
      HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, Integer.parseInt(env("STANDIN_HTTPS_PORT", "443"))), 64);
      https.setHttpsConfigurator(new HttpsConfigurator(ssl));
      start(https, "https");
    } else log("no keystore at " + ks + ": https off (standin.sh start makes one)");
    start(HttpServer.create(new InetSocketAddress(bind, Integer.parseInt(env("STANDIN_HTTP_PORT", "80"))), 64), "http");
  }

  static void start(HttpServer s, String scheme) {
    s.createContext("/", x -> serve(x, scheme));
    s.setExecutor(Executors.newCachedThreadPool());
    s.start();
    log(scheme + " on " + s.getAddress());
  }
  static Map load(String f) throws IOException { return (Map) Json.parse(Files.readString(DATA.resolve(f + ".json"))); }
  static void log(String s) { System.out.println(Instant.now() + " " + s); System.out.flush(); }
  static long now() { return System.currentTimeMillis() + offset; }
  static ZonedDateTime clock() { return ZonedDateTime.ofInstant(Instant.ofEpochMilli(now()), TZ); }

  static synchronized Map set(Map<String, String> q) {
    if (q.get("country") != null) country = q.get("country").toUpperCase();
    if (q.get("versionCode") != null) versionCode = Integer.parseInt(q.get("versionCode"));
    if (q.get("force") != null) force = Boolean.parseBoolean(q.get("force"));
    if (q.get("soft") != null) soft = Boolean.parseBoolean(q.get("soft"));
    String n = q.get("now");
    if (n != null) offset = n.isEmpty() ? 0 : (n.matches("\\d+") ? Long.parseLong(n)
        : LocalDateTime.parse(n).atZone(TZ).toInstant().toEpochMilli()) - System.currentTimeMillis();
    return m("country", country, "versionCode", versionCode, "force", force, "soft", soft, "now", clock().toString(), "pageSize", PAGE);
  }

  // ------------------------------------------------------------ HTTP plumbing
  static class Req {
    final String method, scheme, host, path, remote;
    final Headers h;
    final Map<String, String> q = new LinkedHashMap<>(), query = new LinkedHashMap<>();
    Req(HttpExchange x, String scheme) throws IOException {
      method = x.getRequestMethod(); this.scheme = scheme; h = x.getRequestHeaders();
      host = nz(h.getFirst("Host"));
      URI u = x.getRequestURI();
      path = u.getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
      form(u.getRawQuery(), query); q.putAll(query);
      if (method.equals("POST") && nz(h.getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded"))
        form(new String(x.getRequestBody().readAllBytes(), UTF_8), q);
      remote = x.getRemoteAddress().getAddress().getHostAddress();
    }
    static void form(String s, Map<String, String> into) {
      if (s != null) for (String kv : s.split("&")) if (!kv.isEmpty()) {
        int i = kv.indexOf('=');
        into.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
      }
    }
    String get(String k) { String v = q.get(k); return v == null || v.isBlank() ? null : v.trim(); }
    int page() { return Math.max(1, intOr(get("p"), 1)); }
    String pageUrl(int p) {
      Map<String, String> qq = new LinkedHashMap<>(query); qq.put("p", String.valueOf(p));
      return scheme + "://" + host + "/" + path + "?" + qq.entrySet().stream()
          .map(e -> URLEncoder.encode(e.getKey(), UTF_8) + "=" + URLEncoder.encode(e.getValue(), UTF_8)).collect(Collectors.joining("&"));
    }
  }

  record Res(int code, String type, byte[] body, Map<String, String> headers) {}
  static Res json(Object o) { return json(200, o); }
  static Res json(int code, Object o) { return new Res(code, "application/json; charset=utf-8", Json.write(o).getBytes(UTF_8), Map.of()); }
  static Res ok(Object data) { return json(m("meta", meta(200, "OK"), "data", data)); }
  static Res text(int code, String type, String s) { return new Res(code, type + "; charset=utf-8", s.getBytes(UTF_8), Map.of()); }
  static Res html(int code, String title, String body) {
    return text(code, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
        + esc(title) + "</title><link rel=\"stylesheet\" href=\"/css/style.css\"></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
  }
  static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
  static Map meta(int code, String msg) { return m("status_code", code, "message", msg, "description", ""); }

  static void serve(HttpExchange x, String scheme) {
    try (x) {
      Req r = new Req(x, scheme);
      Res s;
      try {
        s = route(r);
        if (s == null) s = json(404, m("meta", meta(404, "Bulunamadı: /" + r.path)));
      } catch (Exception e) {
        e.printStackTrace();
        s = json(500, m("meta", meta(500, String.valueOf(e))));
      }
      log(scheme + " " + r.method + " " + r.host + x.getRequestURI() + " -> " + s.code + " " + s.body.length + "b");
      s.headers.forEach((k, v) -> x.getResponseHeaders().set(k, v));
      x.getResponseHeaders().set("Content-Type", s.type);
      x.getResponseHeaders().set("Cache-Control", "no-store");
      boolean head = r.method.equals("HEAD");
      x.sendResponseHeaders(s.code, head || s.body.length == 0 ? -1 : s.body.length);
      if (!head) x.getResponseBody().write(s.body);
    } catch (Exception e) {
      log("failed: " + e);
    }
  }

  // ------------------------------------------------------------ routes (the same on every host)
  static Res route(Req r) throws IOException {
    String p = r.path;
    Matcher g;
    if (p.startsWith("_standin/")) return control(r, p.substring(9));
    if (p.startsWith("media/")) return media(r, p.substring(6));
    if (p.equals("radio/playlist.m3u8")) return hls();
    if (p.endsWith(".css")) return text(200, "text/css", Files.readString(DATA.resolve("style.css")));
    if (r.host.startsWith("img.") || p.matches("(?i).*\\.(png|jpe?g|gif|webp)")) return new Res(200, "image/png", png(p), Map.of());
    if ((g = match("config/([^/]+)", p)) != null) return config(r, g.group(1));
    if ((g = match("rt/broadcast/track(Flag|json)-(\\d+)\\.js(on)?", p)) != null) return legacyTrack(g.group(2), g.group(1).equals("Flag"));
    if ((g = match("live-message/([\\w-]+)", p)) != null) return liveMessage(r, g.group(1));
    if ((g = match("kuran(?:/(\\d+))?", p)) != null) return kuran(g.group(1));
    return switch (p) {
      case HOME -> json(home());
      case PRAY -> json(pray(r.get("cityId")));
      case PODCASTS -> podcasts(r);
      case CATEGORY -> category(r);
      case DETAIL -> detail(r);
      case ARTICLE -> article(r.get("id"));
      case ABOUT -> ok(m("aboutUs", m("Response", m("Status", true, "Description", page("about")))));
      case PRIVACY -> ok(m("privacy", m("Response", m("Status", true, "Description", page("privacy")))));
      case TRACKS -> json(trackList(r.get("epoch")));
      case LEGACY_PRIVACY -> nz(r.h.getFirst("Accept")).contains("text/html") ? html(200, title("privacy"), page("privacy")) // web view
          : ok(m("statikPage", m("response", m("title", title("privacy"), "description", page("privacy"))))); // PrivacyPolicyData
      case "country" -> country(r);
      case "v1/link/225" -> legacyMessage(r);
      case "v1/link/347" -> legacyCategories(r.get("cid"));
      case "v1/link/348" -> legacyEpisodes(r);
      case "RadyoBrivotor/News" -> legacyNews(r);
      case "RadyoBrivotor/Schedules" -> legacySchedule(r);
      case "RadyoBrivotor/Static" -> legacyStatic(r.get("page"));
      case "iletisim", "ContactUs/form" -> html(200, title("contact"), page("contact"));
      case "frekanslar", "frekanslar/mobile" -> html(200, "Frekanslar", frequencies());
      case "" -> text(200, "text/plain", "stand-in content server: see stubs/server/StandInServer.java\n");
      default -> null;
    };
  }
  static Matcher match(String re, String s) { Matcher g = Pattern.compile(re).matcher(s); return g.matches() ? g : null; }

  static Res control(Req r, String what) throws IOException {
    Path f = DIR.resolve("messages.log");
    return switch (what) {
      case "set" -> json(set(r.q));
      case "state" -> json(set(Map.of()));
      case "messages" -> json(Files.exists(f) ? Files.readAllLines(f).stream().map(Json::parse).toList() : List.of());
      default -> null;
    };
  }

  // ------------------------------------------------------------ Compose app
  static Map appConfig() {
    Map lr = M(CF.get("liveRadio")), up = M(CF.get("update"));
    return m("meta", meta(200, "OK"), "data", m("config", m(
        "versionControl", m("isForce", force, "isSoft", soft, "currentVersionCode", versionCode, "appStoreUrl", up.get("appStoreUrl"),
            "title", up.get("title"), "message", String.format(S(up, "message"), versionCode)),
        "apiContentUrls", m("homeService", HOME, "remainingPrayTimeService", PRAY, "kuranService", WWW + "/kuran/", "podcastService", PODCASTS,
            "podcastCategoryService", CATEGORY, "podcastDetailService", DETAIL, "articleDetailService", ARTICLE, "aboutService", ABOUT,
            "privacyService", PRIVACY, "contactService", WWW + "/iletisim", "frequencyService", WWW + "/frekanslar"),
        "vavRadio", m("title", lr.get("title"), "imageUrl", img("radyo", "8550"), "mediaUrl", STREAM + "/radio/playlist.m3u8", "shareUrl", lr.get("shareUrl")),
        "trackMetaData", m("isActive", true, "dataService", TRACKS, "interval", CF.get("trackInterval")))));
  }

  static Map home() {
    List out = new ArrayList();
    for (Map w : L(HM.get("widgets"))) {
      String more = null;
      Map o = m("listType", w.get("listType"), "template", w.get("template"), "title", w.get("title"));
      long limit = w.get("limit") == null ? Long.MAX_VALUE : ((Number) w.get("limit")).longValue();
      switch (nz(S(w, "source"))) {
        case "articles" -> o.put("articles", articles(S(w, "radioId")).stream().limit(limit).map(StandInServer::articleItem).toList());
        case "cities" -> o.put("prayTimes", L(CT.get("cities")).stream().map(c -> m("id", c.get("id"), "title", c.get("title"))).toList());
        case "series" -> {
          o.put("podcastCategories", series(S(w, "category")).stream().limit(limit).map(StandInServer::seriesItem).toList());
          more = "pdcategory://" + S(w, "category");
        }
        case "episodes" -> {
          o.put("podcast", episodes(S(w, "series")).stream().limit(limit).map(StandInServer::episodeItem).toList());
          more = "podcast://" + S(w, "series");
        }
        case "categories" -> o.put("allPodcastCategories", L(PC.get("categories")).stream().limit(limit).map(StandInServer::categoryItem).toList());
        case "schedule" -> o.put("schedules", schedule(station("radioId", S(w, "radioId"))).stream()
            .map(e -> m("hour", e[0].substring(0, 2), "minute", e[0].substring(3), "text", e[0], "title", e[2])).toList());
        default -> {}
      }
      boolean showMore = Boolean.TRUE.equals(w.get("showMore"));
      o.put("url", WWW + "/" + (more == null ? "" : "podcast/" + more.replace("://", "/")));
      o.put("showMore", showMore);
      o.put("showMoreExternal", showMore ? more : null);
      out.add(o);
    }
    return m("meta", meta(200, "OK"), "data", m("home", m("response", out, "status", true)));
  }

  static Map pray(String cityId) {
    Map city = find(L(CT.get("cities")), "id", cityId), times = city == null ? null : M(city.get("times"));
    if (city == null) return m("Status", false, "Message", cityId == null ? "cityId eksik" : "Şehir bulunamadı: " + cityId);
    ZonedDateTime now = clock().withNano(0), at = null;
    String name = null;
    for (Object k : times.keySet()) {
      ZonedDateTime t = now.with(LocalTime.parse(S(times, k)));
      if (t.isAfter(now)) { name = (String) k; at = t; break; }
    }
    if (at == null) { // after the last one of the day: the first one tomorrow
      name = (String) times.keySet().iterator().next();
      at = now.plusDays(1).with(LocalTime.parse(S(times, name)));
    }
    long s = Duration.between(now, at).getSeconds();
    int h = (int) (s / 3600), mi = (int) (s % 3600 / 60), se = (int) (s % 60);
    return m("Status", true, "Message", name + " vaktine kalan süre", "Time", times.get(name),
        "Timeleft", m("Text", String.format("%02d:%02d:%02d", h, mi, se), "Hours", h, "Minutes", mi, "Seconds", se));
  }

  static Res podcasts(Req r) {
    List<Map> cats = L(PC.get("categories"));
    return paged(r, "categories", m("image", img("podcast", "kapak"), "listType", "AllPodcastCategories", "title", "Podcastler", "url", WWW + "/podcast",
        "podcastCategories", cut(cats, r.page()).stream().map(StandInServer::categoryItem).toList()), cats.size());
  }
  static Res category(Req r) {
    Map c = find(L(PC.get("categories")), "id", r.get("cid"));
    if (c == null) return paged(r, "detail", null, -1);
    List<Map> list = series(S(c, "id"));
    return paged(r, "detail", m("title", c.get("title"), "url", WWW + "/podcast/pdcategory/" + c.get("id"), "image", img("podcast/kategori", S(c, "id")),
        "podcastCategories", cut(list, r.page()).stream().map(StandInServer::seriesItem).toList()), list.size());
  }
  static Res detail(Req r) {
    Map s = find(L(PC.get("series")), "id", r.get("cid"));
    if (s == null) return paged(r, "podcast", null, -1);
    List<Map> list = episodes(S(s, "id"));
    return paged(r, "podcast", m("title", s.get("title"), "url", WWW + "/podcast/podcast/" + s.get("id"), "image", img("podcast", S(s, "id")),
        "podcast", cut(list, r.page()).stream().map(StandInServer::episodeItem).toList()), list.size());
  }
  /** A page in the Compose shape; total -1: nothing held under that cid. */
  static Res paged(Req r, String key, Map response, int total) {
    int p = r.page(), pages = (Math.max(total, 0) + PAGE - 1) / PAGE;
    return json(m("meta", total < 0 ? meta(404, "Bulunamadı: " + r.get("cid")) : meta(200, "OK"), "data", m(key, m("response", response, "status", total >= 0)),
        "pagination", m("previous_url", p > 1 && total >= 0 ? r.pageUrl(Math.min(p - 1, Math.max(pages, 1))) : null, "next_url", p < pages ? r.pageUrl(p + 1) : null)));
  }

  static Res article(String id) {
    Map a = find(L(AR.get("articles")), "id", id);
    return json(m("meta", a == null ? meta(404, "Haber bulunamadı: " + id) : meta(200, "OK"), "data", m("detail", m("response", a == null ? List.of()
        : List.of(m("description", a.get("body"), "image", img("haber", id), "title", a.get("title"), "spot", a.get("spot"), "url", WWW + "/haber/" + id)),
        "status", a != null))));
  }

  static Map categoryItem(Map c) { return item(c, "pdcategory", "podcast/kategori"); }
  static Map seriesItem(Map s) { return item(s, "podcast", "podcast"); }
  static Map item(Map x, String scheme, String kind) {
    return m("id", x.get("id"), "showTitle", true, "title", x.get("title"), "image", img(kind, S(x, "id")),
        "external", scheme + "://" + x.get("id"), "url", WWW + "/podcast/" + scheme + "/" + x.get("id"));
  }
  static Map episodeItem(Map e) { // no "external": a tap plays it
    Map s = find(L(PC.get("series")), "id", S(e, "series"));
    return m("id", e.get("id"), "title", e.get("title"), "mainTitle", s == null ? null : s.get("title"), "image", img("podcast", S(e, "series")),
        "mP3Url", audioUrl(S(e, "audio")), "url", WWW + "/podcast/podcast/" + e.get("series") + "?bolum=" + e.get("id"));
  }
  static Map articleItem(Map a) {
    String link = S(a, "link");
    return m("description", a.get("spot"), "external", link != null ? "external://" + link : "news://" + a.get("id"), "image", img("haber", S(a, "id")),
        "showTitle", true, "title", a.get("title"), "url", WWW + "/haber/" + a.get("id"));
  }

  static Map trackList(String epoch) {
    long t = epoch != null && epoch.matches("-?\\d+") ? Long.parseLong(epoch) : now();
    Map out = new LinkedHashMap();
    for (Map st : L(ST.get("stations"))) {
      Map tr = nowPlaying(st, t).getValue();
      out.put(S(st, "port"), m("Singer", tr.get("singer"), "Song", tr.get("song")));
    }
    return m("TrackList", out);
  }

  static Res liveMessage(Req r, String app) throws IOException {
    String u = nz(r.get("userName")), c = nz(r.get("comment"));
    String err = !r.method.equals("POST") ? "POST gerekli" : !EMAIL.matcher(u).matches() ? "E-mail formatı yanlış"
        : u.length() < 3 ? "E-mail en az 3 karakterden oluşmalı" : c.length() < 10 ? "Mesajınız en az 10 karakterden oluşmalı" : null;
    if (err == null) store(m("app", app, "userName", u, "comment", c));
    return json(m("Status", err == null, "Message", err == null ? "Mesajınız canlı yayına iletildi. Teşekkürler!" : err));
  }

  // ------------------------------------------------------------ earlier version
  static Res config(Req r, String id) {
    Map lg = M(CF.get("legacy"));
    if (!r.host.startsWith("api.gdpr.")) switch (id) {
      case "389": return json(appConfig());
      case "124": return ok(L(ST.get("stations")).stream().map(s -> m("radioId", s.get("radioId"), "name", s.get("name"), "slogan", s.get("slogan"),
          "port", s.get("port"), "streamURL", audioUrl(S(s, "audio")), "imageURL", img("radyo", S(s, "port")),
          "yayinakisigoster", s.get("yayinakisigoster"), "haberlergoster", s.get("haberlergoster"))).toList());
      case "125": case "127": return ok(m("StationVersion", ST.get("stationVersion"), "AppParameters", m("AppID", id, "Version", lg.get("Version"),
          "ForceUpdate", force), "AmountDelay", lg.get("AmountDelay"), "FirebaseSave", lg.get("FirebaseSave"),
          "frekanslarUrl", "http://www.radio-app.example/frekanslar/mobile", "gdpr", sheet(lg, "gdprActive"), "gdprkvkk", sheet(lg, "kvkkActive")));
      case "126": case "128": return json(m("data", L(PG.get("apps")).stream().filter(a -> ((List) a.get("lists")).contains(id)).map(a -> m("Id", a.get("Id"),
          "Title", a.get("Title"), "Subtitle", a.get("Subtitle"), "PackageName", a.get("PackageName"), "Image", img("app", S(a, "Id")))).toList()));
      default:
    }
    // Any other id is a GDPR app id (GdprDialog: GET https://api.gdpr.example/config/{appId}).
    return ok(m("appId", id, "ipCheckUrl", "https://ipcheck.gdpr.example/country", "gdpr", CF.get("gdpr"), "kvkk", CF.get("kvkk")));
  }
  static Map sheet(Map lg, String active) {
    return m("active", lg.get(active), "title", lg.get("privacyTitle"), "url", "https://api.gdpr.example/" + LEGACY_PRIVACY,
        "version", lg.get("version"), "config", lg.get("gdprAppId"));
  }

  /** ?country=, else X-Country, else the address (X-Forwarded-For or the peer) in the table, else the settable default. */
  static Res country(Req r) {
    String c = r.get("country") != null ? r.get("country") : r.h.getFirst("X-Country");
    if (c == null) {
      String ip = Objects.requireNonNullElse(r.h.getFirst("X-Forwarded-For"), r.remote).split(",")[0].trim();
      Map t = M(CF.get("ipCountries"));
      c = (String) t.keySet().stream().filter(k -> ip.startsWith((String) k)).map(t::get).findFirst().orElse(country);
    }
    return json(m("countryCode", c.toUpperCase()));
  }

  static Res legacyTrack(String port, boolean flag) {
    Map st = station("port", port);
    if (st == null) return null;
    var np = nowPlaying(st, now());
    return json(flag ? np.getKey() : m("SI", np.getValue().get("singer"), "SO", np.getValue().get("song"), "QI", np.getKey()));
  }

  static Res legacyMessage(Req r) throws IOException {
    String u = nz(r.get("UserName")), c = nz(r.get("Comment"));
    String err = !r.method.equals("POST") ? "POST gerekli" : u.length() < 2 ? "Adınız en az 2 karakter olmalıdır."
        : c.length() < 5 ? "Yorumunuz en az 5 karakter olmalıdır." : null;
    if (err == null) store(m("app", "legacy", "userName", u, "comment", c, "deviceId", r.get("DeviceId"), "tokenId", r.get("TokenId"), "appVersion", r.get("AppVersion")));
    return ok(m("comment", m("Status", err == null, "Response", err == null ? "Mesajınız iletilmiştir. Teşekkür ederiz." : err)));
  }

  static Res legacyCategories(String cid) { // no cid: the categories; a category's cid: its series
    List<Map> list = cid == null ? L(PC.get("categories")) : series(cid);
    String kind = cid == null ? "podcast/kategori" : "podcast";
    return ok(m("podcastList", m("response", list.stream().map(c -> m("id", c.get("id"), "title", c.get("title"), "description", c.getOrDefault("description", c.get("title")),
        "primaryImage", img(kind, S(c, "id")), "secondaryImage", img(kind, c.get("id") + "-genis"))).toList())));
  }

  static Res legacyEpisodes(Req r) {
    List<Map> list = episodes(r.get("cid"));
    return ok(m("podCast", m("response", cut(list, r.page()).stream().map(e -> m("id", e.get("id"), "title", e.get("title"),
        "podcastUrl", audioUrl(S(e, "audio")))).toList(), "total", list.size())));
  }

  static Res legacyNews(Req r) {
    List list = articles(r.get("radioId")).stream().limit(intOr(r.get("take"), 25)).map(a -> m("Id", a.get("id"), "Title", a.get("title"),
        "Description", a.get("body"), "Path", img("haber", S(a, "id")), "Path2", img("haber", a.get("id") + "-kucuk"),
        "SurmansetBaslik", Boolean.TRUE.equals(a.get("headline")))).toList();
    return json(m("Status", !list.isEmpty(), "List", list));
  }

  static Res legacySchedule(Req r) { // from the programme on air now, round the day, at most `take`
    List<String[]> s = schedule(station("radioId", r.get("radioId")));
    String hm = clock().toLocalTime().toString().substring(0, 5);
    int cur = s.size() - 1;
    for (int i = 0; i < s.size(); i++) if (s.get(i)[0].compareTo(hm) <= 0) cur = i;
    List out = new ArrayList();
    for (int i = 0; i < Math.min(s.size(), intOr(r.get("take"), s.size())); i++) {
      String[] e = s.get((cur + i) % s.size());
      out.add(m("StartTime", e[0], "EndTime", e[1], "Title", e[2]));
    }
    return json(m("Status", !s.isEmpty(), "List", out));
  }

  static Res legacyStatic(String page) {
    String t = "hakkimizda".equals(page) ? title("about") : "frekanslar".equals(page) ? "Frekanslar" : null;
    return json(m("Status", t != null, "Item", t == null ? null
        : m("Id", page, "Title", t, "Description", page.equals("frekanslar") ? frequencies() : page("about"))));
  }

  // ------------------------------------------------------------ web pages
  static String page(String k) { return S(M(PG.get(k)), "html"); }
  static String title(String k) { return S(M(PG.get(k)), "title"); }

  static String frequencies() {
    StringBuilder b = new StringBuilder("<table><tr><th>Radyo</th><th>Şehir</th><th>MHz</th></tr>");
    for (Map s : L(ST.get("stations")))
      M(s.get("frequencies")).forEach((city, f) -> b.append("<tr><td>" + esc(S(s, "name")) + "</td><td>" + esc((String) city) + "</td><td>" + f + "</td></tr>"));
    return b.append("</table>").toString();
  }

  static Res kuran(String n) { // the index, or page n with a link to the next
    List<Map> pg = L(PG.get("kuran"));
    int i = n == null ? 0 : Integer.parseInt(n);
    if (i > pg.size()) return html(404, "Sayfa bulunamadı", "");
    String links = IntStream.rangeClosed(i + 1, n == null ? pg.size() : Math.min(i + 1, pg.size()))
        .mapToObj(k -> "<p><a href=\"/kuran/" + k + "\">Sayfa " + k + ": " + esc(S(pg.get(k - 1), "sure")) + "</a></p>").collect(Collectors.joining());
    return i == 0 ? html(200, "Kur'an-ı Kerim", links) : html(200, "Sayfa " + i + ": " + S(pg.get(i - 1), "sure"), "<p>" + esc(S(pg.get(i - 1), "text")) + "</p>" + links);
  }

  // ------------------------------------------------------------ media
  static String audioUrl(String name) {
    boolean mp3 = !env("STANDIN_AUDIO_EXT", "").equals("wav") && Files.exists(DIR.resolve("media/" + name + ".mp3"));
    return STREAM + "/media/" + name + (mp3 ? ".mp3" : ".wav");
  }

  static Res hls() { // a live sliding window over the "live" files, moving with the clock
    List<String[]> live = MEDIA.stream().filter(x -> x[0].startsWith("live")).toList();
    int d = Integer.parseInt(live.get(0)[1]), win = 3;
    long n = now() / 1000 / d;
    StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + d + "\n#EXT-X-MEDIA-SEQUENCE:" + (n - win + 1) + "\n");
    for (long i = n - win + 1; i <= n; i++) b.append("#EXTINF:" + d + ".0,\n" + audioUrl(live.get((int) (i % live.size()))[0]) + "?seq=" + i + "\n");
    return text(200, "application/vnd.apple.mpegurl", b.toString());
  }

  static Res media(Req r, String name) throws IOException {
    Path f = DIR.resolve("media").resolve(name);
    if (!name.matches("[\\w-]+\\.(mp3|wav)") || !Files.exists(f)) return null;
    byte[] b = Files.readAllBytes(f);
    String type = name.endsWith(".mp3") ? "audio/mpeg" : "audio/wav";
    Matcher g = match("bytes=(\\d+)-(\\d*)", nz(r.h.getFirst("Range")));
    if (g == null) return new Res(200, type, b, Map.of("Accept-Ranges", "bytes"));
    int s = Integer.parseInt(g.group(1)), e = g.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(g.group(2)));
    if (s >= b.length) return new Res(416, type, new byte[0], Map.of("Content-Range", "bytes */" + b.length));
    return new Res(206, type, Arrays.copyOfRange(b, s, e + 1), Map.of("Content-Range", "bytes " + s + "-" + e + "/" + b.length, "Accept-Ranges", "bytes"));
  }

  /** A 64x64 placeholder PNG of one colour derived from the path. */
  static byte[] png(String key) throws IOException {
    int h = key.hashCode(), w = 64;
    byte[] row = new byte[1 + w * 3];
    for (int x = 0; x < w; x++) for (int c = 0; c < 3; c++) row[1 + 3 * x + c] = (byte) (64 + (h >> 8 * c & 127));
    ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
    try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) { for (int y = 0; y < w; y++) z.write(row); }
    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
    for (Object[] c : new Object[][]{{"IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0}}, {"IDAT", raw.toByteArray()}, {"IEND", new byte[0]}}) {
      byte[] t = ((String) c[0]).getBytes(UTF_8), d = (byte[]) c[1];
      CRC32 crc = new CRC32(); crc.update(t); crc.update(d);
      DataOutputStream o = new DataOutputStream(out);
      o.writeInt(d.length); o.write(t); o.write(d); o.writeInt((int) crc.getValue());
    }
    return out.toByteArray();
  }
  static String img(String kind, String id) { return IMG + "/" + kind + "/" + id + ".png"; }

  // ------------------------------------------------------------ data helpers
  static Map M(Object o) { return (Map) o; }
  static List<Map> L(Object o) { return o == null ? List.of() : (List<Map>) o; }
  static String S(Map m, Object k) { Object v = m == null ? null : m.get(k); return v == null ? null : v.toString(); }
  static String nz(String s) { return s == null ? "" : s; }
  static int intOr(String s, int d) { try { return Integer.parseInt(s); } catch (Exception e) { return d; } }
  static Map m(Object... kv) {
    Map r = new LinkedHashMap();
    for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
    return r;
  }
  static Map find(List<Map> l, String k, String v) { return v == null ? null : l.stream().filter(x -> v.equals(S(x, k))).findFirst().orElse(null); }
  static Map station(String k, String v) { return find(L(ST.get("stations")), k, v); }
  static List<Map> series(String cat) { return L(PC.get("series")).stream().filter(s -> Objects.equals(cat, S(s, "category"))).toList(); }
  static List<Map> episodes(String ser) { return L(PC.get("episodes")).stream().filter(e -> Objects.equals(ser, S(e, "series"))).toList(); }
  static List<Map> articles(String radioId) { return L(AR.get("articles")).stream().filter(a -> radioId == null || radioId.equals(S(a, "radioId"))).toList(); }
  static <T> List<T> cut(List<T> all, int p) { int from = (p - 1) * PAGE; return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE)); }

  /** Start, end (the next start) and title of each programme of the station's day. */
  static List<String[]> schedule(Map st) {
    List<Map> s = st == null ? List.of() : L(st.get("schedule"));
    return IntStream.range(0, s.size()).mapToObj(i -> new String[]{S(s.get(i), "start"), S(s.get((i + 1) % s.size()), "start"), S(s.get(i), "title")}).toList();
  }
  /** The queue id (how many tracks have begun since the epoch) and the track playing at time t. */
  static Map.Entry<Long, Map> nowPlaying(Map st, long t) {
    List<Map> tr = L(st.get("tracks"));
    long total = tr.stream().mapToLong(x -> ((Number) x.get("seconds")).longValue()).sum(), sec = Math.floorDiv(t, 1000L);
    long off = Math.floorMod(sec, total);
    for (int i = 0; ; i++) if ((off -= ((Number) tr.get(i).get("seconds")).longValue()) < 0) return Map.entry(Math.floorDiv(sec, total) * tr.size() + i, tr.get(i));
  }
  static synchronized void store(Map msg) throws IOException {
    Map rec = m("time", clock().toString());
    rec.putAll(msg);
    Files.writeString(DIR.resolve("messages.log"), Json.write(rec) + "\n", UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
  }

  // ------------------------------------------------------------ JSON (objects keep their key order)
  static final class Json {
    final String s;
    int i;
    Json(String s) { this.s = s; }
    static Object parse(String s) {
      Json j = new Json(s);
      Object v = j.value();
      if (j.peek() != 0) throw j.err();
      return v;
    }
    char peek() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; return i < s.length() ? s.charAt(i) : 0; }
    char next() { char c = peek(); if (c == 0) throw err(); i++; return c; }
    IllegalArgumentException err() { return new IllegalArgumentException("JSON: unexpected input at " + i); }
    Object value() {
      char c = next();
      if (c == '{' || c == '[') {
        Map o = new LinkedHashMap();
        List a = new ArrayList();
        char end = c == '{' ? '}' : ']';
        if (peek() == end) { i++; return c == '{' ? o : a; }
        do {
          if (end == '}') { if (next() != '"') throw err(); String k = str(); if (next() != ':') throw err(); o.put(k, value()); }
          else a.add(value());
          c = next();
        } while (c == ',');
        if (c != end) throw err();
        return end == '}' ? o : a;
      }
      if (c == '"') return str();
      i--;
      for (String w : new String[]{"true", "false", "null"}) if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : w.equals("true"); }
      int st = i;
      while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
      String n = s.substring(st, i);
      if (n.isEmpty()) throw err();
      return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
    }
    String str() {
      StringBuilder b = new StringBuilder();
      for (char c; (c = s.charAt(i++)) != '"'; ) {
        if (c != '\\') { b.append(c); continue; }
        char e = s.charAt(i++);
        if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
        else b.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> e; });
      }
      return b.toString();
    }
    static String write(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }
    static void write(StringBuilder b, Object o) {
      if (o instanceof Map mp) {
        b.append('{');
        mp.forEach((k, v) -> { if (b.charAt(b.length() - 1) != '{') b.append(','); quote(b, k.toString()); b.append(':'); write(b, v); });
        b.append('}');
      } else if (o instanceof Collection<?> c) {
        b.append('[');
        for (Object x : c) { if (b.charAt(b.length() - 1) != '[') b.append(','); write(b, x); }
        b.append(']');
      } else if (o instanceof String str) quote(b, str);
      else if (o instanceof Double d && d == Math.rint(d) && !d.isInfinite()) b.append(d.longValue());
      else b.append(o); // numbers, booleans, null
    }
    static void quote(StringBuilder b, String s) {
      b.append('"');
      for (char c : s.toCharArray()) {
        if (c == '"' || c == '\\') b.append('\\').append(c);
        else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
        else b.append(c);
      }
      b.append('"');
    }
  }
}
