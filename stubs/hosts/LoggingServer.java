// Stand-in for Google's logging server behind the datatransport backends: keeps each event it is sent, in order.
package hosts;

import java.util.ArrayList;
import java.util.List;

public final class LoggingServer {
    public static final List received = new ArrayList();

    public void send(List events) {
        received.addAll(events);
    }
}
