package com.dalroro.magicfilter.camera;

/**
 * Shared camera state.
 */
public class CameraState {
    // Id of the open camera.
    public static int cameraFacing;
}
