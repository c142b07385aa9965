/*
 * Draws a filled round coin with a stroked border and text centered on it. onSizeChanged fits the
 * coin to the padded area, setText measures the text once so onDraw can center it, and the
 * attribute constructor reads the border width and text size before init builds the paints from
 * them.
 */
package com.miromex.mightym.random;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CoinView extends View {

    private Paint _textPaint;
    private final Rect _textBounds = new Rect();
    private Paint _coinPaint;
    private Paint _coinBorderPaint;
    private RectF _coinBounds;
    /**
     * Used both as the border's stroke width and as the inset from the padding, so the stroke
     * stays inside the view; 10 px unless the attribute sets it.
     */
    private float _borderStrokeSize = 10;
    private float _textSize;
    private String _text = "";

    public CoinView(Context context) {
        super(context);
        init();
    }

    public CoinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CoinView, defStyleAttr, 0);
        try {
            _borderStrokeSize = styledAttributes.getDimension(
                    R.styleable.CoinView_coinBorderSize, _borderStrokeSize);
            // Falls back to 20 px when the attribute is missing.
            _textSize = styledAttributes.getDimension(R.styleable.CoinView_coinTextSize, 20);
        } finally {
            styledAttributes.recycle();
        }

        // init has to run after the attributes are read, since the border paint and text paint
        // copy the size fields when they are built.
        init();
    }

    private void init() {
        _coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _coinPaint.setColor(0xFFFFFF5B);
        _coinPaint.setStyle(Paint.Style.FILL);

        _coinBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _coinBorderPaint.setColor(0xFFFFCA47);
        _coinBorderPaint.setStrokeWidth(_borderStrokeSize);
        _coinBorderPaint.setStyle(Paint.Style.STROKE);

        _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _textPaint.setColor(0xFFFFCA47);
        _textPaint.setTextSize(_textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(_coinBounds, _coinPaint);
        canvas.drawOval(_coinBounds, _coinBorderPaint);
        // The text bounds come from setText. The x offset centers the text's width, and because
        // drawText takes a baseline, adding half the height pushes the baseline down so the text
        // sits roughly centered vertically.
        float textX = _coinBounds.centerX() - _textBounds.width() / 2f;
        float textY = _coinBounds.centerY() + _textBounds.height() / 2f;
        canvas.drawText(_text, textX, textY, _textPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The coin is a square with the smaller content side minus the border on both ends,
        // anchored at the top-left of the padding. For example, a 200 by 300 px view with no
        // padding and a 10 px border gives size 180 and bounds from (10, 10) to (190, 190).
        float size = Math.min(w - (getPaddingLeft() + getPaddingRight()),
                h - (getPaddingBottom() + getPaddingTop())) - (_borderStrokeSize * 2);
        _coinBounds = new RectF(getPaddingLeft() + _borderStrokeSize,
                getPaddingTop() + _borderStrokeSize, getPaddingLeft() + _borderStrokeSize + size,
                getPaddingTop() + _borderStrokeSize + size);
    }

    public void setText(String text) {
        _text = text;
        // Measured here rather than in onDraw, so each draw reuses the bounds of the current text.
        _textPaint.getTextBounds(_text, 0, _text.length(), _textBounds);
        invalidate();
    }
}
