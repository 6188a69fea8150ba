package cn.zallelin.app;

/**
 * 自动生成的类，请不要编辑此文件。若想生成包含变更的最新版，请重新构建项目
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.zallelin.app";
  public static final String BUILD_TYPE = "release";
  // Field from the product flavor: vivo
  public static final String FLAVOR = "vivo";
  public static final int VERSION_CODE = 96;
  public static final String VERSION_NAME = "5.1.10";
}
