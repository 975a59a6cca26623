package unnamed;

/** The child added with "Center" fills the container's inner area (the only place the app uses). */
public class BorderLayout extends Layout {
    public static final String CENTER = "Center";

    public void layoutContainer(Container p) {
        for (int i = 0; i < p.getComponentCount(); i++) {
            Component c = p.getComponentAt(i);
            if (CENTER.equals(p.getConstraint(c))) {
                c.setOuterBounds(p.innerX(), p.innerY(), p.innerW(), p.innerH());
            }
        }
    }

    public int getPreferredH(Container p, int w) {
        int h = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            h = Math.max(h, p.getComponentAt(i).outerH(w));
        }
        return h;
    }
}
