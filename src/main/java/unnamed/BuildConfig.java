package unnamed;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String adSourcePackage = "com.yao.guang.adsource.gdtsource";
  public static final int versionCode = 30001;
  public static final String versionName = "3.0.0.1";
  public static final String buildType = "release";
}
