package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A focusable label that fires an ActionEvent (source = the button) on fire key or tap. */
public class Button extends Label {
    final Vector listeners = new Vector();

    public Button(String text) {
        super(text);
        focusable = true;
    }

    public Button(Image icon) {
        super(icon);
        focusable = true;
    }

    public void addActionListener(ActionListener l) {
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    /** Runs the action listeners (call on the event thread). */
    public void fireClicked() {
        ActionEvent ev = new ActionEvent(this);
        Vector v = new Vector();
        for (int i = 0; i < listeners.size(); i++) {
            v.addElement(listeners.elementAt(i));
        }
        for (int i = 0; i < v.size(); i++) {
            ((ActionListener) v.elementAt(i)).actionPerformed(ev);
        }
    }

    public boolean keyPressed(int game) {
        if (game == Canvas.FIRE) {
            fireClicked();
            return true;
        }
        return false;
    }

    public void pointerPressed(int px, int py) {
        fireClicked();
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (shown().length() > 0) {
            g.setColor(fg());
            g.drawRect(x, y, width - 1, height - 1);
        }
    }
}
