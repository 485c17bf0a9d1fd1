// Stand-in for spine-android (com.esotericsoftware.spine, not served): a named animation of a skeleton.
package com.esotericsoftware.spine;

public class Animation {
    private final String name;

    public Animation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
