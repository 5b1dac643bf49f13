/*
 * Binds one leaderboard entry per RecyclerView row through BaseQuickAdapter's convert. Each row
 * gets the entry's rank, nickname, stage count with "关" and duration sum, and its avatar is loaded
 * with Glide. A rank above 100 is shown as "未上榜" in red.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.util.BaseImageUtils;

import java.util.List;

public class CourseEmigratedAnswerRankingAdapter extends BaseQuickAdapter<CourseEmigratedRankingBean.DataBean, BaseViewHolder> {

    public CourseEmigratedAnswerRankingAdapter(int layoutResId, List<CourseEmigratedRankingBean.DataBean> data) {
        super( layoutResId, data );
    }


    @Override
    protected void convert(BaseViewHolder helper, CourseEmigratedRankingBean.DataBean item) {
        // The numeric rank is written first so that the check below can overwrite it.
        helper.setText( R.id.tv_ranking, item.getRanking() + "" )
                .setText( R.id.tv_nick_name, item.getNickName() )
                .setText( R.id.tv_num_max, item.getNumMax() + "关" )
                .setText( R.id.tv_duration_sum, item.getDurationSum() );

        // Only ranks strictly above 100 are replaced: rank 101 reads "未上榜", while rank 100 keeps
        // its number.
        if(item.getRanking() > 100){
            helper.setText( R.id.tv_ranking, "未上榜" )
                    .setTextColor( R.id.tv_ranking, mContext.getColor( R.color.red ) );
        }

        YLCircleImageView imageView = helper.getView(R.id.iv_head);

        // Built again on every bind; a failed load shows the user placeholder, and disk caching is
        // off.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Loading into the same ImageView replaces any earlier Glide request for that recycled
        // row.
        Glide.with(helper.itemView)
                .load(BaseImageUtils.getImageUrlHead(item.getPic()))
                .apply(options)
                .into(imageView);
    }
}
