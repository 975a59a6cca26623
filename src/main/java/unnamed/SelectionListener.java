/*
 * Receives the previous and new selected index when a List's selection changes.
 */
package unnamed;

public interface SelectionListener {
    void selectionChanged(int oldSel, int newSel);
}
