/*
 * Holds one banner page view and exposes its root as mView for binding code.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeBannerHolder extends RecyclerView.ViewHolder {
    public View mView;

    public HomeBannerHolder(View itemView) {
        super(itemView);
        mView = itemView;
    }
}
