/*
 * Replacement for TakePhoto's TakePhotoOptions (org.devio.takephoto is served by no registry):
 * whether a taken picture is turned upright by its EXIF orientation.
 */
package org.devio.takephoto.model;

public class TakePhotoOptions {

    private boolean correctImage;

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
