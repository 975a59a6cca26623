package unnamed;

/** Alias of FlowLayout. */
public class ce extends FlowLayout {
    public ce(int align) {
        super(align);
    }
}
