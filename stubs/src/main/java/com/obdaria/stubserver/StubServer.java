/*
 * Stands in for the real Blade back end (blade-auth, blade-system, blade-inspection, blade-resource,
 * blade-support) that the app calls; see ../shared/API.md from the project root. Plain JDK HTTP
 * server, data from stubs/stub-data.json (accounts, menu tree, app versions), state kept in memory
 * while it runs.
 *
 * Every answer is {"code","success","data","msg"}. A refused call answers HTTP 400 (HTTP 200 with
 * data null for a refused login), a call without a known token HTTP 401.
 * Headers: "Authorization: Basic base64(client id:client secret)" (checked on oauth/token),
 * "Blade-Auth: bearer <token>", "Tenant-Id", "Org-Type" (remembered on switch-org-type),
 * "Captcha-Key" (sid) and "Captcha-Code" for the SMS login.
 * Menu entries with "orgTypes" are sent only to requests whose Org-Type header is one of them.
 * Paths chosen here (the app names no fixed one):
 *   POST form api/blade-system/register-application/reset/password  phone, captcha, password (MD5)
 *   POST multipart api/blade-resource/oss/endpoint/put-files          parts named "file"
 *   GET files/<id>/<name> (uploads), GET apk/<apkName> (the APK of the version data), both with Range.
 * Run alone from the project root (after mvn -o -q compile):
 *   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *        com.obdaria.stubserver.StubServer [port, default 8090] [data file, default stubs/stub-data.json]
 */
package com.obdaria.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    private static final String DEFAULT_DATA = "stubs/stub-data.json";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile StubServer latest;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final File dataDir;
    private final Path uploadDir;
    /** token -> account */
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** phone -> {sid, code} of the last code sent */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** samplingRegisterId -> witness video link */
    private final Map<String, String> accessories = new ConcurrentHashMap<>();
    private byte[] generatedApk;

    private StubServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        uploadDir = Files.createTempDirectory("stub-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts on the port (0 = any free one) with stubs/stub-data.json of the working directory. */
    public static StubServer start(int port) throws IOException {
        File file = new File(DEFAULT_DATA);
        return start(port, (file.isFile() ? file : new File("stub-data.json")).getPath());
    }

    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer stub = new StubServer(port, new File(dataFile));
        stub.server.start();
        latest = stub;
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app (SPUtils "sp_network" key "base_url"). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code the last started server "sent" to this phone, null if none is pending. */
    public static String lastCode(String phone) {
        String[] sent = latest == null ? null : latest.codes.get(phone);
        return sent == null ? null : sent[1];
    }

    /** The witness video link saved for this sampling register, null if none. */
    public String witnessVideo(String samplingRegisterId) {
        return accessories.get(samplingRegisterId);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer stub = args.length > 1 ? start(port, args[1]) : start(port);
        System.out.println("Stub back end on " + stub.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String method = ex.getRequestMethod();
            if (path.startsWith("/files/") || path.startsWith("/apk/")) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = parseQuery(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            JsonObject json = type.contains("json") && body.length > 0
                    ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            switch (method + " " + path) {
                case "POST /api/blade-auth/oauth/token":
                    token(ex, params);
                    break;
                case "POST /api/blade-system/user/switch-org-type":
                    switchOrgType(ex);
                    break;
                case "GET /api/blade-system/register-application/check/phone/license":
                    ok(ex, JsonParser.parseString(String.valueOf(findAccount(required(params, "phone"), "licensed") != null)), "操作成功");
                    break;
                case "GET /api/blade-system/register-application/check/phone/exist":
                    boolean enabledOnly = "1".equals(params.get("enabled"));
                    ok(ex, JsonParser.parseString(String.valueOf(findAccount(required(params, "phone"), enabledOnly ? "enabled" : null) != null)), "操作成功");
                    break;
                case "GET /api/blade-system/register-application/get/captcha":
                    sendCode(ex, required(params, "phone"));
                    break;
                case "GET /api/blade-system/register-application/check/captcha":
                    boolean right = codeMatches(required(params, "phone"), required(params, "id"), required(params, "captcha"));
                    ok(ex, JsonParser.parseString(String.valueOf(right)), right ? "操作成功" : "验证码不正确");
                    break;
                case "POST /api/blade-system/register-application/reset/password":
                    resetPassword(ex, params);
                    break;
                case "POST /api/blade-system/user/update-password":
                    updatePassword(ex, params);
                    break;
                case "GET /api/blade-system/menu/routes":
                    if (login(ex) != null) ok(ex, menus(data.getAsJsonArray("menus"), ex.getRequestHeaders().getFirst("Org-Type")), "操作成功");
                    break;
                case "GET /api/blade-inspection/project-binding/detail":
                    JsonObject user = login(ex);
                    if (user != null) ok(ex, user.get("binding"), "操作成功");
                    break;
                case "GET /api/blade-system/user/first_login":
                    user = login(ex);
                    if (user != null) ok(ex, JsonParser.parseString(String.valueOf(!user.get("certified").getAsBoolean())), "操作成功");
                    break;
                case "GET /api/blade-support/appversion/detailByTenantId":
                    appVersion(ex, required(params, "tenantId"));
                    break;
                case "POST /api/blade-resource/oss/endpoint/put-files":
                    upload(ex, body, type);
                    break;
                case "POST /api/blade-inspection/sampling-register/save/accessory":
                    saveAccessory(ex, json);
                    break;
                default:
                    answer(ex, 404, null, "接口不存在：" + method + " " + path);
            }
        } catch (IllegalArgumentException e) {
            answer(ex, 400, null, e.getMessage());
        } catch (Exception e) {
            answer(ex, 500, null, "服务器异常：" + e);
        } finally {
            ex.close();
        }
    }

    // ------------------------------ login ------------------------------

    private void token(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject client = data.getAsJsonObject("client");
        String basic = "Basic " + Base64.getEncoder().encodeToString((client.get("id").getAsString() + ":"
                + client.get("secret").getAsString()).getBytes(StandardCharsets.UTF_8));
        if (!basic.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            answer(ex, 401, null, "客户端认证失败");
            return;
        }
        String phone = required(params, "username");
        JsonObject account = findAccount(phone, null);
        boolean passed;
        if ("password".equals(params.get("grant_type"))) {
            synchronized (this) {
                passed = account != null && account.get("password").getAsString().equalsIgnoreCase(required(params, "password"));
            }
        } else if ("sms_code".equals(params.get("grant_type"))) {
            Headers headers = ex.getRequestHeaders();
            passed = codeMatches(phone, String.valueOf(headers.getFirst("Captcha-Key")), headers.getFirst("Captcha-Code"));
            if (passed) codes.remove(phone);
        } else {
            throw new IllegalArgumentException("不支持的授权类型");
        }
        if (!passed) {
            answer(ex, 200, null, "用户名或密码不正确");
        } else if (!account.get("enabled").getAsBoolean()) {
            answer(ex, 200, null, "该账号已被停用");
        } else if (!account.get("tenantId").getAsString().equals(params.get("tenantId"))) {
            answer(ex, 200, null, "租户信息错误");
        } else {
            String accessToken = randomHex(16);
            tokens.put(accessToken, account);
            ok(ex, oauthInfo(account, accessToken), "登录成功");
        }
    }

    private JsonObject oauthInfo(JsonObject account, String accessToken) {
        JsonObject detail = new JsonObject();
        synchronized (this) {
            String orgType = account.get("defaultOrgType").getAsString();
            detail.addProperty("defaultOrgTypeCode", orgType);
            detail.addProperty("defaultOrgTypeName", orgTypeName(account, orgType));
        }
        detail.add("orgTypeList", account.get("orgTypes").deepCopy());
        detail.add("deptName", account.get("deptName"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "tenantId", "realName", "avatar", "deptName"}) {
            info.add(key, account.get(key));
        }
        info.add("account", account.get("phone"));
        info.addProperty("accessToken", accessToken);
        info.addProperty("refreshToken", randomHex(16));
        info.addProperty("tokenType", "bearer");
        info.addProperty("expiresIn", 7200);
        info.add("detail", detail);
        return info;
    }

    /** The account of the request's token; answers 401 and gives null when there is none. */
    private JsonObject login(HttpExchange ex) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Blade-Auth"));
        JsonObject account = auth.regionMatches(true, 0, "bearer ", 0, 7) ? tokens.get(auth.substring(7).trim()) : null;
        if (account == null) {
            answer(ex, 401, null, "请求未授权");
        }
        return account;
    }

    /** The menu tree without the entries whose "orgTypes" leave out this org type. */
    private static JsonArray menus(JsonArray tree, String orgType) {
        JsonArray kept = new JsonArray();
        for (JsonElement element : tree) {
            JsonObject menu = element.getAsJsonObject().deepCopy();
            if (!menu.has("orgTypes") || menu.getAsJsonArray("orgTypes").contains(new JsonPrimitive(String.valueOf(orgType)))) {
                if (menu.has("children")) menu.add("children", menus(menu.getAsJsonArray("children"), orgType));
                kept.add(menu);
            }
        }
        return kept;
    }

    private void switchOrgType(HttpExchange ex) throws IOException {
        JsonObject account = login(ex);
        if (account == null) return;
        String orgType = ex.getRequestHeaders().getFirst("Org-Type");
        synchronized (this) {
            if (orgTypeName(account, orgType) == null) {
                throw new IllegalArgumentException("组织类型不存在");
            }
            account.addProperty("defaultOrgType", orgType);
        }
        ok(ex, JsonParser.parseString("true"), "切换成功");
    }

    private static String orgTypeName(JsonObject account, String orgType) {
        for (JsonElement type : account.getAsJsonArray("orgTypes")) {
            if (type.getAsJsonObject().get("id").getAsString().equals(orgType)) {
                return type.getAsJsonObject().get("name").getAsString();
            }
        }
        return orgType == null || orgType.isEmpty() ? "" : null;
    }

    /** The account with this phone whose boolean field flag (if given) is true. */
    private JsonObject findAccount(String phone, String flag) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("phone").getAsString().equals(phone) && (flag == null || account.get(flag).getAsBoolean())) {
                return account;
            }
        }
        return null;
    }

    // ------------------------------ SMS codes and passwords ------------------------------

    private void sendCode(HttpExchange ex, String phone) throws IOException {
        if (!phone.matches("1\\d{10}")) {
            throw new IllegalArgumentException("手机号格式不正确");
        }
        String sid = String.valueOf(1_000_000_000L + RANDOM.nextInt(Integer.MAX_VALUE));
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        // No SMS is sent. The code is only held in memory, and a test reads it through lastCode,
        // whereas the real back end texts it to the phone.
        codes.put(phone, new String[]{sid, code});
        // 短信平台的发送结果（SidBean），以 JSON 文本放在 msg 中
        JsonObject sent = new JsonObject();
        sent.addProperty("code", 0);
        sent.addProperty("msg", "发送成功");
        sent.addProperty("count", 1);
        sent.addProperty("fee", 0.05);
        sent.addProperty("unit", "RMB");
        sent.addProperty("mobile", phone);
        sent.addProperty("sid", Long.parseLong(sid));
        JsonObject batch = new JsonObject();
        batch.addProperty("totalCount", 1);
        batch.addProperty("totalFee", 0.05);
        batch.addProperty("unit", "RMB");
        batch.add("data", new JsonArray());
        batch.getAsJsonArray("data").add(sent);
        JsonObject sidBean = new JsonObject();
        sidBean.addProperty("code", 0);
        sidBean.addProperty("msg", "发送成功");
        sidBean.add("data", batch);
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", sidBean.toString());
        ok(ex, answer, "发送成功");
    }

    /** Whether code (and sid, unless null) are those last sent to the phone. */
    private boolean codeMatches(String phone, String sid, String code) {
        String[] sent = codes.get(phone);
        return sent != null && sent[1].equals(code) && (sid == null || sent[0].equals(sid));
    }

    private void resetPassword(HttpExchange ex, Map<String, String> params) throws IOException {
        String phone = required(params, "phone");
        JsonObject account = findAccount(phone, "enabled");
        if (account == null || !codeMatches(phone, null, required(params, "captcha"))) {
            throw new IllegalArgumentException("验证码不正确或已失效");
        }
        codes.remove(phone);
        setPassword(account, required(params, "password"));
        ok(ex, JsonParser.parseString("true"), "密码重置成功");
    }

    private void updatePassword(HttpExchange ex, Map<String, String> params) throws IOException {
        JsonObject account = login(ex);
        if (account == null) return;
        String newPassword = required(params, "newPassword");
        if (!newPassword.equals(required(params, "newPassword1"))) {
            throw new IllegalArgumentException("两次输入的新密码不一致");
        }
        synchronized (this) {
            if (!account.get("password").getAsString().equalsIgnoreCase(required(params, "oldPassword"))) {
                throw new IllegalArgumentException("原密码不正确");
            }
        }
        setPassword(account, newPassword);
        ok(ex, JsonParser.parseString("true"), "修改成功");
    }

    private synchronized void setPassword(JsonObject account, String md5) {
        if (!md5.matches("[0-9a-fA-F]{32}")) {
            throw new IllegalArgumentException("密码须为 MD5");
        }
        account.addProperty("password", md5.toLowerCase());
    }

    // ------------------------------ version, uploads, files ------------------------------

    private void appVersion(HttpExchange ex, String tenantId) throws IOException {
        for (JsonElement element : data.getAsJsonArray("versions")) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("tenantId").getAsString().equals(tenantId)) {
                JsonObject answer = new JsonObject();
                answer.add("version", version.get("version"));
                answer.addProperty("downloadUrl", origin(ex) + "/apk/" + version.get("apkName").getAsString());
                answer.add("force", version.get("force"));
                answer.add("content", version.get("content"));
                ok(ex, answer, "操作成功");
                return;
            }
        }
        ok(ex, JsonNull.INSTANCE, "暂无版本信息");
    }

    private void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        if (login(ex) == null) return;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new IllegalArgumentException("请以 multipart/form-data 上传文件");
        }
        byte[] delimiter = ("--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray files = new JsonArray();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0 && pos + delimiter.length + 2 <= body.length && body[pos + delimiter.length] != '-') {
            int headStart = pos + delimiter.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
            if (next < 0) break;
            Matcher name = FILENAME.matcher(new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8));
            if (name.find() && !name.group(1).isEmpty()) {
                String fileName = new File(name.group(1)).getName();
                String id = randomHex(8);
                Path target = Files.createDirectories(uploadDir.resolve(id)).resolve(fileName);
                Files.write(target, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                String link = origin(ex) + "/files/" + id + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20");
                int dot = fileName.lastIndexOf('.');
                JsonObject file = new JsonObject();
                file.addProperty("link", link);
                file.addProperty("filePath", link);
                file.addProperty("fileName", fileName);
                file.addProperty("fileExt", dot < 0 ? "" : fileName.substring(dot + 1));
                files.add(file);
            }
            pos = next;
        }
        if (files.size() == 0) {
            throw new IllegalArgumentException("未收到文件");
        }
        ok(ex, files, "上传成功");
    }

    private void saveAccessory(HttpExchange ex, JsonObject json) throws IOException {
        if (login(ex) == null) return;
        String id = json.has("samplingRegisterId") ? json.get("samplingRegisterId").getAsString() : "";
        String video = json.has("witnessVideo") ? json.get("witnessVideo").getAsString() : "";
        if (id.isEmpty() || !video.contains("/files/") || !Files.isRegularFile(uploadedFile(video.substring(video.indexOf("/files/"))))) {
            throw new IllegalArgumentException("取样登记或见证视频不存在");
        }
        accessories.put(id, video);
        ok(ex, JsonParser.parseString("true"), "见证视频保存成功");
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        if (path.startsWith("/files/")) {
            Path file = uploadedFile(path);
            if (Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
        } else {
            String apkName = path.substring("/apk/".length());
            for (JsonElement element : data.getAsJsonArray("versions")) {
                if (element.getAsJsonObject().get("apkName").getAsString().equals(apkName)) {
                    bytes = apk(apkName, element.getAsJsonObject().get("version").getAsString());
                }
            }
        }
        if (bytes == null) {
            answer(ex, 404, null, "文件不存在");
            return;
        }
        sendRange(ex, bytes, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
    }

    private Path uploadedFile(String path) throws IOException {
        Path file = uploadDir.resolve(URLDecoder.decode(path.substring("/files/".length()), "UTF-8")).normalize();
        return file.startsWith(uploadDir) ? file : uploadDir;
    }

    /** The APK file beside the data file, or (once) generated bytes: a small zip naming the version. */
    private synchronized byte[] apk(String apkName, String version) throws IOException {
        File file = new File(dataDir, apkName);
        if (file.isFile()) return Files.readAllBytes(file.toPath());
        // With no APK file beside the data file, this serves a zip that holds only the version
        // text and random filler. Unlike a real release package, it cannot be installed.
        if (generatedApk == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(version.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry("classes.dex"));
                byte[] filler = new byte[64 * 1024];
                new java.util.Random(version.hashCode()).nextBytes(filler);
                zip.write(filler);
            }
            generatedApk = out.toByteArray();
        }
        return generatedApk;
    }

    private static void sendRange(HttpExchange ex, byte[] bytes, String type) throws IOException {
        Headers headers = ex.getResponseHeaders();
        headers.set("Content-Type", type);
        headers.set("Accept-Ranges", "bytes");
        long from = 0, to = bytes.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            boolean valid = m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
            if (valid && m.group(1).isEmpty()) {
                from = Math.max(0, bytes.length - Long.parseLong(m.group(2)));
            } else if (valid) {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (!valid || from > to) {
                headers.set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            headers.set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        int length = (int) (to - from + 1);
        if ("HEAD".equals(ex.getRequestMethod()) || length == 0) {
            headers.set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes, (int) from, length);
        }
    }

    // ------------------------------ answers and parsing ------------------------------

    private static void ok(HttpExchange ex, JsonElement data, String msg) throws IOException {
        answer(ex, 200, data == null ? JsonNull.INSTANCE : data, msg);
    }

    /**
     * {"code","success","data","msg"}; success only for HTTP 200 with data (a refused login is
     * HTTP 200 with data null and code 400).
     */
    private static void answer(HttpExchange ex, int status, JsonElement data, String msg) throws IOException {
        boolean success = status == 200 && data != null;
        JsonObject json = new JsonObject();
        json.addProperty("code", success ? 200 : status == 200 ? 400 : status);
        json.addProperty("success", success);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        json.addProperty("msg", msg);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("缺少必要的请求参数: " + name);
        }
        return value;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static String origin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
