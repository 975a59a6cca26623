package unnamed;

/** Event of a button press or command; the source is the Button or the Command. */
public class ActionEvent {
    final Object source;

    public ActionEvent(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
