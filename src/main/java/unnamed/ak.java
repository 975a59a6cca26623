package unnamed;

/** Alias of Container. */
public class ak extends Container {
    public ak(Layout l) {
        super(l);
    }
}
