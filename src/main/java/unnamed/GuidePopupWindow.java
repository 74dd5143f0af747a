package unnamed;

import android.widget.PopupWindow;

/** The window a guide popup is shown in (GuidePopupView.setGuidePopupWindow). */
public class GuidePopupWindow extends PopupWindow {
}
