/*
 * Button subclass whose short-named methods each pass through to one Button call: add listener,
 * set gap, get style.
 */
package unnamed;

/** Alias of Button. */
public class ag extends Button {
    public ag(String text) {
        super(text);
    }

    public ag(Image icon) {
        super(icon);
    }

    public void c(ActionListener l) {
        addActionListener(l);
    }

    public void B(int gap) {
        setGap(gap);
    }

    public Style a_10() {
        return getStyle();
    }
}
