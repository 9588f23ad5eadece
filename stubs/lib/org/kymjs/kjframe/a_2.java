// Stands in for KJFrame's image loader (org.kymjs.kjframe, obfuscated class a_2), which no registry serves.
// The app calls a_2.a().a(): get the loader, then clear its image cache.
package org.kymjs.kjframe;

import android.os.Environment;

import java.io.File;

public class a_2 {

    /** The image loader. */
    public static ImageCache a() {
        return new ImageCache();
    }

    public static class ImageCache {

        /** Folder of the image disk cache of this stand-in. */
        public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KJLibrary/image";

        /** Deletes the cached images. */
        public void a() {
            File[] files = new File(CACHE_PATH).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                file.delete();
            }
        }
    }
}
