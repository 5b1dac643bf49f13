/*
 * Base banner adapter that builds each page from the item_home_banner layout, stretched to fill
 * the banner, and wraps it in a HomeBannerHolder. Subclasses supply how each item is bound to that
 * holder.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velroza.goldbg.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class HomeBannerAdapter<T> extends BannerAdapter<T, HomeBannerHolder> {

    public HomeBannerAdapter(@Nullable List<T> mData) {
        super(mData);
    }

    @NonNull
    @Override
    public HomeBannerHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Inflating without a parent drops the layout's root size, so full-size layout params are
        // set on the view right after.
        View view = inflater.inflate(R.layout.item_home_banner, null);
        view.setLayoutParams(params);
        return new HomeBannerHolder(view);
    }
}
