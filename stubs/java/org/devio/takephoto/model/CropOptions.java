/*
 * Replacement for TakePhoto's CropOptions (org.devio.takephoto is served by no registry): the
 * aspect ratio (aspectX:aspectY) that a picked picture is cropped to.
 */
package org.devio.takephoto.model;

public class CropOptions {

    private int aspectX;
    private int aspectY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        /** The app crops the picture itself either way (this replacement always does). */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
