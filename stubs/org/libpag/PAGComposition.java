// Stand-in for libpag (served, but its libpag.so cannot load on a JVM): a sized container of layers; it lasts as long as its longest layer.
package org.libpag;

import java.util.ArrayList;
import java.util.List;

public class PAGComposition extends PAGLayer {
    private final List<PAGLayer> layers = new ArrayList<>();

    protected PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public boolean addLayer(PAGLayer layer) {
        if (layer == null) return false;
        layers.add(layer);
        return true;
    }

    public void removeAllLayers() {
        layers.clear();
    }

    public int numChildren() {
        return layers.size();
    }

    @Override
    public long duration() {
        long d = duration;
        for (PAGLayer l : layers) d = Math.max(d, l.duration() + l.startTime());
        return d;
    }
}
