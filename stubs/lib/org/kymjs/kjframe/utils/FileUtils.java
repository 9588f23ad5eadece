// Stands in for KJFrame's file utilities (org.kymjs.kjframe.utils.FileUtils), which no registry serves.
package org.kymjs.kjframe.utils;

import android.os.Environment;

/**
 * Only getSDCardPath is imitated here.
 */
public class FileUtils {

    /** Root path of the external storage. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
