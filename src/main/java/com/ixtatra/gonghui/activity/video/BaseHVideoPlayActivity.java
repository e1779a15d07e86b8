/*
 * Full-screen video playback on a SurfaceView, with play/pause, a seek bar, time labels, a volume
 * bar and an orientation toggle. A subclass calls findVideoId to bind views and listeners, then
 * initSurfaceView. Once the surface exists, preMediaplayer loads url asynchronously, and
 * onPrepared sets up the bar, starts playback and starts the timing thread. calculationThread
 * polls the player every 800 ms off the main thread and posts PROGRESS_CHANGED1 messages, which
 * mHandler applies to timeNow and seek. mHandler also toggles the control bars and, after
 * onRestart, restores the play state that onPause saved in isPlayState.
 */
package com.ixtatra.gonghui.activity.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.view.VerticalSeekBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 横屏视频播放基类：播放 / 暂停、进度条、音量调节以及横竖屏切换
 */
public class BaseHVideoPlayActivity extends Activity implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

	protected static long CLICK_INTERVAL = 800;// 双击间隔
	/**
	 * These values are the what codes read by mHandler and must stay distinct; PAUSE, PLAY and
	 * SEEKING have no case there and fall to default.
	 */
	protected final int PROGRESS_CHANGED = 0; // seekBar 进度条刷新
	protected final int PROGRESS_CHANGED1 = 6; // seekBar 进度条刷新2
	protected final int PAUSE = 1; // 暂停顿
	protected final int PLAY = 2; // 播放
	protected final int SURFACEISVISIABLE = 3; // 显示进度条 + 顶部
	protected final int SEEKING = 4; // 寻址部分处理异常
	protected final int RESTART = 5; // 恢复更新
	/**
	 * Kept in mCurrentState; seek-bar seeking, position resync in findVideoId and saving
	 * isPlayState in onPause act only in STATE_PLAY.
	 */
	protected final int STATE_ERROR = 0;
	protected final int STATE_IDLE = 1;
	protected final int STATE_PLAY = 2;
	protected int mCurrentState;
	/**
	 * Total length in ms cached by getDuration, or -1 when there is no player.
	 */
	protected int mDuration;

	protected ImageButton back; // 返回按钮
	protected ImageButton share;// 分享
	protected Button open; // 右下角放大缩小 按钮

	protected View includeTop; // 上面的 返回 以及分享 部分
	protected View includeBotton; // 底部的 播放 进度条 部分
	protected View includeVolume; // 音量调节 滚动条 部分

	protected Button play; // 左下角播放 暂停 按钮
	protected SeekBar seek; // 进度条
	protected TextView timeNow; // 当前时间
	protected TextView timeAll; // 全部时间

	protected VerticalSeekBar volumeSeek; // 音量进度条
	protected RelativeLayout big; // 标题 视频部分
	protected SurfaceView surface; // 视频显示部分
	protected Message message; // 异步消息处理

	protected TextView mTostinfo; // 声音大小调节中间的 文字内容 显示 部分
	protected RelativeLayout playRe; // 视频部分
	RelativeLayout loading; // 等待加载部分

	public MediaPlayer mediaPlayer; // 视频播放类

	protected AudioManager mAudioManager = null; // 音频管理器 用来获取音量
	public boolean mediaPlayerState = true; // mediaPlayer 状态 判断是否继续执行
	protected int currentVolume = 0; // 当前声音大小

	protected String url = "http://app.media.example/data/video/sample-a.mp4"; // 视频 路径
	protected boolean isBig; // 判断是否横屏
	protected boolean requirePlay = false; // 判断是否 需要从网络上 下载视频
	protected boolean isBeginPlayer; // 判断是 视频 开始部分 还是暂停之后播放 隐藏
	// 以判断进度条

	protected int currentPosition = 0;// 当前毫秒 数 播放出错 提供 Seek
	/**
	 * Position in ms parsed from the "mediaplay" extra of a child activity result.
	 */
	protected int currentPosition2;
	private int hour; // 计算时间中的 时
	private int minute; // 计算时间中的分
	private int second; // 计算时间中的秒

	protected int allHour; // 计算多长秒时间秒中 时
	protected int allMinute; // 计算多长秒时间秒中 分
	protected int allSecond; // 计算多长秒时间秒中 秒
	protected long lastTimeonProgressChanged;
	protected boolean isVisiable = true; // 由于左下角播放按钮 隐藏 视频所有控件显示的判断标记符
	protected boolean isPlay = false; // 暂停顿从别的 Activity 返回时候 以便 显示暂停顿按钮
	/**
	 * Set in onPause to whether the player was playing; the RESTART case uses it to bring back
	 * that state.
	 */
	boolean isPlayState= true;	//是否是播放状态 。
	/**
	 * Created once by calculationTime; while it is non-null, no second thread is started.
	 */
	calculationThread mThread;
	/**
	 * Written on the main thread and read by the calculationThread loop; onDestroy clears it, and
	 * PROGRESS_CHANGED1 sets it again only while the activity is not destroyed.
	 */
	private boolean isOn2Off = false; // 计时线程运行状态
	private boolean mDestroyed = false; // Activity 是否已销毁

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.play:
				// The icon shows what the next tap will do: the play icon while paused, the pause
				// icon while playing.
				if(mediaPlayer.isPlaying()){
					LogUtil.i("State is Playing");
					mediaPlayer.pause();
					play.setBackgroundResource(R.drawable.play);
				}else{
					LogUtil.i("State is Pause");
					mediaPlayer.start();
					play.setBackgroundResource(R.drawable.pause);
				}
				break;
			case R.id.open:
				// Only an explicit portrait request flips to landscape; any other requested value,
				// including unspecified, switches to portrait.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					// 切换为横屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					// 切换为竖屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.surface:
				// Waits 300 ms, then toggles the bars through SURFACEISVISIABLE.
				message = new Message();
				message.what = SURFACEISVISIABLE;
				mHandler.sendMessageDelayed(message, 300);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				String timedata = data.getStringExtra("mediaplay");
				String stringExtra = data.getStringExtra("play");
				if ("true".equals(stringExtra)) {
					isPlay = true;
					play.setBackgroundResource(R.drawable.pause);
				} else {
					isPlay = false;
					play.setBackgroundResource(R.drawable.play);
				}
				currentPosition2 = Integer.parseInt(timedata);
				LogUtil.i(currentPosition);

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 准备视频播放部分 包括SurfaceView显示
	protected void initSurfaceView() {
		// Push-buffer type lets MediaPlayer draw into the surface on older Android versions; newer
		// versions ignore the call.
		surface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Player setup waits for this callback because setDisplay needs a created surface.
				preMediaplayer();
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});
	}

	/**
	 * Reuses an existing player or creates one, points it at url and prepares it asynchronously.
	 * Any exception during setup is only logged, and the loading view is hidden.
	 */
	protected void preMediaplayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();// 重置播放器
		}
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surface.getHolder());
			mediaPlayer.setLooping(false);
			mediaPlayer.setDataSource(url);// 设置数据源
			// prepareAsync returns at once; the listeners set just below still apply, because
			// onPrepared is delivered later through the main looper.
			mediaPlayer.prepareAsync();// 准备

			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Needs the prepared player so getDuration is valid, and sets the seek maximum
					// before the polling thread starts posting positions.
					initTimeAndBar(); // 初始化 SeekBar 和 timeAll
					// 重新设置seekbar
					mCurrentState = STATE_PLAY;

					// Replaces the surface's layout with wrap-content, centred in the parent.
					RelativeLayout.LayoutParams mSurfaceViewLayoutParams = new RelativeLayout.LayoutParams(
							 RelativeLayout.LayoutParams.WRAP_CONTENT,
							 RelativeLayout.LayoutParams.WRAP_CONTENT);
					mSurfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					surface.setLayoutParams(mSurfaceViewLayoutParams);

					mp.start();
					// Starts the polling thread only if none exists yet.
					calculationTime(); // 开始刷新当前时间和进度条

					loading.setVisibility(View.INVISIBLE);
				}
			});
		} catch (Exception e) {
			LogUtil.e("preMediaplayer执行失败" + e);
			loading.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Looping is off, so the end of the media resets the icon to play.
		if(mp!=null){
			play.setBackgroundResource(R.drawable.play);
		}
	}


	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

		// 设置为错误状态
		mCurrentState = STATE_ERROR;

		if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
			mediaPlayer.reset();
			mCurrentState = STATE_PLAY; // 开始播放
		}
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int framework_err, int impl_err) {
		// Consumes every info event without acting on it.
		return true;
	}

	/** 初始化 播放类 获得 组件 ID 等 */
	protected void findVideoId(final boolean isBeginPlayer, boolean isBig) {
		this.isBeginPlayer = isBeginPlayer;
		this.isBig = isBig;
		mTostinfo = (TextView) findViewById(R.id.Toast_Volume);
		mTostinfo.setVisibility(View.GONE);
		surface = (SurfaceView) findViewById(R.id.surface);
		includeBotton = findViewById(R.id.include_botton);
		includeTop = findViewById(R.id.include_top);

		play = (Button) includeBotton.findViewById(R.id.play);
		seek = (SeekBar) includeBotton.findViewById(R.id.seekBar);
		includeVolume = findViewById(R.id.include_volume);
		volumeSeek = (VerticalSeekBar) includeVolume.findViewById(R.id.Volume_SeekBar);
		timeNow = (TextView) includeBotton.findViewById(R.id.time1);
		timeAll = (TextView) includeBotton.findViewById(R.id.time2);
		open = (Button) includeBotton.findViewById(R.id.open);

		loading = (RelativeLayout) findViewById(R.id.loading);
		play.setOnClickListener(this);
		open.setOnClickListener(this);
		surface.setOnClickListener(this);
		back = (ImageButton) includeTop.findViewById(R.id.back);
		back.setOnClickListener(this);
		share = (ImageButton) includeTop.findViewById(R.id.share_sns);
		share.setOnClickListener(this);




		// If a prepared player already exists, syncs the bar to its position, makes sure polling
		// runs and hides the bottom bar while it plays.
		if (mediaPlayer != null && (mCurrentState == STATE_PLAY)) {
			currentPosition = mediaPlayer.getCurrentPosition();
			seek.setProgress(currentPosition);
			calculationTime();
			if (mediaPlayer.isPlaying()) {
				includeBotton.setVisibility(View.INVISIBLE);
			}
		}
		// seekBar 时间进度条传参数 只用最终获得 总时间等于seekBar 最大值 。
		// mediaPlayer.getCurrentPosition() 获得当前时间方法。

		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				// 停止滑动后跳转到对应位置
				if (mCurrentState == STATE_PLAY) {
					// Seeks once on release rather than on every change, and only after
					// preparation.
					mediaPlayer.seekTo(seek.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				// Fires for user drags and also for the setProgress calls made by mHandler.
				currentPosition = arg1;// 滑到哪个位置跟新哪个位置 时间。

				// 刷新UI
				mHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);

			}
		});

		// 获取音频管理器
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The bar range is fixed at 0..30, and its value goes straight to setStreamVolume as the
		// stream index.
		volumeSeek.setMax(30);
		volumeSeek.setProgress(currentVolume);
		// Writes the read volume back and also sets currentVolume.
		updateVolume(currentVolume);
		volumeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				updateVolume(arg1);
			}
		});

	}

	protected void updateVolume(int index) {
		// Does nothing until findVideoId sets mAudioManager; flag 0 changes the volume without
		// showing the system volume UI.
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
			currentVolume = index;
		}
	}

	// 计算时间
	private void calculationTime1() {

		if (!isInPlaybackState()) {
			mediaPlayer = new MediaPlayer();
		}
		String timeString = "";
		currentPosition = mediaPlayer.getCurrentPosition();
		// current keeps the value in ms before currentPosition is turned into seconds.
		int current = currentPosition;

		// Example: 3725400 ms becomes 3725 s, minute 62, hour 1, second 5, then minute 2, giving
		// 01:02:05. Under an hour the hour part is dropped, so 65000 ms gives 01:05.
		currentPosition /= 1000;
		minute = currentPosition / 60;
		hour = minute / 60;
		second = currentPosition % 60;
		minute %= 60;

		if (hour > 0) {
			timeString = String.format("%02d:%02d:%02d", hour, minute, second);

		} else {
			timeString = String.format("%02d:%02d", minute, second);
		}
		Message m = new Message();
		m.what = PROGRESS_CHANGED1;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("currentTime", timeString);
		map.put("currentPosition", current);
		m.obj = map;
		mHandler.sendMessage(m);
	}

	@SuppressLint("HandlerLeak")
	protected Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PROGRESS_CHANGED:
					calculationTime();
					this.sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);// 发送100毫秒秒更新
					break;
				case PROGRESS_CHANGED1:
					// Keys must match the ones put in calculationTime1.
					Map<String, Object> map = (Map<String, Object>) msg.obj;
					if (map != null) {
						timeNow.setText(map.get("currentTime").toString());
						seek.setProgress((Integer) (map.get("currentPosition")));
					}
					if (!mDestroyed) {
						isOn2Off = true;
					}
					break;
				case SURFACEISVISIABLE:
					// Shows or hides the top, bottom and volume bars together.
					if (isVisiable) {
						isVisiable = false;
						includeBotton.setVisibility(View.INVISIBLE);
						includeTop.setVisibility(View.INVISIBLE);
						includeVolume.setVisibility(View.INVISIBLE);
					} else {
						isVisiable = true;
						includeBotton.setVisibility(View.VISIBLE);
						includeTop.setVisibility(View.VISIBLE);
						includeVolume.setVisibility(View.VISIBLE);
					}
					break;
				case RESTART:
					// If the player was playing, this pauses it; otherwise it starts it.
					// performClick then toggles it again through onClick, so the final state
					// matches isPlayState and onClick sets the matching icon.
					currentPosition = mediaPlayer.getCurrentPosition();
					if (mediaPlayer != null && play != null) {
						if(isPlayState){
							mediaPlayer.pause();
							play.setBackgroundResource(R.drawable.pause);
							seek.setProgress(currentPosition);
						}else{
							mediaPlayer.start();
							play.setBackgroundResource(R.drawable.play);
							seek.setProgress(currentPosition);
						}	
						play.performClick();
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Polls the player about every 800 ms while isOn2Off is true; an interrupt is only logged, and
	 * the loop goes on.
	 */
	class calculationThread extends Thread {

		@Override
		public void run() {

			while (isOn2Off) {
				calculationTime1();
				try {
					sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void calculationTime() {
		// mThread is never cleared, so at most one thread is started per activity.
		if (mThread == null) {
			isOn2Off = true;
			mThread = new calculationThread();
			mThread.start();
		}

	}

	//判断是否是上一步操作返回，并且还继续播放
	@Override
	protected void onRestart() {
		// Posts RESTART so the restore runs in mHandler after onRestart returns.
		super.onRestart();
		if(mediaPlayer!=null){
			message=new Message();
			message.what=RESTART;
			mHandler.sendMessage(message);
		}
	}

	// 初始化 dura 以及 seekBar 等设置 等到视频准备好在调用此方法。
	protected void initTimeAndBar() {
		int duration = getDuration();
		seek.setMax(duration);

		duration /= 1000;
		allMinute = duration / 60;
		allHour = allMinute / 60;
		allSecond = duration % 60;
		allMinute %= 60;
		if (allHour > 0) {
			timeNow.setText(String.format("%02d:%02d:%02d", 0, 0, 0));
			timeAll.setText("/" + String.format("%02d:%02d:%02d", allHour, allMinute, allSecond));

		} else {
			timeNow.setText(String.format("%02d:%02d", 0, 0));
			timeAll.setText("/" + String.format("%02d:%02d", allMinute, allSecond));
		}
		mCurrentState = STATE_PLAY;
	}

	// 获取播放总时长
	public int getDuration() {
		if (isInPlaybackState()) {
			if (mDuration > 0) {
				return mDuration;
			}
			mDuration = mediaPlayer.getDuration();
			return mDuration;
		}
		mDuration = -1;
		return mDuration;
	}

	// 判断当前是否可播放状态 。
	protected boolean isInPlaybackState() {
		// Checks only that a player object exists, not that it is prepared.
		return mediaPlayer != null;
	}

	/**
	 * Releases the player and nulls the field so later null checks skip it; back press calls this
	 * before finish.
	 */
	protected void clear() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Maps MotionEvent action codes 0, 1 and 2 to names for logging; any other code gives an empty
	 * string.
	 */
	private String getActionName(int num) {
		String str = "";
		switch (num) {
			case 0:
				str = "ACTION_DOWN";
				break;
			case 1:
				str = "ACTION_UP";
				break;
			case 2:
				str = "ACTION_MOVE";
				break;
			default:
				break;
		}
		return str;
	}


	/**
	 * Horizontal scrolls seek, vertical scrolls change the volume in landscape, and a tap toggles
	 * the bars.
	 */
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {
			LogUtil.i("onLongPress-----" + getActionName(e.getAction()));
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			mTostinfo.setVisibility(View.GONE);

			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Direction comes from the total offset since the down event. For example, dx 120
			// against dy 30 counts as horizontal; each scroll callback moves one step of 1 s or
			// one volume unit.
			if (Math.abs(Math.round(e2.getX() - e1.getX())) > Math.abs(Math.round(e2.getY() - e1.getY()))) {
				try {
					mTostinfo.setVisibility(View.VISIBLE);
					currentPosition = mediaPlayer.getCurrentPosition();
					if (e2.getX() > e1.getX()) {
						// Moves forward only while the position is below mDuration, and backward
						// only when more than 1000 ms has played.
						if (mediaPlayer.getCurrentPosition() < mDuration)
							currentPosition += 1000;
					} else {
						if (currentPosition > 1000)
							currentPosition -= 1000;
					}
					mTostinfo.setText("当前时间:" + timeNow.getText().toString());
					mediaPlayer.seekTo(currentPosition);
					seek.setProgress(mediaPlayer.getCurrentPosition());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				mTostinfo.setVisibility(View.VISIBLE);

				if (e1.getY() > e2.getY()) {

					// Kept within 0..100, the same bounds onKeyDown uses.
					if (currentVolume < 100)
						currentVolume++;
				} else {
					if (currentVolume > 0)
						currentVolume--;
				}
				mTostinfo.setText("当前音量:" + currentVolume);
				updateVolume(currentVolume);
				volumeSeek.setProgress(currentVolume);
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {

			mTostinfo.setVisibility(View.GONE);
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogUtil.i(getActionName(e.getAction()));
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {


		}

		// 抬起事件
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// The same delayed toggle as clicking the surface.
			message = new Message();
			message.what = SURFACEISVISIABLE;
			mHandler.sendMessageDelayed(message, 300);
			return false;
		}

	}

	/** 监听物理按键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys step currentVolume by 1 within 0..100 and consume the event. Back releases
		// the player before finish and still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			currentVolume--;
			if (currentVolume < 0) {
				currentVolume = 0;
			}
			updateVolume(currentVolume);
			volumeSeek.setProgress(currentVolume);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			currentVolume++;
			if (currentVolume > 100) {
				currentVolume = 100;
			}
			updateVolume(currentVolume);
			volumeSeek.setProgress(currentVolume);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			clear();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Log.e("media", "onDestroy");
		mDestroyed = true;
		isOn2Off = false; // 返回键已释放播放器时计时线程也要停
		// The field is not nulled here.
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogUtil.i("onPause1");
		if (mediaPlayer != null) {
			if(mCurrentState == STATE_PLAY){
				isPlayState=mediaPlayer.isPlaying();
			}else{
				isPlayState=false;
			}
			mediaPlayer.pause();
		}
		super.onPause();

	}

}
