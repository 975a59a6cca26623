package unnamed;

/** "North"/"South" at the edges, "West"/"East" at the sides, "Center" fills the rest. */
public class BorderLayout extends Layout {
    public static final String CENTER = "Center", NORTH = "North", SOUTH = "South", EAST = "East", WEST = "West";

    Component get(Container p, String where) {
        for (int i = 0; i < p.getComponentCount(); i++) {
            Component c = p.getComponentAt(i);
            Object k = p.getConstraint(c);
            if (where.equals(k == null ? CENTER : k)) {
                return c;
            }
        }
        return null;
    }

    public void layoutContainer(Container p) {
        int x = p.innerX(), y = p.innerY(), w = p.innerW(), h = p.innerH();
        Component n = get(p, NORTH), s = get(p, SOUTH), e = get(p, EAST), we = get(p, WEST), c = get(p, CENTER);
        if (n != null) {
            int ch = n.outerH(w);
            n.setOuterBounds(x, y, w, ch);
            y += ch;
            h -= ch;
        }
        if (s != null) {
            int ch = s.outerH(w);
            s.setOuterBounds(x, y + h - ch, w, ch);
            h -= ch;
        }
        if (we != null) {
            int cw = we.outerW();
            we.setOuterBounds(x, y, cw, h);
            x += cw;
            w -= cw;
        }
        if (e != null) {
            int cw = e.outerW();
            e.setOuterBounds(x + w - cw, y, cw, h);
            w -= cw;
        }
        if (c != null) {
            c.setOuterBounds(x, y, w, h);
        }
    }

    public int getPreferredW(Container p) {
        int w = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            w = Math.max(w, p.getComponentAt(i).outerW());
        }
        return w;
    }

    public int getPreferredH(Container p, int w) {
        int h = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            h += p.getComponentAt(i).outerH(w);
        }
        return h;
    }
}
