// Stand-in for the Crashlytics report server: keeps each report it receives, with the session it came from.
package hosts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CrashServer {
    public static final List received = new ArrayList();

    public static synchronized void receive(Object session, List reports) {
        for (Object report : reports) {
            received.add(Arrays.asList(session, report));
        }
    }
}
