/*
 * List filled with four upper-case image extensions, without dots, by an instance initializer.
 */
package app.store;

import java.util.ArrayList;

public final class ImageExtensions extends ArrayList<String> {
    {
        this.add("JPEG");
        this.add("JPG");
        this.add("PNG");
        this.add("TIFF");
    }
}
