/*
 * Binds each course-product item into a card with name texts, a struck-through market price, a
 * reduced price and three layered rounded image views, and for type 3 it also builds a horizontal
 * teacher strip. The type given to the constructor picks the corner shape: type 2 rounds only the
 * top corners and every other type rounds all four. Only type 3 builds the teacher strip and
 * shifts the name to the right of the special-name label. Cover art comes either from three
 * separate cover images or from one image. Price visibility is decided last, from a stored
 * "showPrice" flag.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.home.HomeDataBean;
import com.velroza.goldbg.ui.course_teacher.CourseTeacherActivity;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2, BaseViewHolder> {

    /**
     * Layout variant from the caller; only 2 and 3 get special handling, and every other value
     * takes the default branch.
     */
    private int mType;

    public HomeGoodsAdapter(int layoutResId, @Nullable List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2> data, int type) {
        super(layoutResId, data);
        this.mType = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2 item) {
        YLCircleImageView backgroundYLCircleImageView = helper.getView(R.id.iv_background_img);
        YLCircleImageView contextYLCircleImageView = helper.getView(R.id.iv_context_img);
        YLCircleImageView textYLCircleImageView = helper.getView(R.id.iv_text_img);

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_province_name, item.getProvinceName())
                .setText(R.id.tv_special_name, item.getSpecialName())
                .setText(R.id.tv_notice_title, item.getNoticeTitle());

        TextView marketPrice = helper.getView(R.id.tv_market_price);
        // setFlags replaces the paint's whole flag set instead of adding to it, so strike-through
        // is the only flag left on this paint.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        marketPrice.setText("¥" + BaseUtils.DeleteRMBZero(item.getMarketPrice()));

        TextView tv_reduced_price_text = helper.getView(R.id.tv_reduced_price_text);
        TextView tv_reduced_price = helper.getView(R.id.tv_reduced_price);

        // changPriceSize returns an object rather than a String, so toString() is needed before
        // the result goes through DeleteRMBZero; unlike the market price, no yuan sign is added
        // here.
        tv_reduced_price.setText(BaseUtils.DeleteRMBZero(BaseUtils.changPriceSize(item.getReducedPrice()).toString()));

        TextView textView1 = helper.getView(R.id.tv_name);
        TextView textView2 = helper.getView(R.id.tv_special_name);
        // The special-name view's paint is kept so that its text width can be measured later and
        // the name can start after the label.
        TextPaint paint = textView2.getPaint();

        // All three image views get the same corner shape so their outlines match: 5dp on the top
        // corners and square on the bottom.
        if (mType == 2) {
            backgroundYLCircleImageView.setTopLeftRadius(SizeUtils.dp2px(5));
            backgroundYLCircleImageView.setTopRightRadius(SizeUtils.dp2px(5));
            backgroundYLCircleImageView.setBottomLeftRadius(SizeUtils.dp2px(0));
            backgroundYLCircleImageView.setBottomRightRadius(SizeUtils.dp2px(0));
            contextYLCircleImageView.setTopLeftRadius(SizeUtils.dp2px(5));
            contextYLCircleImageView.setTopRightRadius(SizeUtils.dp2px(5));
            contextYLCircleImageView.setBottomLeftRadius(SizeUtils.dp2px(0));
            contextYLCircleImageView.setBottomRightRadius(SizeUtils.dp2px(0));
            textYLCircleImageView.setTopLeftRadius(SizeUtils.dp2px(5));
            textYLCircleImageView.setTopRightRadius(SizeUtils.dp2px(5));
            textYLCircleImageView.setBottomLeftRadius(SizeUtils.dp2px(0));
            textYLCircleImageView.setBottomRightRadius(SizeUtils.dp2px(0));
        } else {
            // Every type other than 2 rounds all four corners by 5dp.
            backgroundYLCircleImageView.setRadius(SizeUtils.dp2px(5));
            contextYLCircleImageView.setRadius(SizeUtils.dp2px(5));
            textYLCircleImageView.setRadius(SizeUtils.dp2px(5));

            if (mType == 3) {
                List<HomeDataBean.DataBean.JsonBean.ModulesBean.DataBean2.ListBean2.TeacherListBean> list = new ArrayList<>();
                // When the teacher list is null, neither the teacher RecyclerView nor tv_more is
                // touched, so a recycled holder keeps whatever the previous item set.
                if (item.getTeacherList() != null) {
                    // The strip is capped at four teachers: with 6 teachers, indices 0 to 3 are
                    // shown and tv_more appears; with exactly 4, all are shown and tv_more is
                    // hidden.
                    if (item.getTeacherList().size() > 4) {
                        helper.getView(R.id.tv_more).setVisibility(View.VISIBLE);
                        list.add(item.getTeacherList().get(0));
                        list.add(item.getTeacherList().get(1));
                        list.add(item.getTeacherList().get(2));
                        list.add(item.getTeacherList().get(3));
                    } else {
                        list.addAll(item.getTeacherList());
                        helper.getView(R.id.tv_more).setVisibility(View.GONE);
                    }
                    //水平布局
                    LinearLayoutManager manager = new LinearLayoutManager(mContext);
                    manager.setOrientation(RecyclerView.HORIZONTAL);
                    RecyclerView rvGoodsTeacher = helper.getView(R.id.recycler_view);
                    rvGoodsTeacher.setLayoutManager(manager);
                    // A new layout manager and adapter are created on every bind, and the trimmed
                    // list is captured by the click listener below.
                    HomeGoodsTeacherAdapter adapter = new HomeGoodsTeacherAdapter(R.layout.item_home_goods_teacher, list);
                    rvGoodsTeacher.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                            Intent intent = new Intent(mContext, CourseTeacherActivity.class);
                            // i is a position in the trimmed list (at most 4 entries), so
                            // list.get(i) is the teacher that was tapped; its id goes to
                            // CourseTeacherActivity as the "teacherId" extra.
                            intent.putExtra("teacherId", list.get(i).getTeacherId());
                            mContext.startActivity(intent);
                        }
                    });
                }

                // An empty or null special name hides the label and removes the name's left
                // padding. Otherwise the left padding is the label's measured width plus 15dp,
                // e.g. 60px of text plus 30px (15dp at density 2) gives 90px.
                if (StringUtils.isEmpty(item.getSpecialName())) {
                    textView2.setVisibility(View.GONE);
                    textView1.setPadding(0, SizeUtils.dp2px(0), 0, 0);
                } else {
                    textView2.setVisibility(View.VISIBLE);
                    textView1.setPadding((int) paint.measureText(item.getSpecialName()) + SizeUtils.dp2px(15), SizeUtils.dp2px(0), 0, 0);
                }
            } else {
                // Types other than 2 and 3 reset the padding to zero so a recycled type-3 row does
                // not keep its offset; the type-2 branch never changes the padding.
                textView1.setPadding(SizeUtils.dp2px(0), SizeUtils.dp2px(0), 0, 0);
            }
        }

        // A failed load shows the course product drawable, and nothing is written to Glide's disk
        // cache, so images are fetched again once they leave memory.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_course_product)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // With coverSource 0 and cover images present, the three layers load into their own views
        // and are shown. In every other case only the item image, resolved through
        // BaseImageUtils.getImageUrl, fills the background view and the other two are hidden. Both
        // branches set visibility so recycled views are reset.
        if (item.getCoverSource() == 0 && item.getCoverImages() != null) {
            Glide.with(mContext).load(item.getCoverImages().getBackgroundImg()).apply(requestOptions).into(backgroundYLCircleImageView);
            Glide.with(mContext).load(item.getCoverImages().getContextImg()).apply(requestOptions).into(contextYLCircleImageView);
            Glide.with(mContext).load(item.getCoverImages().getTextImg()).apply(requestOptions).into(textYLCircleImageView);
            contextYLCircleImageView.setVisibility(View.VISIBLE);
            textYLCircleImageView.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(BaseImageUtils.getImageUrl(item.getImage())).apply(requestOptions).into(backgroundYLCircleImageView);
            contextYLCircleImageView.setVisibility(View.GONE);
            textYLCircleImageView.setVisibility(View.GONE);
        }

        //活动标签
        helper.setVisible(R.id.tv_notice_title, item.getIsActivity() == 1);

        //是否显示价格
        if (item.getMarketPriceShow() == 1) {
            // INVISIBLE keeps the market price's space in the layout instead of collapsing it.
            marketPrice.setVisibility(View.INVISIBLE);
        } else {
            marketPrice.setVisibility(View.VISIBLE);
        }

        // SPStaticUtils.getBoolean returns false when the key is missing, so prices stay hidden
        // until "showPrice" is stored as true. Both branches overwrite the market price visibility
        // set just above.
        if (SPStaticUtils.getBoolean("showPrice")) {
            marketPrice.setVisibility(View.VISIBLE);
            tv_reduced_price_text.setVisibility(View.VISIBLE);
            tv_reduced_price.setVisibility(View.VISIBLE);
        } else {
            marketPrice.setVisibility(View.GONE);
            tv_reduced_price_text.setVisibility(View.GONE);
            tv_reduced_price.setVisibility(View.GONE);
        }
    }

}
