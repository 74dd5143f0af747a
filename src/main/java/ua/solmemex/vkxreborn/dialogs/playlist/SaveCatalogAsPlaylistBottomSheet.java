/*
 * Saves a catalog as a playlist and renders a generated cover for it inside a floating bottom
 * sheet. onViewCreated loads the first track's artwork through BundleBuilder.loadBitmap, and
 * CoverCallback keeps that bitmap in coverBitmap and shows a preview drawn from the section title.
 * generateCover scales the artwork to 600 by 600 and paints a gradient over it, then the title, a
 * description built from up to three tracks, and today's date; it throws while coverBitmap is
 * unset, so the artwork must arrive first. createPlaylist reads the title field and two switches
 * and sends a PlaylistRequest through WallLoader with a CreatePlaylistCallback. saveCoverToFile
 * writes a rendered cover as a PNG into the app's artworkCache directory.
 */
package ua.solmemex.vkxreborn.dialogs.playlist;

import android.annotation.SuppressLint;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ua.solmemex.catalogkit.objects.Catalog2Response;
import ua.solmemex.catalogkit.objects.Catalog2Section;
import ua.solmemex.vkapi2.objects.music.AudioTrack;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.dialogs.base.ModernFloatingBottomSheet;

import unnamed.CreatePlaylistCallback;
import unnamed.CoverPalette;
import unnamed.WallLoader;
import unnamed.PlaylistRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.PreviewRunnable;
import unnamed.BundleBuilder;

public final class SaveCatalogAsPlaylistBottomSheet extends ModernFloatingBottomSheet {
    public final Catalog2Response catalog;
    /**
     * Null until CoverCallback runs; generateCover and every caller of it depend on this being
     * set.
     */
    public Bitmap coverBitmap;

    public SaveCatalogAsPlaylistBottomSheet(Catalog2Response catalog) {
        this.catalog = catalog;
    }

    /**
     * Each call renders a cover and overwrites the same fixed file name, so only the latest cover
     * stays on disk; IO failures leave as unchecked exceptions through sneakyThrow.
     */
    public static final File saveCoverToFile(SaveCatalogAsPlaylistBottomSheet sheet, String title) {
        try {
            Bitmap bitmap = sheet.generateCover(title);
            File file = new File(VKXApplication.Companion.getApplication().getDir("artworkCache", 0),
                    "VKXPlaylistCoverCache.png");
            if (file.exists()) {
                file.delete();
            }
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            return file;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Renders a fresh cover for the given title on each call; the view must exist and coverBitmap
     * must already be set.
     */
    public static final void updatePreview(SaveCatalogAsPlaylistBottomSheet sheet, String title) {
        ((SimpleDraweeView) sheet.getView().findViewById(R.id.preview_img)).setImageBitmap(sheet.generateCover(title));
    }

    public static final void createPlaylist(SaveCatalogAsPlaylistBottomSheet sheet) {
        ((MaterialButton) sheet.getView().findViewById(R.id.playlist_create_action)).setEnabled(false);
        String title = String.valueOf(((TextInputEditText) sheet.getView().findViewById(R.id.title_et)).getText());
        boolean generateDescription = ((Switch) sheet.getView().findViewById(R.id.generate_desc)).isChecked();
        boolean generateCover = ((Switch) sheet.getView().findViewById(R.id.generate_cover)).isChecked();
        // The description is built only when its switch is on and is null otherwise; the cover
        // flag and the title go to the callback instead of the request.
        WallLoader.load(new PlaylistRequest(title, generateDescription ? sheet.buildDescription() : null), null,
                new CreatePlaylistCallback(sheet, generateCover, title), 1, null);
    }

    // Draws the title, the description and today's date over the cached artwork
    public final Bitmap generateCover(String title) {
        Bitmap source = this.coverBitmap;
        if (source == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cachedBitmap");
            throw null;
        }
        String description = buildDescription();
        getImageContext();
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from zero, hence the +1. Days and months below 10 get a leading
        // zero, so day 5 of month 3 renders as 05.03 followed by the year.
        int month = calendar.get(Calendar.MONTH) + 1;
        String date = String.format(Locale.ENGLISH, "%s.%s.%s",
                day < 10 ? "0" + day : String.valueOf(day),
                month < 10 ? "0" + month : String.valueOf(month),
                calendar.get(Calendar.YEAR));
        CoverPalette palette = new CoverPalette(VKXApplication.Companion.getApplication(), source);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, 600, 600, true);
        Canvas canvas = new Canvas(bitmap);
        int centerX = canvas.getWidth() / 2;

        Paint gradientPaint = new Paint();
        // The vertical gradient runs from transparent at the top to the palette colour at the
        // bottom and is painted over the whole scaled artwork.
        gradientPaint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, canvas.getHeight(), 0, palette.gradientColor,
                Shader.TileMode.MIRROR));
        canvas.drawPaint(gradientPaint);

        Paint titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(palette.titleColor);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setTextSize(48.0F);
        Rect titleBounds = new Rect();
        titlePaint.getTextBounds(title, 0, title.length(), titleBounds);
        // The text is measured at 48 px, then resized so its width comes to about 500 px of the
        // 600 px canvas. For example, a title 250 px wide at 48 px gets 500 × 48 / 250 = 96 px.
        titlePaint.setTextSize(500.0F * 48.0F / titleBounds.width());
        float centerY = canvas.getHeight() / 2;
        float titleOffset = titlePaint.ascent() + titlePaint.descent();
        // Subtracting half of ascent plus descent (ascent is negative) moves the baseline so the
        // glyphs sit centred on the middle line, and subtracting half the measured width centres
        // them horizontally.
        canvas.drawText(title, centerX - titlePaint.measureText(title) / 2f, centerY - titleOffset / 2f, titlePaint);

        Paint descriptionPaint = new Paint();
        descriptionPaint.setAntiAlias(true);
        descriptionPaint.setColor(palette.textColor);
        descriptionPaint.setStyle(Paint.Style.FILL);
        descriptionPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        descriptionPaint.setTextSize(48.0F);
        Rect descriptionBounds = new Rect();
        descriptionPaint.getTextBounds(description, 0, description.length(), descriptionBounds);
        descriptionPaint.setTextSize(500.0F * 48.0F / descriptionBounds.width());
        float descriptionCenterY = canvas.getHeight() / 2;
        // Sized and centred the same way as the title, then shifted 55 px down so it sits below
        // the title.
        float descriptionY = descriptionCenterY - (descriptionPaint.ascent() + descriptionPaint.descent()) / 2f + 55;
        canvas.drawText(description, centerX - descriptionPaint.measureText(description) / 2f, descriptionY,
                descriptionPaint);

        Paint datePaint = new Paint();
        datePaint.setAntiAlias(true);
        datePaint.setColor(palette.textColor);
        datePaint.setStyle(Paint.Style.FILL);
        datePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        datePaint.setTextSize(48.0F);
        Rect dateBounds = new Rect();
        datePaint.getTextBounds(date, 0, date.length(), dateBounds);
        // The date is scaled to about 200 px wide, and its baseline is placed 50 px above the
        // bottom edge.
        datePaint.setTextSize(200.0F * 48.0F / dateBounds.width());
        int dateY = canvas.getHeight() - 50;
        canvas.drawText(date, centerX - datePaint.measureText(date) / 2f, dateY, datePaint);
        return bitmap;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.sheet_save_catalog, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        List<AudioTrack> audios = catalog.audios;
        if (audios == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // catalog.audios must be non-null and non-empty here, because the first track supplies the
        // cover artwork.
        AudioTrack track = audios.get(0);
        Handler handler = new Handler(Looper.getMainLooper());
        ImageView btn = view.findViewById(R.id.finalizer);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });
        final class CoverCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                Bitmap it = (Bitmap) o;
                if (SaveCatalogAsPlaylistBottomSheet.this.coverBitmap == null) {
                    // Only the first delivered bitmap is kept; any later delivery redraws from the
                    // cached one.
                    SaveCatalogAsPlaylistBottomSheet.this.coverBitmap = Bitmap.createBitmap(it);
                }

                handler.post(new PreviewRunnable(SaveCatalogAsPlaylistBottomSheet.this));
                SaveCatalogAsPlaylistBottomSheet sheet = SaveCatalogAsPlaylistBottomSheet.this;
                Catalog2Section section = sheet.catalog.section;
                // The section title is required here, so a catalog without a section fails with a
                // NullPointerException.
                if (section == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String title = section.title;
                SimpleDraweeView preview = sheet.getView().findViewById(R.id.preview_img);
                // This preview is drawn from the section title, not from the title the user typed.
                preview.setImageBitmap(sheet.generateCover(title));
                return Unit.INSTANCE;
            }

            CoverCallback() {
                super(1);
            }
        }
        BundleBuilder.loadBitmap(Uri.parse(BundleBuilder.coverUrl(track)), getImageContext(), new CoverCallback());
    }

    /**
     * Used both when drawing covers and for the request when the description switch is on; the
     * three labels fill the catalog_save_description string resource.
     */
    public final String buildDescription() {
        Application application = VKXApplication.Companion.getApplication();
        List<AudioTrack> audios = catalog.audios;
        if (audios == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Needs at least one track; a missing second or third track is given as an empty label.
        // catalog.audios is read once and null-checked.
        return application.getString(R.string.catalog_save_description,
                BundleBuilder.trackLabel(audios.get(0)),
                audios.size() > 1 ? BundleBuilder.trackLabel(audios.get(1)) : "",
                audios.size() > 2 ? BundleBuilder.trackLabel(audios.get(2)) : "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so callers need no throws clause.
        // The declared return type lets callers write throw sneakyThrow(e), so the compiler sees
        // that branch end.
        throw (T) thrown;
    }
}
