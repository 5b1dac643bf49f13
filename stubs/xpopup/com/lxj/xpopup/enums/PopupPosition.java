// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.enums;

/** Side of the anchor view an attached popup opens on. */
public enum PopupPosition {
    /**
     * XPopup's enum also has Left and Right; only these two exist here.
     */
    Top, Bottom
}
