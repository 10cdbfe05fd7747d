// Stand-in for the Timi backend and the outside services the app calls: the config file ConfigLoader fetches, version,
// official events, splash banners, the RTC token, the COS upload sign, uploads and the files served back, and plain
// stand-ins computed from their input for Google/Azure translation (text marked with the target language) and Google
// speech recognition.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.CharacterCodingException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.stream.Collectors;

import localserver.LocalServer.Fail;
import localserver.LocalServer.Raw;

public final class ContentApi {

    private ContentApi() {
    }

    static void install(LocalServer s) {
        Store st = s.store();

        s.on("/configfiles/json/timi/default/application", r -> Raw.json(st.config.toJSONString()));
        s.on("/services/v1/query_system_version", r -> st.version.toJSONString());
        // events for the asked language and for every language (empty language)
        s.on("/services/v1/query_activity", r -> new JSONObject().fluentPut("activitys", st.activities.stream()
                .filter(a -> ((JSONObject) a).getString("language").isEmpty() || ((JSONObject) a).getString("language").equals(r.s("language")))
                .collect(Collectors.toList())).toJSONString());
        // reachability probe of the Google services (speech/google/GoogleServiceChecker)
        s.on("/auth/cloud-platform", r -> Raw.json("{}"));
        s.on("/services/v1/query_splash_screes", r -> new JSONObject().fluentPut("id", "splash").fluentPut("banners", st.banners));
        // RTC channel token of the caller (IM token in header "ut"); uid = the caller's timiId
        s.on("/services/v1/query_agora_token", r -> {
            String me = loggedIn(st, r);
            String channel = r.need("channelName");
            return new JSONObject().fluentPut("uid", me).fluentPut("token", st.sign("rtc", channel, me)).fluentPut("channelName", channel);
        });
        s.on("/services/v1/create_upload_sign", r -> {
            String me = loggedIn(st, r);
            return new JSONObject().fluentPut("sign", st.sign("cos", r.need("bucket"), r.need("cosPath"), me));
        });
        s.on("/cos/upload", r -> {
            String path = r.need("path").startsWith("/") ? r.need("path") : "/" + r.need("path");
            st.files.put(path.substring(1), r.body);
            return new JSONObject().fluentPut("url", s.baseUrl() + "/files" + path);
        });
        s.on("/files/", r -> {
            String path = r.path.substring("/files/".length());
            byte[] file = st.files.get(path);
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4"
                    : "application/octet-stream";
            return file == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, type, file);
        });

        // Google Translate v2: q (form or query, repeatable), target, source
        s.on("/language/translate/v2", r -> {
            String target = r.need("target"), source = r.s("source");
            JSONArray translations = new JSONArray();
            for (String q : r.all("q")) {
                translations.add(new JSONObject().fluentPut("translatedText", mark(q, source, target))
                        .fluentPut("detectedSourceLanguage", source == null || source.isEmpty() ? "und" : source));
            }
            return new JSONObject().fluentPut("translations", translations);
        });
        // Azure Translator 3.0: query to, from; body [{"Text": ..}]
        s.on("/translate", r -> {
            String to = r.need("to"), from = r.s("from");
            JSONArray out = new JSONArray();
            for (Object item : JSONArray.parseArray(new String(r.body, StandardCharsets.UTF_8))) {
                out.add(new JSONObject().fluentPut("detectedLanguage", new JSONObject().fluentPut("language", from == null ? "und" : from)
                        .fluentPut("score", 1.0)).fluentPut("translations", new JSONArray().fluentAdd(new JSONObject()
                        .fluentPut("text", mark(text((JSONObject) item), from, to)).fluentPut("to", to))));
            }
            return Raw.json(out.toJSONString());
        });
        // Google Speech v1
        s.on("/v1/speech:recognize", r -> {
            JSONObject body = r.json();
            String language = body.getJSONObject("config").getString("languageCode");
            String transcript = transcript(Base64.getMimeDecoder().decode(body.getJSONObject("audio").getString("content")), language);
            return Raw.json(new JSONObject().fluentPut("results", new JSONArray().fluentAdd(new JSONObject()
                    .fluentPut("alternatives", new JSONArray().fluentAdd(new JSONObject().fluentPut("transcript", transcript)
                            .fluentPut("confidence", 1.0))).fluentPut("languageCode", language))).toJSONString());
        });
    }

    /**
     * What the speech stand-ins hear in audio (this route, the Azure and iFlytek recognisers): the audio itself when
     * it is UTF-8 text, else a note of its language and size.
     */
    public static String transcript(byte[] audio, String language) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(audio)).toString();
            if (text.chars().allMatch(c -> c >= ' ' || c == '\n')) {
                return text;
            }
        } catch (CharacterCodingException e) {
            // not text: described below
        }
        return "[" + language + "] " + audio.length + " bytes of speech";
    }

    /** The "Text" of an Azure body element; the service reads property names in any case. */
    private static String text(JSONObject item) {
        return item.containsKey("Text") ? item.getString("Text") : item.getString("text");
    }

    /** The translation stand-in: the text marked with the target language, unchanged when source and target agree. */
    static String mark(String text, String source, String target) {
        return target.equals(source) ? text : "[" + target + "] " + text;
    }

    private static String loggedIn(Store st, LocalServer.Req r) {
        String me = AccountApi.caller(st, r);
        if (me == null) {
            throw new Fail(401, "not logged in", null);
        }
        return me;
    }
}
