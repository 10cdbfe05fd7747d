package melnetro.basecode.ui;

import java.math.BigDecimal;

public class PriceFormatter {

    /**
     * The price without trailing zeros: 6.0 gives "6", 6.50 gives "6.5".
     */
    public static String format(float price) {
        return new BigDecimal(Float.toString(price)).stripTrailingZeros().toPlainString();
    }
}
