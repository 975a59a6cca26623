package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of all widgets. Bounds (x, y, width, height) are in the owning form's content coordinates and
 * exclude the margin; the padding lies inside the bounds.
 */
public class Component {
    public int x, y, width, height;
    Container parent;
    Style style;
    boolean focusable;
    boolean focus;
    Vector focusListeners;

    public Style getStyle() {
        if (style == null) {
            style = new Style();
        }
        return style;
    }

    public Form getComponentForm() {
        Component c = this;
        while (c != null && !(c instanceof Form)) {
            c = c.parent;
        }
        return (Form) c;
    }

    public void setFocusable(boolean f) {
        focusable = f;
    }

    public boolean hasFocus() {
        return focus;
    }

    /** Sets the focus flag and tells the focus listeners when it changes. */
    public void setFocus(boolean f) {
        if (f == focus) {
            return;
        }
        focus = f;
        if (focusListeners != null) {
            for (int i = 0; i < focusListeners.size(); i++) {
                FocusListener l = (FocusListener) focusListeners.elementAt(i);
                if (f) {
                    l.focusGained(this);
                } else {
                    l.focusLost(this);
                }
            }
        }
    }

    public void requestFocus() {
        Form f = getComponentForm();
        if (f != null) {
            f.setFocused(this);
        } else {
            setFocus(true);
        }
    }

    public void addFocusListener(FocusListener l) {
        if (focusListeners == null) {
            focusListeners = new Vector();
        }
        if (!focusListeners.contains(l)) {
            focusListeners.addElement(l);
        }
    }

    public void repaint() {
        Display.getInstance().refresh();
    }

    public Font getFont() {
        return Font.getDefaultFont();
    }

    /** Preferred content width plus padding. */
    public int getPreferredW() {
        Style s = getStyle();
        return s.padding[2] + s.padding[3] + 10;
    }

    /** Preferred height plus padding for the given bounds width. */
    public int getPreferredH(int w) {
        Style s = getStyle();
        return s.padding[0] + s.padding[1] + getFont().getHeight();
    }

    int outerW() {
        Style s = getStyle();
        return getPreferredW() + s.margin[2] + s.margin[3];
    }

    int outerH(int outerWidth) {
        Style s = getStyle();
        return getPreferredH(outerWidth - s.margin[2] - s.margin[3]) + s.margin[0] + s.margin[1];
    }

    /** Places the component in an outer box (margin included). */
    void setOuterBounds(int ox, int oy, int ow, int oh) {
        Style s = getStyle();
        x = ox + s.margin[2];
        y = oy + s.margin[0];
        width = Math.max(0, ow - s.margin[2] - s.margin[3]);
        height = Math.max(0, oh - s.margin[0] - s.margin[1]);
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Area to keep visible while focused: {y, height}. */
    int[] focusRect() {
        return new int[] {y, height};
    }

    int fg() {
        Style s = getStyle();
        return focus ? s.selFgColor : s.fgColor;
    }

    void paintBackground(Graphics g) {
        Style s = getStyle();
        int t = s.bgTransparency;
        if (t == 0) {
            return;
        }
        int c = focus ? s.selBgColor : s.bgColor;
        g.setColor(t == 255 ? c : Style.blend(c, t));
        g.fillRect(x, y, width, height);
    }

    public void paint(Graphics g) {
        paintBackground(g);
    }

    /** Key with game action; returns true when consumed. */
    public boolean keyPressed(int gameAction) {
        return false;
    }

    public void pointerPressed(int px, int py) {
    }
}
