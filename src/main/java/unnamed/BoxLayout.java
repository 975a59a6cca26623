/*
 * Vertical stacking layout: each child gets the container's full inner width and its own outer
 * height for that width, placed directly below the previous one, and the preferred height is the
 * sum of those heights.
 */
package unnamed;

/** Children stacked at full width (Y_AXIS = 2, the only axis the app uses). */
public class BoxLayout extends Layout {
    public static final int Y_AXIS = 2;

    public BoxLayout(int axis) {
    }

    public void layoutContainer(Container p) {
        int x = p.innerX(), y = p.innerY(), w = p.innerW();
        for (int i = 0; i < p.getComponentCount(); i++) {
            Component c = p.getComponentAt(i);
            // Height is asked for at the given width so wrapping children can grow; e.g. children
            // of 20 and 30 land at y and y+20.
            int ch = c.outerH(w);
            c.setOuterBounds(x, y, w, ch);
            y += ch;
        }
    }

    public int getPreferredH(Container p, int w) {
        int h = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            h += p.getComponentAt(i).outerH(w);
        }
        return h;
    }
}
