/*
 * Empty class without state or behavior, used only as a type.
 */
package tiles;

public class TileController {
}
