/*
 * Validates an update descriptor from a server and decides whether the update applies and whether
 * a prompt may be shown. The constructor normalizes the server base, checks the fields against
 * fixed limits, throws IllegalArgumentException on the first failure, and joins the base with the
 * download path into apkUri. mayPrompt and normalizeServer are static and need no instance.
 */
package com.seltezo.poker.remote.tv;

import java.net.URI;
import java.util.Locale;

/** Pure update and dialog policy with no Android types. */
public final class UpdatePolicy {
  /**
   * 80 MiB is 83,886,080 bytes, the largest declared size the constructor accepts.
   */
  public static final long MAX_APK_BYTES = 80L * 1024L * 1024L;
  public final String base;
  public final String applicationId;
  public final long versionCode;
  public final String versionName;
  public final int minSdk;
  public final String sha256;
  public final long size;
  public final String notes;
  public final URI apkUri;

  public UpdatePolicy(String server, String expectedId, String applicationId,
      long versionCode, String versionName, int minSdk, String apkUrl, String sha256,
      long size, String notes) {
    this.base = normalizeServer(server);
    if (!expectedId.equals(applicationId)) throw new IllegalArgumentException("更新包属于其他应用");
    // versionCode is a long but must also fit in an int.
    if (versionCode < 1 || versionCode > Integer.MAX_VALUE || versionName == null
        || versionName.isEmpty() || versionName.length() > 80) {
      throw new IllegalArgumentException("更新版本信息无效");
    }
    if (minSdk < 23 || minSdk > 100) throw new IllegalArgumentException("更新系统要求无效");
    // The name starts with a letter or digit and may not contain a slash, so the path stays a
    // single file under /downloads/.
    if (apkUrl == null || !apkUrl.matches("/downloads/[A-Za-z0-9][A-Za-z0-9._-]{0,150}\\.apk")) {
      throw new IllegalArgumentException("更新下载路径无效");
    }
    if (sha256 == null || !sha256.matches("[a-fA-F0-9]{64}") || size < 1 || size > MAX_APK_BYTES) {
      throw new IllegalArgumentException("更新校验信息无效");
    }
    this.applicationId = applicationId;
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.minSdk = minSdk;
    this.sha256 = sha256.toLowerCase(Locale.ROOT);
    this.size = size;
    // Null notes become empty, and longer notes keep only their first 1000 characters.
    this.notes = notes == null ? "" : notes.substring(0, Math.min(notes.length(), 1000));
    // base ends without a slash, so the leading slash of apkUrl joins them.
    this.apkUri = URI.create(base + apkUrl);
  }
  public static boolean mayPrompt(boolean resumed, boolean codeKnown, boolean tracking,
      long stoppedForMs, boolean dialogVisible) {
    // stoppedForMs must lie in [0, 20000): 19,999 allows a prompt, while 20,000 or a negative
    // value blocks it.
    return resumed && codeKnown && !tracking && stoppedForMs >= 0 && stoppedForMs < 20_000
        && !dialogVisible;
  }
  public boolean available(long installedVersionCode, int deviceSdk) {
    // An equal version code is not an update.
    return versionCode > installedVersionCode && minSdk <= deviceSdk;
  }
  public static String normalizeServer(String rawUrl) {
    try {
      URI u = new URI(rawUrl.trim());
      String scheme = u.getScheme();
      // Port -1 means none was given. Only an empty path or "/" is accepted.
      if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          || u.getHost() == null || u.getUserInfo() != null || u.getQuery() != null
          || u.getFragment() != null || (u.getPath() != null && !u.getPath().isEmpty()
              && !"/".equals(u.getPath())) || u.getPort() == 0 || u.getPort() < -1
          || u.getPort() > 65535) {
        throw new IllegalArgumentException();
      }
      return new URI(scheme.toLowerCase(Locale.ROOT), null, u.getHost(), u.getPort(),
          null, null, null).toString();
    } catch (Exception e) {
      throw new IllegalArgumentException("服务器地址无效");
    }
  }
}
