package unnamed;

/** Focus listener: r = focus gained, s = focus lost. */
public interface bx {
    void r(Component c);

    void s(Component c);
}
