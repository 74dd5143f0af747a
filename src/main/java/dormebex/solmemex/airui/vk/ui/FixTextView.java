/*
 * Measures a text view more tightly than the default: after the normal pass, it narrows the width
 * of a static layout to its widest line, capped at the ellipsized width and with compound padding
 * added back. Italic typefaces get a small extra width. The height is always kept from the default
 * pass. The view also reports itself selected whenever ellipsize is MARQUEE, so marquee text
 * scrolls without being selected.
 */
package dormebex.solmemex.airui.vk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

import unnamed.UiUtils;

public final class FixTextView extends AppCompatTextView {
  public FixTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // Fails at construction if the resources give no display metrics.
    Objects.requireNonNull(metrics);
  }
  
  @Override public boolean isSelected() {
    return getEllipsize() == TextUtils.TruncateAt.MARQUEE || super.isSelected();
  }
  
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    
    int padding = getCompoundPaddingStart() + getCompoundPaddingEnd();
    
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    
    // Only static layouts are narrowed; any other layout keeps the width from super.onMeasure.
    if (getLayout() instanceof StaticLayout) {
      Layout layout = getLayout();
      int maxWidthOfLine = 0;
      
      // Widest line up to and including the first ellipsized one
      for (int i = 0, lineCount = layout.getLineCount(); i < lineCount; ++i) {
        int calculatedWidth = (int) (layout.getLineRight(i) - layout.getLineLeft(i));
        
        boolean gatina = layout.getEllipsisCount(i) > 0;
        
        if (maxWidthOfLine < calculatedWidth) {
          maxWidthOfLine = calculatedWidth;
        }
        
        if (gatina) {
          break;
        }
      }
      
      width = Math.min(maxWidthOfLine, layout.getEllipsizedWidth()) + padding;
    }
    
    Typeface typeface = getTypeface();
    int italicFix = 0;
    
    if (typeface != null && typeface.isItalic()) {
      // The extra width for italics comes from UiUtils.pixels(1).
      italicFix += UiUtils.pixels(1);
    }
    
    setMeasuredDimension(width + italicFix, height);
  }
}
