/*
 * Loads the image whose path arrives in the "srcUrl" extra and lets the user crop and rotate it in
 * a CropImageView before returning the result to the caller. onCreate compresses the file with
 * ImageZip, decodes it within the screen size (each side capped at 1024 pixels) and shows it.
 * onClick handles the toolbar buttons, and onDestroy recycles the two bitmaps the activity holds.
 * A confirmed crop is saved to a file, and its absolute path goes back as the "cropUrl" extra with
 * RESULT_OK.
 */
package com.ixtatra.gonghui.activity.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.BitmapUtil;
import com.ixtatra.gonghui.activity.union.utils.ImageZip;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.activity.union.view.cropper.CropImageView;
import com.ixtatra.gonghui.baseActivity.SuperActivity;

import java.io.File;

/**
 * 头像裁剪界面
 */
public class AvatarCropActivity extends SuperActivity {
    private static final String TAG="AvatarCropActivity";
    private static final boolean DEBUG=true;
    @BindView(R.id.CropImageView)
    protected CropImageView cropImageView;

    /**
     * croppedBitmap holds the most recent crop. originBitmap holds the decoded source and is kept
     * so that a failed in-place crop can put it back. onDestroy recycles both.
     */
    private Bitmap croppedBitmap;
    private Bitmap originBitmap;
    private String imagePath;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;

    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;

    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

    /**
     * One rotation step in degrees. A left turn is made as three of these steps, 270 degrees.
     */
    private static final int ROTATE_NINETY_DEGREES = 90;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imagePath = getIntent().getStringExtra("srcUrl");
        // With no path there is nothing to crop, so the activity closes without calling setResult.
        // The caller then gets Android's default RESULT_CANCELED.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
        } else {
            cropImageView.setFixedAspectRatio(false);
            try {
                int width = ScreenUtils.getScreenWidth(this);
                int height = ScreenUtils.getScreenHeight(this);
                // Caps each side at 1024. For example, a 1080x2340 screen gives a 1024x1024 bound,
                // and a 720x1280 screen gives 720x1024.
                width = width > 1024 ? 1024 : width;
                height = height > 1024 ? 1024 : height;

                // If compression, decoding or display throws, the catch below shows a toast and
                // closes the screen instead of leaving an empty cropper.
                originBitmap = BitmapUtil.bitmapFromFile(ImageZip.getBuild().build().zipImage(imagePath), width, height);

                cropImageView.setImageBitmap(originBitmap);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"图片加载失败，请重试",Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_avatar_crop;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.crop_submit, R.id.ivClose, R.id.rotateLeft, R.id.rotateRight, R.id.rbCrop,R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            // 裁剪完成
            case R.id.crop_submit:
                // When getCroppedImage returns null the result is still RESULT_OK, but the intent
                // has no "cropUrl" extra, so the caller must check that the extra exists.
                croppedBitmap = cropImageView.getCroppedImage();
                Intent intent = new Intent();
                if (croppedBitmap != null) {
                    File imageFile = BitmapUtil.saveImage(this, croppedBitmap);
                    intent.putExtra("cropUrl", imageFile.getAbsolutePath());
                }
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            
            // 取消裁剪
            case R.id.ivClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            
            // 裁剪
            case R.id.rbCrop:
                try {
                    // Crops in place: the cropped bitmap replaces the displayed image, so any
                    // further crop or rotation acts on it. If cropping throws, the original
                    // decoded image is shown again.
                    croppedBitmap=cropImageView.getCroppedImage();
                    cropImageView.setImageBitmap(croppedBitmap);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"图片裁剪出错，请重新裁剪！",Toast.LENGTH_SHORT).show();
                    cropImageView.setImageBitmap(originBitmap);
                }
                break;
            
            // 右旋转
            case R.id.rotateRight:
                cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
                break;
            
            // 左旋转
            case R.id.rotateLeft:
                // Turning 270 degrees clockwise ends in the same position as turning 90 degrees
                // counterclockwise.
                cropImageView.rotateImage(ROTATE_NINETY_DEGREES*3);
                break;
            
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null and isRecycled checks cover a bitmap that was never created, for example when
        // loading failed or no crop happened, and avoid recycling the same bitmap twice.
        if(croppedBitmap!=null&&!croppedBitmap.isRecycled()){
            croppedBitmap.recycle();
        }
        if(originBitmap!=null&&!originBitmap.isRecycled()){
            originBitmap.recycle();
        }
    }
}
