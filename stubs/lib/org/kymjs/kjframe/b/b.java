// Stands in for KJFrame's file utilities (org.kymjs.kjframe, obfuscated class b.b), which no registry serves.
package org.kymjs.kjframe.b;

import android.os.Environment;

public class b {

    /** Root path of the external storage. */
    public static String a() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
