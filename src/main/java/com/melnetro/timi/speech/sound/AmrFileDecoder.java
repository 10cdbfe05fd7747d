/*
 * Decodes a headered AMR stream into a raw 16-bit little-endian PCM file on a background thread.
 * start skips the 6-byte header, opens the output file and launches run. run reads fixed 32-byte
 * frames, decodes each through the native decoder handle into 160 samples and appends 320 bytes
 * per frame. When the stream ends or an IOException occurs, run calls stop, which releases the
 * decoder, closes both streams and passes the output file name to the listener.
 */
package com.melnetro.timi.speech.sound;

import android.media.AudioFormat;
import android.media.AudioTrack;

import io.kvh.media.amr.AmrDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AmrFileDecoder implements Runnable {
    static final int SAMPLE_RATE = 8000;
    static final int PCM_FRAME_SIZE = 160; // 160 pcm = 320 bytes
    static final int AMR_FRAME_SIZE = 32;  // 32 bytes amr compressed data

    int playerBufferSize = 0;
    private long mDecoderState; // amr decoder
    private InputStream mInputStream;
    private FileOutputStream mFileOutputStream;
    private String mFileName;
    byte[] readBuffer;
    byte[] readBufferWithoutCompress;
    /**
     * Set by start and cleared by stop, so a repeated start or stop call is ignored.
     */
    boolean isRunning;

    private Thread mDecodeThread;

    public AmrFileDecoder(String fileName, OnOutputListener onOutputListener) {
        mFileName = fileName;
        mOutputListener = onOutputListener;
    }

    public interface OnOutputListener {
        void onOutputFile(String fileName);
    }

    private OnOutputListener mOutputListener;

    public void start(InputStream inputStream) {
        if (isRunning) return;
        isRunning = true;

        mDecoderState = AmrDecoder.init();
        playerBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        readBuffer = new byte[AMR_FRAME_SIZE];
        readBufferWithoutCompress = new byte[PCM_FRAME_SIZE];

        mInputStream = inputStream;
        try {
            // skip the 6-byte AMR file header
            mInputStream.skip(6);
            File outputFile = new File(mFileName);
            mFileOutputStream = new FileOutputStream(outputFile);
        } catch (IOException e) {
            e.printStackTrace();
            // Ends as a finished decode does: the listener hears of it once.
            stop();
            return;
        }
        mDecodeThread = new Thread(this);
        mDecodeThread.start();
    }

    public void stop() {
        if (!isRunning) return;
        if (mDecodeThread != null) {
            mDecodeThread.interrupt();
        }
        AmrDecoder.exit(mDecoderState);
        isRunning = false;
        try {
            if (mFileOutputStream != null) {
                mFileOutputStream.close();
            }
            mInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mOutputListener != null) {
            mOutputListener.onOutputFile(mFileName);
        }
    }

    @Override
    public void run() {
        try {
            while (isRunning && readFrame()) {
                // Each frame is copied, so the decoder gets its own array rather than the reused
                // read buffer.
                byte[] amrBuffer = readBuffer.clone();

                short[] pcmBuffer = new short[PCM_FRAME_SIZE];
                AmrDecoder.decode(mDecoderState, amrBuffer, pcmBuffer);

                byte[] bytes = new byte[320];
                // 160 samples times 2 bytes fill the 320-byte array exactly, with the low byte of
                // each sample first.
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcmBuffer);
                mFileOutputStream.write(bytes, 0, bytes.length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        stop();
    }

    /**
     * Loops because read may return fewer bytes than asked. Returns false at end of stream even
     * mid-frame, so a trailing partial frame is dropped. Example: 100 bytes after the header yield
     * 3 frames, and 4 bytes are discarded.
     */
    private boolean readFrame() throws IOException {
        int total = 0;
        while (total < readBuffer.length) {
            int n = mInputStream.read(readBuffer, total, readBuffer.length - total);
            if (n == -1) return false;
            total += n;
        }
        return true;
    }

}
