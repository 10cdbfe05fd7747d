/*
 * Writes AMR frames to cache files. start and nextSlice create a file that begins with the AMR
 * header, and each frame fed in is appended to it. On close the file goes to the file consumer and
 * its absolute path to the listener. All public methods share one lock, so switching slices never
 * interleaves with a frame write.
 */
package com.melnetro.timi.speech.sound;

import com.melnetro.timi.utils.CacheUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import melnetro.basecode.ui.Logger;

/**
 * Writes AMR frames into AMR files in the cache. A file is finished at stop and at each new slice;
 * then it goes to the file consumer and its path to the listener.
 */
public class Filer implements Supporter.AmrConsumer, Supporter.OnOffSwitcher {

    public interface OnFilerListener {
        void onFileSaved(String name);
    }

    private static final String TAG = "Filer";
    /**
     * These six bytes are what AmrFilePlayer skips before it reads frames.
     */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);

    private Supporter.FileConsumer fileConsumer;
    private OnFilerListener listener;
    private File file;
    private FileOutputStream out;

    public void setFileConsumer(Supporter.FileConsumer fileConsumer) {
        this.fileConsumer = fileConsumer;
    }

    public void setOnFilerListener(OnFilerListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void start() {
        open();
    }

    @Override
    public synchronized void stop() {
        close();
    }

    public synchronized void nextSlice() {
        // The finished slice is reported before the next file is created.
        close();
        open();
    }

    @Override
    public synchronized void onAmrFeed(byte[] buffer, int readSize) {
        // Frames are dropped while no file is open: before start, after stop, or when creating the
        // file failed.
        if (out == null) return;
        try {
            out.write(buffer, 0, readSize);
        } catch (IOException e) {
            Logger.e(TAG, "write failed: " + e);
        }
    }

    private void open() {
        file = new File(CacheUtils2.getCachePath(CacheUtils2.createFileName("voice_", ".amr")));
        try {
            out = new FileOutputStream(file);
            out.write(AMR_HEADER);
        } catch (IOException e) {
            Logger.e(TAG, "open failed: " + e);
        }
    }

    private void close() {
        // A second stop, or a stop with no open file, reports nothing.
        if (out == null) return;
        try {
            out.close();
        } catch (IOException e) {
            Logger.e(TAG, "close failed: " + e);
        }
        out = null;
        if (fileConsumer != null) {
            fileConsumer.onFileFeed(file);
        }
        if (listener != null) {
            listener.onFileSaved(file.getAbsolutePath());
        }
    }
}
