/*
 * Carries a single mutable string id and nothing else.
 */
package maps;

public class EntryController {
    public String id;
}
