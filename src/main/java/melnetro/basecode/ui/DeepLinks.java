package melnetro.basecode.ui;

public class DeepLinks {

    public static final String SCHEME = "timi";
    public static final String HOST = "app";
    protected static final String SCHEME_SEPARATOR = "://";
    protected static final String QUERY_MARK = "?";
    protected static final String BASE_URL = SCHEME + SCHEME_SEPARATOR + HOST;

    public static final String PATH_SELECT_BGM = "/selectBGM";

    public static String getSelectBgmUrl() {
        return BASE_URL + PATH_SELECT_BGM;
    }

}
