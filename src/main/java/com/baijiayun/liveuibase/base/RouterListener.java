/*
 * Lets panels observe the room screen's lifecycle and ask it to close the settings.
 */
package com.baijiayun.liveuibase.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * The room screen as its panels see it: panels follow its lifecycle and may ask it to close the settings.
 */
public interface RouterListener extends LifecycleOwner {
    void onDismissSetting();
}
