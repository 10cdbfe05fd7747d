/*
 * Draws the image clipped to a circle or a rounded rectangle with an optional stroke border, or
 * uses the normal image drawing. onDraw turns the current drawable into a bitmap, either the
 * drawable's own bitmap or a bitmap filled with one solid colour. It wraps that bitmap in a
 * clamped BitmapShader scaled to the area inside the border. It then strokes the border, shifts
 * the canvas by the border width and fills the inner shape with the shader. Shape, border, corner
 * radius and fill colour come from layout attributes or the update methods, each of which can
 * request a redraw.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melnetro.timi.res.Styleable;

/**
 * 对圆形，圆角的支持
 */
public class ImageViewPlus extends AppCompatImageView {

    /**
     * These are the values stored in shapeType. With TYPE_DEFAULT, onDraw only calls the
     * superclass drawing.
     */
    public static final int TYPE_DEFAULT = 0;//默认, 不处理形状
    public static final int TYPE_CIRCLE = 1;//圆形
    public static final int TYPE_ROUND_RECT = 2;//圆角矩形

    private static final int DEFAULT_BORDER_COLOR = 0;//默认0
    private static final int DEFAULT_BORDER_WIDTH_DP = 0;//默认0
    private static final int DEFAULT_ROUND_RADIUS_DP = 0;//默认0
    /**
     * This is the top-left corner of innerRect. The canvas is translated by the border width
     * before innerRect is drawn, so the image starts just inside the border.
     */
    private static final int INNER_RECT_ORIGIN = 0;//默认0

    private int shapeType;/**类型 */
    private int borderWidth;/**边框宽度 */
    private int borderColor;/**边框颜色 */
    private int roundRadius;/**矩形的圆角半径, 只针对TYPE_ROUND_RECT状态. */
    /**
     * Built from lastBitmap with CLAMP tiling. Its local matrix is set again on every draw so the
     * bitmap fits the current size and border.
     */
    private BitmapShader bitmapShader;
    private Bitmap lastBitmap;/**保存图片, 如果变化了需要重新生成Shader. */
    private Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);/**图片的paint. */
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);/**边框的paint*/
    private RectF borderRect = new RectF();/**边框对应的矩形. */
    private RectF innerRect = new RectF();/**边框内部的矩形. */
    /**
     * Reused on each draw to hold the bitmap-to-inner-area scale, so no matrix is allocated while
     * drawing.
     */
    private Matrix shaderMatrix = new Matrix();

    /**
     * While hasImageColor is true, drawableToBitmap fills with this colour instead of using the
     * drawable's pixels. The flag tells "no colour set" apart from a colour value of 0.
     */
    private int imageColor = 0;
    private boolean hasImageColor = false;

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index from the Styleable array: 3 is the shape type, 0 the border
        // colour, 1 the border width and 2 the corner radius. recycle() must come after all reads.
        TypedArray customAttr = context.obtainStyledAttributes(attrs, Styleable.ImageViewPlus);
        shapeType = customAttr.getInt(3, TYPE_DEFAULT);
        borderColor = customAttr.getColor(0, DEFAULT_BORDER_COLOR);
        borderWidth = customAttr.getDimensionPixelSize(1, dpToPx(DEFAULT_BORDER_WIDTH_DP));
        roundRadius = customAttr.getDimensionPixelSize(2, dpToPx(DEFAULT_ROUND_RADIUS_DP));
        customAttr.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // A null bitmap falls back to normal drawing, as does TYPE_DEFAULT. Null comes from no
        // drawable, or from a drawable that is neither a BitmapDrawable nor a colour source.
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null || shapeType == TYPE_DEFAULT) {
            super.onDraw(canvas);
            return;
        }
        // A circle uses the shorter side as its diameter and sits at the top-left of the view. A
        // rounded rectangle fills the whole view.
        int squareLen = Math.min(getWidth(), getHeight());
        float canvasDrawableWidth = shapeType == TYPE_CIRCLE ? squareLen : getWidth();
        float canvasDrawableHeight = shapeType == TYPE_CIRCLE ? squareLen : getHeight();

        float halfBorderWidth = borderWidth / 2.0f;
        float doubleBorderWidth = borderWidth * 2;

        //设置bitmap shader
        if (bitmapShader == null || !bitmap.equals(lastBitmap)) {
            // The shader is rebuilt only when there is none yet or the bitmap is not equal to the
            // cached one.
            lastBitmap = bitmap;
            bitmapShader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        if (bitmapShader != null) {
            // The scale maps the whole bitmap onto the area inside the border. Example: a 200x100
            // view as a circle, border 4, bitmap 92x92. The side is 100, so the scale is
            // (100-8)/92 = 1.0 on both axes.
            float scaleX = (canvasDrawableWidth - doubleBorderWidth) / bitmap.getWidth();
            float scaleY = (canvasDrawableHeight - doubleBorderWidth) / bitmap.getHeight();
            shaderMatrix.setScale(scaleX, scaleY);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        imagePaint.setShader(bitmapShader);

        //初始化边框
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // A zero border width gets a transparent stroke, so no visible border is drawn.
        borderPaint.setColor(borderWidth > 0 ? borderColor : Color.TRANSPARENT);

        if (shapeType == TYPE_CIRCLE) {
            // Example with side 100 and border 4: the stroke circle has centre 50 and radius 48,
            // so the 4px stroke covers radii 46 to 50. After translating by 4, the image circle
            // centre (46,46) lands at (50,50) with radius 46, meeting the stroke's inner edge.
            float radius = squareLen / 2.0f;
            canvas.drawCircle(radius, radius, radius - halfBorderWidth, borderPaint);
            canvas.translate(borderWidth, borderWidth);
            canvas.drawCircle(radius - borderWidth, radius - borderWidth, radius - borderWidth, imagePaint);
        } else if (shapeType == TYPE_ROUND_RECT) {
            // Example with a 200x100 view and border 4: borderRect is (2,2,198,98), so a stroke
            // centred on it fills 0..4 at each edge. innerRect is (0,0,192,92); drawn after the
            // shift by 4, it covers 4..196 by 4..96.
            borderRect.set(halfBorderWidth, halfBorderWidth, canvasDrawableWidth - halfBorderWidth, canvasDrawableHeight - halfBorderWidth);
            innerRect.set(INNER_RECT_ORIGIN, INNER_RECT_ORIGIN, canvasDrawableWidth - doubleBorderWidth, canvasDrawableHeight - doubleBorderWidth);
            // Both radii shrink with the border so the outer and inner curves stay concentric. A
            // radius of 10 with border 4 becomes 8 for the stroke and 6 for the image. Each radius
            // is clamped at 0 when the border is larger than the radius.
            float borderRoundRadius = roundRadius - halfBorderWidth > 0 ? roundRadius - halfBorderWidth : 0;
            float innerRoundRadius = roundRadius - borderWidth > 0 ? roundRadius - borderWidth : 0;
            canvas.drawRoundRect(borderRect, borderRoundRadius, borderRoundRadius, borderPaint);
            canvas.translate(borderWidth, borderWidth);
            canvas.drawRoundRect(innerRect, innerRoundRadius, innerRoundRadius, imagePaint);
        }
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. Example: 4dp at density 2.75 gives 11 + 0.5 = 11.5, which
        // the cast truncates to 11.
        return (int) (dp * density + 0.5f);
    }

    private Bitmap drawableToBitmap(Drawable d) {
        Bitmap bitmap;
        // A set image colour wins over any drawable type, but a drawable must still exist. The
        // fill covers the drawable's current bounds, which need a positive width and height for
        // createBitmap.
        if (d != null && (hasImageColor || d instanceof ColorDrawable)) {
            Rect bounds = d.getBounds();
            int width = bounds.right - bounds.left;
            int height = bounds.bottom - bounds.top;
            int color = hasImageColor ? imageColor : ((ColorDrawable) d).getColor();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            return bitmap;
        } else if (d instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap. Any other drawable type yields null.
            return ((BitmapDrawable) d).getBitmap();
        }
        return null;
    }

    /**
     * 获取类型
     */
    public int getType() {
        return shapeType;
    }

    /**
     * 设置类型
     */
    public void setType(int type) {
        updateShapeType(type, true);
    }

    public void updateShapeType(int type, boolean reDraw) {
        // Only circle and rounded rectangle are accepted; any other value, TYPE_DEFAULT included,
        // leaves the shape unchanged. Passing reDraw false lets several updates share one
        // invalidate.
        if (type == shapeType) {
            return;
        }
        if (type == TYPE_CIRCLE || type == TYPE_ROUND_RECT) {
            shapeType = type;

            if (reDraw) {
                invalidate();
            }
        }
    }

    /**
     * 获取边框宽度.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * 设置边框宽度
     */
    public void setBorderWidth(int width) {
        updateBorderWidth(width, true);
    }

    public void updateBorderWidth(int width, boolean reDraw) {
        if (width == borderWidth) {
            return;
        }
        // The limit is half of the current shorter side. Example: a 200x100 view accepts 0..50 and
        // ignores anything else. Before layout the size is 0, so only 0 is accepted then.
        int minSize = Math.min(getWidth(), getHeight());
        if (width >= 0 && width <= minSize / 2) {
            borderWidth = width;
            if (reDraw) {
                invalidate();
            }
        }
    }

    /**
     * 获取边框颜色.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 设置边框颜色.
     */
    public void setBorderColor(int color) {
        updateBorderColor(color, true);
    }

    public void updateBorderColor(int color, boolean reDraw) {
        if (color != borderColor) {
            borderColor = color;
            if (reDraw) {
                invalidate();
            }
        }
    }

    /**
     * 获取矩形的圆角半径.
     */
    public int getRectRoundRadius() {
        return roundRadius;
    }

    /**
     * 设置矩形的圆角半径.
     */
    public void setRectRoundRadius(int radius) {
        updateRoundRadius(radius, true);
    }

    public void updateRoundRadius(int radius, boolean reDraw) {
        // Ignored unless the shape is already TYPE_ROUND_RECT, so set the type before the radius.
        // The same half-of-shorter-side limit as the border width applies.
        if (shapeType != TYPE_ROUND_RECT || radius == roundRadius) {
            return;
        }
        int minSize = Math.min(getWidth(), getHeight());
        if (radius >= 0 && radius <= minSize / 2) {
            roundRadius = radius;
            if (reDraw) {
                invalidate();
            }
        }
    }

    public void setImageColor(int color) {
        updateImageColor(color, true);
    }

    public void updateImageColor(int color, boolean reDraw) {
        // The first call always applies, even for colour 0, because hasImageColor is still false.
        if (!hasImageColor || color != imageColor) {
            imageColor = color;
            hasImageColor = true;
            if (reDraw) {
                invalidate();
            }
        }
    }

    public void clearImageColor() {
        // Does not invalidate. The drawable's own pixels show again at the next draw.
        hasImageColor = false;
        imageColor = 0;
    }
}
