/*
 * Holds an LCDUI image and reports its size; createImage loads one from a resource path and passes
 * on the loader's IOException.
 */
package unnamed;

import java.io.IOException;

/** Wraps an LCDUI image. */
public class Image {
    public final javax.microedition.lcdui.Image img;

    public Image(javax.microedition.lcdui.Image img) {
        this.img = img;
    }

    public static Image createImage(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public int getWidth() {
        return img.getWidth();
    }

    public int getHeight() {
        return img.getHeight();
    }
}
