// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files the server gives over http at their path, whatever the host: uploaded avatars and the
 * update APK of each seeded app version (a small zip naming its version).
 */
public final class FileStore {

    static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, StoredFile> files = new HashMap<>();
    private int sequence;

    FileStore(JsonObject seed) {
        for (Directory.AppVersion version : Store.list(seed, "versions", Directory.AppVersion.class)) {
            put(URI.create(version.downloadUrl).getPath(), "application/vnd.android.package-archive", apk(version));
        }
    }

    /** The file at a path ("/a/b.jpg" and "a/b.jpg" alike), or null. */
    StoredFile find(String path) {
        return files.get(strip(path));
    }

    void put(String path, String contentType, byte[] bytes) {
        files.put(strip(path), new StoredFile(contentType, bytes));
    }

    int nextSequence() {
        return ++sequence;
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static byte[] apk(Directory.AppVersion version) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + version.versionCode + "\nversionName=" + version.versionName + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
