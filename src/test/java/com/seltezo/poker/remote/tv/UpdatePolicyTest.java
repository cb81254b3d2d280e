/*
 * Exercises UpdatePolicy's server normalization, offer validation, availability check and prompt
 * rule. The offer helper fixes the server and the expected package id, so each case varies one
 * field.
 */
package com.seltezo.poker.remote.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/** Tests the update and dialog policy's jobs and the rules they rest on. */
public final class UpdatePolicyTest {
  private static final String ID = "com.seltezo.poker.remote.tv";
  /**
   * Surrounding spaces, an uppercase scheme and a trailing slash all show what normalization
   * strips or lowercases, while host case and port are kept.
   */
  private static final String S = " HTTPS://Updates.Example.org:8443/ ";
  private static final String APK = "/downloads/tv-2.1.0.apk";
  private static final String HASH =
      "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF";

  private static UpdatePolicy offer(String id, long code, String name, int minSdk, String apk,
      String hash, long size) {
    return new UpdatePolicy(S, ID, id, code, name, minSdk, apk, hash, size, null);
  }

  /**
   * Each call must throw IllegalArgumentException with exactly this message.
   */
  private static void refused(String message, ThrowingRunnable... calls) {
    for (ThrowingRunnable call : calls) {
      assertEquals(message, assertThrows(IllegalArgumentException.class, call).getMessage());
    }
  }

  @Test
  public void normalizesServer() {
    assertEquals("https://Updates.Example.org:8443", UpdatePolicy.normalizeServer(S));
  }

  @Test
  public void refusesBadServers() {
    // Each server breaks one rule: a non-HTTP scheme, user info, a query, a fragment, a path or
    // port 0.
    for (String s : new String[] {"ftp://h", "http://u@h", "http://h?q", "http://h#f",
        "http://h/p", "http://h:0"}) {
      refused("服务器地址无效", () -> UpdatePolicy.normalizeServer(s));
    }
  }

  @Test
  public void acceptsOfferPinnedToServer() {
    // A size equal to MAX_APK_BYTES is accepted, so the limit is inclusive.
    UpdatePolicy p = offer(ID, 5, "2", 23, APK, HASH, UpdatePolicy.MAX_APK_BYTES);
    // The download URI is the normalized server joined with the offer's path.
    assertEquals(URI.create("https://Updates.Example.org:8443" + APK), p.apkUri);
    assertEquals(HASH.toLowerCase(), p.sha256);
  }

  @Test
  public void refusesBadOffers() {
    refused("更新包属于其他应用", () -> offer("com.other", 5, "2", 23, APK, HASH, 1));
    // Both a version code of 0 and an empty version name are refused.
    refused("更新版本信息无效", () -> offer(ID, 0, "2", 23, APK, HASH, 1),
        () -> offer(ID, 5, "", 23, APK, HASH, 1));
    // minSdk 22 is refused, while 23 in the other cases is accepted.
    refused("更新系统要求无效", () -> offer(ID, 5, "2", 22, APK, HASH, 1));
    // A nested path under /downloads and a non-.apk name are both refused.
    refused("更新下载路径无效", () -> offer(ID, 5, "2", 23, "/downloads/a/b.apk", HASH, 1),
        () -> offer(ID, 5, "2", 23, "/downloads/tv.zip", HASH, 1));
    // A two-character hash and a size of 0 are both refused.
    refused("更新校验信息无效", () -> offer(ID, 5, "2", 23, APK, "ab", 1),
        () -> offer(ID, 5, "2", 23, APK, HASH, 0));
  }

  @Test
  public void availableForNewerVersionOnSupportedSdk() {
    UpdatePolicy p = offer(ID, 5, "2", 23, APK, HASH, 1);
    // The offer is available only for an installed code below 5 and an SDK of at least 23.
    assertTrue(p.available(4, 23));
    assertFalse(p.available(5, 23));
    assertFalse(p.available(4, 22));
  }

  @Test
  public void mayPromptWhenResumedIdleAndJustStopped() {
    // The fourth argument must fall within 0 to 19,999, as the cases at -1 and 20,000 show; each
    // later case flips one flag and fails.
    assertTrue(UpdatePolicy.mayPrompt(true, true, false, 0, false));
    assertTrue(UpdatePolicy.mayPrompt(true, true, false, 19_999, false));
    assertFalse(UpdatePolicy.mayPrompt(true, true, false, -1, false));
    assertFalse(UpdatePolicy.mayPrompt(true, true, false, 20_000, false));
    assertFalse(UpdatePolicy.mayPrompt(false, true, false, 0, false));
    assertFalse(UpdatePolicy.mayPrompt(true, false, false, 0, false));
    assertFalse(UpdatePolicy.mayPrompt(true, true, true, 0, false));
    assertFalse(UpdatePolicy.mayPrompt(true, true, false, 0, true));
  }
}
