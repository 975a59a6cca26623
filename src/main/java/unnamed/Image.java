package unnamed;

/** Wraps an LCDUI image. */
public class Image {
    public final javax.microedition.lcdui.Image img;

    public Image(javax.microedition.lcdui.Image img) {
        this.img = img;
    }

    public int getWidth() {
        return img.getWidth();
    }

    public int getHeight() {
        return img.getHeight();
    }
}
