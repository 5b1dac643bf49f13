package com.velroza.goldbg.ui.course_special;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.course.CourseRecentlyStudyRecordBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.util.BaseUtils;
import com.lxj.xpopup.core.BasePopupView;
import java.util.List;

/**
 * Activity listing the items of a course special in a RecyclerView. It also sets up the five-star
 * evaluation popup and the WebView used for course content.
 */
public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private CourseSpecialAdapter mCourseSpecialAdapter;
    private UiCourseSpecialBean mUiCourseSpecialBean;
    private CourseRecentlyStudyRecordBean.DataBean mCourseRecentlyStudyRecordBean;
    private Handler mHandler;
    private List<String> linkIds;
    private String tag;
    private int rating;
    protected RecyclerView mRecyclerView;

    /**
     * Wires the evaluation popup. The rating field stays 0 until a star is tapped, and confirm
     * refuses to submit while it is 0.
     */
    private void initXPopupEvaluate(BasePopupView basePopupView) {
        LinearLayout ll_rating1 = (LinearLayout) basePopupView.findViewById(R.id.ll_rating1);
        LinearLayout ll_rating2 = (LinearLayout) basePopupView.findViewById(R.id.ll_rating2);
        ImageView iv_back = (ImageView) basePopupView.findViewById(R.id.iv_back);
        ImageView iv_star_1 = (ImageView) basePopupView.findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = (ImageView) basePopupView.findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = (ImageView) basePopupView.findViewById(R.id.iv_star_3);
        ImageView iv_star_4 = (ImageView) basePopupView.findViewById(R.id.iv_star_4);
        ImageView iv_star_5 = (ImageView) basePopupView.findViewById(R.id.iv_star_5);

        // Each star lights itself and every star before it and greys the rest. Ratings 1 to 3 show
        // both reason rows.
        iv_star_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 1;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });

        iv_star_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 2;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });

        iv_star_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_gray);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 3;
                ll_rating1.setVisibility(View.VISIBLE);
                ll_rating2.setVisibility(View.VISIBLE);
            }
        });

        // Ratings 4 and 5 hide the reason rows. Hiding does not clear their checkboxes, so boxes
        // ticked earlier still go into the tag on confirm.
        iv_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 4;
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        iv_star_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_yellow);
                rating = 5;
                ll_rating1.setVisibility(View.GONE);
                ll_rating2.setVisibility(View.GONE);
            }
        });

        CheckBox rbNumber1 = basePopupView.findViewById(R.id.rb_number1);
        CheckBox rbNumber2 = basePopupView.findViewById(R.id.rb_number2);
        CheckBox rbNumber3 = basePopupView.findViewById(R.id.rb_number3);
        CheckBox rbNumber4 = basePopupView.findViewById(R.id.rb_number4);
        CheckBox rbNumber5 = basePopupView.findViewById(R.id.rb_number5);
        CheckBox rbNumber6 = basePopupView.findViewById(R.id.rb_number6);

        CheckBox rbNumber7 = basePopupView.findViewById(R.id.rb_number7);
        CheckBox rbNumber8 = basePopupView.findViewById(R.id.rb_number8);

        rbNumber1.setText("内容陈旧");
        rbNumber2.setText("重点模糊");
        rbNumber3.setText("形象不佳");
        rbNumber4.setText("逻辑混乱");
        rbNumber5.setText("案例欠缺");
        rbNumber6.setText("照本宣科");

        rbNumber7.setText("知识点错误");
        rbNumber8.setText("哈哈哈");
        // INVISIBLE keeps the box's space in the layout, unlike GONE. It is still read on confirm
        // like the others.
        rbNumber8.setVisibility(View.INVISIBLE);

        TextView tvTitle = (TextView) basePopupView.findViewById(R.id.tv_title);
        TextView tvNo = (TextView) basePopupView.findViewById(R.id.tv_no);
        TextView tvConfirm = (TextView) basePopupView.findViewById(R.id.tv_confirm);
        tvTitle.setText("课程视频评价");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                basePopupView.smartDismiss();
            }
        });

        // Only this button stores the qryFeedback flag. The back icon closes the popup without
        // writing it.
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPStaticUtils.put("qryFeedback", false);
                basePopupView.smartDismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rating == 0) {
                    BaseUtils.showToast("请先评星哦");
                    return;
                }

                // Checked labels are appended in fixed order 1 to 8, each followed by "、".
                if (rbNumber1.isChecked()) {
                    tag += rbNumber1.getText().toString().trim() + "、";
                }
                if (rbNumber2.isChecked()) {
                    tag += rbNumber2.getText().toString().trim() + "、";
                }
                if (rbNumber3.isChecked()) {
                    tag += rbNumber3.getText().toString().trim() + "、";
                }
                if (rbNumber4.isChecked()) {
                    tag += rbNumber4.getText().toString().trim() + "、";
                }
                if (rbNumber5.isChecked()) {
                    tag += rbNumber5.getText().toString().trim() + "、";
                }
                if (rbNumber6.isChecked()) {
                    tag += rbNumber6.getText().toString().trim() + "、";
                }
                if (rbNumber7.isChecked()) {
                    tag += rbNumber7.getText().toString().trim() + "、";
                }
                if (rbNumber8.isChecked()) {
                    tag += rbNumber8.getText().toString().trim() + "、";
                }
                // Drops the separator left by the last appended label. For example, ticking two
                // labels gives "A、B、", which becomes "A、B". Tags of 3 characters or fewer are left
                // unchanged.
                if (tag.length() > 3) {
                    tag = tag.substring(0, tag.length() - 1);
                }

                // Ends as 3 when the stored agencyId matches, because the second check runs last.
                // Otherwise it stays 4.
                int appSource = 4;
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 2;
                }

                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    appSource = 3;
                }

                // Brand and model are joined without a space. The platform is "Android" followed
                // by the release, for example "Android13".
                String platform = "Android" + Build.VERSION.RELEASE;
                String models = Build.BRAND + Build.MODEL;
                String systemRelease = Build.VERSION.RELEASE;

                UserFeedbackSubmitData data = new UserFeedbackSubmitData();
                data.setAgencyId(SPStaticUtils.getString("userAgencyId"));
                data.setUserID(SPStaticUtils.getString("userId"));
                data.setTerminalType(3);
                data.setAppSource(appSource);
                data.setProblem("");
                data.setAppName("示例学院");
                data.setPlatform(platform);
                data.setModels(models);
                data.setSystemRelease(systemRelease);
                data.setVersionName(AppUtils.getAppVersionName());
                data.setFeedbackType(5);
                data.setProductName(SPStaticUtils.getString("productName"));
                data.setCourseName(SPStaticUtils.getString("courseName"));
                data.setCourseNo(SPStaticUtils.getString("courseNo"));
                data.setCourseId(SPStaticUtils.getString("courseId"));

                data.setProductSpecial(SPStaticUtils.getString("specialName"));
                data.setRating(rating);
                data.setTag(tag);
                // The payload is sent as a JSON string. The popup closes right away rather than
                // waiting for the save result.
                String jsonData = GsonUtils.toJson(data);
                mPresenter.userFeedbackSave(jsonData);
                basePopupView.smartDismiss();
            }
        });
    }

    /**
     * 设置webview
     *
     * @param webView
     */
    private void initWebView(WebView webView) {
        // JavaScript is enabled for the loaded pages. Zoom works by pinch only, because the
        // on-screen zoom buttons are hidden.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); //  *支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        // With the wide viewport off, the page width follows the WebView. Overview mode then fits
        // the content to the screen.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        // Returning true consumes the long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Builds the list with the most recently studied material preselected. The selected id stays
     * empty when there is no record or no material id.
     */
    private void initRecyclerView() {

        String selectedId = "";

        if (mCourseRecentlyStudyRecordBean != null && !StringUtils.isEmpty(mCourseRecentlyStudyRecordBean.getMaterialId())) {
            selectedId = mCourseRecentlyStudyRecordBean.getMaterialId();
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseSpecialAdapter = new CourseSpecialAdapter(generateData(), selectedId);
        mRecyclerView.setAdapter(mCourseSpecialAdapter);
        // Inflated with a null parent, so layout params on the footer's root are not applied.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_view, null);
        mCourseSpecialAdapter.setFooterView(footerView);
        // A non-empty linkIds is read at index 1 as the material to select, so it must hold at
        // least two entries. The selection is keyed by the bean's parent id and id, then the
        // matching group is expanded.
        if (!linkIds.isEmpty()) {
            mCourseSpecialAdapter.setSelectedMaterialId(linkIds.get(1), mUiCourseSpecialBean.getParentId(), mUiCourseSpecialBean.getId());
            initViewExpand();
        }

        // The no-argument Handler binds to the looper of the thread that calls this method.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Only message 110124 is handled. It rebuilds the adapter data so downloaded
                    // items show their new state. All other message codes are ignored.
                    case 110124:
                        BaseUtils.showToast("下载完成");
                        mCourseSpecialAdapter.setNewData(generateData());//刷新
                        break;
                }
            }
        };
    }
}
