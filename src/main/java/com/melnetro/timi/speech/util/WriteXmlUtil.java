/*
 * Reads the language_voice_google.json asset and writes it as a voice_supports_google string-array
 * resource file into a "zwork" folder on external storage. For each JSON entry it writes the
 * "language" value as an item, followed by comments holding its "name" and "zh-cn" values.
 * IOExceptions are printed, and the streams are closed afterwards in the order reader, writer,
 * stream. It then logs the item count and the elapsed milliseconds.
 */
package com.melnetro.timi.speech.util;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.timi.app.MyApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.Logger;

public class WriteXmlUtil {

    /**
     * Converts the Google language JSON asset into a string-array resource file.
     */
    public static void writeGoogleVoiceLanguagesXml() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "zwork";
        File file = new File(path);
        // mkdir creates only this last folder, not missing parents.
        if (!file.exists()) file.mkdir();
        String dest = path + File.separator + "voice_supports_google.xml";
        long begin = System.currentTimeMillis();
        List<String> languages = new ArrayList<>();
        FileOutputStream fos = null;
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(new File(dest));
            writer = new BufferedWriter(new OutputStreamWriter(fos));
            reader = new BufferedReader(new InputStreamReader(
                    MyApp.getInstance().getResources()
                            .getAssets().open("language_voice_google.json")));
            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            // Closed early once the JSON is read. The later close(reader) closes it again, which
            // BufferedReader allows.
            reader.close();
            JSONArray array = JSON.parseArray(json.toString());
            // begin write
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                    "<resources>\n" +
                    "    ");
            writer.write("\n    <string-array name=\"voice_supports_google\">");
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                String language = item.getString("language");
                String country = item.getString("name");
                String china = item.getString("zh-cn");
                // The list is used only for the count in the final log line.
                languages.add(language);
                writer.write("\n        <item>" + language + "</item>");
                writer.write("\n        <!-- " + country + " -->");
                writer.write("\n        <!-- " + china + " -->");
                writer.write("\n");
            }
            writer.write("    </string-array>\n" +
                    "</resources>");
        } catch (IOException e) {
            e.printStackTrace();
        }
        close(reader);
        // The writer is closed before fos so its buffered text is flushed into a stream that is
        // still open. Closing fos first would lose that text.
        close(writer);
        close(fos);
        long cost = System.currentTimeMillis() - begin;
        Logger.e("SpeechUtil", "解析出语言表 " + "size：" + languages.size() + "  时间：" + cost);
    }

    /**
     * A null or non-Closeable argument is ignored, because instanceof is false for both.
     */
    private static void close(Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
