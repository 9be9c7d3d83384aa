/*
 * Holds a sink that receives batches of items as ArrayLists.
 */
package app.listeners;

import java.util.ArrayList;

public final class BatchDispatcher {
    public Sink sink;

    public interface Sink {
        void deliver(ArrayList batch);
    }
}
