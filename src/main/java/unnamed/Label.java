/*
 * Draws one line of text beside an optional icon inside the style padding, and sizes itself from
 * the font and the icon. Newlines become spaces and both ends are trimmed before measuring or
 * drawing, so the text stays on one line. While ticking, and when the text is wider than the room
 * left after the icon, paint shifts it according to the clock, so it moves only when something
 * repaints.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** One line of text with an optional icon; the text can run as a ticker when wider than the label. */
public class Label extends Component {
    String text = "";
    Image icon;
    int gap = 2;
    boolean tickerEnabled;
    boolean ticking;

    public Label() {
    }

    public Label(String text) {
        setText(text);
    }

    public Label(Image icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String t) {
        text = t == null ? "" : t;
        repaint();
    }

    public void setGap(int g) {
        gap = g;
    }

    public void setTickerEnabled(boolean b) {
        tickerEnabled = b;
    }

    public void startTicker() {
        ticking = true;
        repaint();
    }

    public void stopTicker() {
        ticking = false;
        repaint();
    }

    String shown() {
        return text.replace('\n', ' ').trim();
    }

    public int getPreferredW() {
        Style s = getStyle();
        // Padding indices, as paint uses them, are 0 top, 1 bottom, 2 left and 3 right. The gap
        // counts only when both an icon and text are present.
        int w = s.padding[2] + s.padding[3];
        String t = shown();
        if (icon != null) {
            w += icon.getWidth() + (t.length() > 0 ? gap : 0);
        }
        return w + getFont().stringWidth(t);
    }

    public int getPreferredH(int w) {
        Style s = getStyle();
        // A label without an icon keeps one font line of height even when its text is empty.
        int h = shown().length() > 0 || icon == null ? getFont().getHeight() : 0;
        if (icon != null) {
            h = Math.max(h, icon.getHeight());
        }
        return h + s.padding[0] + s.padding[1];
    }

    public void paint(Graphics g) {
        paintBackground(g);
        Style s = getStyle();
        int cx = x + s.padding[2], cy = y + s.padding[0];
        int cw = width - s.padding[2] - s.padding[3], ch = height - s.padding[0] - s.padding[1];
        // The caller's clip is saved so that it can be restored after drawing inside the content
        // box.
        int cxs = g.getClipX(), cys = g.getClipY(), cws = g.getClipWidth(), chs = g.getClipHeight();
        g.clipRect(cx, cy, cw, ch);
        String t = shown();
        Font f = getFont();
        int tw = f.stringWidth(t);
        int total = tw + (icon != null ? icon.getWidth() + (t.length() > 0 ? gap : 0) : 0);
        int px = cx;
        if (this instanceof Button && total < cw) {
            px = cx + (cw - total) / 2;
        }
        if (icon != null) {
            g.drawImage(icon.img, px, cy + (ch - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            px += icon.getWidth() + gap;
        }
        if (t.length() > 0) {
            g.setFont(f);
            g.setColor(fg());
            int ty = cy + (ch - f.getHeight()) / 2;
            int avail = cx + cw - px;
            if (ticking && tw > avail) {
                // Two copies a span apart, with a 20 px blank between them, let the text scroll
                // round. The offset grows 3 px every 100 ms, so a 180 px text with span 200
                // repeats every 200 / 30 px per second, about 6.7 s.
                int span = tw + 20;
                int off = (int) ((System.currentTimeMillis() / 100 * 3) % span);
                g.drawString(t, px - off, ty, Graphics.TOP | Graphics.LEFT);
                g.drawString(t, px - off + span, ty, Graphics.TOP | Graphics.LEFT);
                Display.getInstance().tickerSeen = true;
            } else {
                g.drawString(t, px, ty, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setClip(cxs, cys, cws, chs);
    }
}
