/*
 * Shows one course's wrong-question book: summary counts above a two-column grid that groups the
 * wrong questions either by source or by question type, chosen with the tabs. The course comes
 * from the saved "courseId" preference or, if there is none, from the first row of a one-item
 * course list request. Each course change here runs the same three presenter calls: AI-teacher
 * flag, AI-teacher question types and wrong list. Presenter results come back through the
 * contract's View callbacks, which store state in fields that later clicks, tab switches and
 * reloads read. Settings saves and clearing go through the presenter and then reload the list.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.TabEntity;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseListBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.course.CourseWrongListBean;
import com.velroza.goldbg.model.question.QuestionTypeBean;
import com.velroza.goldbg.ui.course_choose.CourseChooseActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CourseWrongBookListActivity extends BaseActivity<CourseWrongBookContract.Presenter> implements CourseWrongBookContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitleEmpty;
    protected TextView mTvSubtitleEmpty;
    protected LinearLayout mLlSubtitleEmpty;
    protected ImageView mIvSubtitleSetting;
    protected TextView mTvSubtitleSetting;
    protected LinearLayout mLlSubtitleSetting;
    protected TextView mTvBelongingCourse;
    protected TextView mTvWrongAmount;
    protected TextView mTvTodayAddWrong;
    protected TextView mTvTodayRemoveWrong;
    protected LinearLayout mLlAllWrong;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Filled from mTitles in initView; index 0 is the source grouping and index 1 the
     * question-type grouping, the same indexes chooseType holds.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"按来源", "按题型"};
    private String mCourseId;
    private String mCourseName;
    private Intent mIntent;
    /**
     * Number of correct answers after which a wrong question is removed automatically, as read
     * from getRemoveAstrict. The values 1, 3 and 5 map to the radio buttons in the settings popup;
     * any other value, such as the initial 0, leaves the popup's switch and radio group as the
     * layout defines them.
     */
    private int answerCorrectlyNum = 0;
    /**
     * Last loaded wrong-list data; tab switches rebuild the grid from it without a new request,
     * and do nothing to the grid while it is still null.
     */
    private CourseWrongListBean.DataBean mCourseWrongListBean;
    /**
     * Selected tab index, kept so that reloads in courseWrongList and onRestart rebuild the same
     * grouping.
     */
    private int chooseType = 0;
    /**
     * Set to true when the course picker is launched, which makes onRestart skip its reload; the
     * clicks that open a wrong-book screen set it back to false.
     */
    private boolean isCourseChoose = false;
    /**
     * Set by courseWrongSetting so that the next courseWrongList result only refreshes
     * answerCorrectlyNum and leaves the counts and grid untouched; that branch then clears it
     * again.
     */
    private boolean isWrongBookSetting = false;

    @Override
    protected CourseWrongBookContract.Presenter initPresenter() {
        return new CourseWrongBookPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_wrong_book_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = this.findViewById(R.id.iv_back);
        mTvCenterTitle = this.findViewById(R.id.tv_center_title);
        mIvSubtitleEmpty = this.findViewById(R.id.iv_subtitle_empty);
        mTvSubtitleEmpty = this.findViewById(R.id.tv_subtitle_empty);
        mLlSubtitleEmpty = this.findViewById(R.id.ll_subtitle_empty);
        mIvSubtitleSetting = this.findViewById(R.id.iv_subtitle_setting);
        mTvSubtitleSetting = this.findViewById(R.id.tv_subtitle_setting);
        mLlSubtitleSetting = this.findViewById(R.id.ll_subtitle_setting);
        mTvBelongingCourse = this.findViewById(R.id.tv_belonging_course);
        mTvWrongAmount = this.findViewById(R.id.tv_wrong_amount);
        mTvTodayAddWrong = this.findViewById(R.id.tv_today_add_wrong);
        mTvTodayRemoveWrong = this.findViewById(R.id.tv_today_remove_wrong);
        mLlAllWrong = this.findViewById(R.id.ll_all_wrong);
        mCommonTabLayout = this.findViewById(R.id.common_tab_layout);
        mRecyclerView = this.findViewById(R.id.recycler_view);

        // All five clickable views share onClick, which dispatches on the view id.
        mIvBack.setOnClickListener(this);
        mLlSubtitleEmpty.setOnClickListener(this);
        mLlSubtitleSetting.setOnClickListener(this);
        mTvBelongingCourse.setOnClickListener(this);
        mLlAllWrong.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        mTvCenterTitle.setText("错题本");
        // A course saved under "courseId" is used directly, with its display name read from
        // "courseName" in the same store.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("courseId"))) {
            mCourseId = SPStaticUtils.getString("courseId");
            mCourseName = SPStaticUtils.getString("courseName");
            mTvBelongingCourse.setText("" + mCourseName);
            // The same three requests run for every course change here, in courseList and in
            // onActivityResult.
            mPresenter.aiTeacher(mCourseId);
            mPresenter.aiTeacherQuestionType(mCourseId);
            mPresenter.courseWrongList(mCourseId);
        } else {
            // Without a saved course, requests page 1 with a page size of 1; courseList then takes
            // the first returned row as the current course.
            Map<String, String> maps = new HashMap<>();
            maps.put("keyword", "");
            maps.put("pageNum", "" + 1);
            maps.put("pageSize", "" + 1);
            maps.put("status", "0");
            maps.put("totalNum", "0");
            maps.put("totalPages", "0");
            String json = GsonUtils.toJson(maps);
            mPresenter.courseList(json);
        }

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab is recorded before any rebuild so that later reloads show the same
                // grouping; before the first list result arrives, a tab switch only updates
                // chooseType.
                chooseType = position;
                if (position == 0) {
                    if (mCourseWrongListBean != null) {
                        initRecyclerViewSource(mCourseWrongListBean);
                    }

                } else {
                    if (mCourseWrongListBean != null) {
                        initRecyclerViewTopic(mCourseWrongListBean);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns from a wrong-book screen, this reloads the wrong list for the
        // current course and reselects the stored tab; after the picker, onActivityResult does the
        // reload instead.
        if (!isCourseChoose) {
            mPresenter.courseWrongList(mCourseId);
            mCommonTabLayout.setCurrentTab(chooseType);
        }
    }

    /**
     * 按来源
     *
     * @param data
     */
    private void initRecyclerViewSource(CourseWrongListBean.DataBean data) {
        // Each call builds a fresh adapter with no data, attaches a new empty-state view and then
        // loads the source list, replacing whatever the grid showed before.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        CourseWrongBookListSourceAdapter adapter = new CourseWrongBookListSourceAdapter(R.layout.item_course_wrong_book_list_source, null);
        mRecyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list10);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无错题练习");
        // When the list given to setNewData is empty, the adapter shows this view in place of
        // items.
        adapter.setEmptyView(view);

        adapter.setNewData(data.getWrongVoList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps onRestart's reload active for when the user comes back from the opened
                // screen.
                isCourseChoose = false;
                mIntent = new Intent(CourseWrongBookListActivity.this, CourseWrongBookActivity.class);
                // Source mode sends "type" "1" with the tapped item's source and an empty
                // newKeyType; the question-type grid sends the reverse, and the all-wrong row
                // sends "2" with both empty.
                mIntent.putExtra("newKeyType", "");
                mIntent.putExtra("source", data.getWrongVoList().get(position).getSource());
                mIntent.putExtra("type", "1");
                mIntent.putExtra("courseId", mCourseId);
                mIntent.putExtra("courseName", mCourseName);
                startActivity(mIntent);
            }
        });
    }

    /**
     * 按题型
     *
     * @param data
     */
    private void initRecyclerViewTopic(CourseWrongListBean.DataBean data) {
        // Built the same way as initRecyclerViewSource, with the same item layout and empty view,
        // but it uses the question-type adapter fed from getNewKeyTypeList.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        CourseWrongBookListTopicAdapter adapter = new CourseWrongBookListTopicAdapter(R.layout.item_course_wrong_book_list_source, null);
        mRecyclerView.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = view.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list10);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无错题练习");
        adapter.setEmptyView(view);

        adapter.setNewData(data.getNewKeyTypeList());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                isCourseChoose = false;
                mIntent = new Intent(CourseWrongBookListActivity.this, CourseWrongBookActivity.class);
                // Prefixing "" turns the key type into a String, so this extra has the same type
                // as the empty string the source grid sends.
                mIntent.putExtra("newKeyType", "" + data.getNewKeyTypeList().get(position).getNewKeyType());
                mIntent.putExtra("source", "");
                mIntent.putExtra("type", "1");
                mIntent.putExtra("courseId", mCourseId);
                mIntent.putExtra("courseName", mCourseName);
                startActivity(mIntent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the course picker started in onClick; a pick that does not
        // return RESULT_OK keeps the current course.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                mCourseId = data.getStringExtra("courseId");
                mCourseName = data.getStringExtra("courseName");
                mTvBelongingCourse.setText("" + mCourseName);
                mPresenter.courseWrongList(mCourseId);
                mPresenter.aiTeacher(mCourseId);
                mPresenter.aiTeacherQuestionType(mCourseId);
            }
        }
    }

    /**
     * onCreated and onShow both call initXPopupSetting, so the controls are refilled from
     * answerCorrectlyNum when the popup is created and again each time it is shown.
     */
    private void showXPopupSetting() {
        new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                initXPopupSetting(popupView);

            }

            @Override
            public void onShow(BasePopupView popupView) {
                initXPopupSetting(popupView);
            }

            @Override
            public void onDismiss(BasePopupView popupView) {

            }
        })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_wrong_setting))
                .show();
    }

    private void initXPopupSetting(BasePopupView popupView) {
        SwitchButton sb = (SwitchButton) popupView.findViewById(R.id.sb_auto_remove);
        RadioGroup rgNumber = popupView.findViewById(R.id.rg_number);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        // Example: answerCorrectlyNum 3 shows the radio group, checks rb_number3 and turns the
        // switch on; values other than 1, 3 and 5 match no case.
        switch (answerCorrectlyNum) {
            case 5:
                rgNumber.setVisibility(View.VISIBLE);
                rgNumber.check(R.id.rb_number5);
                sb.setChecked(true);
                break;
            case 3:
                rgNumber.setVisibility(View.VISIBLE);
                rgNumber.check(R.id.rb_number3);
                sb.setChecked(true);
                break;
            case 1:
                rgNumber.setVisibility(View.VISIBLE);
                rgNumber.check(R.id.rb_number1);
                sb.setChecked(true);
                break;
        }


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        // Keeps the radio group visible only while automatic removal is switched on.
        sb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (sb.isChecked()) {
                    rgNumber.setVisibility(View.VISIBLE);
                } else {
                    rgNumber.setVisibility(View.GONE);
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no radio button is checked, no branch matches and answerCorrectlyNum keeps
                // its previous value.
                int radioButtonId = rgNumber.getCheckedRadioButtonId();
                if (radioButtonId == R.id.rb_number1) {
                    answerCorrectlyNum = 1;
                } else if (radioButtonId == R.id.rb_number3) {
                    answerCorrectlyNum = 3;
                } else if (radioButtonId == R.id.rb_number5) {
                    answerCorrectlyNum = 5;
                }
                // Enabled sends "1" with the count, and disabled sends "0" with an empty count.
                // The local value is not cleared on disable, but the reload triggered by
                // courseWrongSetting overwrites it with the server's value.
                if (sb.isChecked()) {//开启
                    mPresenter.courseWrongSetting("1", "" + answerCorrectlyNum);
                } else {//禁止
                    mPresenter.courseWrongSetting("0", "");
                }
                popupView.dismiss();
            }
        });
    }

    @Override
    public void courseList(CourseListBean courseListBean) {
        // Uses the first returned course. If the list is empty, mCourseId stays unset, nothing is
        // loaded, and the all-wrong row then asks the user to choose a course.
        if (!courseListBean.getData().getRows().isEmpty()) {
            mCourseId = courseListBean.getData().getRows().get(0).getCourseID();
            mCourseName = courseListBean.getData().getRows().get(0).getCourseName();
            mTvBelongingCourse.setText("" + mCourseName);
            mPresenter.aiTeacher(mCourseId);
            mPresenter.aiTeacherQuestionType(mCourseId);
            mPresenter.courseWrongList(mCourseId);
        }
    }

    @Override
    public void courseWrongList(CourseWrongListBean courseWrongListBean) {
        // After a settings save only the threshold is refreshed; otherwise the counts, the stored
        // data and the grid are all rebuilt.
        if (isWrongBookSetting) {
            //保存设置
            answerCorrectlyNum = courseWrongListBean.getData().getRemoveAstrict();
            isWrongBookSetting = false;
        } else {
            //刷新错误列表
            answerCorrectlyNum = courseWrongListBean.getData().getRemoveAstrict();
            //错题总数
            mTvWrongAmount.setText(courseWrongListBean.getData().getAmount());
            //今日新增：
            mTvTodayAddWrong.setText(courseWrongListBean.getData().getTodayTheNew());
            //今日移除：
            mTvTodayRemoveWrong.setText(courseWrongListBean.getData().getRemoveSun());
            // Stored before the grid is built so that tab switches can rebuild from it later.
            mCourseWrongListBean = courseWrongListBean.getData();
            if (chooseType == 0) {
                if (mCourseWrongListBean != null) {
                    initRecyclerViewSource(mCourseWrongListBean);
                }
            } else {
                if (mCourseWrongListBean != null) {
                    initRecyclerViewTopic(mCourseWrongListBean);
                }
            }
        }
    }

    @Override
    public void courseWrongExercise(BaseCoursePracticeBean baseCoursePracticeBean) {

    }

    @Override
    public void courseWrongSubmitExercise(CourseSubmitPracticeBean courseSubmitPracticeBean) {

    }

    @Override
    public void courseWrongRemove(BaseBean baseBean) {
        // Reloads so that the counts and the grid show the cleared book.
        BaseUtils.showToast("清空错题本成功");
        mPresenter.courseWrongList(mCourseId);
    }

    @Override
    public void courseWrongSetting(BaseBean baseBean) {
        BaseUtils.showToast("保存设置成功！");
        // The flag has to be set before the reload so that the courseWrongList callback takes the
        // settings branch.
        isWrongBookSetting = true;
        mPresenter.courseWrongList(mCourseId);

    }

    @Override
    public void obsKey(ObsKeyBean bean) {

    }

    @Override
    public void obsDomain(ObsDomainBean bean) {

    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void aiTeacher(BaseDataBooleanBean bean) {
        // Saves the AI-teacher flag in the static preference store under "aiTeacher".
        SPStaticUtils.put("aiTeacher", bean.isData());
    }

    @Override
    public void aiTeacherQuestionType(QuestionTypeBean bean) {
        // Joins every element of the list with no separator; for example, elements 1 and 3 become
        // "13", which is saved under "aiTeacherQuestionType".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bean.getData().size(); i++) {
            stringBuilder.append(bean.getData().get(i));
        }
        SPStaticUtils.put("aiTeacherQuestionType", stringBuilder.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_subtitle_setting:
                showXPopupSetting();
                break;
            case R.id.ll_subtitle_empty:
                BaseDialog.showDialog("确定清空该课程所有错题", "清空错题本", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only courseId carries a value; type "0" and the empty userKey and
                        // wrongID are sent exactly as built here.
                        Map<String, String> map = new HashMap<>();
                        map.put("courseId", mCourseId);
                        map.put("type", "0");
                        map.put("userKey", "");
                        map.put("wrongID", "");
                        mPresenter.courseWrongRemove(map);
                    }
                });
                break;
            case R.id.ll_all_wrong:
                // Stops the full wrong list from opening before any course is known, such as when
                // the course list came back empty.
                if (StringUtils.isEmpty(mCourseId)) {
                    BaseUtils.showToast("请先选择课程");
                    return;
                }
                isCourseChoose = false;
                mIntent = new Intent(CourseWrongBookListActivity.this, CourseWrongBookActivity.class);
                mIntent.putExtra("newKeyType", "");
                mIntent.putExtra("source", "");
                mIntent.putExtra("type", "2");
                mIntent.putExtra("courseId", mCourseId);
                mIntent.putExtra("courseName", mCourseName);
                startActivity(mIntent);
                break;
            case R.id.tv_belonging_course:
                // Set before launching so that onRestart, which runs when the picker closes, skips
                // its reload; onActivityResult reloads after a successful pick.
                isCourseChoose = true;
                mIntent = new Intent(CourseWrongBookListActivity.this, CourseChooseActivity.class);
                // The picker starts with empty courseName and courseId extras and request code 1,
                // the code that onActivityResult checks.
                mIntent.putExtra("courseName", "");
                mIntent.putExtra("courseId", "");
                startActivityForResult(mIntent, 1);
                break;
        }
    }
}
