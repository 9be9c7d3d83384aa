/*
 * Holds one mutable object reference in a public target field.
 */
package shared;

public class Holder {
    public Object target;
}
