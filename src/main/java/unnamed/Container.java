/*
 * Composite widget that owns an ordered list of children plus an optional constraint per child and
 * leaves size and placement to its Layout. doLayout asks the layout to place the direct children,
 * then recurses into child containers; painting, hit testing and focus collection walk the same
 * list in the same order. Adding a component first takes it from its previous parent, so a
 * component sits in at most one container at one position.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/** Holds child components placed by a layout (vertical box by default). */
public class Container extends Component {
    final Vector children = new Vector();
    /**
     * Keyed by child; a child added without a constraint has no entry, which BorderLayout treats
     * as not "Center".
     */
    final Hashtable constraints = new Hashtable();
    Layout layout;

    public Container() {
        // Default is a vertical stack.
        this(new BoxLayout(BoxLayout.Y_AXIS));
    }

    public Container(Layout l) {
        layout = l;
        Style s = getStyle();
        // Containers start with no margin, no padding and a fully transparent background, so a
        // plain container adds no space and paints nothing of its own.
        s.setMargin(0, 0, 0, 0);
        s.setPadding(0, 0, 0, 0);
        s.setBgTransparency(0);
    }

    public void setLayout(Layout l) {
        layout = l;
        repaint();
    }

    public void addComponent(Component c) {
        // Re-adding to the same container removes it first, so the child moves to the end instead
        // of appearing twice.
        if (c.parent != null) {
            c.parent.removeComponent(c);
        }
        children.addElement(c);
        c.parent = this;
        repaint();
    }

    public void addComponent(Object constraint, Component c) {
        addComponent(c);
        // Hashtable rejects null values, hence the check; any old constraint was already cleared
        // by the removal in addComponent.
        if (constraint != null) {
            constraints.put(c, constraint);
        }
    }

    public void removeComponent(Component c) {
        children.removeElement(c);
        constraints.remove(c);
        // The parent link is cleared only if it points here, so removing a child that belongs
        // elsewhere does not detach it.
        if (c.parent == this) {
            c.parent = null;
        }
        repaint();
    }

    public void removeAll() {
        // Always takes index 0 because each removal shifts the rest down.
        while (children.size() > 0) {
            removeComponent((Component) children.elementAt(0));
        }
    }

    public int getComponentCount() {
        return children.size();
    }

    public Component getComponentAt(int i) {
        return (Component) children.elementAt(i);
    }

    Object getConstraint(Component c) {
        return constraints.get(c);
    }

    public void h(Component c) {
        // Delegates to addComponent.
        addComponent(c);
    }

    public void a(String constraint, Component c) {
        addComponent(constraint, c);
    }

    public void af_2() {
        removeAll();
    }

    public int getPreferredW() {
        Style s = getStyle();
        return layout.getPreferredW(this) + s.padding[2] + s.padding[3];
    }

    public int getPreferredH(int w) {
        Style s = getStyle();
        // The layout sees the inner width and padding is added back: width 100 with padding 4 left
        // and right asks the layout about 92.
        return layout.getPreferredH(this, w - s.padding[2] - s.padding[3]) + s.padding[0] + s.padding[1];
    }

    /** Lays out the children inside the current bounds, recursively. */
    void doLayout() {
        // Direct children get bounds before recursion, so each child container knows its own box
        // before placing its children.
        layout.layoutContainer(this);
        for (int i = 0; i < children.size(); i++) {
            Component c = getComponentAt(i);
            if (c instanceof Container) {
                ((Container) c).doLayout();
            }
        }
    }

    int innerX() {
        return x + getStyle().padding[2];
    }

    int innerY() {
        return y + getStyle().padding[0];
    }

    int innerW() {
        Style s = getStyle();
        return width - s.padding[2] - s.padding[3];
    }

    int innerH() {
        Style s = getStyle();
        return height - s.padding[0] - s.padding[1];
    }

    /** Deepest component at the point, or null. */
    Component componentAt(int px, int py) {
        // Searched last to first so the later, painted-on-top child wins where bounds overlap; a
        // hit container yields its deepest hit child, or itself if none.
        for (int i = children.size() - 1; i >= 0; i--) {
            Component c = getComponentAt(i);
            if (c.contains(px, py)) {
                if (c instanceof Container) {
                    Component d = ((Container) c).componentAt(px, py);
                    return d != null ? d : c;
                }
                return c;
            }
        }
        return null;
    }

    /** Focusable components in traversal order. */
    void collectFocusable(Vector v) {
        for (int i = 0; i < children.size(); i++) {
            Component c = getComponentAt(i);
            // Containers are descended into and never collected themselves, even when marked
            // focusable.
            if (c instanceof Container) {
                ((Container) c).collectFocusable(v);
            } else if (c.focusable) {
                v.addElement(c);
            }
        }
    }

    public void paint(Graphics g) {
        paintBackground(g);
        int top = g.getClipY(), bottom = top + g.getClipHeight();
        for (int i = 0; i < children.size(); i++) {
            Component c = getComponentAt(i);
            // Children wholly above or below the clip are skipped; one touching the clip edge is
            // still painted.
            if (c.y + c.height >= top && c.y <= bottom) {
                c.paint(g);
            }
        }
    }
}
