/*
 * Loads a fixed set of drawables as bitmaps once, at construction, and serves Paints that are
 * built on first request and cached in fields, so each paint getter returns the same instance on
 * every call. Most text and shape paints come from one template in createPaint and differ only in
 * style, color and text size. The constructor also builds the shader paint right away from the
 * dial texture bitmap, so that bitmap must decode before the call. recycleBitmaps frees every
 * bitmap and nulls its field. The alias getters at the end hand out the same cached paints.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;

public class ThemeResources {

	private static final long[] emptyLongs = new long[0];

public transient static Object sentinel = null;

static int counter = 0;

    /**
     * The field numbers follow no drawable order; the constructor shows which resource each field
     * holds.
     */
    private Bitmap eleventhBitmap;
    private Bitmap tenthBitmap;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Bitmap thirdBitmap;
    private Bitmap fourthBitmap;
    private Bitmap fifthBitmap;
    private Bitmap sixthBitmap;
    private Bitmap seventhBitmap;
    private Bitmap eighthBitmap;
    private Bitmap ninthBitmap;
	private Bitmap twelfthBitmap;
	private Bitmap fourteenthBitmap;
	private Bitmap thirteenthBitmap;
	private Bitmap sixteenthBitmap;
	private Bitmap fifteenthBitmap;

	/**
	 * Each paint stays null until its getter first runs, except shaderPaint, which the constructor
	 * creates.
	 */
	private Paint mintFillPaint;
    private Paint greenStrokePaint;
    private Paint whiteFillPaint;
	private Paint shaderPaint;
	private Paint gradientPaint;
	private Paint strokeOutlinePaint;
	private Paint accentStrokePaint;
	private Paint boldTextPaint;
	private Paint smallFillPaint;
	private Paint tinyStrokePaint;
	private Paint plainFillPaint;
    private Paint mintStrokePaint;

	public ThemeResources(Context context){
        Resources resources = context.getResources();

        // eleventhBitmap holds alarmDefaultIcon and tenthBitmap holds gridPlaceholder;
        // decodeResource returns null for a resource it cannot decode.
        eleventhBitmap =  BitmapFactory.decodeResource(context.getResources(), DrawableIds.alarmDefaultIcon);


        tenthBitmap = BitmapFactory.decodeResource(resources, DrawableIds.gridPlaceholder);


        // Slot images: firstBitmap holds slot1Off, secondBitmap slot2Off, thirdBitmap slot4Off and
        // ninthBitmap slot3Off, while fourth through seventh hold slot1 through slot4 and
        // eighthBitmap holds slotDefault.
        firstBitmap = BitmapFactory.decodeResource(resources, DrawableIds.slot1Off);


        secondBitmap = BitmapFactory.decodeResource(resources, DrawableIds.slot2Off);


        thirdBitmap= BitmapFactory.decodeResource(resources, DrawableIds.slot4Off);


        fourthBitmap = BitmapFactory.decodeResource(resources, DrawableIds.slot1);

        fifthBitmap=  BitmapFactory.decodeResource(resources, DrawableIds.slot2);

        sixthBitmap = BitmapFactory.decodeResource(resources, DrawableIds.slot3);
        seventhBitmap=  BitmapFactory.decodeResource(resources, DrawableIds.slot4);
        eighthBitmap=  BitmapFactory.decodeResource(resources, DrawableIds.slotDefault);
        ninthBitmap=BitmapFactory.decodeResource(resources, DrawableIds.slot3Off);

        // twelfthBitmap is the dial texture that getShaderPaint tiles.
        twelfthBitmap= BitmapFactory.decodeResource(resources, DrawableIds.dialTexture);

        // fourteenth, thirteenth and fifteenth hold the none, refunded and purchased state images;
        // sixteenth holds gridTaken.
        fourteenthBitmap = BitmapFactory.decodeResource(resources, DrawableIds.stateNone);

        thirteenthBitmap=  BitmapFactory.decodeResource(resources, DrawableIds.stateRefunded);
        sixteenthBitmap=   BitmapFactory.decodeResource(resources, DrawableIds.gridTaken);
        fifteenthBitmap=   BitmapFactory.decodeResource(resources, DrawableIds.statePurchased);

		// Built after twelfthBitmap is decoded, because getShaderPaint reads that bitmap's width
		// and height.
		getShaderPaint();
	}

	/**
	 * Recycles a live bitmap and returns null, so the caller can clear its field in the same
	 * assignment; a null or already recycled bitmap is left alone.
	 */
	private Bitmap recycleBitmap(Bitmap bitmap){
		if (bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		return null;
	}

	/**
	 * The text size 17 variant of createPaint.
	 */
	private Paint createDefaultPaint(Paint.Style paintStyle, int color){
		return createPaint(paintStyle,color, 17);
	}

	/**
	 * Shared template: 0.5 stroke width, anti-aliasing, sans-serif, text squeezed to 80% width and
	 * centered, plus linear text on API 16 and above.
	 */
	private Paint createPaint(Paint.Style paintStyle, int color, float textSize){
		Paint paint = new Paint();
		paint.setStyle(paintStyle);
		paint.setColor(color);
		paint.setStrokeWidth(0.5f);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setTextScaleX(0.8f);
		paint.setTextAlign(Paint.Align.CENTER);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			paint.setLinearText(true);
		}
		return paint;
	}

	private Paint createSmallPaint(Paint.Style paintStyle, int color){
		return createPaint(paintStyle, color, 14);
	}

	/**
	 * Returns the lazily created 14-size fill paint kept in mintFillPaint.
	 */
	public Paint getMintFillPaint() {
        if (mintFillPaint == null) {
            mintFillPaint = createSmallPaint(Paint.Style.FILL, 0x9f9af0bf);
        }
        return mintFillPaint;
    }

	/**
	 * Returns the lazily created 14-size stroke paint kept in greenStrokePaint.
	 */
	public Paint getGreenStrokePaint() {

        if (greenStrokePaint == null) {
            greenStrokePaint = createSmallPaint(Paint.Style.STROKE, 0xaf009733);
        }
        return greenStrokePaint;
    }

    /**
     * Differs from getPlainFillPaint only in text size, 14 rather than 17.
     */
    public Paint getWhiteFillPaint() {
        if (whiteFillPaint == null) {
            whiteFillPaint = createSmallPaint(Paint.Style.FILL, 0xffffffff);
        }
        return whiteFillPaint;
    }

    /**
     * Frees all sixteen bitmaps and nulls their fields; the second fifthBitmap call sees null and
     * does nothing.
     */
    public void recycleBitmaps() {

        firstBitmap = recycleBitmap(firstBitmap);
		if (sentinel != null){
			sentinel = new Object();
		}
        secondBitmap=recycleBitmap(secondBitmap);

        thirdBitmap=recycleBitmap(thirdBitmap);

        fourthBitmap=recycleBitmap(fourthBitmap);

		if (sentinel != null)
		{
			sentinel = new Object();
		}
        fifthBitmap=recycleBitmap(fifthBitmap);
        sixthBitmap=recycleBitmap(sixthBitmap);
        seventhBitmap=recycleBitmap(seventhBitmap);
        eighthBitmap=recycleBitmap(eighthBitmap);
        ninthBitmap=recycleBitmap(ninthBitmap);
        tenthBitmap=recycleBitmap(tenthBitmap);
        eleventhBitmap=recycleBitmap(eleventhBitmap);
        twelfthBitmap=recycleBitmap(twelfthBitmap);
        fifthBitmap=recycleBitmap(fifthBitmap);

        thirteenthBitmap=recycleBitmap(thirteenthBitmap);

        fourteenthBitmap=recycleBitmap(fourteenthBitmap);

        sixteenthBitmap=recycleBitmap(sixteenthBitmap);

        fifteenthBitmap=recycleBitmap(fifteenthBitmap);
    }



    /**
     * The bitmap getters return their field as it stands, so each returns null after
     * recycleBitmaps.
     */
    public Bitmap getFirstBitmap() {
        return firstBitmap;
    }

    public Bitmap getSecondBitmap() {
        return secondBitmap;
    }

    public Bitmap getThirdBitmap() {
        return thirdBitmap;
    }

    public Bitmap getFourthBitmap() {
        return fourthBitmap;
    }

    public Bitmap getFifthBitmap() {
        return fifthBitmap;
    }

    public Bitmap getSixthBitmap() {
        return sixthBitmap;
    }

    public Bitmap getSeventhBitmap() {
        return seventhBitmap;
    }

    public Bitmap getEighthBitmap() {
        return eighthBitmap;
    }

    public Bitmap getNinthBitmap() {
        return ninthBitmap;
    }

    public Bitmap getTenthBitmap() {
        return tenthBitmap;
    }

    public Bitmap getEleventhBitmap() {
        return eleventhBitmap;
    }

    public Bitmap getTwelfthBitmap() {
        return twelfthBitmap;
    }


	/**
	 * Scales the shader by 1/width and 1/height, so one copy of the texture fills a 1x1 unit
	 * square and is mirrored beyond it. Example: a 256x128 texture gets a scale of 1/256 by 1/128.
	 * Bitmap filtering is on, so the scaled texture is smoothed.
	 */
	public Paint getShaderPaint() {
		if (shaderPaint == null)
		{
			BitmapShader bmpShader = new BitmapShader(twelfthBitmap, Shader.TileMode.MIRROR,
					Shader.TileMode.MIRROR);
			Matrix mtxBmpShader = new Matrix();
			shaderPaint = new Paint();
			shaderPaint.setFilterBitmap(true);
			mtxBmpShader.setScale((float) 1 / twelfthBitmap.getWidth(), (float) 1 / twelfthBitmap.getHeight());
			bmpShader.setLocalMatrix(mtxBmpShader);
			shaderPaint.setStyle(Paint.Style.FILL);
			shaderPaint.setShader(bmpShader);
		}

		return shaderPaint;
	}

	public Paint getGradientPaint(){
        if (gradientPaint ==null){
            gradientPaint =new Paint();
            gradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // The gradient runs from light at (0.4, 0) to dark at (0.6, 1) in local units; CLAMP
            // extends the end colors outside that span.
            gradientPaint.setShader(new LinearGradient(.4f, 0, .6f, 1,
                    Color.rgb(240, 245, 240), Color.rgb(48, 49, 48),
                    Shader.TileMode.CLAMP));
        }
		return gradientPaint;
	}

	public Paint getStrokeOutlinePaint(){
		if (strokeOutlinePaint == null){
			strokeOutlinePaint = new Paint();
			strokeOutlinePaint.setAntiAlias(true);
			strokeOutlinePaint.setStyle(Paint.Style.STROKE);
			strokeOutlinePaint.setColor(0x4f333633);
			// The 0.005 width is in canvas units, like the shader's unit square, and the canvas
			// matrix scales it.
			strokeOutlinePaint.setStrokeWidth(0.005f);
		}

		return strokeOutlinePaint;
	}

	/**
	 * Uses the same thin stroke settings as getStrokeOutlinePaint, with a different color.
	 */
	public Paint getAccentStrokePaint(){
        if (accentStrokePaint == null) {
                accentStrokePaint = new Paint();
                accentStrokePaint.setStyle(Paint.Style.STROKE);
                accentStrokePaint.setColor(0x9f4c7282);
                accentStrokePaint.setStrokeWidth(0.005f);
                accentStrokePaint.setAntiAlias(true);
        }

		return accentStrokePaint;
	}

	/**
	 * Unlike createPaint, this uses the default bold face and text size 5, and it sets no stroke
	 * width or linear text.
	 */
	public Paint getBoldTextPaint() {
		if (boldTextPaint == null){
			boldTextPaint = new Paint();
			boldTextPaint.setColor(0xaf009733);
			boldTextPaint.setAntiAlias(true);
			boldTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
			boldTextPaint.setTextAlign(Paint.Align.CENTER);
			boldTextPaint.setTextSize(5);
			boldTextPaint.setTextScaleX(0.8f);
		}

		return boldTextPaint;
	}

	/**
	 * This paint, getTinyStrokePaint and getPlainFillPaint all use text size 17 and differ only in
	 * style and color.
	 */
	public Paint getSmallFillPaint() {
        if (smallFillPaint == null) {
            smallFillPaint = createDefaultPaint(Paint.Style.FILL, 0x9fefc179);
        }
        return smallFillPaint;
    }

	public Paint getTinyStrokePaint() {
        if (tinyStrokePaint == null) {
            tinyStrokePaint = createDefaultPaint(Paint.Style.STROKE, 0x9f9e4200);
        }
        return tinyStrokePaint;
	}

	public Paint getPlainFillPaint() {
        if (plainFillPaint == null){
            plainFillPaint = createDefaultPaint(Paint.Style.FILL, 0xffffffff);
        }
        return plainFillPaint;
    }

    /**
     * Like the other bitmap getters, the state image getters return null after recycleBitmaps.
     */
    public Bitmap getThirteenthBitmap() {
        return thirteenthBitmap;
    }

    public Bitmap getFourteenthBitmap() {
        return fourteenthBitmap;
    }

    public Bitmap getFifteenthBitmap() {
        return fifteenthBitmap;
    }

    public Bitmap getSixteenthBitmap() {
        return sixteenthBitmap;
    }

    /**
     * Uses the same color as getMintFillPaint but is a 17-size stroke rather than a 14-size
     * fill.
     */
    public Paint getMintStrokePaint() {
        if (mintStrokePaint == null) {
            mintStrokePaint = createDefaultPaint(Paint.Style.STROKE, 0x9f9af0bf);
        }
        return mintStrokePaint;
    }

    /*
     * The day dial's names for the paints above.
     */
    public Paint getBorderPaint() {
        // Each alias returns the shared cached instance, so changing the border paint also changes
        // what getPlainFillPaint returns.
        return getPlainFillPaint();
    }

    public Paint getMidOvalPaint() {
        return getGreenStrokePaint();
    }

    public Paint getTitlePaint() {
        return getMintFillPaint();
    }

    public Paint getFullTitlePaint() {
        return getWhiteFillPaint();
    }

    /**
     * Resolves to the 17-size mint stroke paint, not the 14-size mint fill behind getTitlePaint.
     */
    public Paint getSelectedSubLabelPaint() {
        return getMintStrokePaint();
    }
}
