// Stand-in for the AMR-NB decoder library io.kvh.media.amr (not served; a native codec). It decodes no
// speech: every frame comes out as 160 samples of silence, so AMR voice messages play as silence here.
package io.kvh.media.amr;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class AmrDecoder {
    private static final AtomicLong NEXT_STATE = new AtomicLong(1);
    private static final Set<Long> OPEN = ConcurrentHashMap.newKeySet();

    private AmrDecoder() {
    }

    /** Opens a decoder; returns its state handle. */
    public static long init() {
        long state = NEXT_STATE.getAndIncrement();
        OPEN.add(state);
        return state;
    }

    /** Decodes one AMR frame into 160 PCM samples (8 kHz). */
    public static void decode(long state, byte[] amrFrame, short[] pcm) {
        if (!OPEN.contains(state)) throw new IllegalStateException("decoder not open: " + state);
        Arrays.fill(pcm, 0, Math.min(160, pcm.length), (short) 0);
    }

    public static void exit(long state) {
        OPEN.remove(state);
    }
}
