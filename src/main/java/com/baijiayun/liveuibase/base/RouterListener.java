package com.baijiayun.liveuibase.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * The room screen as its panels see it: panels follow its lifecycle.
 */
public interface RouterListener extends LifecycleOwner {
}
