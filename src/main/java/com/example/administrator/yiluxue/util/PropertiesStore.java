/*
 * Keeps key/value settings in app.properties under the app's private config directory. Each
 * getInstance call builds a fresh object bound to the given context, so no state lives between
 * calls except the file. getProperties reads the whole file into a new Properties, which is empty
 * when the file is missing or cannot be read. remove reads the file, drops the keys and writes the
 * full set back.
 */
package com.example.administrator.yiluxue.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 保存在应用私有目录的配置项（config/app.properties）
 */
public class PropertiesStore {

    private final File file;

    private PropertiesStore(Context context) {
        file = new File(context.getDir("config", Context.MODE_PRIVATE), "app.properties");
    }

    /** 文件随 Context 的数据目录而定，所以每次按传入的 Context 取 */
    public static PropertiesStore getInstance(Context context) {
        return new PropertiesStore(context);
    }

    public Properties getProperties() {
        Properties props = new Properties();
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                props.load(in);
                in.close();
            } catch (IOException e) {
                LogUtil.logError("读取配置失败：" + e);
            }
        }
        return props;
    }

    public void remove(String... keys) {
        // Read, modify, write: keys absent from the file are ignored, and the file is rewritten
        // even when nothing was removed.
        Properties props = getProperties();
        for (String key : keys) {
            props.remove(key);
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            props.store(out, null);
            out.close();
        } catch (IOException e) {
            LogUtil.logError("保存配置失败：" + e);
        }
    }
}
