package unnamed;

/** Alias of BoxLayout. */
public class cd extends BoxLayout {
    public cd(int axis) {
        super(axis);
    }
}
