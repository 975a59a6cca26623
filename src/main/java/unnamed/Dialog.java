/*
 * Message box that becomes the current form and paints itself over the form it replaced. open
 * remembers that form and makes this one current; dispose sets the disposed flag, wakes waiting
 * threads and restores the remembered form. showModal blocks until dispose: on the EDT it keeps
 * pumping events through Display.runUntil so input still reaches the dialog, on other threads it
 * waits on the dialog's monitor. Keys and taps end it through close, which records the result
 * showModal returns.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A box painted over the form that was current when it was shown. show(...) is modal: on the event
 * thread it runs a nested event loop until dismissed, from other threads it waits.
 */
public class Dialog extends Form {
    String text = "";
    String okText, cancelText;
    Form prev;
    /**
     * Volatile because it is written on the EDT and read by a thread blocked in showModal or by
     * the nested loop.
     */
    volatile boolean disposed;
    boolean result;

    public Dialog() {
        this("");
    }

    public Dialog(String title) {
        super(title);
    }

    public static boolean show(String title, String text, String okText, String cancelText) {
        Dialog d = new Dialog(title);
        d.text = text == null ? "" : text;
        d.okText = okText;
        d.cancelText = cancelText;
        return d.showModal();
    }

    public boolean showModal() {
        Display disp = Display.getInstance();
        open();
        // Waiting on the EDT would stop the very events that dismiss the dialog, so the EDT runs a
        // nested loop instead.
        if (disp.isEdt()) {
            disp.runUntil(this);
        } else {
            synchronized (this) {
                while (!disposed) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early; result is returned as it stands, false
                        // unless close already ran.
                        break;
                    }
                }
            }
        }
        return result;
    }

    void open() {
        Display disp = Display.getInstance();
        disposed = false;
        Form cur = disp.getCurrent();
        // Reopening a dialog that is already current keeps the earlier prev instead of pointing at
        // itself.
        if (cur != this) {
            prev = cur;
        }
        disp.setCurrent(this);
    }

    public void show() {
        showModeless();
    }

    public void showModeless() {
        open();
    }

    public void dispose() {
        Display disp = Display.getInstance();
        // Flag and notify under the monitor, so a waiter cannot miss the wake-up between its check
        // and its wait.
        synchronized (this) {
            disposed = true;
            notifyAll();
        }
        // The previous form comes back only if the dialog is still on screen; otherwise the screen
        // is just repainted.
        if (disp.getCurrent() == this) {
            disp.setCurrent(prev);
        } else {
            disp.refresh();
        }
    }

    void close(boolean ok) {
        result = ok;
        dispose();
    }

    void handleKey(int soft, int game) {
        // A plain message with no labels and no components closes as confirmed on either soft key
        // or fire.
        if (okText == null && cancelText == null && getComponentCount() == 0) {
            if (soft != 0 || game == Canvas.FIRE) {
                close(true);
            }
            return;
        }
        // Left soft key or fire confirms; the right soft key cancels when there is a cancel label
        // but confirms when there is none.
        if (soft == 1 || game == Canvas.FIRE) {
            close(true);
        } else if (soft == 2) {
            close(cancelText == null);
        }
    }

    void handlePointer(int px, int py) {
        // Without a cancel label any tap confirms; otherwise only taps on the soft bar count, left
        // half confirming and right half cancelling, e.g. on a 240-wide screen x 100 confirms and
        // x 150 cancels.
        if (cancelText == null) {
            close(true);
        } else if (py >= screenH - softH) {
            close(px < screenW / 2);
        }
    }

    void paintForm(Graphics g, int w, int h) {
        // The previous form is laid out and painted first so the box appears on top of it.
        if (prev != null && prev != this) {
            prev.layoutForm(w, h);
            prev.paintForm(g, w, h);
        }
        UIManager m = UIManager.getInstance();
        Font f = Font.getDefaultFont();
        int fh = f.getHeight();
        int bw = w - 16;
        Vector lines = TextArea.wrap(text, f, bw - 8);
        // Box height is title plus wrapped lines plus 8, capped at the space above the soft bar
        // minus 16; e.g. title 20 and three lines of 16 give 76.
        int bh = Math.min(h - softH - 16, titleH + lines.size() * fh + 8);
        // Centered vertically above the soft bar, but never closer than 4 pixels to the top.
        int bx = 8, by = Math.max(4, (h - softH - bh) / 2);
        // Clipping keeps overflowing lines inside the box until the clip is reset for the soft
        // bar.
        g.setClip(bx, by, bw, bh);
        g.setColor(m.bgColor);
        g.fillRect(bx, by, bw, bh);
        g.setColor(m.titleBgColor);
        g.fillRect(bx, by, bw, titleH);
        g.setFont(f);
        g.setColor(m.titleFgColor);
        g.drawString(title, w / 2, by + 2, Graphics.TOP | Graphics.HCENTER);
        g.setColor(m.fgColor);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), bx + 4, by + titleH + 4 + i * fh, Graphics.TOP | Graphics.LEFT);
        }
        g.drawRect(bx, by, bw - 1, bh - 1);
        g.setClip(0, 0, w, h);
        paintSoftBar(g, w, h, okText, cancelText);
    }
}
