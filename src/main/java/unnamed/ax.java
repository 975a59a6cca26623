package unnamed;

/** Alias of List. */
public class ax extends List {
    public ax() {
        super();
    }

    public void a(ListCellRenderer r) {
        setRenderer(r);
    }

    public void a(SelectionListener l) {
        addSelectionListener(l);
    }

    public void l(Object o) {
        addItem(o);
    }

    public Object i() {
        return getSelectedItem();
    }
}
