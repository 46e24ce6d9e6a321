/*
 * Draws a small checkable box as either a circle (type 1, the default set in init) or a square,
 * and implements Checkable so that setChecked and toggle just store the flag and redraw. When
 * checked, it fills the shape with orgColor and draws the icon over it; when unchecked, it fills
 * the shape with bgColor and outlines it in grayColor. getRect caches the square's fill and
 * outline rects and the icon's bounds from padding, size and strokeWidth, and the setters
 * recompute them. The circle is worked out from the same values on every draw. onMeasure sizes the
 * view to size plus one stroke on each side plus padding.
 */
package com.lenovo.intermodal.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import util.DisplayUtil;

import core.ResUtil;

/**
 * 自定义的可选中复选框，支持圆形和方形两种样式
 * 
 */
@SuppressLint("NewApi")
public class CheckView  extends View implements Checkable {
	
	
	/*
	 * 选中时的填充颜色
	 */
	public     int orgColor;  
	
	/*
	 * 灰色
	 */
	public  int grayColor;
	public int bgColor;
	

	/*
	 * View中圆的直径
	 */
	public     int  size;
	
	/*
	 * 空心圈的宽度
	 */
	public     int  strokeWidth;

	/*
	 * 用来表示是否被选中
	 */
	public     boolean checked;
	
	/**
	 * 1是圆形的，其他是方形的
	 */
	public     int     type;


	/**
	 * 画空心圈的画笔
	 */
	public Paint strokePaint;
	/**
	 * 画实心圈的画笔
	 */
	public Paint fillPaint;
	/**
	 * 图标
	 */
	public Drawable icon;
	/**
	 * 图标的展示区域
	 */
	public Rect iconBounds;
	
	public Rect fillRect;
	public Rect strokeRect;
	
	public boolean  bigSize;

	public CheckView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Builds a rect centred on the shape's centre and grown by offset on every side. Unless
	 * bigSize is set, the rect is also pulled in by bottomOffset at the bottom and by half of it
	 * on the left. Example with density 3 and no padding: size 54 and strokeWidth 3 give the
	 * centre (30, 30), so getRect(3, 0) is (0, 0, 60, 60), the whole measured box. With bigSize
	 * on, getRect(0, 9) is (3, 3, 57, 57).
	 */
	public final Rect getRect(int offset,int bottomOffset){  // 主要是要注意padding值
		if(bigSize){
			bottomOffset=0;
		}
		int centerX=getPaddingLeft()+strokeWidth+size/2;
		int centerY=getPaddingTop()+strokeWidth+size/2;
		return new Rect(centerX-size/2-offset-bottomOffset/2,centerY-size/2-offset,centerX+size/2+offset,centerY+size/2+offset-bottomOffset);
	}

	/**
	 * 初始化View
	 * @param context
	 */
	public final void init(Context context) {
		grayColor=context.getResources().getColor(ResUtil.id(context, "com_lenovo_pay_center_text_gray"));
		bgColor=context.getResources().getColor(ResUtil.id(context,"com_lenovo_pay_center_bg"));
		orgColor=context.getResources().getColor(ResUtil.id(context, "com_lenovo_pay_center_org"));
		strokeWidth= DisplayUtil.dp(context,1);
		// 18 dp rounded to whole pixels, for example 54 at density 3; the stroke on each side is
		// added outside this.
		size=Math.round(18*context.getResources().getDisplayMetrics().density);
			type=1;
			bigSize=true;
			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			strokePaint.setStrokeWidth(strokeWidth);
			strokePaint.setColor(grayColor);
			icon=context.getResources().getDrawable(ResUtil.identifier(context, "drawable", "com_lenovo_ic_pay_check_white_18dp"),context.getTheme());
		
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		// These rects use padding, size and strokeWidth as they are at this moment. setmSize and
		// setmStrokeWidth recompute all three, and setBigSize recomputes iconBounds alone.
		iconBounds=getRect(0,DisplayUtil.dp(getContext(),3));
		fillRect=getRect(strokeWidth,0);
		strokeRect=getRect(strokeWidth/2,0);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(checked){
			//实心圆点
			fillPaint.setColor(orgColor);
			if(type==1){
				// A radius of strokeWidth + size/2 reaches the edge of the content area, so the
				// filled circle also covers where the outline would be; with the numbers above it
				// is 30.
				canvas.drawCircle(getPaddingLeft()+strokeWidth+size/2, getPaddingTop()+strokeWidth+size/2, strokeWidth+size/2, fillPaint);
			}else {
				canvas.drawRect(fillRect,fillPaint);
			}
			icon.setBounds(iconBounds);
			icon.draw(canvas);
		}else{
			//空心圆边
			fillPaint.setColor(bgColor);
			if(type==1){
				canvas.drawCircle(getPaddingLeft()+strokeWidth+size/2, getPaddingTop()+strokeWidth+size/2, strokeWidth+size/2, fillPaint);
				// The outline radius sits in the middle of the stroke: (3 + 54) / 2 is 28 in
				// integer division, and a 3 px stroke centred there spans 26.5 to 29.5.
				canvas.drawCircle(getPaddingLeft()+strokeWidth+size/2, getPaddingTop()+strokeWidth+size/2, (strokeWidth+size)/2, strokePaint);
			}else {
				canvas.drawRect(fillRect,fillPaint);
				canvas.drawRect(strokeRect,strokePaint);
			}
		}
		// Disabled views are drawn at half opacity.
		setAlpha(isEnabled()?1f:0.5f);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width and height come only from size, stroke and padding; the parent's measure specs are
		// not consulted.
		setMeasuredDimension(size + strokeWidth * 2+getPaddingLeft()+getPaddingRight(),
        		size + strokeWidth * 2+getPaddingTop()+getPaddingBottom());
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked=checked;
		invalidate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public void setmSize(int size) {
		this.size = size;
		// The icon bounds and the square rects all depend on size, so they are rebuilt here;
		// without this the old geometry would stay in use.
		iconBounds=getRect(0,DisplayUtil.dp(getContext(),3));
		fillRect=getRect(strokeWidth,0);
		strokeRect=getRect(strokeWidth/2,0);
		invalidate();
	}

	public void setmStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		// The paint width must change along with the field, or the outline would keep its old
		// thickness while the rects move.
		strokePaint.setStrokeWidth(strokeWidth);
		iconBounds=getRect(0,DisplayUtil.dp(getContext(),3));
		fillRect=getRect(strokeWidth,0);
		strokeRect=getRect(strokeWidth/2,0);
		invalidate();
	}
	 
	public void setmType(int type) {
		// Only the shape choice changes, and none of the cached rects depend on it, so a redraw is
		// enough.
		this.type = type;
		invalidate();
	}
	public void setBigSize(boolean bigSize){
		this.bigSize=bigSize;
		// Only iconBounds uses bigSize, so the square's rects are left as they are.
		iconBounds=getRect(0,DisplayUtil.dp(getContext(),3));
		invalidate();
	}
	
}
