/*
 * Label subclass whose short-named methods each pass through to one call: ticker start, stop or
 * enable, focusable and focus settings, focus request, repaint, and adding a focus listener.
 */
package unnamed;

/** Alias of Label. */
public class aw extends Label {
    public aw(String text) {
        super(text);
    }

    public void aH() {
        startTicker();
    }

    public void aI() {
        stopTicker();
    }

    public void P(boolean b) {
        setTickerEnabled(b);
    }

    public void h(boolean b) {
        setFocusable(b);
    }

    public void k(boolean b) {
        setFocus(b);
    }

    public void b_7() {
        requestFocus();
    }

    public void c_5() {
        repaint();
    }

    public void a(FocusListener l) {
        addFocusListener(l);
    }
}
