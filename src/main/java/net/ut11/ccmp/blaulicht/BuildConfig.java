package net.ut11.ccmp.blaulicht;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.ut11.ccmp.blaulicht";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "blaulichtLive";
  public static final String FLAVOR_organization = "blaulicht";
  public static final String FLAVOR_environment = "live";
  public static final int VERSION_CODE = 3218;
  public static final String VERSION_NAME = "v6.0.0";
  public static final String[] ALARM_MSISDNS = {"080000000", "+491700000000", "+491700000001", "+43676000000000", "+43676000000001", "+43676000000002", "+43676000000003", "+43676000000004", "+43676000000005"};
  public static final String ALARM_SENDER_REGEX = "((0|\\+?43)80000000|(\\+?43|0)6760000000[0-9][0-9]|(\\+?49|0)1700000000|(\\+?49|0)1700000001)";
  public static final String BACKEND_BASE_URL = "https://api.service.example/app/";
  public static final String BLAULICHT_IMPRINT_PAGE = "https://www.service.example/impressum/";
  public static final String BLAULICHT_INFO_PAGE = "https://www.service.example";
  public static final String BLAULICHT_MARKETING_PAGE = "https://www.service.example/getapp";
  public static final String BLAULICHT_PRIVACY_POLICY_PAGE = "https://www.service.example/datenschutz/";
  public static final String BLAULICHT_TERMS_PAGE = "https://www.service.example/agb/";
  public static final String NEWS_URL = "https://www.facebook.com/examplepage/";
  public static final String ROADMAP_URL = "https://roadmap.service.example/roadmap";
  public static final String OPTIMIZATION_HELP_SETTINGS_BASE_URL = "https://help.service.example/portal/en/kb/app/app-f%C3%BCr-android";
  public static final String PRODUCT_TYPE = "BLAULICHT";
  public static final boolean INTERNAL = Boolean.parseBoolean("false");
}
