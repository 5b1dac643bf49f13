/*
 * A horizontal tab bar built from a list of TabBean entries. setTabDate copies the list, then
 * notifyDataSetChanged inflates one tab view per entry into an inner LinearLayout and selects tab
 * 0. Each tab shows a title and an icon, which comes from a drawable resource or, when both select
 * and unselect URLs are present, is loaded by Glide with the resource as placeholder. Selection
 * lives in mCurrentTab: setCurrentTab stores it and updateTabSelection restyles every tab, while
 * taps and the public switch methods report changes through OnTabSelectListener.
 */
package com.velroza.goldbg.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.base.TabBean;

import java.util.ArrayList;

/**
 * 自定义Tab
 */
public class CustomizeTabLayout extends FrameLayout {

    /**
     * Kept for inflating tab layouts and for Glide requests.
     */
    private final Context mContext;
    /**
     * Sole child of this frame, holding one inflated tab view per TabBean in list order, so child
     * index i matches mTabBeans index i.
     */
    private final LinearLayout mTabLinearLayout;
    /**
     * The layout's own copy of the tab data; setTabDate replaces its contents rather than keeping
     * the caller's list.
     */
    private final ArrayList<TabBean> mTabBeans = new ArrayList<>();
    private RelativeLayout mRlTab;

    private OnTabSelectListener mListener;
    /**
     * Index into mTabBeans of the selected tab; it is reset to 0 on each data load and read by
     * getCurrentTabJumpType.
     */
    private int mCurrentTab;
    /**
     * Number of tabs built by the last notifyDataSetChanged; updateTabSelection loops only this
     * far.
     */
    private int mTabCount;

    public CustomizeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        
        // create tab Linearlayout and add it to the CustomizeTabLayout frame
        mTabLinearLayout = new LinearLayout(context);
        addView(mTabLinearLayout);
    }

    public CustomizeTabLayout(Context context) {
        this(context, null);
    }

    public CustomizeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Null or empty input throws IllegalStateException, so once data is set there is at least one
     * tab and setCurrentTab(0) has a valid index.
     */
    public void setTabDate(ArrayList<TabBean> tabDatas) {
        if (tabDatas == null || tabDatas.isEmpty()) {
            throw new IllegalStateException("TabEntity can not be NULL or EMPTY !");
        }

        mTabBeans.clear();
        mTabBeans.addAll(tabDatas);

        notifyDataSetChanged();

    }

    private void notifyDataSetChanged() {
        // Old tabs are removed first so repeated loads don't stack views and positions restart at
        // 0.
        mTabLinearLayout.removeAllViews();
        mTabCount = mTabBeans.size();
        View tabView;
        for (int i = 0; i < mTabCount; i++) {
            tabView = View.inflate(mContext, R.layout.tab_coutomizetab_top, null);
            // The position is stored as the tag so the click handler can read back which tab was
            // tapped.
            tabView.setTag(i);
            addTab(i, tabView);
        }
        //选中
        setCurrentTab(0);
    }

    private void addTab(final int position, View tabView) {
        RelativeLayout rlTab = tabView.findViewById(R.id.rl_tab);
        TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
        ImageView ivIconImg = tabView.findViewById(R.id.iv_tab_icon);

        tvTabTitle.setText(mTabBeans.get(position).getName());

        mRlTab = rlTab;

        int normalIcon = mTabBeans.get(position).getUnSelectIcon();
        String normalIconUrl = mTabBeans.get(position).getUnSelectUrl();
        String selectIconUrl = mTabBeans.get(position).getSelectUrl();

        // Remote icons are used only when both URLs are non-empty; otherwise the unselected
        // drawable is shown now and updateTabSelection swaps drawables on selection.
        if (StringUtils.isEmpty(normalIconUrl) || StringUtils.isEmpty(selectIconUrl)) {
            ivIconImg.setImageResource(normalIcon);
        } else {
            // The image is loaded with no disk or memory caching, and the unselected drawable
            // stays visible until it arrives.
            RequestOptions options = new RequestOptions()
                    .placeholder(normalIcon)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mContext)
                    .load(normalIconUrl)
                    .skipMemoryCache(true)
                    .apply(options)
                    .into(ivIconImg);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Tapping a different tab selects it and fires onTabSelect; tapping the current
                // tab only fires onTabReselect and leaves the styling unchanged.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            }
        });

        /** 每一个Tab的布局参数 */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        // Width 0 with weight 1 gives every tab an equal share of the bar, so four tabs each get a
        // quarter of the width.
        mTabLinearLayout.addView(tabView, position, params);
    }


    /**
     * The tab at position gets its select text color, bold type and select icon, and all others
     * get their unselect color, normal type and unselect icon. The same both-URLs rule as addTab
     * chooses between a drawable and Glide.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabLinearLayout.getChildAt(i);
            final boolean isSelect = (i == position);
            TabBean tabBean = mTabBeans.get(i);

            TextView tvTabTitle = tabView.findViewById(R.id.tv_tab_title);
            tvTabTitle.setTextColor(isSelect ? tabBean.getSelectTextColor() : tabBean.getUnSelectTextColor());
            tvTabTitle.setTypeface(isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));

            ImageView ivIconImg = tabView.findViewById(R.id.iv_tab_icon);
            if (StringUtils.isEmpty(tabBean.getSelectUrl()) || StringUtils.isEmpty(tabBean.getUnSelectUrl())) {
                ivIconImg.setImageResource(isSelect ? tabBean.getSelectIcon() : tabBean.getUnSelectIcon());
            } else {
                Glide.with(mContext)
                        .load(isSelect ? tabBean.getSelectUrl() : tabBean.getUnSelectUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(isSelect ? tabBean.getSelectIcon() : tabBean.getUnSelectIcon())
                        .into(ivIconImg);
            }
        }
    }

    /**
     * 切换tab
     */
    public void switchTab(int currentTab) {
        // Unlike a tap, this fires onTabSelect even when currentTab is already selected.
        setCurrentTab(currentTab);
        mListener.onTabSelect(currentTab);
    }

    /**
     * Every tab whose type equals toTab is selected and reported in turn, so with duplicate types
     * the last match ends up selected.
     */
    public void switchCourseTab(String toTab) {
        for (int i = 0; i < mTabBeans.size(); i++) {
            if (mTabBeans.get(i).getType().equals(toTab)) {
                setCurrentTab(i);
                mListener.onTabSelect(i);
            }
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * This does not notify the listener; callers that need a callback fire it themselves.
     */
    private void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    public String getCurrentTabJumpType() {
        // Before any data is set this returns an empty string.
        if (mTabBeans.isEmpty()) return "";

        return mTabBeans.get(mCurrentTab).getType();
    }
}
