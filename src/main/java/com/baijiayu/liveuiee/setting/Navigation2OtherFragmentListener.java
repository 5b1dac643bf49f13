/*
 * Seven callbacks with no arguments and no result, one per settings page plus toNavigation; the
 * implementer decides how each switch is shown.
 */
package com.baijiayu.liveuiee.setting;

/**
 * What the settings menu asks of the settings window: show one page of settings or the menu.
 */
public interface Navigation2OtherFragmentListener {
    void toNavigation();

    void toCamera();

    void toMic();

    void toRoomControl();

    void toCoursewareRelated();

    void toRoomBeauty();

    void toOther();
}
