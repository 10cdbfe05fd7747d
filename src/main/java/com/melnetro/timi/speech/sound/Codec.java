/*
 * Collects PCM from the recorder into whole frames and hands each encoded AMR frame to the AMR
 * consumer. start must run before feeding, since onPcmFeed drops samples while isRunning is false.
 */
package com.melnetro.timi.speech.sound;

import io.kvh.media.amr.AmrEncoder;

/**
 * Encodes PCM into AMR-NB 12.2 kbit/s frames, 160 samples (20 ms) each, for the AMR consumer.
 * Samples short of a whole frame wait for the next buffer.
 */
public class Codec implements Supporter.PcmConsumer, Supporter.OnOffSwitcher {
    private final short[] frame = new short[AmrFileDecoder.PCM_FRAME_SIZE];
    private final byte[] amrFrame = new byte[AmrFileDecoder.AMR_FRAME_SIZE];
    private Supporter.AmrConsumer amrConsumer;
    private int filled;
    private volatile boolean isRunning;

    public void setAmrConsumer(Supporter.AmrConsumer amrConsumer) {
        this.amrConsumer = amrConsumer;
    }

    @Override
    public void start() {
        AmrEncoder.init(0);
        filled = 0;
        isRunning = true;
    }

    @Override
    public void stop() {
        isRunning = false;
        AmrEncoder.exit();
    }

    @Override
    public void onPcmFeed(short[] buffer, int readSize) {
        // With a 160-sample frame, feeds of 100 and 100 samples first fill 100 slots. The 60th
        // sample of the second feed then completes the frame, which is encoded. The last 40
        // samples stay in frame for the next call.
        for (int i = 0; isRunning && i < readSize; i++) {
            frame[filled++] = buffer[i];
            if (filled == frame.length) {
                // size is the byte count the encoder wrote, passed on so the consumer writes only
                // those bytes.
                int size = AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(), frame, amrFrame);
                amrConsumer.onAmrFeed(amrFrame, size);
                filled = 0;
            }
        }
    }
}
