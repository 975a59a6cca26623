package unnamed;

/** Alias of BorderLayout. */
public class cc extends BorderLayout {
    public cc() {
        super();
    }
}
