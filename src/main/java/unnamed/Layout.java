package unnamed;

/** Places a container's children inside its inner area. */
public abstract class Layout {
    public abstract void layoutContainer(Container parent);

    /** The widest child; FlowLayout, which sets children side by side, adds them up. */
    public int getPreferredW(Container p) {
        int w = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            w = Math.max(w, p.getComponentAt(i).outerW());
        }
        return w;
    }

    public abstract int getPreferredH(Container parent, int innerWidth);
}
