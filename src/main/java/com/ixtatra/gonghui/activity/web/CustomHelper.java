/*
 * Starts a TakePhoto pick, either a camera shot or a gallery selection. selectPicture first
 * prepares a JPEG file named by timestamp in a ghimages folder on external storage, which serves
 * as the capture target. For the album path it applies compression and option settings before
 * choosing either a multi-pick with crop or a single pick.
 */
package com.ixtatra.gonghui.activity.web;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

public class CustomHelper {

    public static final int SELECT_TYPE_TAKE = 1;// 从相机中获取图片
    public static final int SELECT_TYPE_ALBUM = 2;// 从本地相册中获取图片

    public static void selectPicture(int type, int selectMax, TakePhoto takePhoto) {
        // The name comes from currentTimeMillis, so calls made in different milliseconds get
        // distinct files; the folder is created when missing.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ghimages/", System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Types other than 1 and 2 do nothing, and the file Uri is passed only to the camera pick.
        switch (type) {
        case SELECT_TYPE_TAKE:
            takePhoto.onPickFromCapture(imageUri);
            break;
        case SELECT_TYPE_ALBUM:
            // 获取系统图集。
            configCompress(takePhoto);
            configTakePhotoOption(takePhoto);
            // A selectMax of 0 or 1 gives a single pick without crop; 2 or more gives a multi-pick
            // using the crop options.
            if (selectMax > 1) {
                takePhoto.onPickMultipleWithCrop(selectMax, getCropOptions());// 选择多张图片
            } else {
                takePhoto.onPickFromGallery();// 选择单张图片
            }
            break;
        default:
        }
    }

    private static void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private static void configCompress(TakePhoto takePhoto) {

        CompressConfig config;

        // Max size is 2 * 1024 * 1024 = 2,097,152 and max pixel is 1024, with the raw image kept
        // as well.
        config = new CompressConfig.Builder().setMaxSize(2 * 1024 * 1024).setMaxPixel(1024).enableReserveRaw(true).create();

        takePhoto.onEnableCompress(config, true);
    }

    private static CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // An aspect of 1080:1920 reduces to 9:16, a portrait crop frame; setWithOwnCrop selects
        // the cropper built into TakePhoto.
        builder.setAspectX(1080).setAspectY(1920);

        builder.setWithOwnCrop(true);
        return builder.create();
    }

}
