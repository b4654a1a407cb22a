// Stand-in for the app's servers, which cannot be reached here: the URL shortener at the region service hosts
// (ActivationCodeServiceLocations), the product API at the activation host (ProductApi, GdmApi, ReAuthenticateApi)
// and the Belnovel user API at api.v2.belnovel.com (BelnovelApi). One HTTPS server on 127.0.0.1:443 tells them
// apart by the Host header. Its state is held in memory, loaded at start from a JSON data file (see
// example-data.json beside this file); everything else is computed from the requests. The TLS key is the PKCS12
// file named by the system property standin.server.keystore (password standin.server.keystorePassword), made by
// build-tools/standin-tls.sh together with the hosts file that points the app's host names here.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    private static final String GCA = "/generic-clinician-bff/gca/v1/";
    private static final String GDM = "/gdm-bff/gdm/v1/";
    private static final String BELNOVEL_HOST = "api.v2.belnovel.com";
    /** Threshold keys of the trustomer config by prandial tag value (Tag.Type); NONE and unknown use OTHER. */
    private static final String[] TAG_KEYS = {"OTHER", "BEFORE-BREAKFAST", "AFTER-BREAKFAST", "BEFORE-LUNCH",
            "AFTER-LUNCH", "BEFORE-DINNER", "AFTER-DINNER", "OTHER"};
    /** What a message PATCH may change (Message.stripForPatch); the rest stays the server's. */
    private static final List<String> MESSAGE_PATCH = Arrays.asList("confirmed", "confirmed_by", "cancelled",
            "cancelled_by", "retrieved", "related_message");
    private static final List<String> SERVER_KEYS = Arrays.asList("uuid", "created", "modified", "reading_banding");
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(ZoneOffset.UTC);

    private static HttpsServer server;

    private final JsonObject data;
    /** Activation id (the last path segment of an original_url) to its clinic. */
    private final Map<String, JsonObject> activations = new HashMap<>();
    private final byte[] signingKey = new byte[32];

    /** An error reply: its HTTP status and message. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StandinServer(JsonObject data) {
        this.data = data;
        new SecureRandom().nextBytes(signingKey);
        for (JsonElement clinic : data.getAsJsonArray("clinics")) {
            activations.put(UUID.randomUUID().toString(), clinic.getAsJsonObject());
        }
        for (JsonElement message : array(data, "messages")) stamp(message.getAsJsonObject(), false);
        for (JsonElement patient : data.getAsJsonArray("patients")) {
            for (JsonElement reading : array(patient.getAsJsonObject(), "readings")) {
                prepareReading(patient.getAsJsonObject(), reading.getAsJsonObject(), false);
            }
        }
    }

    /** Starts the server (again, with fresh state) on 127.0.0.1:443 with the state of the data file. */
    public static synchronized void start(File dataFile) throws Exception {
        stop();
        StandinServer standin = new StandinServer(JsonParser.parseString(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        String keystore = System.getProperty("standin.server.keystore");
        if (keystore == null) throw new IllegalStateException("system property standin.server.keystore is not set");
        char[] password = System.getProperty("standin.server.keystorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", standin::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server alone: java ... standin.server.StandinServer DATA_FILE */
    public static void main(String[] args) throws Exception {
        start(new File(args[0]));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
                .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            JsonElement body = raw.length == 0 ? JsonNull.INSTANCE
                    : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            synchronized (this) {
                reply = route(host, exchange.getRequestMethod(), exchange.getRequestURI(),
                        exchange.getRequestHeaders(), body);
            }
        } catch (Fail fail) {
            status = fail.status;
            reply = message(fail.getMessage());
        } catch (RuntimeException malformed) { // a body or data without the keys or types read from it
            status = 400;
            reply = message(String.valueOf(malformed));
        }
        System.out.printf("standin server: %s https://%s%s -> %d%n", exchange.getRequestMethod(), host,
                exchange.getRequestURI().getPath(), status);
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String host, String method, URI uri, Headers headers, JsonElement body) {
        String call = method + " " + uri.getPath();
        Matcher m;
        if (host.equals(BELNOVEL_HOST)) {
            return belnovel(method, uri, body);
        }
        if (hasClinic("shortener_host", host)
                && (m = match(call, "GET /dhos-url/dhos/v1/original_url/([^/]+)")) != null) {
            return originalUrl(host, m.group(1));
        }
        if (!hasClinic("api_host", host)) {
            throw new Fail(404, "no such endpoint: " + host + " " + call);
        }
        if ((m = match(call, "POST " + GCA + "activation/([^/]+)")) != null) return activate(host, m.group(1), body);
        if ((m = match(call, "GET " + GCA + "patient/([^/]+)/jwt")) != null) {
            return issueToken(patient(m.group(1)), headers.getFirst("x-authorisation-code"));
        }
        if (call.equals("GET " + GCA + "article")) return data.get("articles");

        String me = checkToken(headers.getFirst("Authorization"));
        if (call.equals("GET " + GCA + "trustomer")) return data.get("trustomer");
        if (call.equals("GET " + GCA + "medication")) return data.get("medications");
        if ((m = match(call, "GET " + GCA + "survey/([^/]+)/question")) != null) return questions(m.group(1));
        if ((m = match(call, "POST " + GCA + "survey/([^/]+)/answer")) != null) {
            return answers(me, m.group(1), body.getAsJsonArray());
        }
        if ((m = match(call, "GET " + GCA + "patient-abbreviated/([^/]+)")) != null) {
            return abbreviated(own(m.group(1), me));
        }
        if ((m = match(call, "GET " + GDM + "sender_or_receiver/([^/]+)/message")) != null) {
            JsonObject patient = own(m.group(1), me);
            JsonArray messages = new JsonArray();
            for (JsonElement message : data.getAsJsonArray("messages")) {
                if (involves(message.getAsJsonObject(), patient)) messages.add(message);
            }
            return messages;
        }
        if ((m = match(call, "[A-Z]+ " + GCA + "patient/([^/]+)/(.+)")) != null) {
            return patientCall(own(m.group(1), me), method + " " + m.group(2), body);
        }
        if (call.equals("POST " + GDM + "message")) {
            JsonObject message = stamp(body.getAsJsonObject().deepCopy(), true);
            if (!me.equals(string(message, "sender"))) throw new Fail(403, "a patient sends messages as itself");
            data.getAsJsonArray("messages").add(message);
            return message;
        }
        if ((m = match(call, "(GET|PATCH) " + GDM + "message/([^/]+)")) != null) {
            JsonObject message = find(data.getAsJsonArray("messages"), "uuid", m.group(2));
            if (message == null || !involves(message, patient(me))) {
                throw new Fail(404, "no such message of this patient");
            }
            return method.equals("GET") ? message : merge(message, body.getAsJsonObject(), MESSAGE_PATCH);
        }
        throw new Fail(404, "no such endpoint: " + host + " " + call);
    }

    /** call: "METHOD REST", REST being the path after patient/{uuid}/. */
    private JsonElement patientCall(JsonObject patient, String call, JsonElement body) {
        Matcher m;
        switch (call) {
            case "GET reading": return array(patient, "readings");
            case "POST reading": {
                JsonObject reading = body.getAsJsonObject().deepCopy();
                prepareReading(patient, reading, true);
                array(patient, "readings").add(reading);
                return reading;
            }
            case "POST first_medication": return store(patient, "first_medications", body);
            case "POST terms_agreement": return store(patient, "terms_agreements", body);
            case "POST blood_glucose_meter": return store(patient, "blood_glucose_meters", body);
            case "POST installation": return store(patient, "installations", body);
            default:
        }
        if ((m = match(call, "PATCH (reading|installation)/([^/]+)")) != null) {
            JsonObject stored = find(array(patient, m.group(1) + "s"), "uuid", m.group(2));
            if (stored == null) throw new Fail(404, "no such " + m.group(1));
            merge(stored, body.getAsJsonObject(), null);
            if (m.group(1).equals("reading")) prepareReading(patient, stored, false);
            return stored;
        }
        throw new Fail(404, "no such endpoint: patient " + call);
    }

    private JsonElement originalUrl(String host, String code) {
        for (Map.Entry<String, JsonObject> activation : activations.entrySet()) {
            JsonObject clinic = activation.getValue();
            if (string(clinic, "code").equalsIgnoreCase(code) && string(clinic, "shortener_host").equals(host)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("original_url",
                        "https://" + string(clinic, "api_host") + GCA + "activation/" + activation.getKey());
                return reply;
            }
        }
        throw new Fail(404, "no such clinic code");
    }

    private JsonElement activate(String host, String activationId, JsonElement body) {
        JsonObject clinic = activations.get(activationId);
        if (clinic == null || !string(clinic, "api_host").equals(host)) throw new Fail(404, "no such activation");
        if (!string(clinic, "pin").equalsIgnoreCase(string(body.getAsJsonObject(), "otp"))) {
            throw new Fail(401, "wrong PIN");
        }
        JsonObject patient = patient(string(clinic, "patient"));
        patient.addProperty("authorisation_code", UUID.randomUUID().toString().replace("-", ""));
        JsonObject reply = new JsonObject();
        reply.add("patient_id", patient.get("uuid"));
        reply.add("authorisation_code", patient.get("authorisation_code"));
        return reply;
    }

    /** An HS256 JWT for the patient, whose payload carries sub and exp (seconds), once the code matches. */
    private JsonElement issueToken(JsonObject patient, String authorisationCode) {
        if (authorisationCode == null || !authorisationCode.equals(string(patient, "authorisation_code"))) {
            throw new Fail(401, "wrong authorisation code");
        }
        long now = Instant.now().getEpochSecond();
        JsonObject payload = new JsonObject();
        payload.add("sub", patient.get("uuid"));
        payload.addProperty("iat", now);
        payload.addProperty("exp", now + data.get("token_lifetime_seconds").getAsLong());
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String signed = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = new JsonObject();
        reply.addProperty("jwt", signed + "." + base64.encodeToString(sign(signed)));
        return reply;
    }

    /** The patient uuid of a valid, unexpired bearer token. */
    private String checkToken(String authorization) {
        try {
            String[] parts = authorization.substring("Bearer ".length()).split("\\.");
            JsonObject payload = JsonParser.parseString(
                    new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (authorization.startsWith("Bearer ") && parts.length == 3
                    && MessageDigest.isEqual(sign(parts[0] + "." + parts[1]), Base64.getUrlDecoder().decode(parts[2]))
                    && payload.get("exp").getAsLong() > Instant.now().getEpochSecond()) {
                return payload.get("sub").getAsString();
            }
        } catch (RuntimeException malformed) {
            // not a token of this server
        }
        throw new Fail(401, "no valid bearer token");
    }

    private byte[] sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The patient record as RemoteDataSource.parseUser reads it. */
    private JsonElement abbreviated(JsonObject patient) {
        JsonObject clinic = find(data.getAsJsonArray("clinics"), "patient", string(patient, "uuid"));
        JsonArray locations = new JsonArray();
        locations.add(clinic.get("location"));
        JsonObject plan = new JsonObject();
        plan.add("doses", patient.get("medication_plan"));
        JsonObject diagnosis = new JsonObject();
        diagnosis.add("management_plan", plan);
        JsonArray diagnoses = new JsonArray();
        diagnoses.add(diagnosis);
        JsonObject record = new JsonObject();
        record.add("diagnoses", diagnoses);
        JsonObject reply = new JsonObject();
        reply.add("uuid", patient.get("uuid"));
        reply.add("locations", locations);
        reply.add("record", record);
        reply.add("monitored_by_clinician", patient.get("monitored_by_clinician"));
        reply.add("diabetes_type", patient.get("diabetes_type"));
        return reply;
    }

    /** Gives a reading and its doses their server keys and the banding from the patient's thresholds. */
    private void prepareReading(JsonObject patient, JsonObject reading, boolean fresh) {
        stamp(reading, fresh);
        for (JsonElement dose : array(reading, "doses")) stamp(dose.getAsJsonObject(), false);
        if (reading.has("reading_metadata")) stamp(reading.getAsJsonObject("reading_metadata"), false);
        JsonObject forType = data.getAsJsonObject("trustomer").getAsJsonObject("product_config")
                .getAsJsonObject("blood_glucose_thresholds_mmoll")
                .getAsJsonObject(string(patient, "diabetes_type").toLowerCase(Locale.ROOT).replace(" ", ""));
        int tag = reading.has("prandial_tag") ? reading.getAsJsonObject("prandial_tag").get("value").getAsInt() : 0;
        JsonObject limits = forType == null ? null : forType.getAsJsonObject(TAG_KEYS[tag >= 1 && tag <= 7 ? tag : 0]);
        double value = reading.get("blood_glucose_value").getAsDouble();
        if ("mg/dL".equals(string(reading, "units"))) value /= 18;
        int band = limits == null ? 0 // Banding.Band NONE, LOW, NORMAL, HIGH
                : value < limits.get("low").getAsDouble() ? 1 : value < limits.get("high").getAsDouble() ? 2 : 3;
        JsonObject banding = reading.has("reading_banding") ? reading.getAsJsonObject("reading_banding")
                : stamp(new JsonObject(), true);
        if (!banding.has("value") || banding.get("value").getAsInt() != band) {
            banding.addProperty("value", band);
            banding.addProperty("modified", now());
        }
        reading.add("reading_banding", banding);
    }

    private JsonElement questions(String survey) {
        JsonElement questions = data.getAsJsonObject("surveys").get(survey);
        if (questions == null) throw new Fail(404, "no such survey");
        return questions;
    }

    /** Stores the answers against their survey; each must answer one of its questions. */
    private JsonElement answers(String patient, String survey, JsonArray answers) {
        JsonArray questions = questions(survey).getAsJsonArray();
        JsonArray stored = array(data, "survey_answers");
        for (JsonElement answer : answers) {
            if (find(questions, "uuid", string(answer.getAsJsonObject(), "question_id")) == null) {
                throw new Fail(400, "not a question of survey " + survey);
            }
        }
        for (JsonElement answer : answers) {
            JsonObject copy = stamp(answer.getAsJsonObject().deepCopy(), true);
            copy.addProperty("survey", survey);
            copy.addProperty("patient", patient);
            stored.add(copy);
        }
        return answers;
    }

    private JsonElement belnovel(String method, URI uri, JsonElement body) {
        Matcher m = match(uri.getPath(), "/organizations/([^/]+)/users(?:/([^/]+))?");
        JsonObject organization = m == null ? null : find(data.getAsJsonArray("belnovel_organizations"), "id", m.group(1));
        if (organization == null) throw new Fail(404, "no such organization");
        String token = null;
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            if (pair.startsWith("token=")) token = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
        }
        if (!string(organization, "token").equals(token)) throw new Fail(401, "wrong token");
        JsonArray users = array(organization, "users");
        if (m.group(2) == null && method.equals("POST")) {
            String uid = string(body.getAsJsonObject(), "uid");
            if (uid == null || belnovelUser(users, uid) != null) throw new Fail(409, "no uid or user exists");
            JsonObject user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("uid", uid);
            JsonObject location = new JsonObject();
            location.add("timezone", organization.get("timezone"));
            location.add("countryCode", organization.get("country_code"));
            user.add("location", location);
            JsonObject mobile = new JsonObject();
            mobile.addProperty("token", UUID.randomUUID().toString());
            user.add("mobile", mobile);
            users.add(user);
            return user;
        }
        JsonObject user = m.group(2) == null ? null : belnovelUser(users, m.group(2));
        if (user == null || !(method.equals("GET") || method.equals("DELETE"))) throw new Fail(404, "no such user");
        if (method.equals("DELETE")) users.remove(user);
        return user;
    }

    private static JsonObject belnovelUser(JsonArray users, String idOrUid) {
        JsonObject user = find(users, "id", idOrUid);
        return user != null ? user : find(users, "uid", idOrUid);
    }

    private JsonObject patient(String uuid) {
        JsonObject patient = find(data.getAsJsonArray("patients"), "uuid", uuid);
        if (patient == null) throw new Fail(404, "no such patient");
        return patient;
    }

    /** The patient of the path, which must be the token's. */
    private JsonObject own(String uuid, String me) {
        if (!uuid.equals(me)) throw new Fail(403, "token is for another patient");
        return patient(uuid);
    }

    private static boolean involves(JsonObject message, JsonObject patient) {
        String uuid = string(patient, "uuid");
        return uuid.equals(string(message, "sender")) || uuid.equals(string(message, "receiver"));
    }

    private boolean hasClinic(String key, String host) {
        return find(data.getAsJsonArray("clinics"), key, host) != null;
    }

    private static JsonObject store(JsonObject owner, String list, JsonElement body) {
        JsonObject stored = stamp(body.getAsJsonObject().deepCopy(), true);
        array(owner, list).add(stored);
        return stored;
    }

    /** Copies the patch's non-null keys (those allowed, or all but the server's own) and stamps modified. */
    private static JsonObject merge(JsonObject target, JsonObject patch, List<String> allowed) {
        for (Map.Entry<String, JsonElement> entry : patch.entrySet()) {
            if (!entry.getValue().isJsonNull()
                    && (allowed == null ? !SERVER_KEYS.contains(entry.getKey()) : allowed.contains(entry.getKey()))) {
                target.add(entry.getKey(), entry.getValue());
            }
        }
        target.addProperty("modified", now());
        return target;
    }

    /** fresh: a new uuid and created/modified now; otherwise only the missing ones are set. */
    private static JsonObject stamp(JsonObject object, boolean fresh) {
        String now = now();
        if (fresh || !object.has("uuid")) object.addProperty("uuid", UUID.randomUUID().toString());
        if (fresh || !object.has("created")) object.addProperty("created", now);
        if (fresh || !object.has("modified")) object.addProperty("modified", now);
        return object;
    }

    private static JsonArray array(JsonObject owner, String key) {
        if (!owner.has(key)) owner.add(key, new JsonArray());
        return owner.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (value != null && value.equals(string(element.getAsJsonObject(), key))) return element.getAsJsonObject();
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Matcher match(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.matches() ? m : null;
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    private static String now() {
        return ISO.format(Instant.now());
    }
}
