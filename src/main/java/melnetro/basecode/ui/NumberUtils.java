package melnetro.basecode.ui;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * a × b in decimal (no float error), to scale digits with the BigDecimal rounding mode given
     * (0 = up), as text.
     */
    public static String multiply(float a, float b, int scale, int roundingMode) {
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b)))
                .setScale(scale, RoundingMode.valueOf(roundingMode)).toPlainString();
    }
}
