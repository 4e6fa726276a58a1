package in.raltania.bfm.activity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "in.raltania.bfm.activity";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "45.4";
  public static final int VERSION_CODE = 58;
  public static final String APP_SPRING_URL = "https://apps.example:8443/etsappWs/api/";
  public static final String API_URL = "https://apps.example/broilermanagerappWs/index.php/api/Customernew/";
  public static final String API_MEDI_URL = "https://apps.example/etsappWs/index.php/api/Customernew/";
  public static final String APP_SURVEY_URL = "https://feedback.example/bm/index.php?";
}
