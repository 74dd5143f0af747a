/*
 * Renders a blurred, colour-boosted and mesh-warped background from an artwork bitmap, clipped to
 * a path with rounded top corners, and cross-fades from the previous background to the new one.
 * setArtwork, and the optional periodic runnable, move the pending shader onto oldPaint, clear
 * pendingShader and start a 3000 ms alpha animation. onDraw then rebuilds pendingShader on the
 * next draw and reads the animation each frame, invalidating until it ends. The periodic runnable
 * reposts itself every 3250 ms while the view is attached, so each run keeps the same artwork but
 * picks a random mesh.
 */
package ua.solmemex.replica.apple;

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
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import java.util.Random;

import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;

import unnamed.RemoteFlags;
import unnamed.MeshPattern;
import unnamed.BitmapUtils;
import unnamed.FadeListener;
import androidx.core.content.ContextCompat;

public class AMAnimatedBackgroundView extends View {
    public final static int densityDpi = VKXApplication.appContext.getResources().getConfiguration().densityDpi;
    /**
     * At densityDpi of 480 or more the first render pass is 1/18 of the view size, otherwise 1/10.
     */
    public final static float downscale = densityDpi >= 480 ? 18f : 10f;
    /**
     * The mesh pass runs at 1/10 or 1/4 of the view size, and shaderMatrix scales by this same
     * factor to get back to roughly full size.
     */
    public final static float upscale = densityDpi >= 480 ? 10f : 4f;

    /**
     * Used only for the top-left and top-right corners in onSizeChanged, and zero when
     * BitmapUtils.useSquareCorners returns true.
     */
    public final float cornerRadius = !BitmapUtils.useSquareCorners(getContext()) ? getContext().getResources().getDimension(R.dimen.player_sheet_radius) : 0f;

    // Shader of the previous artwork, faded out while the new one fades in
    public BitmapShader currentShader;
    // Shader of the current artwork; rebuilt lazily in onDraw when null
    public BitmapShader pendingShader;
    public Matrix shaderMatrix;
    public Paint newPaint;
    public Paint oldPaint;

    /**
     * Never attached to the view through startAnimation: onDraw polls it with getTransformation to
     * drive both paint alphas.
     */
    public AlphaAnimation fadeAnimation;
    public Transformation transformation;

    public Bitmap artwork;
    public int[] scrimColors;

    public Path clipPath;

    public final Handler handler = new Handler();

    private Runnable periodicRunnable;

    public AMAnimatedBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public AMAnimatedBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        shaderMatrix = new Matrix();
        shaderMatrix.setScale(upscale, upscale);

        newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        oldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        newPaint.setAlpha(0);
        oldPaint.setAlpha(255);

        transformation = new Transformation();
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(3000);
        fadeAnimation.setAnimationListener(new FadeListener(this));

        scrimColors = new int[]{ContextCompat.getColor(getContext(), R.color.lyrics_bg_layer_black_scrim),
                ContextCompat.getColor(getContext(), R.color.lyrics_bg_layer_white_scrim)};

        // Periodically re-run the transition with a fresh random mesh
        if (RemoteFlags.periodicTransition.get()) {
            periodicRunnable = new Runnable() {
                @Override
                public void run() {
                    // With no artwork, no transition starts, but the runnable still reposts so it
                    // can act once artwork arrives.
                    if (artwork != null) {
                        fadeAnimation.cancel();
                        fadeAnimation.reset();

                        // Same steps as setArtwork but keeps the current artwork, so the new
                        // background differs only by its randomly chosen mesh.
                        currentShader = pendingShader;
                        oldPaint.setShader(currentShader);

                        pendingShader = null;
                        fadeAnimation.start();
                        fadeAnimation.getTransformation(System.currentTimeMillis(), transformation);

                        newPaint.setAlpha(0);
                        invalidate();
                    }
                    handler.postDelayed(this, 3250);
                }
            };
            handler.postDelayed(periodicRunnable, 3250);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (periodicRunnable != null) {
            // Removing first stops a second chain from starting, since the constructor has already
            // posted one and attach can happen more than once.
            handler.removeCallbacks(periodicRunnable);
            handler.postDelayed(periodicRunnable, 3250);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (periodicRunnable != null) {
            // Pauses the periodic transitions while detached; onAttachedToWindow restarts them.
            handler.removeCallbacks(periodicRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // onDraw draws clipPath, so it depends on this having run first. The radii array holds x,y
        // pairs for top-left, top-right, bottom-right and bottom-left, so only the top corners are
        // rounded.
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, w, h), new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (artwork != null) {
            // The costly pipeline runs only once after each setArtwork or periodic run, because
            // both null pendingShader.
            if (pendingShader == null) {
                int HOST_WIDTH = getWidth();
                int HOST_HEIGHT = getHeight();
                // For example, a 1080x2400 view at 480 dpi gives a 60x133 first-pass bitmap.
                int VIEW_WIDTH = Math.round(HOST_WIDTH / downscale);
                int VIEW_HEIGHT = Math.round(HOST_HEIGHT / downscale);

                Bitmap artBackground = Bitmap.createBitmap(VIEW_WIDTH, VIEW_HEIGHT, Bitmap.Config.ARGB_8888);
                Canvas artCanvas = new Canvas(artBackground);
                // With VIEW_HEIGHT 133, artSize is 160 and artZoom scales the artwork's height to
                // 160. xang = -(160-60)/2 = -50 and yang = -13.5 centre it on the bitmap.
                float artSize = Math.round(VIEW_HEIGHT * 1.2f);
                float artZoom = artSize / artwork.getHeight();
                float xang = -(artSize - VIEW_WIDTH) / 2f;
                float yang = -(artSize - VIEW_HEIGHT) / 2f;

                Matrix artCentered = new Matrix();
                artCentered.setScale(artZoom, artZoom);
                artCentered.postTranslate(xang, yang);

                Matrix artLeftRM = new Matrix();
                artLeftRM.setScale(artZoom, artZoom);
                artLeftRM.postTranslate(xang, yang);
                // Two more copies, shifted up-left and down-left, fill the edges with artwork
                // colours before the blur.
                artLeftRM.postTranslate(-0.95f * VIEW_WIDTH, -0.7f * VIEW_HEIGHT);

                Matrix artRightRM = new Matrix();
                artRightRM.setScale(artZoom, artZoom);
                artRightRM.postTranslate(xang, yang);
                artRightRM.postTranslate(-0.5f * VIEW_WIDTH, 0.7f * VIEW_HEIGHT);

                artCanvas.drawBitmap(artwork, artCentered, null);
                artCanvas.drawBitmap(artwork, artLeftRM, null);
                artCanvas.drawBitmap(artwork, artRightRM, null);

                BitmapUtils.blur(artBackground, 25);

                // Continuing the example, the target is 108x240, so the blurred 60x133 bitmap is
                // stretched by about 1.8 on each axis.
                int BMP_WIDTH = Math.round(HOST_WIDTH / upscale);
                int BMP_HEIGHT = Math.round(HOST_HEIGHT / upscale);
                int ORI_WIDTH = artBackground.getWidth();
                int ORI_HEIGHT = artBackground.getHeight();
                float scaleWidth = ((float) BMP_WIDTH / ORI_WIDTH);
                float scaleHeight = ((float) BMP_HEIGHT / ORI_HEIGHT);
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.postScale(scaleWidth, scaleHeight);

                Bitmap blurredScaledBitmap = Bitmap.createBitmap(artBackground, 0, 0, ORI_WIDTH, ORI_HEIGHT, scaleMatrix, false);
                artBackground.recycle();

                int blurredWidth = blurredScaledBitmap.getWidth();
                int blurredHeight = blurredScaledBitmap.getHeight();
                // drawBitmapMesh with a 5x5 grid needs (5+1)*(5+1) vertices with x and y each,
                // which gives 72 floats.
                float[] mMeshOriginal = new float[72];
                MeshPattern[] points = MeshPattern.values();
                // Pick one of the first five mesh presets at random
                float[] meshPoints = points[new Random().nextInt(points[4].ordinal() - points[0].ordinal() + 1) + points[0].ordinal()].offsets;

                // Each row of 6 vertices takes 12 floats. Each preset offset is multiplied by the
                // bitmap's width or height to give a pixel position.
                for (int y = 0; y <= 5; y++) {
                    for (int x = 0; x <= 5; x++) {
                        mMeshOriginal[(y * 12) + (x * 2) + 0] = meshPoints[(y * 12) + (x * 2) + 0] * blurredWidth;
                        mMeshOriginal[(y * 12) + (x * 2) + 1] = meshPoints[(y * 12) + (x * 2) + 1] * blurredHeight;
                    }
                }

                Bitmap afterMesh = Bitmap.createBitmap(blurredWidth, blurredHeight, Bitmap.Config.ARGB_8888);
                Canvas mMeshCanvas = new Canvas(afterMesh);

                ColorMatrix colorMatrix = new ColorMatrix();
                // A saturation of 2.5 strengthens the colours while the mesh is drawn.
                colorMatrix.setSaturation(2.5f);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                Paint paint = new Paint();
                paint.setColorFilter(filter);

                mMeshCanvas.drawBitmapMesh(blurredScaledBitmap, 5, 5, mMeshOriginal, 0, null, 0, paint);
                blurredScaledBitmap.recycle();

                BitmapUtils.blur(afterMesh, 19);

                // In the example 108x240 times 10 gives 1080x2400, back to about the view size,
                // and shaderMatrix applies the same factor when drawing.
                int scale_upscale = Math.round(afterMesh.getWidth() * upscale);
                int scale_upscale2 = Math.round(afterMesh.getHeight() * upscale);

                Bitmap result = Bitmap.createBitmap(scale_upscale, scale_upscale2, Bitmap.Config.ARGB_8888);
                Canvas resCanvas = new Canvas(result);

                resCanvas.drawBitmap(afterMesh, shaderMatrix, null);

                // The black scrim is drawn first and the white one over it, each across the whole
                // bitmap. How strong each is depends on the alpha of its colour resource.
                if (RemoteFlags.backgroundScrims.get()) {
                    for (int color : scrimColors) {
                        Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        scrimPaint.setStyle(Paint.Style.FILL);
                        scrimPaint.setColor(color);
                        resCanvas.drawRect(0, 0, scale_upscale, scale_upscale2, scrimPaint);
                    }
                }

                afterMesh.recycle();
                // MIRROR tiling fills any area the clip path covers beyond the bitmap when
                // rounding leaves it smaller than the view.
                pendingShader = new BitmapShader(result, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                newPaint.setShader(pendingShader);
            }

            // The old background appears only after a transition has moved a shader into
            // currentShader. newPaint draws on top with its alpha rising.
            if (currentShader != null) {
                canvas.drawPath(clipPath, oldPaint);
            }

            canvas.drawPath(clipPath, newPaint);

            // Cross-fade between the old and the new background
            if (fadeAnimation.hasStarted() && !fadeAnimation.hasEnded()) {
                fadeAnimation.getTransformation(System.currentTimeMillis(), transformation);
                oldPaint.setAlpha((int) (transformation.getAlpha() * 255));
                newPaint.setAlpha((int) ((1f - transformation.getAlpha()) * 255));
                invalidate();
            } else {
                // After the fade, both paints are opaque and the new background fully covers the
                // old one.
                oldPaint.setAlpha(255);
                newPaint.setAlpha(255);
            }
        }
    }

    public void setArtwork(Bitmap artwork) {
        fadeAnimation.cancel();
        fadeAnimation.reset();
        // A null artwork makes onDraw draw nothing.
        this.artwork = artwork;

        currentShader = pendingShader;
        oldPaint.setShader(currentShader);

        pendingShader = null;
        fadeAnimation.start();
        // start() leaves the start time to be set on the first getTransformation call, so this
        // call fixes it to now rather than to the first frame drawn.
        fadeAnimation.getTransformation(System.currentTimeMillis(), transformation);

        newPaint.setAlpha(0);
        invalidate();
    }
}
