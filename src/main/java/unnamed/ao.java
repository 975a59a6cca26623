package unnamed;

/** Alias of Dialog. */
public class ao extends Dialog {
    public ao() {
        super();
    }

    public static boolean a(String title, String text, String okText, String cancelText) {
        return show(title, text, okText, cancelText);
    }
}
