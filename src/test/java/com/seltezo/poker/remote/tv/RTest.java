/*
 * Reads the id listing from target/ids.txt, which must exist before the test runs. For four
 * resources, checks that the listing contains ":type/name = 0x" followed by R's constant as eight
 * lowercase hex digits. Each failure is labelled with the resource name.
 */
package com.seltezo.poker.remote.tv;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

/** Checks R's ids against the ids that aapt2 gave the linked resources. */
public final class RTest {
  private static void assertId(String ids, String name, int id) {
    // %08x pads, so an id of 0x1 must appear as 0x00000001.
    assertTrue(name, ids.contains(String.format(":%s = 0x%08x", name, id)));
  }

  @Test
  public void idsMatchAapt2() throws Exception {
    String ids = new String(Files.readAllBytes(Paths.get("target/ids.txt")), "UTF-8");
    assertId(ids, "drawable/tv_banner", R.drawable.tv_banner);
    assertId(ids, "drawable/tv_icon", R.drawable.tv_icon);
    assertId(ids, "string/app_name", R.string.app_name);
    assertId(ids, "style/AppTheme", R.style.AppTheme);
  }
}
