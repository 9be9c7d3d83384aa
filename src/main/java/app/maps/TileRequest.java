/*
 * Tile request holding provider, level and tile, with a latch of count one that opens after a
 * single countDown.
 */
package app.maps;

import java.util.concurrent.CountDownLatch;

public final class TileRequest {
    public Object provider;
    public int level;
    public Object tile;
    public final CountDownLatch done = new CountDownLatch(1);
}
