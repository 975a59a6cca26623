/*
 * Single-line field built on TextArea. shown() turns each character into '*' when the PASSWORD bit
 * is set, and paint draws that one string inside a border, clipped to the box. FIRE or a tap on an
 * editable field calls edit(), which puts an LCDUI TextBox on the native display. The TextBox
 * listener queues the new text on OK, and on either command it restores the canvas and refreshes.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * One-line text input. When editable and fired or tapped it is edited in an LCDUI TextBox (OK /
 * Cancel) with the same constraint; PASSWORD (65536) text shows as asterisks.
 */
public class TextField extends TextArea {
    public static final int PASSWORD = 65536;
    int constraint;

    public TextField() {
        this("");
    }

    public TextField(String text) {
        super(text);
    }

    /**
     * Unlike TextArea, this does not change focusable, so a read-only field can still take focus.
     */
    public void setEditable(boolean b) {
        editable = b;
    }

    public void setConstraint(int c) {
        constraint = c;
        repaint();
    }

    String shown() {
        if ((constraint & PASSWORD) != 0) {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                b.append('*');
            }
            return b.toString();
        }
        return text;
    }

    public int getPreferredW() {
        Style s = getStyle();
        // At least 60 pixels of text width, however short the text is.
        return Math.max(60, getFont().stringWidth(shown())) + s.padding[2] + s.padding[3];
    }

    /**
     * Always one text line tall, and the offered width is not used.
     */
    public int getPreferredH(int w) {
        Style s = getStyle();
        return getFont().getHeight() + s.padding[0] + s.padding[1];
    }

    public boolean keyPressed(int game) {
        if (game == Canvas.FIRE && editable) {
            edit();
            return true;
        }
        return false;
    }

    public void pointerPressed(int px, int py) {
        if (editable) {
            edit();
        }
    }

    /** Opens the native TextBox; the canvas comes back when it closes. */
    public void edit() {
        final Display d = Display.getInstance();
        // Nothing opens unless the Display holds a MIDlet.
        if (!(d.midlet instanceof javax.microedition.midlet.MIDlet)) {
            return;
        }
        final javax.microedition.lcdui.Display ld =
            javax.microedition.lcdui.Display.getDisplay((javax.microedition.midlet.MIDlet) d.midlet);
        TextBox tb;
        // Capacity is at least 256. The TextBox constructor throws IllegalArgumentException when
        // the text does not fit the constraint, and in that case the box starts empty.
        try {
            tb = new TextBox("", text, Math.max(256, text.length()), constraint);
        } catch (IllegalArgumentException e) {
            tb = new TextBox("", "", 256, constraint);
        }
        final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
        tb.addCommand(ok);
        tb.addCommand(new javax.microedition.lcdui.Command("Cancel", javax.microedition.lcdui.Command.CANCEL, 2));
        final TextBox box = tb;
        tb.setCommandListener(new CommandListener() {
            public void commandAction(javax.microedition.lcdui.Command c, Displayable s) {
                if (c == ok) {
                    final String val = box.getString();
                    // The text is not set inside the LCDUI callback; it is queued through
                    // callSerially.
                    d.callSerially(new Runnable() {
                        public void run() {
                            setText(val);
                        }
                    });
                }
                // Also runs for Cancel, which returns to the canvas without changing the text.
                ld.setCurrent(d.canvas);
                d.refresh();
            }
        });
        ld.setCurrent(tb);
    }

    public void paint(Graphics g) {
        paintBackground(g);
        Style s = getStyle();
        // Saves the clip because clipRect only narrows it. Without the setClip at the end, later
        // painting would stay confined to this box.
        int cxs = g.getClipX(), cys = g.getClipY(), cws = g.getClipWidth(), chs = g.getClipHeight();
        g.setColor(fg());
        g.drawRect(x, y, width - 1, height - 1);
        g.clipRect(x + 1, y + 1, width - 2, height - 2);
        g.setFont(getFont());
        g.drawString(shown(), x + s.padding[2], y + s.padding[0], Graphics.TOP | Graphics.LEFT);
        g.setClip(cxs, cys, cws, chs);
    }
}
