/*
 * Shows a swipeable intro of three guide images, then opens the main screen. The activity binds
 * its views and fills mList with three drawables. It hands that list to MainGuideAdapter inside
 * the ViewPager2. A page-change callback reads the same list size to decide when the start button
 * appears and which of three dot indicators is highlighted. Tapping that button launches
 * MainActivity and closes this activity.
 */
package com.velroza.goldbg.ui.main_guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.base.BaseContract;
import com.velroza.goldbg.base.BasePresenter;
import com.velroza.goldbg.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName MainGuideActivity
 * 引导页
 */
public class MainGuideActivity extends BaseActivity implements View.OnClickListener {

    protected ViewPager2 mViewPager;
    protected TextView mTvStudy;
    protected ImageView mIvIndicator1;
    protected ImageView mIvIndicator2;
    protected ImageView mIvIndicator3;

    /**
     * Guide images in page order. Its size defines the last page, so it must stay in step with the
     * three indicator views.
     */
    private List<Drawable> mList;


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_guide;
    }

    @Override
    protected void bindingLayoutViewId() {
        mViewPager = findViewById(R.id.view_pager);
        mTvStudy = findViewById(R.id.tv_study);
        mIvIndicator1 = findViewById(R.id.iv_indicator1);
        mIvIndicator2 = findViewById(R.id.iv_indicator2);
        mIvIndicator3 = findViewById(R.id.iv_indicator3);
        mTvStudy.setOnClickListener(this);
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);

    }

    /**
     * Needs the views from bindingLayoutViewId to be bound already, because initViewPager uses
     * mViewPager.
     */
    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mList.add(getResources().getDrawable(R.drawable.icon_guide1));
        mList.add(getResources().getDrawable(R.drawable.icon_guide2));
        mList.add(getResources().getDrawable(R.drawable.icon_guide3));
        initViewPager();
    }


    /**
     * viewpager
     */
    private void initViewPager() {

        MainGuideAdapter mainGuideAdapter = new MainGuideAdapter(R.layout.item_main_guide, mList);
        mViewPager.setAdapter(mainGuideAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the leftmost visible page. While swiping from page 1 toward page 2
                // it stays 1, so the button stays hidden until page 2 settles. Swiping back from
                // page 2 hides it at once. With three images, only position 2 shows it.
                if (position + 1 == mList.size()) {
                    mTvStudy.setVisibility(View.VISIBLE);
                } else {
                    mTvStudy.setVisibility(View.INVISIBLE);
                }


                // Only positions 0 to 2 are handled. A fourth image would scroll without changing
                // any indicator.
                switch (position) {
                    case 0:
                        mIvIndicator1.setImageResource(R.drawable.shape_bg_orange_dp50);
                        mIvIndicator2.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator3.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        break;
                    case 1:
                        mIvIndicator1.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator2.setImageResource(R.drawable.shape_bg_orange_dp50);
                        mIvIndicator3.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        break;
                    case 2:
                        mIvIndicator1.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator2.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator3.setImageResource(R.drawable.shape_bg_orange_dp50);
                        break;
                }

                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_study:
                ActivityUtils.startActivity(MainActivity.class);
                // Finishing removes the guide from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
                break;
        }
    }
}
