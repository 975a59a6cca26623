package unnamed;

/** Told when a component gains or loses focus. */
public interface FocusListener {
    void focusGained(Component c);

    void focusLost(Component c);
}
