// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Lifecycle of a popup: its views exist (once), it is shown, it is dismissed. */
public interface XPopupCallback {
    void onCreated(BasePopupView popupView);

    void onShow(BasePopupView popupView);

    /**
     * XPopup's interface declares more callbacks (beforeShow, beforeDismiss and onBackPressed
     * among them); this stub has only these three.
     */
    void onDismiss(BasePopupView popupView);
}
