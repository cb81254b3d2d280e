package com.seltezo.poker.remote.tv;

/** Resource ids declared explicitly. */
public final class R {
  private R() {}
  public static final class drawable {
    public static int tv_banner = 0x7f010000;
    public static int tv_icon = 0x7f010001;
    private drawable() {}
  }
  public static final class style {
    public static int AppTheme = 0x7f030000;
    private style() {}
  }
  public static final class string {
    public static int app_name = 0x7f020000;
    private string() {}
  }
}
