/*
 * Paints a blurred, oversaturated, slowly turning backdrop made from an artwork bitmap, clipped to
 * a path whose top corners are rounded. setArtwork swaps in new artwork: it keeps the old frame
 * shader in previousPaint and starts a one-second fade. onDraw renders a small frame by drawing
 * the artwork three times under different rotations. It can warp that frame through a mesh, then
 * adds scrims, blurs it, and sets it as a mirrored, scaled-up shader on fadePaint. When the fade
 * ends, onDraw either applies queued artwork or starts three endless rotation animators, then
 * redraws itself every getFpsDelta milliseconds. Visibility changes pause or resume the animators,
 * and detaching cancels them and recycles the cached bitmaps.
 */
package ua.solmemex.replica.apple.v2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Debug;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;

import unnamed.FadeListener;
import unnamed.MeshPattern;
import unnamed.BitmapUtils;
import unnamed.RedrawTask;
import unnamed.RemoteFlags;
import androidx.core.content.ContextCompat;

public class LyricsBackgroundLayerView extends View {

    public static final String tag = LyricsBackgroundLayerView.class.getSimpleName();

    /**
     * Read once when the class loads, from the application context, so VKXApplication.appContext
     * must be set before this class is first touched.
     */
    public static final int densityDpi = VKXApplication.appContext.getResources().getConfiguration().densityDpi;

    /**
     * Frames are rendered at 1/scale of the view size and enlarged back by artMatrix. For example,
     * a 1080 px wide view at scale 24 gives a frame round(1080 * 1.3 / 24) = 59 px wide.
     */
    public static final float baseScale = densityDpi >= 420
            ? 24f
            : 16f;
    /**
     * Used by setReducedEffects(true); a larger factor means smaller, cheaper frames, each
     * stretched over more screen pixels.
     */
    public static final float expandedScale = densityDpi >= 420
            ? 72f
            : 48f;
    /**
     * One opaque black pixel. When it is the artwork, onDraw skips scrims and blur and never
     * starts the rotations.
     */
    public static final Bitmap blackPixel = Bitmap.createBitmap(new int[]{ 0xFF000000 }, 1, 1, Bitmap.Config.ARGB_8888);

    /**
     * Applied only to the top-left and top-right corners of clipPath in onSizeChanged.
     */
    public final float cornerRadius = BitmapUtils.useSquareCorners(getContext()) ? 0f : getContext().getResources().getDimension(R.dimen.player_sheet_corner_radius);

    /**
     * saturation goes to ColorMatrix.setSaturation, where 1 leaves colors unchanged, so the
     * default 2.5 boosts them.
     */
    public float scale, saturation;
    public Bitmap artwork;
    /**
     * Artwork that arrived while a fade was running. onDraw applies it after the fade ends, or
     * onSizeChanged applies it first.
     */
    public Bitmap pendingArtwork;
    /**
     * previousPaint holds the old frame shader at full alpha. fadePaint holds the new one, and its
     * alpha rises from 0 to 255 during the fade.
     */
    public Paint fadePaint, previousPaint;
    public BitmapShader previousShader;
    public Matrix artMatrix;
    public BitmapShader frameShader;
    public Transformation transformation;
    public AlphaAnimation fadeAnimation;
    public Path clipPath;
    /**
     * Interleaved x,y fractions of the frame size for a 6 by 6 vertex grid, so at least 72 values.
     * Chosen at random in setArtwork.
     */
    public float[] meshOffsets;
    /**
     * Whichever of the two cached bitmaps for the current size was drawn last; onDraw alternates
     * between them.
     */
    public Bitmap frameBitmap;

    /**
     * Keyed by frame width and height. Each entry holds two bitmaps, so a new frame is drawn into
     * one while the shader built on the other is still in use.
     */
    public final Map<Pair<Integer, Integer>, Pair<Bitmap, Bitmap>> bitmapCache = new HashMap<>();

    /**
     * When true, onDraw warps each frame through meshOffsets and does not start the rotations.
     * setArtwork resets it to false.
     */
    public boolean warpEnabled = false;
    public ValueAnimator slowRotation, mediumRotation, fastRotation;
    /**
     * Counts consecutive unwarped, rotating frames that took over 15 ms to build.
     */
    public int slowFrameCount = 0;

    public LyricsBackgroundLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);
        scale = baseScale;
        saturation = 2.5f;
        artMatrix = new Matrix();
        artMatrix.setScale(scale, scale);
        fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        previousPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        fadePaint.setAlpha(0);
        previousPaint.setAlpha(255);

        transformation = new Transformation();

        // Alpha runs from 1 to 0; onDraw uses 1 minus it, so fadePaint goes from transparent to
        // opaque.
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setInterpolator(new PathInterpolator(0f, 0f, 0.3f, 1.0f));
        fadeAnimation.setAnimationListener(new FadeListener(this));

        // Three rotations with different periods, the slow one turning the other way.
        // slowRotation's started and paused state stands for all three throughout the class.
        slowRotation = ValueAnimator.ofFloat(0,-360);
        slowRotation.setDuration(120000);
        slowRotation.setInterpolator(new LinearInterpolator());
        slowRotation.setRepeatCount(ValueAnimator.INFINITE);
        mediumRotation = ValueAnimator.ofFloat(0,360);
        mediumRotation.setDuration(90000);
        mediumRotation.setInterpolator(new LinearInterpolator());
        mediumRotation.setRepeatCount(ValueAnimator.INFINITE);
        fastRotation = ValueAnimator.ofFloat(0,360);
        fastRotation.setDuration(70000);
        fastRotation.setInterpolator(new LinearInterpolator());
        fastRotation.setRepeatCount(ValueAnimator.INFINITE);

        // The durations set above are overwritten here. With slowAnimations on, each is multiplied
        // by 2.1, e.g. 120000 becomes 252000 ms.
        float speed = 1.0f;
        if (RemoteFlags.slowAnimations.get()) {
            speed = 2.1f;
        }
        slowRotation.setDuration(Math.round(120000 * speed));
        mediumRotation.setDuration(Math.round(90000 * speed));
        fastRotation.setDuration(Math.round(70000 * speed));
    }

    @CallSuper
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        this.slowRotation.cancel();
        this.mediumRotation.cancel();
        this.fastRotation.cancel();

        // Recycling the bitmaps makes their shaders unusable, so both shaders are dropped and
        // onDraw builds fresh bitmaps and a new shader next time.
        for (Pair<Bitmap, Bitmap> frames : bitmapCache.values()) {
            frames.first.recycle();
            frames.second.recycle();
        }
        bitmapCache.clear();
        this.frameShader = null;
        this.previousShader = null;
        this.previousPaint.setShader(null);
    }

    /**
     * Delay between self-posted redraws: 12 ms is about 83 frames per second, 42 ms about 24.
     */
    private int getFpsDelta() {
        return RemoteFlags.highFrameRate.get() ? 12 : 42;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn without usable artwork or with a zero size. The fade and rotations are
        // reset so the next setArtwork starts from a clean state.
        if (this.artwork == null || this.artwork.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            this.fadeAnimation.cancel();
            this.fadeAnimation.reset();

            this.slowRotation.cancel();
            this.mediumRotation.cancel();
            this.fastRotation.cancel();
        } else {
            // A new frame is built only when there is no shader yet or the rotations are running.
            // Otherwise the existing shader is simply redrawn.
            if (this.frameShader == null || slowRotation.isStarted() && !slowRotation.isPaused()) {
                long ts = System.currentTimeMillis();
                Bitmap artwork = this.artwork;
                float opacity = this.saturation;
                float scale = this.scale;

                // The frame is 1.3 times the view divided by scale. For a 1080 by 2400 view at
                // scale 24 that is 59 by 130.
                final int width = Math.round(getWidth() * 1.3f / scale);
                final int height = Math.round(getHeight() * 1.3f / scale);

                final Pair<Integer, Integer> sizePair = new Pair<>(width, height);
                final Bitmap one, two;
                // Pair compares by contents, so any view of the same frame size reuses the same
                // two bitmaps.
                if (bitmapCache.containsKey(sizePair)) {
                    final Pair<Bitmap, Bitmap> bitmaps = bitmapCache.get(sizePair);
                    one = bitmaps.first;
                    two = bitmaps.second;
                } else {
                    one = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    two = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmapCache.put(sizePair, new Pair<>(one, two));
                }

                // frameBitmap starts null, so the first frame uses one, the next uses two, and so
                // on.
                frameBitmap = frameBitmap != one ? one : two;

                Canvas framedCanvas = new Canvas(frameBitmap);

                // Each artwork copy is scaled to a square 1.3 times the longer frame side and
                // centred over the frame. For 59 by 130 the side is 169, so x = -(169 - 59) / 2 =
                // -55 and y = -19.5. artScale fits the artwork's height to that square.
                final float bitmapSize = (float) Math.round(Math.max(width, height) * 1.3f);
                final float artScale = bitmapSize / artwork.getHeight();
                final float x = -(bitmapSize - width) / 2;
                final float y = -(bitmapSize - height) / 2;

                // Reads the angle only once the animator has started, so the first frame after new
                // artwork is drawn unrotated.
                float first = this.slowRotation.isStarted() ? (float) this.slowRotation.getAnimatedValue() : 0f;
                Matrix firstMatrix = new Matrix();
                firstMatrix.setScale(artScale, artScale);
                firstMatrix.postRotate(first, bitmapSize / 2, bitmapSize / 2);
                firstMatrix.postTranslate(x, y);

                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(opacity);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

                Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
                filterPaint.setColorFilter(colorFilter);
                framedCanvas.drawBitmap(artwork, firstMatrix, filterPaint);

                float second = this.mediumRotation.isStarted() ? (float) this.mediumRotation.getAnimatedValue() : 0f;
                Matrix secondMatrix = new Matrix();
                secondMatrix.setScale(artScale, artScale);
                secondMatrix.postRotate(second, bitmapSize / 2, bitmapSize / 2);
                secondMatrix.postTranslate(x, y);
                // The second copy spins about its own centre and then sits mostly off the
                // top-left, with only part of it over the frame.
                secondMatrix.postTranslate(-0.95f * width, -0.7f * height);
                framedCanvas.drawBitmap(artwork, secondMatrix, filterPaint);

                float third = this.fastRotation.isStarted() ? (float) this.fastRotation.getAnimatedValue() : 0f;
                Matrix thirdMatrix = new Matrix();
                thirdMatrix.setScale(artScale, artScale);
                thirdMatrix.postRotate(third, bitmapSize / 2, bitmapSize / 2);
                thirdMatrix.postTranslate(x, y);
                // The third copy is moved left and down, then also turned about the frame centre
                // by the same angle, so it circles the frame while it spins.
                thirdMatrix.postTranslate(-0.50f * width, 0.7f * height);
                thirdMatrix.postRotate(third, width / 2f, height / 2f);
                framedCanvas.drawBitmap(artwork, thirdMatrix, filterPaint);

                Pair<Bitmap, Canvas> finalBitmap = new Pair<>(frameBitmap, framedCanvas);

                // The frame is drawn back onto itself through a 5 by 5 cell mesh: 36 vertices and
                // 72 coordinates, which is what 18 * 4 allocates. Each offset is a fraction
                // multiplied by the frame width or height.
                if (this.warpEnabled) {
                    final Bitmap wBitmap = finalBitmap.first;
                    final Canvas wCanvas = finalBitmap.second;

                    final float[] offsets = this.meshOffsets;
                    final float width_ = wBitmap.getWidth();
                    final float height_ = wBitmap.getHeight();

                    final float[] verts = new float[18 * 4];

                    int i = 0;
                    for (int y1 = 0; y1 <= 5; y1++) {
                        for (int x1 = 0; x1 <= 5; x1++) {
                            verts[(y1 * 6 + x1) * 2] = offsets[i++] * width_;
                            verts[(y1 * 6 + x1) * 2 + 1] = offsets[i++] * height_;
                        }
                    }

                    wCanvas.drawBitmapMesh(wBitmap, 5, 5, verts, 0, null, 0, null);

                    finalBitmap = new Pair<>(wBitmap, wCanvas);
                }

                Bitmap blurredBitmap;
                // Black then white scrim are painted over the whole frame, then it is blurred in
                // place with radius 25. The one-pixel black artwork skips this.
                if (this.artwork != blackPixel) {
                    blurredBitmap = fillLayers(finalBitmap.first, finalBitmap.second, ContextCompat.getColor(getContext(), R.color.lyrics_bg_layer_black_scrim), ContextCompat.getColor(getContext(), R.color.lyrics_bg_layer_white_scrim)).first;
                    BitmapUtils.blur(blurredBitmap, 25);
                } else blurredBitmap = finalBitmap.first;

                float bitWidth = blurredBitmap.getWidth();
                float bitHeight = blurredBitmap.getHeight();
                // Crops away the 1.3 margin. For a 59 px wide frame, shiftX = -(59 - 45.4) / 2 ≈
                // -6.8 frame pixels; preTranslate applies it before the scale, so about 163 screen
                // pixels at scale 24. Mirror tiling fills any edge beyond the bitmap.
                float shiftX = -(bitWidth - bitWidth / 1.3f) / 2;
                float shiftY = -(bitHeight - bitHeight / 1.3f) / 2;

                final Matrix matrix_ = new Matrix(artMatrix);
                matrix_.preTranslate(shiftX, shiftY);

                final BitmapShader shader = new BitmapShader(blurredBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                shader.setLocalMatrix(matrix_);

                this.frameShader = shader;

                // Four or more slow frames in a row post a RedrawTask to the view. A frame built
                // within 15 ms resets the count.
                if (!this.warpEnabled && this.slowRotation.isStarted() && !this.slowRotation.isPaused()) {
                    if (System.currentTimeMillis() - ts > 15) {
                        this.slowFrameCount++;
                    } else this.slowFrameCount = 0;

                    if (this.slowFrameCount > 3) {
                        post(new RedrawTask(this));
                    }
                }

                this.fadePaint.setShader(this.frameShader);
            }

            // The previous shader is drawn underneath, and the new frame fades in on top of it
            // through the same clip path.
            if (this.previousShader != null) {
                canvas.drawPath(this.clipPath, this.previousPaint);
            }

            canvas.drawPath(this.clipPath, this.fadePaint);

            // While fading, alpha follows the animation: a transformation alpha of 0.25 gives (1 -
            // 0.25) * 255 = 191. Redraws are posted until the fade ends.
            if (this.fadeAnimation.hasStarted() && !this.fadeAnimation.hasEnded()) {
                this.fadeAnimation.getTransformation(System.currentTimeMillis(), this.transformation);
                this.fadePaint.setAlpha((int) ((1 - this.transformation.getAlpha()) * 255));
                postInvalidateDelayed(getFpsDelta());
            } else {
                // After the fade, with no rotation running, both paints go fully opaque. Then
                // queued artwork is applied, or the rotations restart from zero: end() before
                // start() resets them. Once rotating, redraws continue until paused.
                if (!this.slowRotation.isStarted()) {
                    this.previousPaint.setAlpha(255);
                    this.fadePaint.setAlpha(255);

                    final Bitmap pending = this.pendingArtwork;

                    if (pending != null) {
                        this.pendingArtwork = null;
                        setArtwork(pending);
                    } else if (!warpEnabled && this.artwork != blackPixel) { // start
                        this.slowRotation.end();
                        this.mediumRotation.end();
                        this.fastRotation.end();

                        this.slowRotation.start();
                        this.mediumRotation.start();
                        this.fastRotation.start();
                        invalidate();
                    }
                } else if (!this.slowRotation.isPaused()) {
                    postInvalidateDelayed(getFpsDelta());
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Radii come as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so
        // only the top corners are rounded.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{ cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f }, Path.Direction.CW);

        // Re-applying artwork after a resize forces a rebuild at the new frame size. setArtwork
        // accepts the same reference again.
        final Bitmap pending = this.pendingArtwork;
        if (pending != null) {
            this.pendingArtwork = null;
            setArtwork(pending);
        } else {
            final Bitmap artwork_ = this.artwork;
            if (artwork_ != null) {
                setArtwork(artwork_);
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Rotations resume only if they were paused. invalidate restarts the self-posting draw
        // loop.
        if (visibility == View.VISIBLE) {
            if (this.slowRotation.isStarted() && this.slowRotation.isPaused()) {
                this.slowRotation.resume();
                this.mediumRotation.resume();
                this.fastRotation.resume();
            }

            invalidate();
        } else {
            pauseAnimations();
        }
    }

    /**
     * The three animators are started and paused together, so slowRotation's state is checked for
     * all of them.
     */
    public final void pauseAnimations() {
        if (this.slowRotation.isStarted()) {
            this.slowRotation.pause();
            this.mediumRotation.pause();
            this.fastRotation.pause();
        }
    }

    public void setArtwork(Bitmap artwork) {
        // Goes ahead for the same reference (a forced refresh), for null, or for a bitmap whose
        // pixels differ. A different bitmap with identical pixels is ignored. When no artwork is
        // set yet, sameAs(null) is false, so the first bitmap passes.
        if (artwork == this.artwork || artwork == null || !artwork.sameAs(this.artwork)) {
            // A fade is running, so the artwork is queued; a later call during the same fade
            // replaces the queued bitmap.
            if (this.fadeAnimation.hasStarted() && !this.fadeAnimation.hasEnded()) {
                this.pendingArtwork = artwork;
            } else {
                this.fadeAnimation.cancel();
                this.fadeAnimation.reset();

                this.slowRotation.cancel();
                this.mediumRotation.cancel();
                this.fastRotation.cancel();

                this.artwork = artwork;

                // The current frame becomes the backdrop under the fade. Clearing frameShader
                // forces onDraw to build a frame from the new artwork.
                this.previousShader = this.frameShader;
                this.previousPaint.setShader(this.previousShader);
                this.frameShader = null;

                // Picks a random ordinal among the first five patterns, so MeshPattern needs at
                // least five values. M1 is used if none matches.
                MeshPattern[] patterns = MeshPattern.values();

                int min = patterns[0].ordinal();
                int max = patterns[4].ordinal();

                int active = new Random().nextInt(max - min + 1) + min;
                float[] offsets = MeshPattern.M1.offsets;

                for (MeshPattern pattern : patterns) {
                    if (active == pattern.ordinal()) {
                        offsets = pattern.offsets;
                        break;
                    }
                }

                this.meshOffsets = offsets;

                // Sampling right after start marks the animation as started, so a setArtwork call
                // made before the next draw is queued.
                this.fadeAnimation.start();
                this.fadeAnimation.getTransformation(System.currentTimeMillis(), this.transformation);

                this.fadePaint.setAlpha(0);

                this.slowFrameCount = 0;
                this.warpEnabled = false;

                invalidate();
            }
        }
    }

    /**
     * Reduced effects use the larger scale, so smaller frames, and saturation 3.5. Nothing happens
     * if both values are unchanged; otherwise the current artwork is passed back to setArtwork to
     * rebuild.
     */
    public void setReducedEffects(boolean reducedEffects) {
        float xl_scale = reducedEffects ? expandedScale : baseScale;
        float xl_saturation = reducedEffects ? 3.5f : 2.5f;

        if (xl_scale != this.scale || xl_saturation != this.saturation) {
            pauseAnimations();

            this.scale = xl_scale;
            this.saturation = xl_saturation;
            this.artMatrix.reset();
            this.artMatrix.setScale(scale, scale);
            setArtwork(artwork);
        }
    }

    // static

    public static Pair<Bitmap, Canvas> fillLayers(Bitmap bitmap, Canvas canvas, @ColorInt int... colors) {
        // Paints each color over the whole canvas in order, so later colors lie on top. Returns
        // the same bitmap and canvas.
        for (int color : colors) {
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawPaint(paint);
        }
        return new Pair<>(bitmap, canvas);
    }

    /**
     * Takes height before width; a non-positive size falls back to 512. Builds one frame with the
     * same layout as onDraw, with rotations at time zero, default scale and saturation 2.5, sized
     * to the full width and height.
     */
    public static Bitmap buildBackground(Context context, Bitmap bitmap, int height, int width) {
        if (width <= 0) width = 512;
        if (height <= 0) height = 512;

        final long start = 0L;
        final long end = 1L;
        int interval = 1000 / 30;

        final ArrayList<Bitmap> bitmapList = new ArrayList<>();

        // The artwork is first scaled to a square half the thumbnail height, keeping the per-copy
        // scaling small.
        int clipHeight = Math.round(context.getResources().getDimension(R.dimen.player_thumbnail_height) / 2f);

        final Bitmap artwork = Bitmap.createScaledBitmap(bitmap, clipHeight, clipHeight, true);

        int resWidth = artwork.getWidth();
        int resHeight = artwork.getHeight();

        // With start 0, end 1 and a step of 33, the body runs once, with i = 0.
        for (long i = start; i < end; i += Math.round(interval)) {
            Thread.currentThread().getName();

            final int width_ = Math.round(width * 1.3f / baseScale);
            final int height_ = Math.round(height * 1.3f / baseScale);

            Bitmap bitmap_ = Bitmap.createBitmap(width_, height_, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap_);

            final float bitmapSize = (float) Math.round(Math.max(width_, height_) * 1.3f);
            final float artScale = bitmapSize / resHeight;
            final float x = -(bitmapSize - width_) / 2;
            final float y = -(bitmapSize - height_) / 2;

            ValueAnimator one = ValueAnimator.ofFloat(0,-360);
            one.setDuration(120000);
            one.setInterpolator(new LinearInterpolator());
            one.setRepeatCount(ValueAnimator.INFINITE);
            ValueAnimator two = ValueAnimator.ofFloat(0,360);
            two.setDuration(90000);
            two.setInterpolator(new LinearInterpolator());
            two.setRepeatCount(ValueAnimator.INFINITE);
            ValueAnimator three = ValueAnimator.ofFloat(0,360);
            three.setDuration(70000);
            three.setInterpolator(new LinearInterpolator());
            three.setRepeatCount(ValueAnimator.INFINITE);

            one.setCurrentPlayTime(i);
            float firstRotation = (float) one.getAnimatedValue();
            Matrix firstMatrix = new Matrix();
            firstMatrix.setScale(artScale, artScale);
            firstMatrix.postRotate(firstRotation, bitmapSize / 2, bitmapSize / 2);
            firstMatrix.postTranslate(x, y);

            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(2.5f);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);

            Paint filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
            filterPaint.setColorFilter(colorFilter);

            canvas.drawBitmap(artwork, firstMatrix, filterPaint);

            two.setCurrentPlayTime(i);
            float secondRotation = (float) two.getAnimatedValue();
            Matrix secondMatrix = new Matrix();
            secondMatrix.setScale(artScale, artScale);
            secondMatrix.postRotate(secondRotation, bitmapSize / 2, bitmapSize / 2);
            secondMatrix.postTranslate(x, y);
            secondMatrix.postTranslate(-0.95f * width_, -0.7f * height_);
            canvas.drawBitmap(artwork, secondMatrix, filterPaint);

            three.setCurrentPlayTime(i);
            float thirdRotation = (float) three.getAnimatedValue();
            Matrix thirdMatrix = new Matrix();
            thirdMatrix.setScale(artScale, artScale);
            thirdMatrix.postRotate(thirdRotation, bitmapSize / 2, bitmapSize / 2);
            thirdMatrix.postTranslate(x, y);
            thirdMatrix.postTranslate(-0.50f * width_, 0.7f * height_);
            thirdMatrix.postRotate(thirdRotation, width_ / 2f, height_ / 2f);
            canvas.drawBitmap(artwork, thirdMatrix, filterPaint);

            Pair<Bitmap, Canvas> finalBitmap = new Pair<>(bitmap_, canvas);

            Bitmap blurredBitmap = fillLayers(finalBitmap.first, finalBitmap.second, ContextCompat.getColor(context, R.color.lyrics_bg_layer_black_scrim), ContextCompat.getColor(context, R.color.lyrics_bg_layer_white_scrim)).first;
            BitmapUtils.blur(blurredBitmap, 25);

            float bitWidth = blurredBitmap.getWidth();
            float bitHeight = blurredBitmap.getHeight();
            float shiftX = -(bitWidth - bitWidth / 1.3f) / 2;
            float shiftY = -(bitHeight - bitHeight / 1.3f) / 2;

            // Same enlargement and margin crop as onDraw's shader, drawn into a full-size bitmap
            // instead.
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(baseScale, baseScale);

            final Matrix matrix_ = new Matrix(scaleMatrix);
            matrix_.preTranslate(shiftX, shiftY);


            Bitmap finish = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas finishCanvas = new Canvas(finish);
            finishCanvas.drawBitmap(blurredBitmap, matrix_, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
            bitmapList.add(finish);

            // On API 26 and up the loop stops when the native heap is over 99% used. Below that it
            // stops when fewer than about 10 MB of Java heap remain, counted as max minus total
            // plus free.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                long totalNativeHeap = Debug.getNativeHeapSize();
                long freeNativeHeap = Debug.getNativeHeapFreeSize();
                // Get how much is used in the heap
                long usedHeap = totalNativeHeap - freeNativeHeap;
                // Get percentage used
                float usedPercentage = (float) (usedHeap * 100L) / totalNativeHeap;

                if (usedPercentage > 99f) {
                    break;
                }
            } else {
                long freeN = Runtime.getRuntime().freeMemory();
                long maxN = Runtime.getRuntime().maxMemory();
                long totalN = Runtime.getRuntime().totalMemory();
                long diff = (maxN - totalN + freeN) / 1024 / 1024;
                if (diff <= 10) {
                    break;
                }
            }
        }

        // Returns the single frame the loop adds before any memory check.
        return bitmapList.get(0);
    }
}
