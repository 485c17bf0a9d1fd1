// Stand-in for libpag (served, but its libpag.so cannot load on a JVM): a .pag asset; the file is not decoded, so it has a default size and length.
package org.libpag;

import android.content.res.AssetManager;
import android.util.SparseArray;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    public static final int DEFAULT_SIZE = 512;
    /** microseconds */
    public static final long DEFAULT_DURATION = 1_000_000L;

    private final String path;
    private final SparseArray<PAGImage> images = new SparseArray<>();
    private int timeStretchMode;

    private PAGFile(String path) {
        super(DEFAULT_SIZE, DEFAULT_SIZE);
        this.path = path;
        this.duration = DEFAULT_DURATION;
    }

    /** null when the asset is missing. */
    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) return null;
        try (InputStream in = manager.open(fileName)) {
            return new PAGFile(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    /** A separate file of the same asset. */
    public PAGFile copyOriginal() {
        PAGFile copy = new PAGFile(path);
        copy.duration = duration;
        return copy;
    }

    /** Editable images: the file is not decoded, so none are known. */
    public int numImages() {
        return 0;
    }

    public String path() {
        return path;
    }

    public void replaceImage(int editableIndex, PAGImage image) {
        images.put(editableIndex, image);
    }

    public void setTimeStretchMode(int mode) {
        timeStretchMode = mode;
    }

    public int timeStretchMode() {
        return timeStretchMode;
    }
}
