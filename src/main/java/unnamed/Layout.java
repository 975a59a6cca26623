package unnamed;

/** Places a container's children inside its inner area. */
public abstract class Layout {
    public abstract void layoutContainer(Container parent);

    public abstract int getPreferredW(Container parent);

    public abstract int getPreferredH(Container parent, int innerWidth);
}
