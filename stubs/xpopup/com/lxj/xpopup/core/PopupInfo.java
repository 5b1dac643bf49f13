// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** Settings of one popup, filled by XPopup.Builder. */
public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean isDismissOnBackPressed = true;
    public Boolean autoDismiss = true;
    public boolean isDestroyOnDismiss = false;
    public boolean autoOpenSoftInput = false;
    public boolean isViewMode = false;
    public int maxWidth;
    public int maxHeight;
    public int offsetX;
    public int offsetY;
    public int animationDuration = -1;
    public XPopupCallback xPopupCallback;
}
