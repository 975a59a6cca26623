package unnamed;

/** Gives the component that paints one list cell. */
public interface ListCellRenderer {
    Component getCellRendererComponent(List list, Object value, int index, boolean isSelected);

    Component getListFocusComponent(List list);
}
