/*
 * Shows its items as equal-height rows and keeps one selected index. Each row is painted by a
 * component from the renderer or, without one, by a plain Label. The height of row 0 is used for
 * every row, so taps, focusRect and painting all map y to an index by division. UP and DOWN move
 * the selection until an end is reached; there keyPressed returns false and the form handles the
 * key.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Vertical list of items painted through a cell renderer; up/down and taps move the selection. */
public class List extends Component {
    final Vector items = new Vector();
    final Vector selectionListeners = new Vector();
    ListCellRenderer renderer;
    int selected;

    public List() {
        focusable = true;
        Style s = getStyle();
        s.setPadding(0, 0, 0, 0);
        s.setBgTransparency(0);
    }

    public void addItem(Object o) {
        items.addElement(o);
        repaint();
    }

    public Object getItemAt(int i) {
        return items.elementAt(i);
    }

    public int size() {
        return items.size();
    }

    public Object getSelectedItem() {
        return selected >= 0 && selected < items.size() ? items.elementAt(selected) : null;
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int i) {
        // Out-of-range or unchanged indexes do nothing; listeners get the old and new index before
        // the repaint.
        if (i < 0 || i >= items.size() || i == selected) {
            return;
        }
        int old = selected;
        selected = i;
        for (int k = 0; k < selectionListeners.size(); k++) {
            ((SelectionListener) selectionListeners.elementAt(k)).selectionChanged(old, i);
        }
        repaint();
    }

    public void setRenderer(ListCellRenderer r) {
        renderer = r;
        repaint();
    }

    public void addSelectionListener(SelectionListener l) {
        if (!selectionListeners.contains(l)) {
            selectionListeners.addElement(l);
        }
    }

    Component cell(int i, boolean sel) {
        Object v = items.elementAt(i);
        if (renderer != null) {
            return renderer.getCellRendererComponent(this, v, i, sel);
        }
        Label l = new Label(String.valueOf(v));
        l.setFocus(sel);
        // The default cell gets an opaque background only when it is selected.
        l.getStyle().setBgTransparency(sel ? 255 : 0);
        return l;
    }

    int cellH(int w) {
        return items.size() == 0 ? 0 : cell(0, false).outerH(w);
    }

    public int getPreferredW() {
        int w = 20;
        // Width is that of the widest of the first 50 cells, never below 20.
        for (int i = 0; i < items.size() && i < 50; i++) {
            w = Math.max(w, cell(i, false).outerW());
        }
        return w;
    }

    public int getPreferredH(int w) {
        return Math.max(cellH(w) * items.size(), 4);
    }

    int[] focusRect() {
        int ch = cellH(width);
        // Returns [top, height] of the selected row, which Form uses to scroll it into view.
        return new int[] {y + ch * selected, ch};
    }

    public boolean keyPressed(int game) {
        if (game == Canvas.UP && selected > 0) {
            setSelectedIndex(selected - 1);
            return true;
        }
        if (game == Canvas.DOWN && selected < items.size() - 1) {
            setSelectedIndex(selected + 1);
            return true;
        }
        return false;
    }

    public void pointerPressed(int px, int py) {
        int ch = cellH(width);
        if (ch > 0) {
            // A tap at py = y + 45 with 20 px rows selects index 2; setSelectedIndex ignores rows
            // past the end.
            setSelectedIndex((py - y) / ch);
        }
    }

    public void paint(Graphics g) {
        paintBackground(g);
        int ch = cellH(width);
        int top = g.getClipY(), bottom = top + g.getClipHeight();
        for (int i = 0; i < items.size(); i++) {
            int cy = y + i * ch;
            // Rows wholly outside the clip are skipped, so long lists build cells only for what is
            // visible.
            if (cy + ch < top || cy > bottom) {
                continue;
            }
            Component c = cell(i, i == selected);
            c.setOuterBounds(x, cy, width, ch);
            c.paint(g);
        }
    }
}
