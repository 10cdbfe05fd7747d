/*
 * Wraps the iFlytek cloud recognizer so that it takes audio pushed in by the app rather than from
 * a microphone. The constructor starts the SDK, and only a successful init callback marks the
 * engine available and applies the full parameter set. Each session starts with
 * startRecognizeStream, which clears stored partial results and refreshes punctuation and sample
 * rate. Audio then arrives through inputStream, either directly or from
 * loopInputPcmStreamInSubThread. The shared mRecognizerListener parses each partial result,
 * records it with addRecognition and forwards it to mOnSpeechRecognitionListener under the current
 * recognizeId, then reports the assembled text on the last result.
 */
package com.melnetro.timi.speech.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.melnetro.timi.speech.util.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import melnetro.basecode.ui.Logger;

public class XunfeiSpeechRecognition extends BaseSpeechRecognition {

    private SpeechRecognizer mRecognizer;
    /**
     * Keyed by the sn field of each JSON result, so the LinkedHashMap keeps partial texts in
     * arrival order and a repeated sn replaces its earlier text.
     */
    private HashMap<String, String> mResults = new LinkedHashMap<>();

    /**
     * Selects ASR_PTT "1" or "0". It is read whenever parameters are applied, so a change takes
     * effect at the next startRecognizeStream.
     */
    private boolean hasDot;

    public XunfeiSpeechRecognition(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_XUNFEI_APP_ID");
        // The callback gets the SDK init result code; any code other than SUCCESS leaves available
        // unset and applies no parameters.
        mRecognizer = SpeechRecognizer.createRecognizer(context, code -> {
            if (code != ErrorCode.SUCCESS) {
                Logger.error(TAG, "讯飞语音初始化失败 - 错误码：" + code);
            } else {
                available = true;
                initParam(true);
            }
        });
    }

    @Override
    public boolean startRecognizeStream(long recognizeId, String path) {
        if (mRecognizer != null) {
            // Cleared so the new session's sn keys never combine with text from the previous
            // session.
            mResults.clear();
            // Only punctuation and sample rate are reapplied; the other parameters from initParam
            // stay as they were set.
            initSpecialParams();
            int ret = mRecognizer.startListening(mRecognizerListener);
            // Recorded even when the start fails; every listener callback reports under this id.
            this.recognizeId = recognizeId;
            Log.e(TAG, "开始识别 ret:" + ret);
            return (ret == ErrorCode.SUCCESS);
        }
        return false;
    }

    @Override
    public void stopRecognizeStream(long recognizeId) {
        if (mRecognizer != null) {
            mRecognizer.stopListening();
        }
    }

    @Override
    public void inputStream(byte[] buffer, int length) {
        if (mRecognizer != null) {
            // When listening has stopped, for example after a silence end point, it is restarted
            // with the same listener before the write, so pushed audio is not sent without a
            // session.
            if (!mRecognizer.isListening()) {
                mRecognizer.startListening(mRecognizerListener);
            }
            // Only the first length bytes of buffer are written; AUDIO_SOURCE -1 in initParam
            // makes these writes the audio input.
            mRecognizer.writeAudio(buffer, 0, length);
        }
    }

    @Override
    void loopInputPcmStreamInSubThread(long id, String path, FileInputStream inputStream) {
        try {
            // Feeds the file in chunks of up to 1024 bytes with a 10 ms pause before each chunk;
            // the loop ends when read returns 0 or -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                Thread.sleep(10);
                inputStream(buffer, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //同步识别结果
    @Override
    String createFinalRecognition(List<String> list) {
        // Joins the non-empty entries in order, skipping null and empty ones: ["ab", null, "",
        // "c"] gives "abc", and a null list gives "".
        String result = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String content = list.get(i);
                if (content != null && !content.isEmpty()) {
                    result = result + content;
                }
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        if (mRecognizer != null) {
            // cancel comes before destroy so that any session in progress is dropped first.
            mRecognizer.cancel();
            mRecognizer.destroy();
        }
    }

    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
    }

    /**
     * Clears every SDK parameter, then sets the whole configuration; the init callback calls it
     * with firstTime true.
     */
    public void initParam(boolean firstTime) {
        // 清空参数
        mRecognizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // 设置语言
        mRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // The same value goes to both VAD_BOS and VAD_EOS: 9000 ms on the first call and 1000 ms
        // otherwise.
        String param = String.valueOf(1000);
        if (firstTime) {
            param = String.valueOf(9000);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mRecognizer.setParameter(SpeechConstant.VAD_BOS, param);

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mRecognizer.setParameter(SpeechConstant.VAD_EOS, param);

        // 设置标点符号
        mRecognizer.setParameter(SpeechConstant.ASR_PTT, hasDot ? "1" : "0");

        //设置音源，此处为外部自定义
        mRecognizer.setParameter(SpeechConstant.AUDIO_SOURCE, String.valueOf(-1));
        //设置音频采样率
        mRecognizer.setParameter(SpeechConstant.SAMPLE_RATE, String.valueOf(sampleRate));
    }

    private void initSpecialParams() {
        // 设置标点符号
        mRecognizer.setParameter(SpeechConstant.ASR_PTT, hasDot ? "1" : "0");
        //设置音频采样率
        mRecognizer.setParameter(SpeechConstant.SAMPLE_RATE, String.valueOf(sampleRate));
    }

    /**
     * One listener instance serves every startListening call, both in startRecognizeStream and in
     * inputStream.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onBeginOfSpeech() {
            Logger.debug(TAG, "讯飞语音识别 开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            Logger.debug(TAG, "讯飞语音识别 说话结束");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String content = printResult(results);
            addRecognition(content);
            if (mOnSpeechRecognitionListener != null) {
                // Every partial text is forwarded as it arrives, always with the third argument
                // true.
                mOnSpeechRecognitionListener.onRecognizeOutput(recognizeId, content, true);
                if (isLast) {
                    // The final text comes from getFinalRecognition and is sent only once the SDK
                    // flags the last result.
                    mOnSpeechRecognitionListener.onRecognizeSucceed(recognizeId, getFinalRecognition());
                }
            }
        }

        @Override
        public void onVolumeChanged(int v, byte[] data) {

        }

        @Override
        public void onError(SpeechError error) {
            Logger.error(TAG, "讯飞语音识别 失败：" + error.getErrorDescription());
            if (mOnSpeechRecognitionListener != null) {
                // Every SDK error is reported with the fixed code -3; the description is only
                // logged.
                mOnSpeechRecognitionListener.onRecognizeFailed(recognizeId, -3);
            }
        }
    };

    private String printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives "" when sn is absent; if parsing throws, sn stays null and the text
            // is stored under the null key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins all stored texts only for the log; the method returns just this result's text.
        for (String key : mResults.keySet()) {
            resultBuffer.append(mResults.get(key));
        }
        Logger.error(TAG, "result:\n" + resultBuffer.toString());

        return text;
    }

}
