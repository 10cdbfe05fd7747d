// Stand-in for the Agora RTC SDK (the served 3.4.0 needs its native engine).
package io.agora.rtc.video;

public class BeautyOptions {
    public BeautyOptions(int contrastLevel, float lightening, float smoothness, float redness) {
    }
}
