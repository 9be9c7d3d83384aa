/*
 * Completes a pending TileRequest when an answer arrives: it stores the answer as the tile, then
 * releases whoever waits on the request.
 */
package app.mapsbridge;

import app.maps.TileRequest;

import functions.Function1;

public final class TileReplyHandler implements Function1 {
    private final TileRequest request;

    public TileReplyHandler(TileRequest request, int kind, String channel) {
        this.request = request;
    }

    @Override
    public Object invoke(Object answer) {
        request.tile = answer;
        // Counted down only after the assignment, so a thread waiting on done finds tile already
        // set.
        request.done.countDown();
        return null;
    }
}
