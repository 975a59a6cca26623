package unnamed;

/** Alias of SelectionListener. */
public interface by extends SelectionListener {
}
