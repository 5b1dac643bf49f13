// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: only the members the app calls.
package com.lxj.xpopup.enums;

/** Entry animation asked for a popup (kept in its settings; this stand-in shows popups at once). */
public enum PopupAnimation {
    ScaleAlphaFromCenter,
    ScrollAlphaFromTop,
    ScrollAlphaFromBottom,
    ScrollAlphaFromRightTop,
    TranslateAlphaFromTop
}
