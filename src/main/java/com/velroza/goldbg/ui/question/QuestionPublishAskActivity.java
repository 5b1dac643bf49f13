/*
 * Screen for writing a follow-up to an existing question, identified by the "qId" extra, with up
 * to three images. Tapping an empty image slot stores the slot number in mType and opens a bottom
 * sheet that offers the camera or the gallery. The picker result returns through onActivityResult,
 * which uses mType to decide which path, File and generated-name fields to fill, and showImage
 * reveals the next slot. Submitting validates the text, then asks the presenter for OBS key data.
 * The obsKey callback uploads each chosen file and sends the follow-up JSON, and the questionAsk
 * reply shows the server message and closes the screen.
 */
package com.velroza.goldbg.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseDataStringBean;
import com.velroza.goldbg.model.base.ObsDomainBean;
import com.velroza.goldbg.model.base.ObsKeyBean;
import com.velroza.goldbg.model.base.UploadImageBean;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.OBSUtils;
import com.velroza.goldbg.widget.StatusBarHeightView;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 快速提问追问
 */
public class QuestionPublishAskActivity extends BaseActivity<QuestionPublishContract.Presenter> implements QuestionPublishContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtContent;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;

    /**
     * Built on first use and reused afterwards, so its buttons are wired only once, from the
     * onCreated callback.
     */
    private XPopupBottom mXPopupBottomHead;
    /**
     * Local path of the picture in slot 1: the compressed path, or for gallery picks without
     * compression the real path.
     */
    private String mPath1;
    private String mPath2;
    private String mPath3;
    /**
     * Null until a picture is picked for slot 1; obsKey and obsDomain upload only non-null files.
     */
    private File mFile1;
    private File mFile2;
    private File mFile3;
    /**
     * An empty name marks the slot as free: onClick opens the picker only while it is empty, and a
     * slot that was never filled is sent as an empty pic value.
     */
    private String mFileName1 = "";
    private String mFileName2 = "";
    private String mFileName3 = "";
    private String qId;
    /**
     * Slot (1 to 3) targeted by the pending picker request, set in onClick before the sheet opens;
     * the starting 0 matches no case in the switches, so a result arriving then fills nothing.
     */
    private int mType = 0; //0,1,2,3

    @Override
    protected QuestionPublishContract.Presenter initPresenter() {
        return new QuestionPublishPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_publish_ask;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mEtContent = findViewById(R.id.et_content);
        mIvPic1 = findViewById(R.id.iv_pic1);
        mIvPic2 = findViewById(R.id.iv_pic2);
        mIvPic3 = findViewById(R.id.iv_pic3);

        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
        mIvPic1.setOnClickListener(this);
        mIvPic2.setOnClickListener(this);
        mIvPic3.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("追问");
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setVisibility(View.GONE);
        mTvSubtitle.setText("提交追问");
        mTvSubtitle.setTextColor(getColor(R.color.orange));

        // qId is sent back as "qid" in the request; the content extra prefills the text box so it
        // can be edited before sending.
        qId = getIntent().getStringExtra("qId");
        mEtContent.setText(getIntent().getStringExtra("content"));
    }

    /**
     * The sheet is created once; each later call only shows the existing instance again.
     */
    private void showXPopupHead() {
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);

                            //popupView 本质是对用户自定义气泡内容的包裹，我们可以获取包裹内容，以便操作子View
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
     * Both action buttons dismiss the sheet before starting the camera or the gallery. Their
     * results come back to this activity in onActivityResult.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.openCamera(QuestionPublishAskActivity.this);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage(QuestionPublishAskActivity.this);
            }
        });
    }

    @Override
    public void questionAsk(BaseDataStringBean data) {
        // Last step of the submit chain: shows the message returned by the server and closes the
        // screen.
        BaseUtils.showToast(data.getMessage());
        finish();
    }

    @Override
    public void obsDomain(ObsDomainBean data) {
        // Caches the external domain in SPStaticUtils under "obsDomain", the same key that obsKey
        // writes.
        SPStaticUtils.put("obsDomain", data.getData().getExternalDomain());

        // When the backend does not handle uploads, this switches to the direct OBS path through
        // obsKey instead of building multipart parts.
        if (data.getData().isBackendUpload() == false) {
            mPresenter.obsKey();
            return;
        }
        // Each chosen file becomes a part named "file" with its generated name and type image/png;
        // for example, with slots 1 and 3 filled the list holds two parts, in slot order.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (mFile1 != null) {
            RequestBody requestBody = RequestBody.create(mFile1, MediaType.parse("image/png"));
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", mFileName1, requestBody);
            parts.add(multipartBody);
        }
        if (mFile2 != null) {
            RequestBody requestBody = RequestBody.create(mFile2, MediaType.parse("image/png"));
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", mFileName2, requestBody);
            parts.add(multipartBody);
        }
        if (mFile3 != null) {
            RequestBody requestBody = RequestBody.create(mFile3, MediaType.parse("image/png"));
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", mFileName3, requestBody);
            parts.add(multipartBody);
        }
        // The reply arrives in uploadImgList, which takes no further step in this screen.
        mPresenter.uploadImgList(parts);
    }

    @Override
    public void obsKey(ObsKeyBean data) {
        // Stores the domain, then configures OBSUtils with the returned data ahead of the uploads
        // below.
        SPStaticUtils.put("obsDomain", data.getData().getExternalDomain());

        OBSUtils.initOBS(data.getData());

        // Each file is uploaded under the same generated name that is sent as pic1 to pic3, so the
        // request refers to the uploaded objects by name.
        if (mFile1 != null) {
            OBSUtils.upload(mFileName1, mFile1);
        }
        if (mFile2 != null) {
            OBSUtils.upload(mFileName2, mFile2);
        }
        if (mFile3 != null) {
            OBSUtils.upload(mFileName3, mFile3);
        }
        // Request body for the follow-up. teacherType is read from the launching intent at submit
        // time, content is the current text, and unfilled slots carry their empty names.
        Map<String, String> map = new HashMap<>();

        map.put("teacherType", getIntent().getStringExtra("teacherType"));
        map.put("content", mEtContent.getText().toString());
        map.put("devInfo", "Android");
        map.put("pic1", mFileName1);
        map.put("pic2", mFileName2);
        map.put("pic3", mFileName3);
        map.put("qid", qId);

        // Serialized with Gson and handed to the presenter; the reply comes back in questionAsk.
        String json = GsonUtils.toJson(map);
        mPresenter.questionAsk(json);
    }

    @Override
    public void questionSame(QuestionListBean data) {

    }

    @Override
    public void questionSubmit(BaseDataStringBean data) {

    }

    @Override
    public void uploadImgList(UploadImageBean data) {

    }

    /**
     * Cancelled results are ignored. For each returned item, mType picks the slot whose path, File
     * and name are overwritten, so if several items arrive, the last one wins for that slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.REQUEST_CAMERA) {
                // 拍照回调
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                for (LocalMedia media : selectList) {
                    switch (mType) {
                        case 1:
                            mPath1 = media.getCompressPath();
                            mFile1 = showImage(mPath1, mIvPic1);
                            // A fresh name is generated for each pick. It becomes both the upload
                            // object name and the pic value, and it marks the slot as taken.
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
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调，未压缩时取原图路径
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                for (LocalMedia media : selectList) {
                    switch (mType) {
                        case 1:
                            // Gallery picks fall back to the real path when the compressed path is
                            // null.
                            if (media.getCompressPath() == null) {
                                mPath1 = media.getRealPath();
                            } else {
                                mPath1 = media.getCompressPath();
                            }
                            mFile1 = showImage(mPath1, mIvPic1);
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
            }
        }
    }

    /**
     * Shows the picked image in its slot and opens the next one: a pick into slot 1 reveals slot
     * 2, slot 2 reveals slot 3, and slot 3 reveals nothing more. Returns a File over the same path
     * for uploading.
     */
    private File showImage(String path, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(path)
                .into(imageView);

        File file = new File(path);

        switch (mType) {
            case 1:
                mIvPic2.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIvPic3.setVisibility(View.VISIBLE);
                break;
        }

        return file;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_pic1) {
            // Only an empty slot opens the sheet; once a slot is filled, tapping it does nothing,
            // so its picture cannot be replaced from here.
            if (StringUtils.isEmpty(mFileName1)) {
                KeyboardUtils.hideSoftInput(mIvPic1);
                mType = 1;
                showXPopupHead();
            }
        } else if (view.getId() == R.id.iv_pic2) {
            if (StringUtils.isEmpty(mFileName2)) {
                KeyboardUtils.hideSoftInput(mIvPic2);
                mType = 2;
                showXPopupHead();
            }
        } else if (view.getId() == R.id.iv_pic3) {
            if (StringUtils.isEmpty(mFileName3)) {
                KeyboardUtils.hideSoftInput(mIvPic3);
                mType = 3;
                showXPopupHead();
            }
        } else if (view.getId() == R.id.ll_subtitle) {
            // 检测敏感字符
            if (BaseUtils.isSensitiveWords(mEtContent.getText().toString())) {
                BaseUtils.showToast("包含敏感字，请重新设置!");
                return;
            }

            if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                BaseUtils.showToast("问题不能为空！");
                return;
            }

            // Starts the upload chain with the OBS key request. The text, images and qId are read
            // later, inside the obsKey callback, so edits made before the reply arrives are still
            // included.
            mPresenter.obsKey();
        }
    }
}
