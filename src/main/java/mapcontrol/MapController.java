/*
 * Groups a mutable tracker reference with an entries holder whose raw map starts empty.
 */
package mapcontrol;

import java.util.HashMap;
import java.util.Map;

import maps.Tracker;

public class MapController {
    public Tracker tracker;
    public final Entries entries = new Entries();

    public static final class Entries {
        public final Map byKey = new HashMap();
    }
}
