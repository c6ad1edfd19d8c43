/*
 * Shows its drawable as a circle, with an optional ring border and drop shadow. The constructor
 * reads the border and shadow style attributes into two paints. Each onDraw turns the drawable
 * into a bitmap, center-crops it to a square whose side is the view's shorter side, and paints
 * that square through a shader inside the circle, over the border circle. The setters change the
 * border paint or width and redraw.
 */
package ru.draverio.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ru.draverio.android.R;

public class CircularImageView extends ImageView
{

	/**
	 * Its shader holds the cropped image and is replaced on every draw.
	 */
	private Paint imagePaint;
	private Paint borderPaint;
	private Bitmap bitmap;
	/**
	 * Stays 0 unless the border attribute is on; at 0 the border circle has the same radius as the
	 * image circle and is covered by it.
	 */
	private int borderWidth;

	public CircularImageView(Context context)
	{
		this(context, null);
	}

	public CircularImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.circularImageViewStyle);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);

		// The border is on by default. The default width is 4dp rounded, e.g. density 2.0 gives
		// 8.5, which becomes 8 px.
		if (a.getBoolean(R.styleable.CircularImageView_border, true)) {
			setBorderWidth(a.getDimensionPixelOffset(R.styleable.CircularImageView_border_width,
					(int) (4.0f * getContext().getResources().getDisplayMetrics().density + 0.5f)));
			setBorderColor(a.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
		}

		if (a.getBoolean(R.styleable.CircularImageView_shadow, false)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Draws the view in software so the shadow set on borderPaint below is rendered.
				setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
			}
			// The shadow has a blur radius of 4, is shifted 2 px down and is black.
			borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
		}
		a.recycle();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		Drawable drawable = getDrawable();

		if (drawable == null)
		{
			// Without a drawable, nothing is drawn.
			bitmap = null;
		} else if (drawable instanceof BitmapDrawable)
		{
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// A drawable without its own size, such as a color, is drawn at the view's size.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(),
					drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
			drawable.draw(bitmapCanvas);
		}

		if (bitmap != null)
		{
			// The diameter is the shorter side of the view. The image is center-cropped to that square.
			int diameter = getWidth() < getHeight() ? getWidth() : getHeight();
			BitmapShader shader =
					new BitmapShader(
							Bitmap.createScaledBitmap(
									ThumbnailUtils.extractThumbnail(bitmap, diameter, diameter),
									diameter, diameter, false),
							BitmapShader.TileMode.CLAMP,
							BitmapShader.TileMode.CLAMP);
			imagePaint.setShader(shader);
			// For a 100 x 102 view with an 8 px border, diameter is 100, radius 42 and the centre
			// (50, 50); the border circle has radius 46 and the image circle radius 38. The centre
			// is measured from the top-left corner, so in a wider view the circle sits at the
			// left.
			int radius = (diameter - borderWidth * 2) / 2;
			canvas.drawCircle(radius + borderWidth, radius + borderWidth,
					radius + borderWidth - 4.0f, borderPaint);
			canvas.drawCircle(radius + borderWidth, radius + borderWidth,
					radius - 4.0f, imagePaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With no size given, the side is the one ImageView measures for the image. The height
		// always gets 2 extra px.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				|| MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST
				? MeasureSpec.getSize(widthMeasureSpec) : getMeasuredWidth();
		int height = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				|| MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
				? MeasureSpec.getSize(heightMeasureSpec) : getMeasuredHeight()) + 2;
		// E.g. an exact width of 100 and an at-most height of 80 measure as 100 x 82.
		setMeasuredDimension(width, height);
	}

	public void setBorderColor(int borderColor)
	{
		if (borderPaint != null)
			borderPaint.setColor(borderColor);
		// Only redraws, since the colour does not change the circle's size.
		invalidate();
	}

	public void setBorderWidth(int borderWidth)
	{
		this.borderWidth = borderWidth;
		// The width changes the circle's radius, so it asks for a new layout as well as a redraw.
		requestLayout();
		invalidate();
	}

}
