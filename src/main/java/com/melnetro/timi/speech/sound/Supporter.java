/*
 * Holds the SLICE_SECOND constant, the consumer interfaces that pass PCM, AMR and file data
 * between stages, and a start/stop contract.
 */
package com.melnetro.timi.speech.sound;

import java.io.File;

public class Supporter {

    public static final int SLICE_SECOND = 60;

    public interface PcmConsumer {
        void onPcmFeed(short[] buffer, int readSize);
    }

    public interface AmrConsumer {
        void onAmrFeed(byte[] buffer, int readSize);
    }

    public interface FileConsumer {
        void onFileFeed(File file);
    }

    public interface OnOffSwitcher {
        void start();

        void stop();
    }

}
