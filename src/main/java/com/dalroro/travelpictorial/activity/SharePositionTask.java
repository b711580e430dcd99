/*
 * Moves iconShare to the given point and sets ivShare's left and top to the point minus its width
 * and height, so ivShare's bottom-right corner sits on that point.
 */
package com.dalroro.travelpictorial.activity;

class SharePositionTask implements Runnable {
    final GuideActivity activity;
    final float posX;
    final float posY;

    SharePositionTask(GuideActivity activity, float posX, float posY) {
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run() {
        activity.iconShare.setX(posX);
        activity.iconShare.setY(posY);
        activity.ivShare.setX(posX - activity.ivShare.getWidth());
        activity.ivShare.setY(posY - activity.ivShare.getHeight());
    }
}
