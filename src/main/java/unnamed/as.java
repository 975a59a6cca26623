/*
 * Form subclass whose short-named methods pass through to adding or removing a command, adding a
 * command listener and showing the form.
 */
package unnamed;

/** Alias of Form. */
public class as extends Form {
    public as(String title) {
        super(title);
    }

    public void g(Command c) {
        addCommand(c);
    }

    public void h(Command c) {
        removeCommand(c);
    }

    public void e(ActionListener l) {
        addCommandListener(l);
    }

    public void al_2() {
        show();
    }
}
