/*
 * Runs one full screen. It lays out its children as a vertical box inside a scrolled viewport
 * between a title bar and a soft-key bar. It tracks which focusable child has focus, and turns
 * keys and taps into focus moves, scrolling or command events. layoutForm sets the bar heights,
 * viewH and the screen size that the input and paint methods read. clampScroll keeps scrollY
 * between 0 and maxScroll after each change. While the command menu is open, it takes keys and
 * taps first, and fireCommand closes it.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: title bar on top, scrolling content, soft-key bar at the bottom. Left soft key = first
 * command, right soft key = second command, or "Menu" listing the others when there are more than two.
 */
public class Form extends Container {
    String title;
    final Vector commands = new Vector();
    final EventDispatcher commandListeners = new EventDispatcher();
    Component focused;
    int scrollY;
    int viewH, titleH, softH, screenW, screenH;
    boolean menuOpen;
    int menuSel;

    public Form() {
        this("");
    }

    public Form(String title) {
        super(new BoxLayout(BoxLayout.Y_AXIS));
        this.title = title == null ? "" : title;
    }

    public String getTitle() {
        return title;
    }

    public void addCommand(Command c) {
        // Duplicates are ignored, so a command keeps its first position; index 0 is the left soft
        // key.
        if (!commands.contains(c)) {
            commands.addElement(c);
        }
        repaint();
    }

    public void removeCommand(Command c) {
        commands.removeElement(c);
        repaint();
    }

    public Command getCommand(int i) {
        return (Command) commands.elementAt(i);
    }

    public void addCommandListener(ActionListener l) {
        commandListeners.addListener(l);
    }

    /** Sends an ActionEvent with the command as source to all command listeners. */
    public void fireCommand(Command c) {
        menuOpen = false;
        commandListeners.fireEvent(new ActionEvent(c));
    }

    public void show() {
        Display.getInstance().setCurrent(this);
    }

    public void repaint() {
        Display.getInstance().refresh();
    }

    public void removeAll() {
        super.removeAll();
        // Clearing focus and scroll lets the next layoutForm pick a fresh first focusable from the
        // top.
        focused = null;
        scrollY = 0;
    }

    public void setFocused(Component c) {
        // Re-asserting focus on the current component neither scrolls nor repaints.
        if (c == focused) {
            if (c != null) {
                c.setFocus(true);
            }
            return;
        }
        Component old = focused;
        focused = c;
        if (old != null) {
            old.setFocus(false);
        }
        if (c != null) {
            c.setFocus(true);
            ensureVisible(c);
        }
        repaint();
    }

    Vector focusables() {
        Vector v = new Vector();
        collectFocusable(v);
        return v;
    }

    /**
     * Scrolls the least amount needed to show the component's focus rect [top, height]. With viewH
     * 280 and rect [400, 50] from scrollY 0, scrollY becomes min(400, 170) = 170; a rect taller
     * than the view is aligned by its top.
     */
    void ensureVisible(Component c) {
        int[] r = c.focusRect();
        if (r[0] < scrollY) {
            scrollY = r[0];
        } else if (r[0] + r[1] > scrollY + viewH) {
            scrollY = Math.min(r[0], r[0] + r[1] - viewH);
        }
        clampScroll();
    }

    int maxScroll() {
        return Math.max(0, height - viewH);
    }

    void clampScroll() {
        scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
    }

    /** Lays the form out for the screen size (event thread). */
    void layoutForm(int w, int h) {
        Font f = Font.getDefaultFont();
        screenW = w;
        screenH = h;
        // Both bars are one font line plus 4 px; with a 16 px font and h = 320, viewH is 320 - 20
        // - 20 = 280.
        titleH = f.getHeight() + 4;
        softH = f.getHeight() + 4;
        viewH = Math.max(1, h - titleH - softH);
        x = 0;
        y = 0;
        width = w;
        // Content is at least one view tall, so it covers the whole viewport.
        height = Math.max(viewH, getPreferredH(w));
        doLayout();
        clampScroll();
        Vector v = focusables();
        // After a re-layout, focus is kept only if the component is still focusable in this form.
        // Otherwise the first child already marked focused wins, any others lose the mark, and the
        // first focusable is the last resort.
        if (focused != null && !v.contains(focused)) {
            focused = null;
        }
        if (focused == null) {
            for (int i = 0; i < v.size(); i++) {
                Component c = (Component) v.elementAt(i);
                if (c.hasFocus()) {
                    if (focused == null) {
                        focused = c;
                    } else {
                        c.setFocus(false);
                    }
                }
            }
            if (focused == null && v.size() > 0) {
                setFocused((Component) v.elementAt(0));
            }
        }
    }

    String leftSoft() {
        if (menuOpen) {
            return "Select";
        }
        return commands.size() > 0 ? commands.elementAt(0).toString() : "";
    }

    String rightSoft() {
        if (menuOpen) {
            return "Cancel";
        }
        return commands.size() > 2 ? "Menu" : commands.size() > 1 ? commands.elementAt(1).toString() : "";
    }

    /** soft: 0 none, 1 left, 2 right; game: Canvas game action. */
    void handleKey(int soft, int game) {
        if (menuOpen) {
            // Menu rows list commands 1 onward, so menuSel + 1 is the command index. UP wraps,
            // e.g. with n = 3, from 0 to (0 + 2) % 3 = 2.
            int n = commands.size() - 1;
            if (game == Canvas.UP) {
                menuSel = (menuSel + n - 1) % n;
            } else if (game == Canvas.DOWN) {
                menuSel = (menuSel + 1) % n;
            } else if (game == Canvas.FIRE || soft == 1) {
                fireCommand(getCommand(menuSel + 1));
            } else if (soft == 2) {
                menuOpen = false;
            }
            return;
        }
        if (soft == 1) {
            if (commands.size() > 0) {
                fireCommand(getCommand(0));
            }
            return;
        }
        if (soft == 2) {
            if (commands.size() > 2) {
                menuOpen = true;
                menuSel = 0;
            } else if (commands.size() == 2) {
                fireCommand(getCommand(1));
            }
            return;
        }
        // A child that consumes the key keeps it; the view scrolls to it only if, after handling,
        // it still belongs to this form.
        if (focused != null && focused.keyPressed(game)) {
            if (focused != null && focused.getComponentForm() == this) {
                ensureVisible(focused);
            }
            return;
        }
        if (game == Canvas.DOWN || game == Canvas.UP) {
            Vector v = focusables();
            // indexOf gives -1 when nothing has focus, so DOWN then selects element 0.
            int i = v.indexOf(focused);
            boolean down = game == Canvas.DOWN;
            Component next = null;
            if (down && i + 1 < v.size()) {
                next = (Component) v.elementAt(i + 1);
            } else if (!down && i > 0) {
                next = (Component) v.elementAt(i - 1);
            }
            // Focus moves to the neighbour when any part of it is already in view or no more
            // scrolling is possible. Otherwise the view scrolls by a third, e.g. 93 px for viewH
            // 280, and focus stays.
            boolean visible = next != null && (down ? next.y < scrollY + viewH : next.y + next.height > scrollY);
            boolean canScroll = down ? scrollY < maxScroll() : scrollY > 0;
            if (next != null && (visible || !canScroll)) {
                setFocused(next);
            } else if (canScroll) {
                scrollY += down ? viewH / 3 : -viewH / 3;
                clampScroll();
            }
        }
    }

    void handlePointer(int px, int py) {
        if (menuOpen) {
            int fh = Font.getDefaultFont().getHeight() + 4;
            int n = commands.size() - 1;
            // Menu rows stack upward from the soft bar; a tap outside them only closes the menu.
            int top = screenH - softH - n * fh;
            if (py >= top && py < screenH - softH) {
                fireCommand(getCommand((py - top) / fh + 1));
            } else {
                menuOpen = false;
            }
            return;
        }
        if (py >= screenH - softH) {
            // A tap on the left half of the soft bar acts as the left soft key, and one on the
            // right half as the right soft key.
            handleKey(px < screenW / 2 ? 1 : 2, 0);
            return;
        }
        if (py < titleH) {
            return;
        }
        // Converts screen y to content y. The walk up to a focusable ancestor lets taps on inner
        // parts reach their control, and taps on bare form background change nothing.
        int cy = py - titleH + scrollY;
        Component c = componentAt(px, cy);
        while (c != null && !c.focusable) {
            c = c.parent;
        }
        if (c != null && c != this) {
            setFocused(c);
            c.pointerPressed(px, cy);
        }
    }

    void paintForm(Graphics g, int w, int h) {
        UIManager m = UIManager.getInstance();
        Font f = Font.getDefaultFont();
        g.setColor(m.bgColor);
        g.fillRect(0, 0, w, h);
        // The translate maps content y = scrollY to screen y = titleH, and the clip is in content
        // coordinates, so only the visible slice is painted.
        g.translate(0, titleH - scrollY);
        g.setClip(0, scrollY, w, viewH);
        paint(g);
        g.translate(0, scrollY - titleH);
        g.setClip(0, 0, w, h);
        if (height > viewH) {
            // Scrollbar height is in proportion to the visible share, and at least 8 px. viewH 280
            // and height 560 give 140, and scrollY 280 with titleH 20 puts the bar at 20 + 140 *
            // 280 / 280 = 160.
            int bh = Math.max(8, viewH * viewH / height);
            int by = titleH + (viewH - bh) * scrollY / Math.max(1, height - viewH);
            g.setColor(m.selBgColor);
            g.fillRect(w - 3, by, 3, bh);
        }
        g.setFont(f);
        g.setColor(m.titleBgColor);
        g.fillRect(0, 0, w, titleH);
        g.setColor(m.titleFgColor);
        g.drawString(title, w / 2, 2, Graphics.TOP | Graphics.HCENTER);
        if (menuOpen) {
            int fh = f.getHeight() + 4;
            int n = commands.size() - 1;
            int top = h - softH - n * fh;
            g.setColor(m.bgColor);
            // The menu covers the right two thirds of the screen, one row of height fh for each
            // command after the first.
            g.fillRect(w / 3, top, w - w / 3, n * fh);
            for (int i = 0; i < n; i++) {
                boolean sel = i == menuSel;
                if (sel) {
                    g.setColor(m.selBgColor);
                    g.fillRect(w / 3, top + i * fh, w - w / 3, fh);
                }
                g.setColor(sel ? m.selFgColor : m.fgColor);
                g.drawString(getCommand(i + 1).toString(), w / 3 + 4, top + i * fh + 2, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(m.fgColor);
            g.drawRect(w / 3, top, w - w / 3 - 1, n * fh);
        }
        paintSoftBar(g, w, h, leftSoft(), rightSoft());
    }

    void paintSoftBar(Graphics g, int w, int h, String left, String right) {
        UIManager m = UIManager.getInstance();
        g.setFont(Font.getDefaultFont());
        g.setColor(m.softBgColor);
        g.fillRect(0, h - softH, w, softH);
        g.setColor(m.softFgColor);
        if (left != null) {
            g.drawString(left, 3, h - softH + 2, Graphics.TOP | Graphics.LEFT);
        }
        if (right != null) {
            g.drawString(right, w - 3, h - softH + 2, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
