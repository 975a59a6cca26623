package unnamed;

/** Children in a row (X_AXIS = 1) or stacked at full width (Y_AXIS = 2). */
public class BoxLayout extends Layout {
    public static final int X_AXIS = 1;
    public static final int Y_AXIS = 2;
    final int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    public void layoutContainer(Container p) {
        int x = p.innerX(), y = p.innerY(), w = p.innerW();
        for (int i = 0; i < p.getComponentCount(); i++) {
            Component c = p.getComponentAt(i);
            if (axis == X_AXIS) {
                int cw = c.outerW();
                c.setOuterBounds(x, y, cw, p.innerH());
                x += cw;
            } else {
                int ch = c.outerH(w);
                c.setOuterBounds(x, y, w, ch);
                y += ch;
            }
        }
    }

    public int getPreferredW(Container p) {
        int w = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            int cw = p.getComponentAt(i).outerW();
            w = axis == X_AXIS ? w + cw : Math.max(w, cw);
        }
        return w;
    }

    public int getPreferredH(Container p, int w) {
        int h = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            Component c = p.getComponentAt(i);
            h = axis == X_AXIS ? Math.max(h, c.outerH(c.outerW())) : h + c.outerH(w);
        }
        return h;
    }
}
