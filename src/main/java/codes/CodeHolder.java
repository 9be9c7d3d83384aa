/*
 * Class with only a constructor taking an int.
 */
package codes;

public class CodeHolder {
    public CodeHolder(int kind) {
    }
}
