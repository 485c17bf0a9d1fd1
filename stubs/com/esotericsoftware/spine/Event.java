// Stand-in for spine-android (com.esotericsoftware.spine, not served): an animation event (none are raised here).
package com.esotericsoftware.spine;

public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
