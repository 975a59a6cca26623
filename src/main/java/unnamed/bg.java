/*
 * TextField subclass. T passes through to setEditable, which leaves focusability unchanged.
 */
package unnamed;

/** Alias of TextField. */
public class bg extends TextField {
    public bg() {
        super();
    }

    public bg(String text) {
        super(text);
    }

    public void T(boolean b) {
        setEditable(b);
    }
}
