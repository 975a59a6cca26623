/*
 * Shows text over several lines. lines() wraps the shown string to the content width (component
 * width minus left and right padding, at least 10) and caches the result, and both getPreferredH
 * and paint read that cache. shown() is the hook a subclass overrides to change what is drawn, and
 * TextField uses it to mask input. setText repaints, and setEditable also turns focus on or off.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Multi-line text wrapped to the component width. Read-only areas are not focusable. */
public class TextArea extends Component {
    String text = "";
    boolean editable = true;

    public TextArea(String text) {
        setText(text);
        focusable = true;
    }

    public String getText() {
        return text;
    }

    public void setText(String t) {
        text = t == null ? "" : t;
        repaint();
    }

    public void setEditable(boolean b) {
        editable = b;
        focusable = b;
    }

    String shown() {
        return text;
    }

    String cacheText;
    int cacheW;
    Vector cacheLines;

    /**
     * Rewraps only when there is no cache, the width differs, or the shown text differs by equals.
     * The cache key is the text and the width only, and the font is not part of it.
     */
    Vector lines(int w) {
        String t = shown();
        if (cacheLines == null || cacheW != w || !t.equals(cacheText)) {
            cacheLines = wrap(t, getFont(), w);
            cacheText = t;
            cacheW = w;
        }
        return cacheLines;
    }

    /** Splits text into lines no wider than w. */
    public static Vector wrap(String text, Font f, int w) {
        // Each '\n' starts a new paragraph, and an empty paragraph still adds an empty line. So
        // "a\n" gives ["a", ""] and "" gives [""].
        Vector lines = new Vector();
        int start = 0;
        int n = text.length();
        while (start <= n) {
            int nl = text.indexOf('\n', start);
            String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
            // A one-character fragment is added as it is, even when it is wider than w, so the
            // inner loop always ends.
            while (f.stringWidth(para) > w && para.length() > 1) {
                int cut = 1;
                // cut grows while the first cut+1 characters fit. It ends as the length of the
                // longest prefix that fits, and it is at least 1.
                while (cut < para.length() && f.stringWidth(para.substring(0, cut + 1)) <= w) {
                    cut++;
                }
                // Moves back to the last space at or before cut. A space at index 0 is ignored, so
                // an emitted line is never empty. The rest is trimmed, which drops the space the
                // break fell on.
                int sp = para.lastIndexOf(' ', cut);
                if (sp > 0) {
                    cut = sp;
                }
                lines.addElement(para.substring(0, cut));
                para = para.substring(cut).trim();
            }
            lines.addElement(para);
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        return lines;
    }

    public int getPreferredW() {
        Style s = getStyle();
        // The text part of the preferred width is capped at 200 pixels.
        return Math.min(getFont().stringWidth(shown()), 200) + s.padding[2] + s.padding[3];
    }

    public int getPreferredH(int w) {
        Style s = getStyle();
        // Uses the width offered by layout, while paint uses the laid-out width. Both go through
        // the same cache.
        int cw = Math.max(10, w - s.padding[2] - s.padding[3]);
        return lines(cw).size() * getFont().getHeight() + s.padding[0] + s.padding[1];
    }

    public void paint(Graphics g) {
        paintBackground(g);
        Style s = getStyle();
        Font f = getFont();
        int cw = Math.max(10, width - s.padding[2] - s.padding[3]);
        Vector lines = lines(cw);
        g.setFont(f);
        g.setColor(fg());
        int ty = y + s.padding[0];
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x + s.padding[2], ty, Graphics.TOP | Graphics.LEFT);
            ty += f.getHeight();
        }
    }
}
