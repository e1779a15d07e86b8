/*
 * Replacement for TakePhoto's TakePhoto interface (org.devio.takephoto is served by no
 * registry): starts the camera or the gallery; the activity hands its onActivityResult on, and
 * the listener gets the picture files. TakePhotoImpl does the work.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.util.List;

/**
 * Real TakePhoto declares more pick methods; this stub keeps only these.
 */
public interface TakePhoto {

    /** Takes a picture with the camera into outPutUri (a file Uri). */
    void onPickFromCapture(Uri outPutUri);

    /** Picks one picture from the gallery. */
    void onPickFromGallery();

    /** Picks up to limit pictures and crops each to the options' aspect ratio. */
    void onPickMultipleWithCrop(int limit, CropOptions options);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(List<File> files);

        void takeFail(String msg);

        void takeCancel();
    }
}
