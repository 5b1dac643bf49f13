/*
 * Shows a course's study materials as a list that can be filtered by class type, and downloads,
 * opens or bookmarks each item. initView builds a horizontal tab row and asks the presenter for
 * materials; each courseMaterial callback marks which files already exist on disk, then rebuilds
 * the list adapter and the download Handler. A tap on a file row either starts a background
 * download or opens the local copy. The download thread reports progress through that Handler,
 * which updates rows on the Handler's thread. Leaving the screen may first ask the server whether
 * to show a rating popup, whose submission then closes the screen.
 */
package com.velroza.goldbg.ui.course_material;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.common.Contacts;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.BaseDataBooleanBean;
import com.velroza.goldbg.model.course.CourseDetailBean;
import com.velroza.goldbg.model.course.CourseMaterialBean;
import com.velroza.goldbg.model.course.CourseMaterialRateBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: the presenter calls back into courseMaterial, courseCollectAdd,
 * qryFeedback and userFeedbackSave with server results, and these callbacks drive the list reloads
 * and the closing of the screen.
 */
public class CourseMaterialListActivity extends BaseActivity<CourseMaterialListContract.Presenter>
        implements CourseMaterialListContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvDownload;
    protected RecyclerView mRecyclerViewSpecial;
    protected RecyclerView mRecyclerView;

    /**
     * Message codes that the download thread sends to mHandler: one signals a finished file, the
     * other carries a progress percentage.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;
    private final int DOWNLOADING = 110125;
    /**
     * Course passed in by the caller as a Serializable extra; initView reads its detail-info list
     * to build the tabs.
     */
    private CourseDetailBean.DataBean mCourseDetailBean;
    /**
     * Tab data for the horizontal filter row; index 0 is always the synthetic "all" entry added in
     * initView.
     */
    private List<CourseDetailBean.DataBean.CourseDetailInfoListBean> mCourseDetailInfoListBeanList = new ArrayList<>();
    private CourseMaterialListAdapter mCourseMaterialListAdapter;
    /**
     * Latest server response; replaced on every reload, and the download thread compares message
     * list identity against its data to detect that.
     */
    private CourseMaterialBean mCourseMaterialBean;
    // class type of the selected tab ("" = all); reloads keep it
    private String mCstId = "";
    private Handler mHandler;
    private XPopupBottom mXPopupEvaluate;
    /**
     * Index of the row last long-pressed; both the collect popup and the courseCollectAdd callback
     * read this index.
     */
    private int mPosition;

    private int count = 0;                      // 已下载文件大小
    private int totalSize = 0;                  // 文件总大小


    @Override
    protected CourseMaterialListContract.Presenter initPresenter() {
        return new CourseMaterialListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvDownload = (TextView) findViewById(R.id.tv_download);
        mRecyclerViewSpecial = (RecyclerView) findViewById(R.id.recycler_view_special);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    /**
     * The tab list must be filled before initRecyclerViewSpecial, because the tab adapter is
     * created over this same list instance.
     */
    @Override
    protected void initView() {
        mTvCenterTitle.setText("课程资料");
        mCourseDetailBean = (CourseDetailBean.DataBean) getIntent().getSerializableExtra("courseDetailBean");

        // Prepends an "all" tab whose empty cstId matches the initial mCstId, so the first request
        // and the first selected tab agree.
        CourseDetailBean.DataBean.CourseDetailInfoListBean courseDetailInfoListBean = new CourseDetailBean.DataBean.CourseDetailInfoListBean();
        courseDetailInfoListBean.setCstId("");
        courseDetailInfoListBean.setSpecialName("全部");
        mCourseDetailInfoListBeanList.add(courseDetailInfoListBean);
        mCourseDetailInfoListBeanList.addAll(mCourseDetailBean.getCourseDetailInfoList());


        // The material list itself is built asynchronously: initRecyclerView runs only when the
        // presenter calls courseMaterial with the response.
        mPresenter.courseMaterial("2", "");
        initRecyclerViewSpecial();


        mTvDownload.setText("课件保存位置：\n(文件管理 > Download > " + getPackageName() + ")");
    }

    /**
     * Reloading on return re-runs the on-disk check in courseMaterial, so files downloaded or
     * deleted while away show the right state, and it keeps the selected tab through mCstId.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.courseMaterial("2", mCstId);
    }

    /**
     * The back key follows the same path as the back arrow in onClick. While the stored flag is
     * true (its default), the server is asked whether to show the rating popup. Otherwise the
     * screen closes at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                mPresenter.qryFeedback("6", SPStaticUtils.getString("courseId"));
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Requires mCourseMaterialBean to be set, so it is only called from courseMaterial. Each
     * reload creates a new adapter over the new data list rather than updating the old one.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseMaterialListAdapter = new CourseMaterialListAdapter(R.layout.item_course_material_list, mCourseMaterialBean.getData());
        mRecyclerView.setAdapter(mCourseMaterialListAdapter);
        mCourseMaterialListAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        // With false, the scale pulse plays every time a row is bound, including rows scrolled
        // back into view, not only on first appearance.
        mCourseMaterialListAdapter.isFirstOnly(false);
        View view = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无课件");
        mCourseMaterialListAdapter.setEmptyView(view);
        // Long press records the row index before showing the popup, because the popup's collect
        // button reads mPosition later. It returns false, so the event is not reported as
        // consumed.
        mCourseMaterialListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                View view1 = view.findViewById(R.id.view);
                showXPopupCollect(view1);
                return false;
            }
        });
        // Item state decides the action: expired rows only toast. For imgStatus 0 or 1 the row is
        // a file, which is downloaded when state is "0" and opened when state is "1". For
        // imgStatus 2 the row is an image set shown in an image viewer.
        mCourseMaterialListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击教材时
                if (mCourseMaterialBean.getData().get(position).isExpiredStatus()) {
                    BaseUtils.showToast("该学习内容应用到的班型已过期");
                    return;
                }
                // Values other than 0, 1 and 2 fall through with no action.
                switch (mCourseMaterialBean.getData().get(position).getImgStatus()) {

                    case 0:
                    case 1:
                        // 存储权限检查返回 true 时不继续处理
                        if (BaseUtils.getStorePermissions(CourseMaterialListActivity.this)) {
                            return;
                        }
                        // 课件文件

                        switch (mCourseMaterialBean.getData().get(position).getState()) {
                            // State is not from the server as-is: courseMaterial overwrites it
                            // with "1" or "0" depending on whether the local file exists.
                            case "0":
                                // 下载文件
                                BaseUtils.showToast("开始下载课件" + mCourseMaterialBean.getData().get(position).getName());
                                // The local path is DOWNLOAD_LINK + name + "." + fileType, e.g.
                                // name "Ch1" and type "pdf" give DOWNLOAD_LINK + "Ch1.pdf". It
                                // must match the path built in courseMaterial and below, or a
                                // finished download would not be found later.
                                downLoad(BaseImageUtils.getImageUrl(mCourseMaterialBean.getData().get(position).getDownLoadUrl()), Contacts.DOWNLOAD_LINK + mCourseMaterialBean.getData().get(position).getName() + "." + mCourseMaterialBean.getData().get(position).getFileType(), position);
                                break;
                            case "1":

                                // Only lower-case or all-upper-case "pdf" goes to the in-app
                                // viewer; a mixed case such as "Pdf" takes the external-app
                                // branch.
                                if (mCourseMaterialBean.getData().get(position).getFileType().equals("pdf") || mCourseMaterialBean.getData().get(position).getFileType().equals("PDF")) {
                                    Intent intent = new Intent(mActivity, CourseMaterialActivity.class);
                                    intent.putExtra("filePath", Contacts.DOWNLOAD_LINK + mCourseMaterialBean.getData().get(position).getName() + "." + mCourseMaterialBean.getData().get(position).getFileType());
                                    intent.putExtra("title", mCourseMaterialBean.getData().get(position).getName());
                                    startActivity(intent);
                                } else {
                                    // 打开文件
                                    try {
                                        // Hands the file to another app; any exception is treated
                                        // as no app being able to open it, shown as a toast and
                                        // logged.
                                        BaseUtils.openDocument(Contacts.DOWNLOAD_LINK + mCourseMaterialBean.getData().get(position).getName() + "." + mCourseMaterialBean.getData().get(position).getFileType());

                                    } catch (Exception e) {
                                        BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                                        LogUtils.e(e.getMessage());
                                    }

                                }

                                break;
                        }
                        break;
                    // Passes the whole row object as a Serializable extra, so the image screen
                    // gets its data without another request.
                    case 2:
                        // 图片
                        Intent intent = new Intent(mActivity, CourseMaterialImgActivity.class);
                        intent.putExtra("courseMaterialBean", (Serializable) mCourseMaterialBean.getData().get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Starts with the empty id selected, matching the "all" tab. A tap updates the highlight,
     * stores the id in mCstId so later reloads keep the filter, and requests that tab's materials.
     */
    private void initRecyclerViewSpecial() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewSpecial.setLayoutManager(manager);
        CourseMaterialSpecialAdapter courseMaterialSpecialAdapter = new CourseMaterialSpecialAdapter(R.layout.item_course_material_special, mCourseDetailInfoListBeanList);
        mRecyclerViewSpecial.setAdapter(courseMaterialSpecialAdapter);
        courseMaterialSpecialAdapter.setSelectedId("");
        courseMaterialSpecialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                courseMaterialSpecialAdapter.setSelectedId(mCourseDetailInfoListBeanList.get(position).getCstId());
                mCstId = mCourseDetailInfoListBeanList.get(position).getCstId();
                mPresenter.courseMaterial("2", mCstId);
            }
        });
    }

    /**
     * The popup is anchored below the tapped row's inner view. Its contents are wired in
     * onCreated, which receives the popup view once it is created.
     */
    private void showXPopupCollect(View view) {
        new XPopup.Builder(mActivity)
                .atView(view)
                .hasShadowBg(false)
                .popupPosition(PopupPosition.Bottom)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCollect(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupPartShadow(mActivity, R.layout.item_popupwindow_collect_material))
                .show();
    }

    /**
     * The icon and label reflect the current isCollection value of the long-pressed row: "0" shows
     * the collect action and any other value shows the uncollect action.
     */
    private void initXPopupCollect(BasePopupView popupView) {
        LinearLayout ll_collect = (LinearLayout) popupView.findViewById(R.id.ll_collect);
        ImageView iv_collect = (ImageView) popupView.findViewById(R.id.iv_collect);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        if (mCourseMaterialBean.getData().get(mPosition).getIsCollection().equals("0")) {
            iv_collect.setImageResource(R.drawable.icon_collect_icon1);
            tv_title.setText("收藏");
        } else {
            iv_collect.setImageResource(R.drawable.icon_collect_icon2);
            tv_title.setText("取消收藏");
        }
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The same request body is sent whether the row is collected or not. catalogName
                // joins the stored course name and the item name with ">".
                Map<String, String> map = new HashMap<>();
                map.put("catalogName", SPStaticUtils.getString("courseName") + ">" + mCourseMaterialBean.getData().get(mPosition).getName());
                map.put("collectionType", "4");
                map.put("courseId", SPStaticUtils.getString("courseId"));
                map.put("cstId", SPStaticUtils.getString("cstId"));
                map.put("id", mCourseMaterialBean.getData().get(mPosition).getId());
                String param = GsonUtils.toJson(map);
                mPresenter.courseCollectAdd(param);
            }
        });

    }

    /**
     * The popup is built once and cached, so initXPopupEvaluate runs only on its first creation.
     * Later shows reuse the same views, star listeners and rating value.
     */
    private void showXPopupEvaluate() {
        if (mXPopupEvaluate == null) {
            mXPopupEvaluate = (XPopupBottom) new XPopup.Builder(BaseUtils.mContext)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupEvaluate(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(BaseUtils.mContext, R.layout.item_popupwindow_evaluate));
        }

        mXPopupEvaluate.show();
    }

    /**
     * Rating from the popup's stars, with 0 meaning none chosen yet. tag is the reason labels
     * joined by "、" at submit time. Both are fields, so they outlive a single tap.
     */
    private int rating = 0;
    private String tag = "";

    /**
     * Each star paints itself and every lower star yellow and the rest gray, and sets rating to
     * its number. Ratings 1 to 3 show the two rows of reason check boxes; 4 and 5 hide them.
     */
    private void initXPopupEvaluate(BasePopupView popupView) {
        LinearLayout ll_rating1 = (LinearLayout) popupView.findViewById(R.id.ll_rating1);
        LinearLayout ll_rating2 = (LinearLayout) popupView.findViewById(R.id.ll_rating2);
        ImageView iv_back = (ImageView) popupView.findViewById(R.id.iv_back);
        ImageView iv_star_1 = (ImageView) popupView.findViewById(R.id.iv_star_1);
        ImageView iv_star_2 = (ImageView) popupView.findViewById(R.id.iv_star_2);
        ImageView iv_star_3 = (ImageView) popupView.findViewById(R.id.iv_star_3);
        ImageView iv_star_4 = (ImageView) popupView.findViewById(R.id.iv_star_4);
        ImageView iv_star_5 = (ImageView) popupView.findViewById(R.id.iv_star_5);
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
        iv_star_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_star_1.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_2.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_3.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_4.setImageResource(R.drawable.icon_course_star_yellow);
                iv_star_5.setImageResource(R.drawable.icon_course_star_gray);
                rating = 4;
                // High ratings hide the reason rows. Hiding only changes visibility and does not
                // clear checks made earlier.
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


        final CheckBox rb_number1 = (CheckBox) popupView.findViewById(R.id.rb_number1);
        final CheckBox rb_number2 = (CheckBox) popupView.findViewById(R.id.rb_number2);
        final CheckBox rb_number3 = (CheckBox) popupView.findViewById(R.id.rb_number3);
        final CheckBox rb_number4 = (CheckBox) popupView.findViewById(R.id.rb_number4);
        final CheckBox rb_number5 = (CheckBox) popupView.findViewById(R.id.rb_number5);
        final CheckBox rb_number6 = (CheckBox) popupView.findViewById(R.id.rb_number6);
        final CheckBox rb_number7 = (CheckBox) popupView.findViewById(R.id.rb_number7);
        final CheckBox rb_number8 = (CheckBox) popupView.findViewById(R.id.rb_number8);

        rb_number1.setText("内容陈旧");
        rb_number2.setText("排版混乱");
        rb_number3.setText("内容不全");
        rb_number4.setText(" 错误多 ");
        rb_number5.setText("知识点零散");
        rb_number6.setText("命中率不高");
        rb_number7.setText("哈哈哈");
        rb_number8.setText("哈哈哈");
        // Only six reason boxes are used; the last two are kept in the layout but hidden, with
        // INVISIBLE keeping their space.
        rb_number7.setVisibility(View.INVISIBLE);
        rb_number8.setVisibility(View.INVISIBLE);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        TextView tv_no = (TextView) popupView.findViewById(R.id.tv_no);
        TextView tv_confirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        tv_title.setText("课程资料评价");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // Turns off the stored flag, so later exits skip the feedback query and close directly.
        // The popup closes but the screen stays open.
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPStaticUtils.put("qryFeedback", false);
                popupView.smartDismiss();
            }
        });
        // Submission needs a rating. Checked boxes are appended in order as label plus "、". The
        // request body is then built from stored user and course values, and the presenter's
        // success callback closes the screen.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rating == 0) {
                    BaseUtils.showToast("请先评星哦");
                    return;
                }
                if (rb_number1.isChecked()) {
                    tag += rb_number1.getText().toString().trim() + "、";
                }
                if (rb_number2.isChecked()) {
                    tag += rb_number2.getText().toString().trim() + "、";
                }
                if (rb_number3.isChecked()) {
                    tag += rb_number3.getText().toString().trim() + "、";
                }
                if (rb_number4.isChecked()) {
                    tag += rb_number4.getText().toString().trim() + "、";
                }
                if (rb_number5.isChecked()) {
                    tag += rb_number5.getText().toString().trim() + "、";
                }
                if (rb_number6.isChecked()) {
                    tag += rb_number6.getText().toString().trim() + "、";
                }
                if (rb_number7.isChecked()) {
                    tag += rb_number7.getText().toString().trim() + "、";
                }
                if (rb_number8.isChecked()) {
                    tag += rb_number8.getText().toString().trim() + "、";
                }
                // Drops the trailing separator. For example, one reason "内容陈旧" gives "内容陈旧、" of
                // length 5, which becomes "内容陈旧". With nothing checked the empty tag is left as it
                // is.
                if (tag.length() > 3) {
                    tag = tag.substring(0, tag.length() - 1);
                }
                // 提交反馈
                int source1 = 4;
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    source1 = 2;
                }
                if (SPStaticUtils.getString("agencyId").equals("7123")) {
                    source1 = 3;
                }
                // platform joins "Android" with the OS release, e.g. release "13" gives
                // "Android13"; models joins brand and model with no separator.
                String platform = "Android" + Build.VERSION.RELEASE;
                String models = Build.BRAND + Build.MODEL;
                String systemRelease = Build.VERSION.RELEASE;

                UserFeedbackSubmitData userFeedbackSubmitData = new UserFeedbackSubmitData();
                userFeedbackSubmitData.setAgencyId(SPStaticUtils.getString("userAgencyId"));
                userFeedbackSubmitData.setUserID(SPStaticUtils.getString("userId"));
                userFeedbackSubmitData.setTerminalType(3);
                userFeedbackSubmitData.setAppSource(source1);
                userFeedbackSubmitData.setProblem("");
                userFeedbackSubmitData.setAppName("考得尚网校");
                userFeedbackSubmitData.setPlatform(platform);
                userFeedbackSubmitData.setModels(models);
                userFeedbackSubmitData.setSystemRelease(systemRelease);
                userFeedbackSubmitData.setVersionName(AppUtils.getAppVersionName());
                // Feedback type 6 matches the "6" type used when querying whether to ask for
                // feedback.
                userFeedbackSubmitData.setFeedbackType(6);
                userFeedbackSubmitData.setProductName(SPStaticUtils.getString("productName"));
                userFeedbackSubmitData.setCourseName(SPStaticUtils.getString("courseName"));
                userFeedbackSubmitData.setCourseNo(SPStaticUtils.getString("courseNo"));
                userFeedbackSubmitData.setCourseId(SPStaticUtils.getString("courseId"));
                userFeedbackSubmitData.setProductSpecial(SPStaticUtils.getString("specialName"));
                userFeedbackSubmitData.setRating(rating);
                userFeedbackSubmitData.setTag(tag);
                String userFeedBack = GsonUtils.toJson(userFeedbackSubmitData);
                mPresenter.userFeedbackSave(userFeedBack);
                popupView.smartDismiss();
            }
        });

    }

    // 课程资料
    @Override
    public void courseMaterial(CourseMaterialBean courseMaterialBean) {
        // Each response replaces the list and then rebuilds the adapter and the Handler. Rows
        // whose file exists at the same path built on tap are marked downloaded at 100 percent
        // progress; all other rows are reset to "0".
        mCourseMaterialBean = courseMaterialBean;
        // 是否已下载
        for (int i = 0; i < mCourseMaterialBean.getData().size(); i++) {
            if (FileUtils.isFileExists(Contacts.DOWNLOAD_LINK + mCourseMaterialBean.getData().get(i).getName() + "." + mCourseMaterialBean.getData().get(i).getFileType())) {
                mCourseMaterialBean.getData().get(i).setState("1");
                mCourseMaterialBean.getData().get(i).setCount(100);
            } else {
                mCourseMaterialBean.getData().get(i).setState("0");
            }
        }

        // The adapter is rebuilt before the Handler, so messages that arrive later always find a
        // non-null adapter.
        initRecyclerView();
        // The no-argument Handler binds to the looper of the thread calling this method. The
        // download thread reads the mHandler field on every send, so after a reload its messages
        // go to the newest Handler.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case COURSEWARE_DOWNLOAD:

                        BaseUtils.showToast("下载完成");
                        // Each message carries the data list that was current when its download
                        // began. If a reload has replaced the list since, the identity check fails
                        // and the stale row index is not applied to the new rows.
                        if (msg.obj == mCourseMaterialBean.getData()) {
                            mCourseMaterialBean.getData().get(msg.arg2).setState("1");
                            mCourseMaterialListAdapter.notifyItemChanged(msg.arg2);
                        }
                        // The server-side download count is reported even when the list was
                        // replaced during the download.
                        mPresenter.addCourseMaterDownCount(SPStaticUtils.getString("courseId"));
                        break;
                    case DOWNLOADING:
                        if (msg.obj == mCourseMaterialBean.getData()) {
                            mCourseMaterialBean.getData().get(msg.arg2).setCount(msg.arg1);
                            mCourseMaterialListAdapter.notifyItemChanged(msg.arg2);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void getSpecialCatMaterialRate(CourseMaterialRateBean courseMaterialRateBean) {

    }

    @Override
    public void setCourseMaterial(BaseBean baseBean) {

    }

    // 添加教材下载次数
    @Override
    public void addCourseMaterDownCount(BaseBean baseBean) {

    }

    // 教材、大纲、章节等课程收藏
    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        // isCollection is still the value from before the request, so "0" means the item was just
        // collected. The reload that follows fetches the new flags and rebuilds the list.
        if (mCourseMaterialBean.getData().get(mPosition).getIsCollection().equals("0")) {
            BaseUtils.showToast("收藏成功");
        } else {
            BaseUtils.showToast("取消收藏");
        }
        mPresenter.courseMaterial("2", mCstId);
    }

    //查询课程评价
    @Override
    public void qryFeedback(BaseDataBooleanBean baseDataBooleanBean) {
        // The server's boolean decides whether leaving the screen first shows the rating popup or
        // closes at once.
        if (baseDataBooleanBean.isData()) {
            showXPopupEvaluate();
        } else {
            finish();
        }
    }

    //保存用户反馈
    @Override
    public void userFeedbackSave(BaseBean baseBean) {
        // Any save response closes the screen; the response body is not checked.
        finish();
    }

    @Override
    public void studyLogSave(BaseBean baseBean) {

    }

    // 下载文件
    private void downLoad(final String path, final String fileName, final int position) {
        // The list is captured before the thread starts so every message can be tagged with the
        // list this download belongs to. File I/O and network work run on a new plain thread, and
        // only messages reach the UI.
        final Object list = mCourseMaterialBean.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    // A name that resolves outside the download folder throws here, before any
                    // connection or file is opened. Because output is still null, the catch block
                    // has nothing to close or delete.
                    if (!isInsideDownloadFolder(fileName)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // 1. 创建URL对象
                    URL url = new URL(path);
                    // 2. 获取HttpURLConnection连接
                    conn = (HttpURLConnection) url.openConnection();
                    // 超时时长
                    conn.setReadTimeout(5 * 1000);
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    // 请求类型
                    conn.setRequestMethod("GET");
                    // 获取文件大小
                    totalSize = conn.getContentLength();
                    // count and totalSize are reset per download but are shared fields, so two
                    // downloads running together write to the same pair.
                    count = 0;
                    // 3. 判断是否请求成功
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // 4. 获取网络连接流
                        input = conn.getInputStream();
                        // 5. 新建文件输出流
                        output = null;
                        // Only an HTTP 200 response writes a file and sends the completion
                        // message. Other codes end the thread silently, leaving the row at state
                        // "0".
                        if (input != null) {
                            FileUtils.createOrExistsFile(fileName);
                            output = new FileOutputStream(fileName);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = input.read(buffer)) != -1) {
                                output.write(buffer, 0, len);
                                Message message = mHandler.obtainMessage();
                                count += len;
                                message.what = DOWNLOADING;
                                // The percentage is computed in float and truncated. For example,
                                // 512 bytes read of 2048 gives 512 / 2048 * 100 = 25. One progress
                                // message is sent per buffer read of up to 1024 bytes.
                                message.arg1 = (int) (count * 1.0f / totalSize * 100);
                                message.arg2 = position;
                                message.obj = list;
                                mHandler.sendMessage(message);
                            }
                        }
                        // The stream is closed and nulled before the completion message, so the
                        // catch block later neither closes it twice nor deletes a finished file.
                        if (output != null) {
                            output.flush();
                            output.close();
                            output = null;
                        }
                        // 下载结束
                        Message message = mHandler.obtainMessage();
                        // The completion message carries no progress value. The row's progress
                        // comes from the last DOWNLOADING message or from the 100 set when the
                        // file is found on reload.
                        message.what = COURSEWARE_DOWNLOAD;
                        message.arg2 = position;
                        message.obj = list;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // A failure after the output file was opened closes it and deletes the partial
                    // file, so courseMaterial will not later mark it as downloaded. Failures
                    // before that point leave nothing on disk.
                    e.printStackTrace();
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {
                        }
                        new File(fileName).delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links. A name such as DOWNLOAD_LINK +
     * "../x.pdf" therefore resolves to the parent folder and fails the prefix test. Any error
     * while resolving counts as outside.
     */
    private static boolean isInsideDownloadFolder(String fileName) {
        try {
            String basePath = new File(Contacts.DOWNLOAD_LINK).getCanonicalPath();
            // The separator is added so a sibling folder sharing the prefix does not pass. For
            // example, base "/a/Download" becomes "/a/Download/", so "/a/Download2/f.pdf" is
            // rejected.
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            String targetPath = new File(fileName).getCanonicalPath();
            return targetPath.startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener. It uses the same
        // feedback-or-finish choice as the back key in onKeyDown.
        switch (v.getId()) {
            case R.id.iv_back:
                if (SPStaticUtils.getBoolean("qryFeedback", true)) {
                    mPresenter.qryFeedback("6", SPStaticUtils.getString("courseId"));
                } else {
                    finish();
                }
                break;
        }
    }
}
