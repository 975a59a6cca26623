package unnamed;

/** Alias of TextArea. */
public class bf extends TextArea {
    public bf(String text) {
        super(text);
    }

    public void T(boolean b) {
        setEditable(b);
    }
}
