package unnamed;

import java.io.IOException;

/** Alias of Image. */
public class au extends Image {
    public au(javax.microedition.lcdui.Image img) {
        super(img);
    }

    public static au a(String path) throws IOException {
        return new au(javax.microedition.lcdui.Image.createImage(path));
    }
}
