package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A focusable label that fires an ActionEvent (source = the button) on fire key or tap. */
public class Button extends Label {
    final EventDispatcher listeners = new EventDispatcher();

    public Button(String text) {
        super(text);
        focusable = true;
    }

    public Button(Image icon) {
        super(icon);
        focusable = true;
    }

    public void addActionListener(ActionListener l) {
        listeners.addListener(l);
    }

    /** Runs the action listeners (call on the event thread). */
    public void fireClicked() {
        listeners.fireEvent(new ActionEvent(this));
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
