/*
 * Base for the speech engines: it holds the listener, the sample rate, the current recognizeId and
 * the final text segments collected during a session. Subclasses implement starting, feeding and
 * stopping a stream, and decide how the segments are joined into the final result. recognizeFile
 * clears the segments, opens the file and starts a stream. It then drains the file on a new thread
 * through loopInputPcmStreamInSubThread, closes the file and calls stopRecognizeStream, which is
 * what leads a subclass to report the joined result.
 */
package com.melnetro.timi.speech.base;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSpeechRecognition {

    /**
     * These are the defaults for the audio format; sampleRate starts at SAMPLE_RATE and can be
     * changed, while bits and channel count stay fixed.
     */
    protected static final int SAMPLE_RATE = 16000;
    protected static final short BITS = 16;
    protected static final short CHANNEL_COUNT = 1;

    /**
     * Static, and reassigned by every constructor, so all instances log under the simple name of
     * the most recently constructed subclass.
     */
    protected static String TAG = BaseSpeechRecognition.class.getSimpleName();
    protected boolean available;
    protected OnSpeechRecognitionListener mOnSpeechRecognitionListener;
    /**
     * Final segments of the current session, cleared at the start of recognizeFile and joined by
     * createFinalRecognition.
     */
    protected List<String> recognitions;
    protected int sampleRate;
    protected long recognizeId;

    public BaseSpeechRecognition(){
        TAG = this.getClass().getSimpleName();
        available = false;
        sampleRate = SAMPLE_RATE;
        recognitions = new ArrayList<>();
    }

    public void setOnSpeechRecognitionListener(OnSpeechRecognitionListener speechRecognitionListener) {
        mOnSpeechRecognitionListener = speechRecognitionListener;
    }

    public void setSampleRate(int rate) {
        sampleRate = rate;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getFinalRecognition() {
        return createFinalRecognition(recognitions);
    }

    /**
     * Null and empty segments are ignored, so they never reach createFinalRecognition.
     */
    public void addRecognition(String subResult) {
        if (subResult != null && !subResult.isEmpty()) {
            if (recognitions == null) {
                recognitions = new ArrayList<>();
            }
            recognitions.add(subResult);
        }
    }

    public abstract boolean startRecognizeStream(final long recognizeId, final String language);

    public abstract void stopRecognizeStream(final long recognizeId);

    public abstract void inputStream(byte[] bytes, int length);

    public void recognizeFile(final long recognizeId, final String language, String path) {
        if (recognitions != null) {
            recognitions.clear();
        }
        FileInputStream fis = null;
        try {
            // A missing file leaves fis null, and that case is reported below as STATE_FILE_ERROR
            // instead of being thrown.
            fis = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final FileInputStream fileInputStream = fis;
        if (fileInputStream == null) {
            if (mOnSpeechRecognitionListener != null) {
                mOnSpeechRecognitionListener.onRecognizeFailed(recognizeId, OnSpeechRecognitionListener.STATE_FILE_ERROR);
            }
            return;
        }
        // When the start fails, the opened file is closed here because the feeding thread that
        // would close it never runs.
        boolean started = startRecognizeStream(recognizeId, language);
        if (!started) {
            closeIO(fileInputStream);
            if (mOnSpeechRecognitionListener != null) {
                mOnSpeechRecognitionListener.onRecognizeFailed(recognizeId, OnSpeechRecognitionListener.STATE_SERVER_ERROR);
            }
            return;
        }

        // The file is fed on its own thread so the caller is not blocked; the stream stops only
        // after the whole file has been read.
        new Thread(() -> {
            loopInputPcmStreamInSubThread(recognizeId, language, fileInputStream);
            closeIO(fileInputStream);
            stopRecognizeStream(recognizeId);
        }).start();
    }

    abstract String createFinalRecognition(List<String> recognitions);

    abstract void loopInputPcmStreamInSubThread(long recognizeId, String language, FileInputStream fileInputStream);


    protected void closeIO(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract void destroy();

    public static void destroy(BaseSpeechRecognition speechRecognition){
        if(speechRecognition!=null){
            speechRecognition.destroy();
        }
    }


}
