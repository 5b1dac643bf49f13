// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry here serves: only the members the app calls.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/** Animators run on a row when it first comes into view (see BaseQuickAdapter.openLoadAnimation). */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
