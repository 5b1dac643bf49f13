/*
 * A plain holder of courseware flags that RouterViewModel creates once per room screen for its
 * panels to read and set. Every flag starts false, the view type starts STATIC and the show way
 * starts SHOW_COVERED. Only setAnimPPTEnable guards a change: it switches the view type only when
 * courseware is open and has an animated form.
 */
package com.baijiayun.liveuibase.viewmodel;

import com.baijiayun.livebase.context.LPConstants;

/**
 * The room's courseware state that the panels read and set: whether courseware is open, its kind (animated or
 * pictures), whether the teacher's remarks show, how it fills its area, and whether students may turn pages.
 * Without a live engine no courseware is open.
 */
public class PPTState {

    private boolean havePPT;
    private boolean containsAnimPPT;
    private boolean containsH5PPT;
    /**
     * Changed only through setAnimPPTEnable.
     */
    private LPConstants.PPTViewType targetPPTViewType = LPConstants.PPTViewType.STATIC;
    private boolean remarksEnable;
    private LPConstants.LPPPTShowWay pptShowWay = LPConstants.LPPPTShowWay.SHOW_COVERED;
    private boolean studentSwitchPPTState;

    public boolean isHavePPT() {
        return havePPT;
    }

    public boolean didRoomContainsAnimPPT() {
        return containsAnimPPT;
    }

    public boolean didRoomContainsH5PPT() {
        return containsH5PPT;
    }

    public LPConstants.PPTViewType getTargetPPTViewType() {
        return targetPPTViewType;
    }

    public boolean isRemarksEnable() {
        return remarksEnable;
    }

    public void setRemarksEnable(boolean remarksEnable) {
        this.remarksEnable = remarksEnable;
    }

    public LPConstants.LPPPTShowWay getPptShowWay() {
        return pptShowWay;
    }

    public void setPptShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        this.pptShowWay = pptShowWay;
    }

    /** Whether students may turn pages themselves. */
    public boolean getStudentSwitchPPTState() {
        return studentSwitchPPTState;
    }

    public void setStudentSwitchPPTState(boolean state) {
        this.studentSwitchPPTState = state;
    }

    /** Shows animated courseware (true) or pictures; false when the open courseware has no animated form. */
    public boolean setAnimPPTEnable(boolean enable) {
        // Both flags must hold; if either is false, the view type stays as it was and the caller
        // learns that the switch did not happen.
        if (!havePPT || !containsAnimPPT) {
            return false;
        }
        // For example, with courseware open and animated, setAnimPPTEnable(false) sets STATIC and
        // returns true.
        targetPPTViewType = enable ? LPConstants.PPTViewType.ANIM : LPConstants.PPTViewType.STATIC;
        return true;
    }
}
