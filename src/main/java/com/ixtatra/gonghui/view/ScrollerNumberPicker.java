/*
 * Draws a list of strings as a vertical wheel whose whole state is one float offset, scrollPos,
 * counted in rows of unitHeight. While dragging, touch moves scrollPos directly. On release or
 * cancel, settleTo animates it to a whole row, and only the end of an animation that was not
 * cancelled commits selected and calls endSelect. notifySelecting runs on every drag step and
 * every animation frame, and reports a row only when the nearest row changes. setData, setDefault
 * and a new touch all stop a running animation first, so an old settle can never overwrite the new
 * position.
 */
package com.ixtatra.gonghui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * 滚轮选择器：竖直滑动选择一项，停下时回调 endSelect，滑动中回调 selecting。
 * 选中项在中间一行，上下各露出两行；setDefault 只移动滚轮，不回调。
 */
public class ScrollerNumberPicker extends View {

	/**
	 * onMeasure multiplies this by unitHeight for the wanted height. For example, 5 × 36dp =
	 * 180dp, plus vertical padding.
	 */
	private static final int ITEM_NUMBER = 5;

	private ArrayList<String> dataList = new ArrayList<String>();
	/**
	 * This is the committed index. It changes only when a settle ends, when a running animation is
	 * stopped, or in setData and setDefault, so during a drag it lags behind the wheel.
	 */
	private int selected = 0;
	/** 滚动位置：第 i 项居中时等于 i * unitHeight */
	private float scrollPos = 0;
	private float unitHeight;
	/** 是否画中间选中行的分隔线与上下渐隐 */
	protected boolean drawCover = true;

	private Paint normalPaint;
	private Paint selectedPaint;
	private Paint linePaint;
	/** 选中行上方、下方的渐隐，着色器随控件高度在 onSizeChanged 里建好 */
	private Paint topCoverPaint;
	private Paint bottomCoverPaint;

	private float lastY;
	private float downY;
	private boolean dragging;
	private int touchSlop;
	private VelocityTracker velocityTracker;
	private ValueAnimator animator;
	/**
	 * Holds the last index sent to selecting. -1 means none has been sent yet, so the first row
	 * passed after setData, even row 0, is reported.
	 */
	private int lastSelectingIndex = -1;

	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context) {
		super(context);
		init(context);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// One row is 36dp converted to pixels. Every position, clamp and gradient is built on this
		// unit.
		unitHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				context.getResources().getDisplayMetrics());
		normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setColor(0xff999999);
		normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				context.getResources().getDisplayMetrics()));
		// Copies the anti-aliasing and centre alignment of normalPaint, then overrides colour and
		// size for the centre row.
		selectedPaint = new Paint(normalPaint);
		selectedPaint.setColor(0xff333333);
		selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
				context.getResources().getDisplayMetrics()));
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xffdddddd);
		linePaint.setStrokeWidth(2);
		topCoverPaint = new Paint();
		bottomCoverPaint = new Paint();
		// The finger must move this far from the down point before the gesture counts as a drag.
		// Anything shorter ends as a tap on release.
		touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 设置数据，滚轮回到第一项 */
	public void setData(ArrayList<String> list) {
		// A running settle would otherwise keep writing scrollPos and commit an index into the new
		// list.
		stopAnimation();
		// Copies the list so later edits to the caller's list do not reach the wheel. null becomes
		// an empty list.
		dataList = list == null ? new ArrayList<String>() : new ArrayList<String>(list);
		selected = 0;
		scrollPos = 0;
		lastSelectingIndex = -1;
		invalidate();
	}

	/** 选中第 index 项（不回调监听）；越界时不动 */
	public void setDefault(int index) {
		if (index < 0 || index >= dataList.size()) {
			return;
		}
		// This must come before the assignments, because stopAnimation itself rewrites selected
		// from the current scrollPos.
		stopAnimation();
		selected = index;
		scrollPos = index * unitHeight;
		invalidate();
	}

	public String getSelectedText() {
		// With empty data, selected is 0 but out of range, so an empty string is returned instead
		// of throwing.
		if (selected < 0 || selected >= dataList.size()) {
			return "";
		}
		return dataList.get(selected);
	}

	public int getListSize() {
		return dataList.size();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize lets an exact parent size, or a smaller AT_MOST limit, override the five-row
		// height. Width just takes the default size.
		int wanted = (int) (unitHeight * ITEM_NUMBER) + getPaddingTop() + getPaddingBottom();
		int height = resolveSize(wanted, heightMeasureSpec);
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The gradients use absolute pixel coordinates, so they are rebuilt on every size change.
		// The top one fades from mostly opaque white at the top edge to clear at the centre row's
		// upper line, and the bottom one mirrors it.
		float centerY = h / 2f;
		float top = centerY - unitHeight / 2f;
		float bottom = centerY + unitHeight / 2f;
		topCoverPaint.setShader(new LinearGradient(0, 0, 0, top, 0xccffffff, 0x00ffffff,
				Shader.TileMode.CLAMP));
		bottomCoverPaint.setShader(new LinearGradient(0, bottom, 0, h, 0x00ffffff,
				0xccffffff, Shader.TileMode.CLAMP));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = dataList.size();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// The highlight comes from scrollPos, not selected, so the big dark paint follows the
		// finger and the animation.
		int nearest = nearestIndex(scrollPos);
		for (int i = 0; i < size; i++) {
			// This is the centre of row i. For example, with height 180, unitHeight 36 and
			// scrollPos 72, row 2 sits at 90 and row 3 at 126.
			float y = centerY + i * unitHeight - scrollPos;
			// Skips rows lying more than a full row beyond either edge. Partly visible rows are
			// still drawn.
			if (y < -unitHeight || y > getHeight() + unitHeight) {
				continue;
			}
			Paint paint = i == nearest ? selectedPaint : normalPaint;
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Moves the baseline so the glyphs' vertical middle lands on y. ascent is negative, so
			// the baseline ends up below y.
			float baseline = y - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(dataList.get(i), centerX, baseline, paint);
		}
		if (drawCover) {
			float top = centerY - unitHeight / 2f;
			float bottom = centerY + unitHeight / 2f;
			canvas.drawLine(0, top, getWidth(), top, linePaint);
			canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
			canvas.drawRect(0, 0, getWidth(), top, topCoverPaint);
			canvas.drawRect(0, bottom, getWidth(), getHeight(), bottomCoverPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Disabled or empty wheels fall back to the default View handling and never obtain a
		// tracker.
		if (!isEnabled() || dataList.isEmpty()) {
			return super.onTouchEvent(event);
		}
		// The tracker is obtained lazily and recycled on up or cancel, so each gesture starts with
		// fresh velocity data.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Touching during a settle halts the wheel where it is and commits the nearest row.
			stopAnimation();
			if (getParent() != null) {
				// Keeps a scrolling parent, such as a ScrollView, from taking over the vertical
				// gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastY = event.getY();
			downY = lastY;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// A finger moving down lowers scrollPos and brings earlier rows to the centre.
				// clamp keeps the offset between row 0 and the last row.
				scrollPos = clamp(scrollPos - (y - lastY));
				notifySelecting();
				invalidate();
			}
			// lastY is updated even before dragging starts, so the first drag step moves only by
			// the latest increment, not the whole slop.
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			float target;
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				// Projects the fling 0.15 s ahead. For example, an upward velocity of -2000 px/s
				// from scrollPos 100 aims at 400.
				target = scrollPos - velocity * 0.15f;
			} else {
				// 点击上下行时直接选中那一行
				target = scrollPos + (event.getY() - getHeight() / 2f);
			}
			// The target is clamped and rounded to a row before settling. A tap 72 px below the
			// centre, with unitHeight 36, moves two rows down.
			settleTo(nearestIndex(clamp(target)));
			recycleTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture ignores velocity and snaps to the nearest row.
			settleTo(nearestIndex(scrollPos));
			recycleTracker();
			break;
		}
		// Returning true consumes the whole gesture, so later move and up events keep arriving
		// here.
		return true;
	}

	/**
	 * Duration is 200 ms plus a quarter of the pixel distance, capped at 400. For example, 144 px
	 * gives 236 ms, and 1600 px or more gives 600 ms.
	 */
	private void settleTo(final int index) {
		stopAnimation();
		float end = index * unitHeight;
		animator = ValueAnimator.ofFloat(scrollPos, end);
		animator.setDuration(200 + (long) Math.min(400, Math.abs(end - scrollPos) / 4));
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollPos = (Float) animation.getAnimatedValue();
				notifySelecting();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			// ValueAnimator calls onAnimationEnd after a cancel as well. This flag keeps a
			// cancelled settle from committing its index or calling endSelect.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (cancelled) {
					return;
				}
				// Sets the exact row offset and commits the index before the listener reads
				// getSelectedText.
				scrollPos = index * unitHeight;
				selected = index;
				invalidate();
				if (onSelectListener != null) {
					onSelectListener.endSelect(index, getSelectedText());
				}
			}
		});
		animator.start();
	}

	/**
	 * The nearest row is committed as selected only when an animation was actually running. With
	 * no animator, selected is left untouched.
	 */
	private void stopAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
			selected = nearestIndex(scrollPos);
		}
	}

	private void notifySelecting() {
		int index = nearestIndex(scrollPos);
		// The size check covers the empty list, where nearestIndex still returns 0.
		if (index != lastSelectingIndex && onSelectListener != null && index < dataList.size()) {
			lastSelectingIndex = index;
			onSelectListener.selecting(index, dataList.get(index));
		}
	}

	/**
	 * Rounds to the nearest row and clamps it to a valid index. For example, pos 50 with
	 * unitHeight 36 gives round(1.39) = 1, and pos 400 with 10 items gives 9.
	 */
	private int nearestIndex(float pos) {
		if (dataList.isEmpty()) {
			return 0;
		}
		int index = Math.round(pos / unitHeight);
		return Math.max(0, Math.min(dataList.size() - 1, index));
	}

	private float clamp(float pos) {
		// For example, 10 items at 36 px give a maximum of 324. With empty data the Math.max keeps
		// the maximum at 0 instead of -36.
		float max = Math.max(0, (dataList.size() - 1) * unitHeight);
		return Math.max(0, Math.min(max, pos));
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/** 滚轮选择的监听 */
	public interface OnSelectListener {
		/** 滚动停止，选中第 id 项 */
		void endSelect(int id, String text);

		/** 滚动中经过第 id 项 */
		void selecting(int id, String text);
	}
}
