/*
 * Shows a course's monthly stage-clearing leaderboard. initView builds the first-of-month date and
 * a days-left countdown, then asks the presenter for the ranking list of the "courseId" intent
 * extra. The presenter answers through courseRankingList, which numbers the entries by list
 * position and fills the current user's own row by matching the saved "userId". It then puts the
 * first three entries in the podium views and hands any further entries to the RecyclerView
 * adapter. The back icon is the only view given a click listener, and tapping it closes the
 * screen.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import android.icu.util.Calendar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseAllEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedListBean;
import com.velroza.goldbg.model.course.CourseEmigratedRankingBean;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseTimeUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;

import java.util.ArrayList;
import java.util.List;

public class CourseEmigratedAnswerRankingActivity extends BaseActivity<CourseEmigratedAnswerContract.Presenter>
        implements CourseEmigratedAnswerContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvNo;
    protected TextView mTvContent;
    protected LinearLayout mLlEmpty;
    protected TextView mTvEmigratedMonth;
    protected TextView mTvEmigratedDay;
    /**
     * Views numbered 1 to 3 are the podium slots for list positions 0, 1 and 2; a slot whose
     * position is past the end of the list keeps its layout contents.
     */
    protected YLCircleImageView mIvHead1;
    protected TextView mTvNickName1;
    protected TextView mTvNumMax1;
    protected TextView mTvDurationNum1;
    protected LinearLayout mLlRanking1;
    protected YLCircleImageView mIvHead2;
    protected TextView mTvNickName2;
    protected TextView mTvNumMax2;
    protected TextView mTvDurationNum2;
    protected LinearLayout mLlRanking2;
    protected YLCircleImageView mIvHead3;
    protected TextView mTvNickName3;
    protected TextView mTvNumMax3;
    protected TextView mTvDurationNum3;
    protected LinearLayout mLlRanking3;
    protected RecyclerView mRecyclerView;
    protected TextView mTvRanking;
    protected TextView mTvNoRanking;
    /**
     * Unnumbered head, nickname, stage-count, duration and ranking views show the signed-in user's
     * own entry; they are filled only when that user's id appears in the returned list, and
     * otherwise keep their layout text.
     */
    protected YLCircleImageView mIvHead;
    protected TextView mTvNickName;
    protected TextView mTvNumMax;
    protected TextView mTvDurationSum;

    /**
     * Gets rows only when the list has more than three entries, and then only the entries from
     * position 3 on; courseRankingList calls setNewData on it, so it must exist before that
     * callback runs.
     */
    private CourseEmigratedAnswerRankingAdapter mCourseEmigratedAnswerRankingAdapter;

    @Override
    protected CourseEmigratedAnswerContract.Presenter initPresenter() {
        // The presenter gets this activity as its view, so its responses come back through the
        // contract callbacks such as courseRankingList.
        return new CourseEmigratedAnswerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_emigrated_answer_ranking;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById( R.id.status_bar );
        mIvBack = (ImageView) findViewById( R.id.iv_back );
        mTvCenterTitle = (TextView) findViewById( R.id.tv_center_title );
        mIvSubtitle = (ImageView) findViewById( R.id.iv_subtitle );
        mTvSubtitle = (TextView) findViewById( R.id.tv_subtitle );
        mLlSubtitle = (LinearLayout) findViewById( R.id.ll_subtitle );
        mLlTitleBar = (LinearLayout) findViewById( R.id.ll_title_bar );
        mIvNo = (ImageView) findViewById( R.id.iv_no );
        mTvContent = (TextView) findViewById( R.id.tv_content );
        mLlEmpty = (LinearLayout) findViewById( R.id.ll_empty );
        mTvEmigratedMonth = (TextView) findViewById( R.id.tv_emigrated_month );
        mTvEmigratedDay = (TextView) findViewById( R.id.tv_emigrated_day );
        mIvHead1 = (YLCircleImageView) findViewById( R.id.iv_head1 );
        mTvNickName1 = (TextView) findViewById( R.id.tv_nick_name1 );
        mTvNumMax1 = (TextView) findViewById( R.id.tv_num_max1 );
        mTvDurationNum1 = (TextView) findViewById( R.id.tv_duration_num1 );
        mLlRanking1 = (LinearLayout) findViewById( R.id.ll_ranking1 );
        mIvHead2 = (YLCircleImageView) findViewById( R.id.iv_head2 );
        mTvNickName2 = (TextView) findViewById( R.id.tv_nick_name2 );
        mTvNumMax2 = (TextView) findViewById( R.id.tv_num_max2 );
        mTvDurationNum2 = (TextView) findViewById( R.id.tv_duration_num2 );
        mLlRanking2 = (LinearLayout) findViewById( R.id.ll_ranking2 );
        mIvHead3 = (YLCircleImageView) findViewById( R.id.iv_head3 );
        mTvNickName3 = (TextView) findViewById( R.id.tv_nick_name3 );
        mTvNumMax3 = (TextView) findViewById( R.id.tv_num_max3 );
        mTvDurationNum3 = (TextView) findViewById( R.id.tv_duration_num3 );
        mLlRanking3 = (LinearLayout) findViewById( R.id.ll_ranking3 );
        mRecyclerView = (RecyclerView) findViewById( R.id.recycler_view );
        mTvRanking = (TextView) findViewById( R.id.tv_ranking );
        mTvNoRanking = (TextView) findViewById( R.id.tv_no_ranking );
        mIvHead = (YLCircleImageView) findViewById( R.id.iv_head );
        mTvNickName = (TextView) findViewById( R.id.tv_nick_name );
        mTvNumMax = (TextView) findViewById( R.id.tv_num_max );
        mTvDurationSum = (TextView) findViewById( R.id.tv_duration_sum );

        // Only the back icon gets this activity as its listener, which is why onClick only needs
        // to match R.id.iv_back.
        mIvBack.setOnClickListener( this );
    }

    @Override
    protected void initView() {
        // ICU Calendar for the current moment in the default time zone; its MONTH field is
        // zero-based, hence the +1 wherever a month number is shown or sent.
        Calendar cal = Calendar.getInstance();
        // Query date is the first day of the current month, built with no zero padding on the
        // month, so in March the string ends in -3-01.
        String date = cal.get(Calendar.YEAR) + "-" + (cal.get( Calendar.MONTH ) + 1) + "-01";
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Called with the year and the 1-based month; its result, minus today's day of the month,
        // is the countdown shown below.
        int monthOfDay = BaseTimeUtils.getMonthOfDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1);

        mTvEmigratedMonth.setText("距" + (cal.get( Calendar.MONTH )+1) + "月活动结束还有");
        // Subtraction runs before the concatenation because both operators share precedence and
        // group left to right, so a result of 31 on the 20th shows 11; the empty string turns the
        // int into text, so setText does not read it as a resource id.
        mTvEmigratedDay.setText(monthOfDay-day + "");

        // The result comes back in courseRankingList; the courseId extra is passed as read, so it
        // is null if the intent does not carry it.
        mPresenter.courseRankingList(getIntent().getStringExtra("courseId"), date);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager( new LinearLayoutManager(mActivity) );
        // Starts with no rows; each entry later passed through setNewData is bound with the item
        // layout.
        mCourseEmigratedAnswerRankingAdapter = new CourseEmigratedAnswerRankingAdapter(R.layout.item_course_emigrated_answer_ranking, null);
        mRecyclerView.setAdapter(mCourseEmigratedAnswerRankingAdapter);

        mCourseEmigratedAnswerRankingAdapter.openLoadAnimation(1);
    }

    @Override
    public void courseRankingList(CourseEmigratedRankingBean courseEmigratedRankingBean) {
        // An empty list only shows the empty-state view; the podium, the user row and the adapter
        // keep whatever they already hold.
        if (courseEmigratedRankingBean.getData().isEmpty()){
            mLlEmpty.setVisibility(View.VISIBLE);
        }else {
            mLlEmpty.setVisibility(View.GONE);
            // The copy is a new list but holds the same DataBean objects, so setRanking below also
            // changes the entries in getData(), which the user-row lookup reads. Removing items
            // from the copy later leaves the response's own list whole.
            List<CourseEmigratedRankingBean.DataBean> list = new ArrayList<>(courseEmigratedRankingBean.getData());
            for (int i = 0; i < list.size(); i++) {
                // Rank is the 1-based list position, so the order in which the entries arrive is
                // taken as the ranking: the first entry gets 1 and the fourth gets 4.
                list.get(i).setRanking(i+1);
            }

            // One Glide option set is shared by every avatar on this screen: a failed load shows
            // the user placeholder, and nothing is written to the disk cache.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.icon_user_pic)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            //获取该用户的排名信息
            for (int i = 0; i < courseEmigratedRankingBean.getData().size(); i++) {
                // Compares each entry's user id with the "userId" string in SPStaticUtils storage.
                // A match fills the user row with "当前排名", the rank set above, the nickname, the
                // "第N关" stage text, the duration sum and the avatar. The loop never breaks, so if
                // several entries matched, the last one would stay on screen.
                if (courseEmigratedRankingBean.getData().get(i).getUserId().equals(SPStaticUtils.getString("userId"))){
                    mTvNoRanking.setText("当前排名");
                    mTvRanking.setText(courseEmigratedRankingBean.getData().get(i).getRanking() + "");
                    mTvNickName.setText(courseEmigratedRankingBean.getData().get(i).getNickName());
                    mTvNumMax.setText("第" + courseEmigratedRankingBean.getData().get(i).getNumMax() + "关");
                    mTvDurationSum.setText(courseEmigratedRankingBean.getData().get(i).getDurationSum());
                    Glide.with(this)
                            .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(i).getPic()))
                            .apply(options)
                            .into(mIvHead);
                }
            }

            // With more than three entries, positions 0 to 2 go to the podium and the rest go to
            // the list; for example, 7 entries give a full podium plus 4 list rows ranked 4 to 7.
            if (courseEmigratedRankingBean.getData().size() > 3){
                mTvNickName1.setText(courseEmigratedRankingBean.getData().get(0).getNickName());
                mTvNumMax1.setText("闯关数：" + courseEmigratedRankingBean.getData().get(0).getNumMax());
                mTvDurationNum1.setText(courseEmigratedRankingBean.getData().get(0).getDurationSum());
                Glide.with(this)
                        .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(0).getPic()))
                        .apply(options)
                        .into(mIvHead1);

                mTvNickName2.setText(courseEmigratedRankingBean.getData().get(1).getNickName());
                mTvNumMax2.setText("闯关数：" + courseEmigratedRankingBean.getData().get(1).getNumMax());
                mTvDurationNum2.setText(courseEmigratedRankingBean.getData().get(1).getDurationSum());
                Glide.with(this)
                        .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(1).getPic()))
                        .apply(options)
                        .into(mIvHead2);

                mTvNickName3.setText(courseEmigratedRankingBean.getData().get(2).getNickName());
                mTvNumMax3.setText("闯关数：" + courseEmigratedRankingBean.getData().get(2).getNumMax());
                mTvDurationNum3.setText(courseEmigratedRankingBean.getData().get(2).getDurationSum());
                Glide.with(this)
                        .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(2).getPic()))
                        .apply(options)
                        .into(mIvHead3);

                // Each remove(0) shifts the copy left, so three calls drop the original positions
                // 0, 1 and 2, while the ranks already set on the remaining entries still start at
                // 4.
                list.remove(0);
                list.remove(0);
                list.remove(0);
                // Replaces the adapter's rows with the entries left after the podium.
                mCourseEmigratedAnswerRankingAdapter.setNewData(list);

            }else {
                // With three or fewer entries only the podium is filled, from the top down, and
                // the adapter gets no data; a size of 0 never reaches here because the empty check
                // catches it first.
                switch (courseEmigratedRankingBean.getData().size()){
                    case 3:
                        mTvNickName1.setText(courseEmigratedRankingBean.getData().get(0).getNickName());
                        mTvNumMax1.setText("闯关数：" + courseEmigratedRankingBean.getData().get(0).getNumMax());
                        mTvDurationNum1.setText(courseEmigratedRankingBean.getData().get(0).getDurationSum());
                        Glide.with(this)
                                .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(0).getPic()))
                                .apply(options)
                                .into(mIvHead1);

                        mTvNickName2.setText(courseEmigratedRankingBean.getData().get(1).getNickName());
                        mTvNumMax2.setText("闯关数：" + courseEmigratedRankingBean.getData().get(1).getNumMax());
                        mTvDurationNum2.setText(courseEmigratedRankingBean.getData().get(1).getDurationSum());
                        Glide.with(this)
                                .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(1).getPic()))
                                .apply(options)
                                .into(mIvHead2);

                        mTvNickName3.setText(courseEmigratedRankingBean.getData().get(2).getNickName());
                        mTvNumMax3.setText("闯关数：" + courseEmigratedRankingBean.getData().get(2).getNumMax());
                        mTvDurationNum3.setText(courseEmigratedRankingBean.getData().get(2).getDurationSum());
                        Glide.with(this)
                                .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(2).getPic()))
                                .apply(options)
                                .into(mIvHead3);
                        break;
                    // Two entries fill slots 1 and 2 only, so slot 3 keeps its layout contents.
                    case 2:
                        mTvNickName1.setText(courseEmigratedRankingBean.getData().get(0).getNickName());
                        mTvNumMax1.setText("闯关数：" + courseEmigratedRankingBean.getData().get(0).getNumMax());
                        mTvDurationNum1.setText(courseEmigratedRankingBean.getData().get(0).getDurationSum());
                        Glide.with(this)
                                .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(0).getPic()))
                                .apply(options)
                                .into(mIvHead1);

                        mTvNickName2.setText(courseEmigratedRankingBean.getData().get(1).getNickName());
                        mTvNumMax2.setText("闯关数：" + courseEmigratedRankingBean.getData().get(1).getNumMax());
                        mTvDurationNum2.setText(courseEmigratedRankingBean.getData().get(1).getDurationSum());
                        Glide.with(this)
                                .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(1).getPic()))
                                .apply(options)
                                .into(mIvHead2);
                        break;
                    // A single entry fills slot 1 only.
                    case 1:
                        mTvNickName1.setText(courseEmigratedRankingBean.getData().get(0).getNickName());
                        mTvNumMax1.setText("闯关数：" + courseEmigratedRankingBean.getData().get(0).getNumMax());
                        mTvDurationNum1.setText(courseEmigratedRankingBean.getData().get(0).getDurationSum());
                        Glide.with(this)
                                .load(BaseImageUtils.getImageUrlHead(courseEmigratedRankingBean.getData().get(0).getPic()))
                                .apply(options)
                                .into(mIvHead1);
                        break;
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registered this listener, so any other id falls through without
        // effect.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {

    }

    @Override
    public void courseEmigratedList(CourseEmigratedListBean bean) {

    }

    @Override
    public void courseEmigratedSave(CourseEmigratedSaveBean bean) {

    }

    @Override
    public void courseEmigratedExer(BaseCoursePracticeBean bean) {

    }

    @Override
    public void courseAllEmigratedList(CourseAllEmigratedListBean courseAllEmigratedListBean) {

    }
}
