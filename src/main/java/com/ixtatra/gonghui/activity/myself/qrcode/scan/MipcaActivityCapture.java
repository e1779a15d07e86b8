/*
 * Scans QR codes from the camera preview and acts on the decoded text. onResume opens the camera
 * once the permission is granted, and each preview frame goes to a single background thread for
 * zxing decoding, with the text posted back to the main thread through mHandler. The flags
 * isDecoding and isFound allow at most one frame in decoding and stop decoding once a result is
 * being handled. The preview starts only when both the camera is open and the surface exists,
 * whichever of the two happens last. handleResult either returns the text to the caller, opens the
 * sign-in page, or opens the shop page with the id from parseShopId.
 */
package com.ixtatra.gonghui.activity.myself.qrcode.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.HDSignActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ScanAfterActivity;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫一扫：相机预览帧用zxing识别二维码。
 * 以startActivityForResult启动（网页扫码，extra "h5saoma"）时，识别的文字作为"h5message"返回；
 * 否则按商家二维码打开ScanAfterActivity（extra "shopID"）。
 */
public class MipcaActivityCapture extends AbstractActivity implements SurfaceHolder.Callback {
    private static final String TAG = "MipcaActivityCapture";
    /**
     * Request code for the camera permission dialog; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private static final int REQUEST_CAMERA = 126;
    // 识别参数：只认二维码，文字按UTF-8
    private static final Map<DecodeHintType, Object> DECODE_HINTS;

    static {
        // Filled once and then wrapped read-only, because every decode on the background thread
        // shares this one map.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        DECODE_HINTS = Collections.unmodifiableMap(hints);
    }

    private SurfaceView mSurfaceView;
    private TextView mTvHint;
    private Camera mCamera;
    // 预览帧的尺寸，打开相机时取一次（相机打开期间不变）
    private Camera.Size mPreviewSize;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; openCamera starts the preview only
     * while it is true, otherwise surfaceCreated starts it later.
     */
    private boolean hasSurface = false;
    // 正在识别一帧时丢弃新的帧；识别出结果后不再识别
    private boolean isDecoding = false;
    private boolean isFound = false;
    // 相机权限只主动申请一次，拒绝后不在每次onResume时再弹出
    private boolean mPermissionRequested = false;

    /**
     * Bound to the main looper so decode results and the delayed reset of isFound run on the same
     * thread that reads the flags.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built in each onResume and shut down and set to null in onPause; while it is null,
     * onPreviewFrame drops every frame.
     */
    private ExecutorService mDecodeExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("扫一扫");
        setContentView(R.layout.activity_qrcode_capture);
    }

    @Override
    public void initViews() {
        mSurfaceView = (SurfaceView) ViewUtils.findViewById(mActivity, R.id.surface_qrcode_capture);
        mTvHint = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_qrcode_capture_hint);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void registEvent() {
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh executor is needed because the previous one was shut down in onPause and cannot
        // accept new tasks.
        mDecodeExecutor = Executors.newSingleThreadExecutor();
        // Both flags are cleared so that a decode cut off by onPause, or a result handled before
        // pausing, cannot keep scanning blocked after returning.
        isDecoding = false;
        isFound = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults array means the request was cancelled, and it is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                mTvHint.setText(R.string.rationale_camera);
            }
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        if (mDecodeExecutor != null) {
            mDecodeExecutor.shutdownNow();
            mDecodeExecutor = null;
        }
        super.onPause();
    }

    /**
     * 相机是设备：打不开（没有相机、被占用或没有权限）时提示，不退出
     */
    private void openCamera() {
        // openCamera is reached from both onResume and the permission callback, so an already open
        // camera is kept rather than opened twice.
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            // Rotates only the on-screen preview for portrait use; the frame bytes passed to
            // onPreviewFrame stay in the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // The size is read once here and copied by onPreviewFrame for each decode, so the
            // luminance source matches the frame layout.
            mPreviewSize = parameters.getPreviewSize();
            mCamera.setPreviewCallback(previewCallback);
            // When the surface does not exist yet, surfaceCreated starts the preview instead.
            if (hasSurface) {
                startPreview();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "打开相机失败: " + e);
            // Releases a camera that opened but failed to configure, leaving mCamera null so the
            // next onResume tries again.
            closeCamera();
            mTvHint.setText("无法打开相机，请检查相机权限");
            ToastUtil.showShortToastMessage(mContext, "无法打开相机，请检查相机权限");
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e(TAG, "相机预览失败: " + e);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            try {
                // The callback is removed first so that no frame is delivered while the camera is
                // being stopped and released.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
                LogUtil.e(TAG, "关闭相机失败: " + e);
            }
            // Cleared even when release threw, so that openCamera is not blocked by a stale
            // reference.
            mCamera = null;
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            // Drops frames while a decode is running, after a result was found, or after onPause
            // removed the executor.
            if (isDecoding || isFound || data == null || mDecodeExecutor == null) {
                return;
            }
            // The size is copied into locals before the task is queued, because the background
            // thread must not read the field while it may be replaced by a reopen.
            final int width = mPreviewSize.width;
            final int height = mPreviewSize.height;
            isDecoding = true;
            mDecodeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final String text = decode(data, width, height);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared on the main thread so the next frame is accepted; a result
                            // that arrives after isFound was set or while finishing is discarded.
                            isDecoding = false;
                            if (text != null && !isFound && !isFinishing()) {
                                handleResult(text);
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * 识别一帧（NV21，亮度在前width*height字节），没有二维码时返回null
     */
    private static String decode(byte[] data, int width, int height) {
        try {
            // Only the first width*height bytes, the luminance plane, are read. For example, a
            // 1280x720 frame uses its first 921600 bytes, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            return new MultiFormatReader().decode(bitmap, DECODE_HINTS).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            LogUtil.e(TAG, "识别失败: " + e);
            return null;
        }
    }

    private void handleResult(String text) {
        // Set first so that frames still arriving while the screen closes are not decoded.
        isFound = true;
        // 网页扫码：结果交回调用者
        if (getCallingActivity() != null || getIntent().hasExtra("h5saoma")) {
            Intent data = new Intent();
            data.putExtra("h5message", text);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // 活动签到二维码（.../sys/activity/login?aid=活动id）：打开活动签到页
        if (text.contains("/sys/activity/login?")) {
            Intent sign = new Intent(mActivity, HDSignActivity.class);
            sign.putExtra("HDUrl", text.trim());
            startActivity(sign);
            finish();
            return;
        }
        String shopId = parseShopId(text);
        if (StringUtils.isEmpty(shopId)) {
            ToastUtil.showShortToastMessage(mContext, "二维码识别错误，未获取到商家信息！");
            // 稍后继续扫描，避免同一个码连续提示
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFound = false;
                }
            }, 2000);
            return;
        }
        Intent intent = new Intent(mActivity, ScanAfterActivity.class);
        intent.putExtra("shopID", shopId);
        startActivity(intent);
        finish();
    }

    /**
     * 商家二维码：带shopId（或sellid）参数的网址，或者就是商家id本身
     */
    static String parseShopId(String text) {
        String code = text.trim();
        if (code.startsWith("http://") || code.startsWith("https://")) {
            Uri uri = Uri.parse(code);
            // Names are tried in this order and the first non-empty value wins. For example, a
            // link whose query has both shopId=7 and sellid=9 yields 7.
            for (String name : new String[]{"shopID", "shopId", "shopid", "sellid"}) {
                String value = uri.getQueryParameter(name);
                if (StringUtils.isNotEmpty(value)) {
                    return value.trim();
                }
            }
            return "";
        }
        // Plain text containing a space or a slash is not accepted as an id and yields an empty
        // string. Text such as "A1024" is returned as it is.
        if (code.contains(" ") || code.contains("/")) {
            return "";
        }
        return code;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is stopped in onPause.
        hasSurface = false;
    }

    @Override
    public void releaseResource() {
        // Drops every queued decode result and the pending 2-second reset of isFound, so none of
        // them runs after release.
        mHandler.removeCallbacksAndMessages(null);
    }
}
