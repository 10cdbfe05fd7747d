// Stand-in for the AMR-NB encoder of io.kvh.media.amr (not served; a native codec). It encodes no
// speech: every 160-sample frame comes out as a 12.2 kbit/s frame of silence (header byte and 31 bytes).
package io.kvh.media.amr;

import java.util.Arrays;

public final class AmrEncoder {
    public enum Mode { MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122 }

    private static volatile boolean open;

    private AmrEncoder() {
    }

    public static void init(int dtx) {
        open = true;
    }

    /** Encodes 160 PCM samples (8 kHz) into out; returns the frame length in bytes. */
    public static int encode(int mode, short[] in, byte[] out) {
        if (!open) throw new IllegalStateException("encoder not open");
        out[0] = (byte) (mode << 3 | 0x04);
        Arrays.fill(out, 1, 32, (byte) 0);
        return 32;
    }

    public static void exit() {
        open = false;
    }
}
