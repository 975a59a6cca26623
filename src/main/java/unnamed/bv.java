package unnamed;

/** Alias of ActionListener. */
public interface bv extends ActionListener {
}
