/*
 * Holds one component's look: colours copied from the UIManager singleton when the Style is built,
 * margin and padding arrays ordered top, bottom, left, right, and an alpha byte for the
 * background. Because the constructor copies the int values, a later setThemeProps call leaves
 * Styles that already exist unchanged. blend mixes a colour over the current theme background.
 */
package unnamed;

/** Colours, margin, padding and background transparency of one component. */
public class Style {
    public int fgColor, bgColor, selFgColor, selBgColor;
    /**
     * 255 is fully opaque. setBgTransparency keeps only the low byte, so 256 becomes 0 and 300
     * becomes 44.
     */
    public int bgTransparency = 255;
    /** top, bottom, left, right */
    public int[] margin = {1, 1, 1, 1};
    public int[] padding = {2, 2, 2, 2};

    public Style() {
        UIManager m = UIManager.getInstance();
        fgColor = m.fgColor;
        bgColor = m.bgColor;
        selFgColor = m.selFgColor;
        selBgColor = m.selBgColor;
    }

    /**
     * Replaces the array instead of writing into it, so an array read earlier from margin keeps
     * its old values.
     */
    public void setMargin(int top, int bottom, int left, int right) {
        margin = new int[] {top, bottom, left, right};
    }

    public void setPadding(int top, int bottom, int left, int right) {
        padding = new int[] {top, bottom, left, right};
    }

    public void a(int top, int bottom, int left, int right) {
        setMargin(top, bottom, left, right);
    }

    public void b(int top, int bottom, int left, int right) {
        setPadding(top, bottom, left, right);
    }

    public void setBgTransparency(int t) {
        bgTransparency = t & 0xff;
    }

    /** Mixes colour c over the form background with the given alpha (0..255). */
    static int blend(int c, int alpha) {
        int base = UIManager.getInstance().bgColor;
        // Each channel is interpolated linearly. With c red 255, base red 0 and alpha 128, red is
        // 255*128/255 = 128. Alpha outside 0..255 is not clamped.
        int r = (((c >> 16) & 0xff) * alpha + ((base >> 16) & 0xff) * (255 - alpha)) / 255;
        int g = (((c >> 8) & 0xff) * alpha + ((base >> 8) & 0xff) * (255 - alpha)) / 255;
        int b = ((c & 0xff) * alpha + (base & 0xff) * (255 - alpha)) / 255;
        return (r << 16) | (g << 8) | b;
    }
}
