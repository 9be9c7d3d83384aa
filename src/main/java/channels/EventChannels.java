/*
 * Empty class with no members; instances compare by identity alone.
 */
package channels;

public class EventChannels {
}
