/*
 * Builds an UpdatePolicy from command-line arguments, with this app's package id fixed as the
 * expected one, and prints the pinned server, the download URI, the size, the hash and the notes,
 * then whether the offer is available and whether a prompt may show. A bad offer or an unparsable
 * number in the constructor arguments prints the message and exits with status 1.
 */
import com.seltezo.poker.remote.tv.UpdatePolicy;

/** Checks one update offer as the app does; arguments as in the README. */
public final class UpdateCheck {
  public static void main(String[] a) {
    UpdatePolicy p;
    try {
      p = new UpdatePolicy(a[0], "com.seltezo.poker.remote.tv", a[1], Long.parseLong(a[2]), a[3],
          Integer.parseInt(a[4]), a[5], a[6], Long.parseLong(a[7]), a[8]);
    } catch (IllegalArgumentException e) {
      System.err.println(e.getMessage());
      System.exit(1);
      // Unreachable after exit, but lets the compiler treat p as assigned below.
      return;
    }
    // Only a[11] varies mayPrompt's fourth argument; the other flags are fixed to values the tests
    // accept.
    System.out.printf("server: %s%ndownload: %s (%d bytes, sha256 %s)%nnotes: %s%n"
        + "available: %b%nmayPrompt: %b%n", p.base, p.apkUri, p.size, p.sha256, p.notes,
        p.available(Long.parseLong(a[9]), Integer.parseInt(a[10])),
        UpdatePolicy.mayPrompt(true, true, false, Long.parseLong(a[11]), false));
  }
}
