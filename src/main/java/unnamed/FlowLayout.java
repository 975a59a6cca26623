/*
 * Places children left to right at their preferred width, starts a new row when the next child
 * would pass the inner width, and aligns each row by the align constant. The flow routine both
 * measures and places: layoutContainer runs it with placement on, getPreferredH runs it only to
 * add up row heights, and getPreferredW assumes that everything fits on one row.
 */
package unnamed;

/** Children at preferred size in rows that wrap; align 1 = left, 3 = right, 4 = centre. */
public class FlowLayout extends Layout {
    public static final int LEFT = 1, RIGHT = 3, CENTER = 4;
    final int align;

    public FlowLayout(int align) {
        this.align = align;
    }

    /** Lays out (when place) and returns the total height. */
    int flow(Container p, int ox, int oy, int w, boolean place) {
        int y = 0, i = 0, n = p.getComponentCount();
        while (i < n) {
            int j = i, rowW = 0, rowH = 0;
            while (j < n) {
                Component c = p.getComponentAt(j);
                int cw = Math.min(c.outerW(), w);
                // The j > i test keeps at least one child in each row, and a child wider than w is
                // cut to w. With w = 100 and widths 40, 50 and 30, the first row takes 40 + 50 =
                // 90, and 30 starts a second row.
                if (j > i && rowW + cw > w) {
                    break;
                }
                rowW += cw;
                rowH = Math.max(rowH, c.outerH(cw));
                j++;
            }
            if (place) {
                int x = ox + (align == CENTER ? (w - rowW) / 2 : align == RIGHT ? w - rowW : 0);
                for (int k = i; k < j; k++) {
                    Component c = p.getComponentAt(k);
                    int cw = Math.min(c.outerW(), w);
                    c.setOuterBounds(x, oy + y, cw, rowH);
                    x += cw;
                }
            }
            y += rowH;
            i = j;
        }
        return y;
    }

    public void layoutContainer(Container p) {
        flow(p, p.innerX(), p.innerY(), p.innerW(), true);
    }

    public int getPreferredW(Container p) {
        int w = 0;
        for (int i = 0; i < p.getComponentCount(); i++) {
            w += p.getComponentAt(i).outerW();
        }
        return w;
    }

    public int getPreferredH(Container p, int w) {
        return flow(p, 0, 0, w, false);
    }
}
