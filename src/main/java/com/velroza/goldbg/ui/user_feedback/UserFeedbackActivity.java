/*
 * Collects a feedback category, a written description, up to three pictures and, for the course
 * category, a product, course and special chosen in that order, then sends them to the presenter
 * as JSON. Tapping an empty picture slot records the slot number in mType and opens a bottom sheet
 * for the camera or the gallery. onActivityResult reads mType to store the returned image in that
 * slot and reveal the next one. Product, course and special lists come back from the presenter and
 * open a wheel picker; choosing a new parent clears its children. Submitting validates the form
 * and requests OBS credentials; obsKey uploads each stored file and then builds and saves the
 * submission.
 */
package com.velroza.goldbg.ui.user_feedback;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.product.UserBaseProductBean;
import com.velroza.goldbg.model.user.UserFeedbackIntoBean;
import com.velroza.goldbg.model.user.UserFeedbackSubmitData;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.xpopup.XPopupAttachFeedback;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives the presenter's results through the contract's View callbacks and handles every
 * registered click in onClick. Each picture slot N keeps a triple of fields (mPathN, mFileNameN,
 * mFileN), filled together in onActivityResult and read together when uploading and submitting.
 */
public class UserFeedbackActivity extends BaseActivity<UserFeedbackContract.Presenter> implements UserFeedbackContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RadioButton mRbAbnormal;
    protected RadioButton mRbAdvice;
    protected RadioButton mRbCourse;
    protected RadioButton mRbOther;
    protected RadioGroup mRadioGroup;
    protected EditText mEtContent;
    protected TextView mTvWordCount;
    protected ImageView mIvPic1;
    protected RelativeLayout mRlPic1;
    protected ImageView mIvPic2;
    protected RelativeLayout mRlPic2;
    protected ImageView mIvPic3;
    protected RelativeLayout mRlPic3;
    protected TextView mTvSubmit;
    protected TextView mTvProduct;
    protected TextView mTvCourse;
    protected TextView mTvSpecial;
    protected LinearLayout mLlProduct;
    private XPopupBottom mXPopupBottomHead;
    /**
     * Picture slot (1 to 3) that the next camera or gallery result belongs to. It stays 0 until a
     * slot is tapped. onClick sets it before the chooser opens, and onActivityResult and showImage
     * read it afterwards.
     */
    private int mType = 0;
    /**
     * Local path of each slot's image. The pictures field of the submission is built by testing
     * which of these paths are empty.
     */
    private String mPath1;
    private String mPath2;
    private String mPath3;
    /**
     * Names from BaseImageUtils.getImageName, used both as upload object names and to derive
     * picture URLs. Once a name is set, onClick ignores further taps on that slot.
     */
    private String mFileName1;
    private String mFileName2;
    private String mFileName3;
    /**
     * File wrapping each slot's path. A null here means the slot has nothing to upload in either
     * upload route.
     */
    private File mFile1;
    private File mFile2;
    private File mFile3;
    /**
     * Selection state for the course category. The names are sent in the submission, and the ids
     * drive the next lookup and the "unchanged" checks. All start as empty strings, which
     * StringUtils.isEmpty treats as "not selected".
     */
    private String productName = "";
    private String productSpecial = "";
    private String courseName = "";
    private String courseNo = "";
    private String productId = "";
    private String courseId = "";
    private String specialId = "";

    @Override
    protected UserFeedbackContract.Presenter initPresenter() {
        // Presenter bound to this view; its responses come back through the overridden View
        // methods further down.
        return new UserFeedbackPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRbAbnormal = (RadioButton) findViewById(R.id.rb_abnormal);
        mRbAdvice = (RadioButton) findViewById(R.id.rb_advice);
        mRbCourse = (RadioButton) findViewById(R.id.rb_course);
        mRbOther = (RadioButton) findViewById(R.id.rb_other);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvWordCount = (TextView) findViewById(R.id.tv_word_count);
        mIvPic1 = (ImageView) findViewById(R.id.iv_pic1);
        mRlPic1 = (RelativeLayout) findViewById(R.id.rl_pic1);
        mIvPic2 = (ImageView) findViewById(R.id.iv_pic2);
        mRlPic2 = (RelativeLayout) findViewById(R.id.rl_pic2);
        mIvPic3 = (ImageView) findViewById(R.id.iv_pic3);
        mRlPic3 = (RelativeLayout) findViewById(R.id.rl_pic3);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mTvProduct = (TextView) findViewById(R.id.tv_product);
        mTvCourse = (TextView) findViewById(R.id.tv_course);
        mTvSpecial = (TextView) findViewById(R.id.tv_special);
        mLlProduct = (LinearLayout) findViewById(R.id.ll_product);

        // All registered views share onClick, which dispatches on view id. The radio buttons are
        // not registered here; their state is read from mRadioGroup at submit time.
        mIvBack.setOnClickListener(this);
        mRlPic1.setOnClickListener(this);
        mRlPic2.setOnClickListener(this);
        mRlPic3.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mTvProduct.setOnClickListener(this);
        mTvCourse.setOnClickListener(this);
        mTvSpecial.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("意见反馈");

        // Updates the counter on every edit by showing the current length against 500. This
        // listener itself does not enforce that limit.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvWordCount.setText(s.toString().length()+"/500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each category button recolours its own label: white while checked, gray otherwise. The
        // RadioGroup unchecks the previous button, so one switch triggers two of these callbacks.
        mRbAbnormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRbAbnormal.setTextColor(getColor(isChecked ? R.color.white : R.color.gray_999));
            }
        });
        mRbAdvice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRbAdvice.setTextColor(getColor(isChecked ? R.color.white : R.color.gray_999));
            }
        });
        // The course button also shows or hides the product row. When it is unchecked, all seven
        // selection fields are cleared, so returning to this category later starts with nothing
        // selected.
        mRbCourse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mLlProduct.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mRbCourse.setTextColor(getColor(isChecked ? R.color.white : R.color.gray_999));

                if (!isChecked) {
                    productId = "";
                    courseId = "";
                    specialId = "";
                    productName = "";
                    productSpecial = "";
                    courseName = "";
                    courseNo = "";

                }
            }
        });
        mRbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRbOther.setTextColor(getColor(isChecked ? R.color.white : R.color.gray_999));
            }
        });

    }

    /**
     * Builds the bottom sheet on first use and reuses it afterwards. onCreated runs initXPopupHead
     * when the popup's view is created, which attaches the option listeners to the cached
     * instance.
     */
    private void showXPopupHead() {
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupHead(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_pic));
        }
        mXPopupBottomHead.show();
    }

    /**
     * Each option dismisses the sheet before launching CameraUtils; the chosen image returns
     * through onActivityResult. Cancel only dismisses, leaving mType pointing at the tapped slot.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                CameraUtils.openCamera(UserFeedbackActivity.this);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.dismiss();
                CameraUtils.selectImage(UserFeedbackActivity.this);
            }
        });
    }

    /**
     * Anchored dropdown opened below the given view, with no shadow and its height capped at half
     * the screen. type chooses the level shown: 1 product, 2 course, 3 special.
     */
    private void showXPopupFeedback(View view, UserBaseProductBean userBaseProductBean, int type) {
        new XPopup.Builder(UserFeedbackActivity.this)
                .atView(view)
                .maxHeight(ScreenUtils.getScreenHeight()/2)
                .popupPosition(PopupPosition.Bottom)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupFeedback(popupView, userBaseProductBean, type);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupAttachFeedback(UserFeedbackActivity.this))
                .show();
    }

    /**
     * Fills the popup's RecyclerView with bean.getData() through UserFeedbackAdapter. Clicking an
     * item applies the same cascading rules as the wheel picker's listener.
     */
    private void initXPopupFeedback(BasePopupView popupView, UserBaseProductBean userBaseProductBean, int type) {
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(UserFeedbackActivity.this));
        UserFeedbackAdapter adapter = new UserFeedbackAdapter(R.layout.item_user_feedback, userBaseProductBean.getData(), type);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a different product clears the course and special ids, names and
                // labels, since those belonged to the old product. Example: with product A and
                // course X selected, picking B empties course and special; picking A again changes
                // nothing.
                switch (type) {
                    case 1:
                        if (!userBaseProductBean.getData().get(position).getProductId().equals(productId)) {
                            productId = userBaseProductBean.getData().get(position).getProductId();
                            productName = userBaseProductBean.getData().get(position).getName();
                            mTvProduct.setText(productName);
                            courseId = "";
                            courseName = "";
                            courseNo = "";
                            mTvCourse.setText("");
                            specialId = "";
                            productSpecial = "";
                            mTvSpecial.setText("");
                        }
                        break;
                    // Choosing a different course clears only the special selection; the product
                    // stays as it is.
                    case 2:
                        if (!userBaseProductBean.getData().get(position).getCourseId().equals(courseId)) {
                            courseId = userBaseProductBean.getData().get(position).getCourseId();
                            courseName = userBaseProductBean.getData().get(position).getCourseName();
                            courseNo = userBaseProductBean.getData().get(position).getCourseNo();
                            mTvCourse.setText(courseName);
                            specialId = "";
                            productSpecial = "";
                            mTvSpecial.setText("");
                        }
                        break;
                    case 3:
                        if (!userBaseProductBean.getData().get(position).getSpecialId().equals(specialId)) {
                            specialId = userBaseProductBean.getData().get(position).getSpecialId();
                            productSpecial = userBaseProductBean.getData().get(position).getSpecialName();
                            mTvSpecial.setText(productSpecial);
                        }
                        break;
                }

                // The popup is dismissed after every click, including one that re-picks the
                // current item.
                popupView.smartDismiss();

            }
        });
    }

    /**
     * Builds one label per entry of bean.getData() for the given level and finds the index of the
     * current selection to preselect. Example: productId "p2" with data ids [p1, p2, p3] gives pos
     * 1; an empty id or no match leaves pos at 0. The title is set inside the loop, so an empty
     * list leaves it unset.
     */
    private void showProductCourseSpecial(UserBaseProductBean bean, int type) {
        OptionPicker optionPicker = new OptionPicker(this);
        List<String> list = new ArrayList<>();
        int pos = 0;
        for (int i = 0; i < bean.getData().size(); i++) {
            switch (type) {
                case 1:
                    optionPicker.setTitle("选择商品");
                    list.add(bean.getData().get(i).getName());
                    if (!StringUtils.isEmpty(productId) && bean.getData().get(i).getProductId().equals(productId)) {
                        pos = i;
                    }
                    break;
                case 2:
                    optionPicker.setTitle("选择课程");
                    list.add(bean.getData().get(i).getCourseName());
                    if (!StringUtils.isEmpty(courseId) && bean.getData().get(i).getCourseId().equals(courseId)) {
                        pos = i;
                    }
                    break;
                case 3:
                    optionPicker.setTitle("选择班型");
                    list.add(bean.getData().get(i).getSpecialName());
                    if (!StringUtils.isEmpty(specialId) && bean.getData().get(i).getSpecialId().equals(specialId)) {
                        pos = i;
                    }
                    break;
            }
        }
        // Styles the picker: bold black title, orange confirm, gray cancel, and white body and
        // footer on a rounded white background.
        optionPicker.getTitleView().setTypeface(Typeface.DEFAULT_BOLD);
        optionPicker.getTitleView().setTextColor(getColor(R.color.black));
        optionPicker.getOkView().setTextColor(getColor(R.color.orange));
        optionPicker.getCancelView().setTextColor(getColor(R.color.gray));
        optionPicker.getTopLineView().setBackgroundResource(R.color.segmentation);
        optionPicker.getBodyView().setBackgroundResource(R.color.white);
        optionPicker.getFooterView().setBackgroundResource(R.color.white);
        optionPicker.setBackgroundResource(R.drawable.shape_bg_white_10dp_on);


        optionPicker.setData(list);

        // Inflates item_picker_view with its ll_run section hidden and adds it at full width (-1
        // is MATCH_PARENT) and 280dp height.
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_picker_view, null);
        LinearLayout llRun = view1.findViewById(R.id.ll_run);
        llRun.setVisibility(View.GONE);
        optionPicker.addContentView(view1, new LinearLayout.LayoutParams(-1, SizeUtils.dp2px(280.0f)));
        // Opens the wheel on the index found above so an existing selection is shown first.
        optionPicker.setDefaultPosition(pos);
        optionPicker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position2, Object item) {
                switch (type) {
                    case 1:
                        if (!bean.getData().get(position2).getProductId().equals(productId)) {
                            productId = bean.getData().get(position2).getProductId();
                            productName = bean.getData().get(position2).getName();
                            mTvProduct.setText(productName);
                            courseId = "";
                            courseName = "";
                            courseNo = "";
                            mTvCourse.setText("");
                            specialId = "";
                            productSpecial = "";
                            mTvSpecial.setText("");
                        }
                        break;
                    case 2:
                        if (!bean.getData().get(position2).getCourseId().equals(courseId)) {
                            courseId = bean.getData().get(position2).getCourseId();
                            courseName = bean.getData().get(position2).getCourseName();
                            courseNo = bean.getData().get(position2).getCourseNo();
                            mTvCourse.setText(courseName);
                            specialId = "";
                            productSpecial = "";
                            mTvSpecial.setText("");
                        }
                        break;
                    case 3:
                        if (!bean.getData().get(position2).getSpecialId().equals(specialId)) {
                            specialId = bean.getData().get(position2).getSpecialId();
                            productSpecial = bean.getData().get(position2).getSpecialName();
                            mTvSpecial.setText(productSpecial);
                        }
                        break;
                }
                // Dismisses the picker explicitly after handling the pick, whether or not the
                // selection changed.
                optionPicker.dismiss();
            }
        });
        optionPicker.getWheelView().setStyle(R.style.WheelStyleDemo);
        optionPicker.getLabelView().setBackgroundResource(R.color.activity_bg);
        optionPicker.show();
    }

    @Override
    public void userFeedbackInto(UserFeedbackIntoBean bean) {

    }

    /**
     * Shows the server's message in a dialog; confirming it finishes the activity.
     */
    @Override
    public void userFeedbackSave(BaseBean bean) {
        BaseDialog.showDialog(bean.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


    /**
     * Stores the external domain under the "obsDomain" preference before choosing an upload route.
     * On the direct route it requests credentials, which leads to obsKey below; otherwise it sends
     * the files to the presenter as multipart parts.
     */
    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        //false直传obs，true后端上传
        if (!bean.getData().isBackendUpload()) {
            mPresenter.obsKey();
        } else {
            // Adds one "file" form part per non-null slot file, named by that slot's mFileNameN
            // and typed image/png, so the list holds zero to three parts.
            List<MultipartBody.Part> parts = new ArrayList<>();
            if (mFile1 != null) {
                RequestBody requestBody = RequestBody.create(mFile1, MediaType.parse("image/png"));
                parts.add(MultipartBody.Part.createFormData("file", mFileName1, requestBody));
            }
            if (mFile2 != null) {
                RequestBody requestBody = RequestBody.create(mFile2, MediaType.parse("image/png"));
                parts.add(MultipartBody.Part.createFormData("file", mFileName2, requestBody));
            }
            if (mFile3 != null) {
                RequestBody requestBody = RequestBody.create(mFile3, MediaType.parse("image/png"));
                parts.add(MultipartBody.Part.createFormData("file", mFileName3, requestBody));
            }
            mPresenter.uploadImgList(parts);
        }
    }

    /**
     * Overwrites the stored "obsDomain" with the credential response's domain and initialises
     * OBSUtils with those credentials. It then starts an upload for each non-null slot file under
     * its generated name, and afterwards assembles the submission.
     */
    @Override
    public void obsKey(ObsKeyBean bean) {
        SPStaticUtils.put("obsDomain", bean.getData().getExternalDomain());
        OBSUtils.initOBS(bean.getData());

        if (mFile1 != null) {
            OBSUtils.upload(mFileName1, mFile1);
        }
        if (mFile2 != null) {
            OBSUtils.upload(mFileName2, mFile2);
        }
        if (mFile3 != null) {
            OBSUtils.upload(mFileName3, mFile3);
        }

        // Concatenates the parts with no separator. Example: release "13" gives platform
        // "Android13", and model is the brand directly followed by the model name.
        String platformName = "Android" + Build.VERSION.RELEASE;
        String model = Build.BRAND + Build.MODEL;
        String version = Build.VERSION.RELEASE;

        // Terminal type 3 and app source 2 are fixed values. The agency and user ids are read from
        // the "userAgencyId" and "userId" preferences.
        UserFeedbackSubmitData bean1 = new UserFeedbackSubmitData();
        bean1.setAgencyId(SPStaticUtils.getString("userAgencyId"));
        bean1.setUserID(SPStaticUtils.getString("userId"));
        bean1.setTerminalType(3);
        bean1.setAppSource(2);
        bean1.setProblem(mEtContent.getText().toString());
        bean1.setAppName("示例学堂");
        bean1.setPlatform(platformName);
        bean1.setModels(model);
        bean1.setSystemRelease(version);
        bean1.setVersionName(AppUtils.getAppVersionName());

        // Joins picture URLs, each made by getImageUrlHead from a slot's file name, with commas,
        // covering three fill patterns: slots 1 to 3, slots 1 and 2, or slot 1 alone. Example:
        // slots 1 and 2 filled gives "url1,url2". If no pattern matches, setPictures is never
        // called.
        if (!StringUtils.isEmpty(mPath1) && !StringUtils.isEmpty(mPath2) && !StringUtils.isEmpty(mPath3)) {
            bean1.setPictures(BaseImageUtils.getImageUrlHead(mFileName1) + "," + BaseImageUtils.getImageUrlHead(mFileName2) + "," + BaseImageUtils.getImageUrlHead(mFileName3));
        }
        if (!StringUtils.isEmpty(mPath1) && !StringUtils.isEmpty(mPath2) && StringUtils.isEmpty(mPath3)) {
            bean1.setPictures(BaseImageUtils.getImageUrlHead(mFileName1) + "," + BaseImageUtils.getImageUrlHead(mFileName2));
        }
        if (!StringUtils.isEmpty(mPath1) && StringUtils.isEmpty(mPath2) && StringUtils.isEmpty(mPath3)) {
            bean1.setPictures(BaseImageUtils.getImageUrlHead(mFileName1));
        }

        // Maps the checked button to feedback type 1 to 4. With nothing checked,
        // getCheckedRadioButtonId returns -1 and no type is set.
        int id = mRadioGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_abnormal) {
            bean1.setFeedbackType(1);
        } else if (id == R.id.rb_advice) {
            bean1.setFeedbackType(2);
        } else if (id == R.id.rb_course) {
            bean1.setFeedbackType(3);
        } else if (id == R.id.rb_other) {
            bean1.setFeedbackType(4);
        }
        // Sends the selection names and the course id. productId and specialId are not added to
        // the submission; here they only drive the lookups and validation.
        bean1.setProductName(productName);
        bean1.setCourseName(courseName);
        bean1.setCourseNo(courseNo);
        bean1.setCourseId(courseId);
        bean1.setProductSpecial(productSpecial);
        // Serialises the bean with Gson and hands the JSON string to the presenter, whose reply
        // arrives in userFeedbackSave.
        String data = GsonUtils.toJson(bean1);
        mPresenter.userFeedbackSave(data);
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void getUserProduct(UserBaseProductBean bean) {
        // Server list of products opens the picker at level 1.
        showProductCourseSpecial(bean, 1);
    }

    @Override
    public void getUserProductCourse(UserBaseProductBean bean) {
        // Server list of courses for the selected product opens the picker at level 2.
        showProductCourseSpecial(bean, 2);
    }

    @Override
    public void getUserProductCourseSpecial(UserBaseProductBean bean) {
        // Server list of specials for the selected product and course opens the picker at level 3.
        showProductCourseSpecial(bean, 3);
    }

    /**
     * Acts only on RESULT_OK. Both request codes read the selected media from PictureSelector and
     * use mType to decide which slot receives the image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picked from the gallery
                case 188:
                    // Prefers the compressed copy and falls back to the real path when no
                    // compressed path exists. Every item in the list is written into the same
                    // slot, so with several items only the last one remains.
                    List<LocalMedia> localMedia = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : localMedia) {
                        switch (mType) {
                            case 1:
                                if (media.getCompressPath() == null) {
                                    mPath1 = media.getRealPath();
                                } else {
                                    mPath1 = media.getCompressPath();
                                }
                                mFile1 = showImage(mPath1, mIvPic1);
                                // A new name is generated for each stored image. Because the name
                                // is now non-empty, later taps on this slot are ignored.
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                if (media.getCompressPath() == null) {
                                    mPath2 = media.getRealPath();
                                } else {
                                    mPath2 = media.getCompressPath();
                                }
                                mFile2 = showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                if (media.getCompressPath() == null) {
                                    mPath3 = media.getRealPath();
                                } else {
                                    mPath3 = media.getCompressPath();
                                }
                                mFile3 = showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                break;
                        }
                    }
                    break;
                // taken with the camera
                case 909:
                    // Camera results always use the compressed path, with no fallback to the real
                    // path.
                    List<LocalMedia> localMedia1 = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : localMedia1) {
                        switch (mType) {
                            case 1:
                                mPath1 = media.getCompressPath();
                                mFile1 = showImage(mPath1, mIvPic1);
                                mFileName1 = BaseImageUtils.getImageName();
                                break;
                            case 2:
                                mPath2 = media.getCompressPath();
                                mFile2 = showImage(mPath2, mIvPic2);
                                mFileName2 = BaseImageUtils.getImageName();
                                break;
                            case 3:
                                mPath3 = media.getCompressPath();
                                mFile3 = showImage(mPath3, mIvPic3);
                                mFileName3 = BaseImageUtils.getImageName();
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Makes the thumbnail visible, loads the path with Glide and wraps the path in a File. It then
     * reveals the next slot according to mType: 1 reveals slot 2, 2 reveals slot 3, and 3 reveals
     * nothing.
     */
    private File showImage(String path, ImageView iv) {
        File file;
        iv.setVisibility(View.VISIBLE);
        Glide.with(UserFeedbackActivity.this).load(path).into(iv);
        file = new File(path);
        // reveal the next picture slot
        switch (mType) {
            case 1:
                mRlPic2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRlPic3.setVisibility(View.VISIBLE);
                break;
        }
        return file;
    }

    /**
     * Routes each registered click by view id: back, the three picture slots, the three selection
     * rows and submit.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_pic1) {
            // A slot opens the chooser only while it has no file name. The keyboard is hidden
            // first, and mType is set before the sheet opens so the result lands in this slot.
            if (StringUtils.isEmpty(mFileName1)) {
                KeyboardUtils.hideSoftInput(mIvPic1);
                mType = 1;
                showXPopupHead();
            }
        } else if (id == R.id.rl_pic2) {
            if (StringUtils.isEmpty(mFileName2)) {
                KeyboardUtils.hideSoftInput(mIvPic2);
                mType = 2;
                showXPopupHead();
            }
        } else if (id == R.id.rl_pic3) {
            if (StringUtils.isEmpty(mFileName3)) {
                KeyboardUtils.hideSoftInput(mIvPic3);
                mType = 3;
                showXPopupHead();
            }
        } else if (id == R.id.tv_product) {
            // Fetches the product list on every tap; the reply opens the picker through
            // getUserProduct.
            mPresenter.getUserProduct();
        } else if (id == R.id.tv_course) {
            // Courses depend on a chosen product. Without one, a toast is shown and nothing is
            // requested.
            if (StringUtils.isEmpty(productId)) {
                BaseUtils.showToast("请先选择商品");
                return;
            }
            mPresenter.getUserProductCourse(productId);
        } else if (id == R.id.tv_special) {
            // Specials require both a product and a course, checked in that order, so the first
            // missing one is the one reported.
            if (StringUtils.isEmpty(productId)) {
                BaseUtils.showToast("请先选择商品");
                return;
            }
            if (StringUtils.isEmpty(courseId)) {
                BaseUtils.showToast("请先选择课程");
                return;
            }
            mPresenter.getUserProductCourseSpecial(productId, courseId);
        } else if (id == R.id.tv_submit) {
            // Validation order: in the course category, product, course and special must all be
            // chosen; then the description is checked for sensitive words, and finally it must be
            // non-empty. The first failing check shows a toast and stops the submit.
            if (mRadioGroup.getCheckedRadioButtonId() == R.id.rb_course) {
                if (StringUtils.isEmpty(productId)) {
                    BaseUtils.showToast("请选择商品");
                    return;
                }
                if (StringUtils.isEmpty(courseId)) {
                    BaseUtils.showToast("请选择课程");
                    return;
                }
                if (StringUtils.isEmpty(specialId)) {
                    BaseUtils.showToast("请选择班型");
                    return;
                }
            }
            if (BaseUtils.isSensitiveWords(mEtContent.getText().toString())) {
                BaseUtils.showToast("包含敏感字，请重新设置!");
                return;
            }
            if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                BaseUtils.showToast("请输入问题描述");
                return;
            }
            // Submitting starts by requesting OBS credentials. The file uploads and the JSON
            // submission both happen in the obsKey callback.
            mPresenter.obsKey();
        }
    }
}
