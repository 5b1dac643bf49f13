// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.interfaces;

/** The confirm button of a confirm popup was pressed. */
public interface OnConfirmListener {
    void onConfirm();
}
