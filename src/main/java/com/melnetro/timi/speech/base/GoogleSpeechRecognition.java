/*
 * Recognizes speech through a bound SpeechService, whose connection callback attaches the listener
 * that receives partial and final text. Live audio is passed straight to the service. A file is
 * instead read synchronously and split into voice segments by sample amplitude, using frame
 * counters shared with parsePcmData. Each segment is then sent as its own request through
 * loopNextFrameArray. Each final result stores its text and sends the next segment, and after the
 * last one the period-joined text is reported as a success. The engine is only usable once the
 * service has connected, which happens after the bind in the constructor.
 */
package com.melnetro.timi.speech.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melnetro.timi.speech.google.GoogleServiceChecker;
import com.melnetro.timi.speech.google.SpeechService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.ui.Logger;

public class GoogleSpeechRecognition extends BaseSpeechRecognition {

    /**
     * A frame counts as voice when any sample's magnitude, as computed in isHearingVoice, exceeds
     * this value.
     */
    private static final long AMPLITUDE_THRESHOLD = 1000;
    /**
     * Counted in 320-byte frames: at 16 kHz mono 16-bit each frame is 10 ms, so 100 frames means
     * about 1 s of silence closes a segment.
     */
    private static final long SPEECH_TIMEOUT_FRAME_COUNT = 100;
    /**
     * 3000 frames is about 30 s at 16 kHz; a segment that runs longer is closed at its next voice
     * frame.
     */
    private static final long MAX_SPEECH_FRAME_COUNT = 3000;
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            mSpeechService = SpeechService.from(binder);
            mSpeechService.addListener(mSpeechServiceListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mSpeechService = null;
        }
    };
    private Context mContext;
    private SpeechService mSpeechService;
    /**
     * Voice segments of the file, each a list of frame chunks, consumed from the front by
     * loopNextFrameArray.
     */
    private List<List<byte[]>> mInputStreamList;
    private long mVoiceFrameCount;
    /**
     * Long.MAX_VALUE means no segment is open; otherwise it holds the frame count at which voice
     * was last heard.
     */
    private long mLastVoiceHeardCount;
    private String language;
    private boolean mBound;
    /**
     * The segment chain advances only inside the listener check, so with no listener set, the
     * later segments of a file are never sent.
     */
    private final SpeechService.Listener mSpeechServiceListener = (text, isFinal) -> {
            Logger.debug(TAG, "Google speech to text: "+ text);
        if (mOnSpeechRecognitionListener!=null) {
            mOnSpeechRecognitionListener.onRecognizeOutput(recognizeId, text, isFinal);
            if (isFinal) {
                addRecognition(text);
                loopNextFrameArray();
            }
        }
    };

    public GoogleSpeechRecognition(Context context){
        mLastVoiceHeardCount = Long.MAX_VALUE;
        available = GoogleServiceChecker.available;
        if (available) {
            mContext = context;
            // Prepare Cloud Speech API
            available = context.bindService(new Intent(context, SpeechService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
            mBound = available;
        }
    }

    @Override
    public boolean startRecognizeStream(final long recognizeId, final String language) {
        this.recognizeId = recognizeId;
        // The service is null until onServiceConnected runs, so a start made right after
        // construction returns false.
        if (mSpeechService != null) {
            mSpeechService.startRecognizing(sampleRate, language);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stopRecognizeStream(final long recognizeId) {
        if (mSpeechService != null) {
            mSpeechService.finishRecognizing();
        }
    }

    @Override
    public void inputStream(byte[] bytes, int length) {
        if (mSpeechService != null) {
            mSpeechService.recognize(bytes, length);
        }
    }

    @Override
    String createFinalRecognition(List<String> recognitions) {
        String result = "";
        if (recognitions != null) {
            for (int i = 0; i < recognitions.size(); i++) {
                String item = recognitions.get(i);
                result += item + ".";
            }
        }
        return result;
    }

    @Override
    void loopInputPcmStreamInSubThread(long recognizeId, String language, FileInputStream fileInputStream) {
        //do nothing
    }

    public void destroy() {
        if (mSpeechService != null) {
            mSpeechService.removeListener(mSpeechServiceListener);
            mSpeechService = null;
        }
        if (mBound) {
            mContext.unbindService(mServiceConnection);
            mBound = false;
        }
    }

    @Override
    public boolean isAvailable() {
        // Requires both the bind and a connected service, and then defers to the service's own
        // availability.
        if (!super.isAvailable() || mSpeechService == null){
            return false;
        }
        return mSpeechService.isAvailable();
    }

    public void recognizeFile(final long recognizeId, String language, String path) {
        Logger.error(TAG, "Google 语音识别开始 ------------------------------- *");
        this.recognizeId = recognizeId;
        if (recognitions != null) {
            recognitions.clear();
        }
        this.language = language;
        FileInputStream fis = null;
        try {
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
        // The whole file is split on the calling thread and closed before any audio is sent.
        try {
            splitPcmFile(fileInputStream);
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loopNextFrameArray();
    }

    private void loopNextFrameArray() {
        // With no segments left, the counter is reset to its idle sentinel and the joined text is
        // reported; a file with no voice frame reports "" at once.
        if (mInputStreamList == null || mInputStreamList.isEmpty()) {
            mLastVoiceHeardCount = Long.MAX_VALUE;
            if (mOnSpeechRecognitionListener != null) {
                mOnSpeechRecognitionListener.onRecognizeSucceed(recognizeId, getFinalRecognition());
            }
            return;
        }
        if (mSpeechService == null) {
            // Remaining segments are dropped so that a late final result cannot continue the chain
            // after the failure is reported.
            mInputStreamList.clear();
            mLastVoiceHeardCount = Long.MAX_VALUE;
            if (mOnSpeechRecognitionListener != null) {
                mOnSpeechRecognitionListener.onRecognizeFailed(recognizeId, OnSpeechRecognitionListener.STATE_SERVER_ERROR);
            }
            return;
        }
        // Concatenates the segment's chunks into one array, which is then sent as a single input
        // stream request.
        byte[] data = new byte[0];
        List<byte[]> oneItem = mInputStreamList.remove(0);
        for (int k = 0; k < oneItem.size(); k++) {
            byte[] thisPartData = oneItem.get(k);
            byte[] newData = new byte[data.length + thisPartData.length];
            System.arraycopy(data, 0, newData, 0, data.length);
            System.arraycopy(thisPartData, 0, newData, data.length, thisPartData.length);
            data = newData;
        }
        ByteArrayInputStream input = new ByteArrayInputStream(data);

        mSpeechService.recognizeInputStream(input, language, sampleRate);
    }

    private void splitPcmFile(FileInputStream fileInputStream) {
        mInputStreamList = new ArrayList<>();
        try {
            byte[] bytes = new byte[32 * 5 * 2];
            int readCount;
            while ((readCount = fileInputStream.read(bytes)) > 0) {
                byte[] data = new byte[readCount];
                System.arraycopy(bytes, 0, data, 0, readCount);
                parsePcmData(data, readCount);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void parsePcmData(byte[] bytes, int readCount) {
        // Incremented before any reset, so the first voice frame of a segment ends up with a count
        // of 0.
        mVoiceFrameCount++;
        boolean isHearingVoice = isHearingVoice(bytes, readCount);
        if (isHearingVoice) {
            // Voice with no open segment starts a new one and restarts the frame count, so the
            // timeouts are measured from the segment start.
            if (mLastVoiceHeardCount == Long.MAX_VALUE) {
                mVoiceFrameCount = 0;
                initNewArr();
            }
            addDataToArr(bytes);
            mLastVoiceHeardCount = mVoiceFrameCount;
            // The frame is added first, so the segment includes it; the next voice frame then
            // opens a new segment.
            if (mVoiceFrameCount > MAX_SPEECH_FRAME_COUNT) {
                mLastVoiceHeardCount = Long.MAX_VALUE;
            }
        } else {
            // Silence is kept only inside an open segment; for example, voice at frame 0 followed
            // by silence closes the segment at frame 101, with that frame still included.
            if (mLastVoiceHeardCount != Long.MAX_VALUE) {
                addDataToArr(bytes);
                if ((mVoiceFrameCount - mLastVoiceHeardCount) > SPEECH_TIMEOUT_FRAME_COUNT) {
                    mLastVoiceHeardCount = Long.MAX_VALUE;
                }
            }
        }
    }

    private void initNewArr() {
        List<byte[]> arr = new ArrayList<>();
        if (mInputStreamList == null) {
            mInputStreamList = new ArrayList<>();
        }
        mInputStreamList.add(arr);
    }

    private void addDataToArr(byte[] bytes) {
        // Data that arrives with no segment open is dropped.
        if (mInputStreamList == null || mInputStreamList.isEmpty()) return;
        List<byte[]> list = mInputStreamList.get(mInputStreamList.size() - 1);
        list.add(bytes);
    }

    private boolean isHearingVoice(byte[] buffer, int size) {
        // Reads little-endian 16-bit samples; a trailing odd byte is skipped. For example, bytes
        // 0x00 0x04 give 1024, which exceeds 1000, while 0xE8 0x03 give 1000, which does not.
        for (int i = 0; i < size - 1; i += 2) {
            int b2 = buffer[i + 1];
            if (b2 < 0) {
                b2 = b2 * -1;
            }
            // check if low byte is negative, and neutralize sign bit
            long amplitude = (buffer[i] & 0xFF) + (((long) b2) << 8);
            if (amplitude > AMPLITUDE_THRESHOLD) return true;
        }
        return false;
    }

}
