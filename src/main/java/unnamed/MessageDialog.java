package unnamed;

/** Alias of Dialog. */
public class MessageDialog extends Dialog {
    public MessageDialog() {
        super();
    }
}
