/*
 * GL-thread task that deletes the view's texture and sets textureId back to -1, the no-texture
 * marker.
 */
package com.dalroro.magicfilter.widget.base;

import android.opengl.GLES20;

class TextureReleaser implements Runnable {
	final MagicBaseView view;

	TextureReleaser(MagicBaseView view) {
		this.view = view;
	}

	@Override
	public void run() {
		int[] textures = new int[1];
		textures[0] = view.textureId;
		GLES20.glDeleteTextures(1, textures, 0);
		view.textureId = -1;
	}
}
