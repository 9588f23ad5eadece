// Stands in for KJFrame's image loader (org.kymjs.kjframe.KJBitmap), which no registry serves.
// The app calls KJBitmap.create().cleanCache(): get the loader, then clear its image cache.
package org.kymjs.kjframe;

import android.os.Environment;

import java.io.File;

/**
 * Only create and cleanCache are imitated; KJFrame's KJBitmap also loads and displays images.
 */
public class KJBitmap {

    /** Folder of the image disk cache of this stand-in. */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KJLibrary/image";

    /** The image loader. */
    public static KJBitmap create() {
        return new KJBitmap();
    }

    /** Deletes the cached images. */
    public void cleanCache() {
        File[] files = new File(CACHE_PATH).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
