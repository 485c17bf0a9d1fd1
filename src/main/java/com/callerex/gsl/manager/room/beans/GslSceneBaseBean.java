package com.callerex.gsl.manager.room.beans;

/** Answer of room/getScene: the current scene and the last video scene (scene JSON texts). */
public class GslSceneBaseBean {
    public String lastScene;
    public String lastVideoScene;

    public String getLastScene() {
        return lastScene;
    }

    public String getLastVideoScene() {
        return lastVideoScene;
    }
}
