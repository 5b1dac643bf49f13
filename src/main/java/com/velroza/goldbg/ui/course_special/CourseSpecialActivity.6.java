package com.velroza.goldbg.ui.course_special;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.velroza.goldbg.R;
import com.velroza.goldbg.base.BaseActivity;
import com.velroza.goldbg.model.base.BaseBean;
import com.velroza.goldbg.model.course.CourseSpecialCatBean;
import com.velroza.goldbg.model.course.CourseSpecialPlayVideoBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.user_certification.UserCertificationBiopsyActivity;
import com.velroza.goldbg.util.BaseDialog;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.util.RSAOSSUtils;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Course special screen: loads the catalog, plays the chosen video, toggles collection and shows
 * face and captcha checks during study.
 */
public class CourseSpecialActivity extends BaseActivity<CourseSpecialContract.Presenter> implements CourseSpecialContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    private CourseSpecialAdapter mCourseSpecialAdapter;
    private String startTimeLog;

    private UiCourseSpecialBean mUiCourseSpecialBean, mUiCourseSpecialBeanLongClick;

    private Dialog mDialogImgVerify, mDialogSingle;
    private CourseSpecialCatBean.DataBean mCourseSpecialBean;
    private boolean mIsClick;
    private boolean isRestart;
    private String cstId, courseId;

    protected ImageView mIvCollection;
    protected LinearLayout mLlLastTimeLearning;
    protected TextView mTvCollection;

    private CourseSpecialPlayVideoBean.DataBean mCourseSpecialPlayVideoBean;
    private String videoId;
    private String isFinish;
    private List<String> linkIds;
    /**
     * Set from the server's play time in playVideo.
     */
    private int playMaxTime;//视频总时长
    private int playCurrentTime;//视频当前播放进度
    /**
     * When not empty, courseSpecialCat clicks the last-study row once and then clears it.
     */
    private String clickLastTimeLearning;//是否直接点击的上次学习记录
    private int maxWatchTime;
    private int duration;

    private Handler mHandler;
    private int count;
    private int totalSize;
    private TextView tvVerifyPrompt;

    @SuppressLint("InflateParams")
    private void showDialogSingle(String string, String title, String confirmText, View.OnClickListener onClickListener) {
        //填充自定义的布局
        LayoutInflater layoutInflater = (LayoutInflater) (BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        //自定义Dialog
        View dialogView = layoutInflater.inflate(R.layout.dialog_style_logout, null);
        // The dialog cannot be cancelled by back or an outside touch, so only the confirm listener
        // passed in can close it.
        mDialogSingle = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogSingle.setContentView(dialogView);
        mDialogSingle.setCancelable(false);
        mDialogSingle.setCanceledOnTouchOutside(false);
        TextView tvPrompt = dialogView.findViewById(R.id.tv_prompt);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvPrompt.setText(string);
        tvConfirm.setText(confirmText);
        // An empty title leaves the layout's own title text.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        tvConfirm.setOnClickListener(onClickListener);
        mDialogSingle.show();
    }

    @SuppressLint("InflateParams")
    private void showDialogImgVerify(String string, String base64) {
        //填充自定义的布局
        LayoutInflater layoutInflater = (LayoutInflater) (BaseUtils.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        //自定义Dialog
        View dialogView = layoutInflater.inflate(R.layout.dialog_style_img_verify, null);
        // Each call builds a new dialog and replaces mDialogImgVerify.
        mDialogImgVerify = new Dialog(BaseUtils.mContext, R.style.DialogTheme);
        mDialogImgVerify.setContentView(dialogView);
        mDialogImgVerify.setCancelable(false);
        mDialogImgVerify.setCanceledOnTouchOutside(false);
        TextView tvPrompt = dialogView.findViewById(R.id.tv_prompt);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        // Kept in a field so a later verify result can write to this dialog's prompt.
        tvVerifyPrompt = dialogView.findViewById(R.id.tv_verify_prompt);
        final EditText etAnswer = dialogView.findViewById(R.id.et_answer);
        final ImageView ivVerify = dialogView.findViewById(R.id.iv_verify);
        // The base64 string is decoded to raw image bytes before Glide loads it.
        Glide.with(dialogView).load(EncodeUtils.base64Decode(base64)).into(ivVerify);
        if (!StringUtils.isEmpty(string)) {
            tvPrompt.setText(string);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed answer without closing the dialog; the dialog stays until
                // dismissed elsewhere.
                mPresenter.captchaVar(etAnswer.getText().toString());
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title closes this dialog and asks for a new captcha.
                mDialogImgVerify.dismiss();
                mPresenter.captcha();
            }
        });
        mDialogImgVerify.show();
    }

    private void showLearningRegulation() {
        BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！", "确定", "放弃本次学习", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is paused before the camera opens, and skipped when it does not
                // exist.
                if (bjyVideoPlayer != null) {
                    bjyVideoPlayer.pause();
                }
                CameraUtils.openCamera(CourseSpecialActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Giving up closes the dialog and ends the whole screen.
                BaseDialog.dismissDialog();
                finish();
            }
        });
    }

    /**
     * 活体
     */
    private void showLearningRegulationBiopsy() {
        BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！", "确定", "放弃本次学习", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is resumed before the liveness check screen starts.
                bjyVideoPlayer.play();
                ActivityUtils.startActivity(UserCertificationBiopsyActivity.class);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog.dismissDialog();
                finish();
            }
        });
    }

    private void downLoad(final String path, String filePath) {
        // Network and file work run on a new thread; progress and completion go back only through
        // mHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each time out after 5000 ms; a timeout lands in the catch
                    // and just prints the stack trace.
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    // Read before the response code check, so totalSize is set even if the body is
                    // never read.
                    totalSize = conn.getContentLength();
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        if (is != null) {
                            FileUtils.createOrExistsFile(filePath);
                            fileOutputStream = new FileOutputStream(filePath);  //指定文件保存路径
                            byte[] buf = new byte[1024];    //缓冲数组
                            int ch;

                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                // count is a field that is not reset here, so it keeps adding
                                // across calls to downLoad.
                                count += ch;

                                Message msg = mHandler.obtainMessage();
                                msg.what = 110125;
                                // Percent of the response's reported content length written so
                                // far, e.g. count 512 of totalSize 2048 gives 25; it is computed
                                // in float and then cut to int.
                                msg.arg1 = (int) (count * 1.0f / totalSize * 100);
                                mHandler.sendMessage(msg);
                            }
                        }
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    }

                    // The 110124 message is sent whenever no exception is thrown, including when
                    // the response code is not 200; after an exception neither message is sent.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 110124;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void courseSpecialCat(CourseSpecialCatBean courseSpecialCatBean) {
        mCourseSpecialBean = courseSpecialCatBean.getData();
        // isRestart is set by courseCollectAdd, so a reload after a collect toggle refreshes the
        // adapter's data in place.
        if (isRestart) {
            mCourseSpecialAdapter.setNewData(generateData());
        } else {
            initRecyclerView();
        }
        SPStaticUtils.put("specialName", mCourseSpecialBean.getSpecialName());
        initRecyclerView();
        String catId = getIntent().getStringExtra("catId");
        if (!StringUtils.isEmpty(catId) && mCourseSpecialBean.getUserSpecialCat() != null) {
            for (int i = 0; i < mCourseSpecialBean.getUserSpecialCat().size(); i++) {
                // Only entries with materialType 1 or 10 whose catId equals the intent's catId are
                // sent; the same test repeats at each of the four nesting levels.
                if ((mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getMaterialType() == 10)
                        && mCourseSpecialBean.getUserSpecialCat().get(i).getCatId().equals(catId)) {
                    // The Gson round trip builds a separate UiCourseSpecialBean from the catalog
                    // entry's fields.
                    UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i)), UiCourseSpecialBean.class);
                    // If several entries match, every one sends 202202 and linkIds ends up from
                    // the last one visited.
                    linkIds = uiCourseSpecialBean.getLinkIds();
                    UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                }
                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2() != null) {
                    for (int j = 0; j < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().size(); j++) {
                        if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getMaterialType() == 10)
                                && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getCatId().equals(catId)) {
                            UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j)), UiCourseSpecialBean.class);
                            linkIds = uiCourseSpecialBean.getLinkIds();
                            UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                        }
                        if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3() != null) {
                            for (int k = 0; k < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().size(); k++) {
                                if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getMaterialType() == 10)
                                        && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getCatId().equals(catId)) {
                                    UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k)), UiCourseSpecialBean.class);
                                    linkIds = uiCourseSpecialBean.getLinkIds();
                                    UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                                }
                                if (mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4() != null) {
                                    for (int l = 0; l < mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().size(); l++) {
                                        if ((mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l).getMaterialType() == 1 || mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l).getMaterialType() == 10)
                                                && mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l).getCatId().equals(catId)) {
                                            UiCourseSpecialBean uiCourseSpecialBean = GsonUtils.fromJson(GsonUtils.toJson(mCourseSpecialBean.getUserSpecialCat().get(i).getChildren2().get(j).getChildren3().get(k).getChildren4().get(l)), UiCourseSpecialBean.class);
                                            linkIds = uiCourseSpecialBean.getLinkIds();
                                            UiMessageUtils.getInstance().send(202202, uiCourseSpecialBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only when a catId was passed and the catalog has entries.
            initViewExpand();
        }

        if (!StringUtils.isEmpty(clickLastTimeLearning)) {
            // Cleared before performClick so this click fires once, even if the click leads back
            // into this method.
            clickLastTimeLearning = "";
            mLlLastTimeLearning.performClick();
        }
    }

    @Override
    public void playVideo(CourseSpecialPlayVideoBean courseSpecialPlayVideoBean) {
        mCourseSpecialPlayVideoBean = courseSpecialPlayVideoBean.getData();
        startTimeLog = courseSpecialPlayVideoBean.getData().getStartTime();
        //视频总时长
        playMaxTime = courseSpecialPlayVideoBean.getData().getPlayTime();
        // maxWatchTime and playMaxTime both start from the same play time value.
        maxWatchTime = courseSpecialPlayVideoBean.getData().getPlayTime();
        //视频需要跳转的时间点
        playCurrentTime = courseSpecialPlayVideoBean.getData().getCurrentTime();
        // An empty isFinish from the server keeps the value already held.
        if (!StringUtils.isEmpty(courseSpecialPlayVideoBean.getData().getIsFinish())) {
            isFinish = courseSpecialPlayVideoBean.getData().getIsFinish();
        }

        try {
            // A non-numeric videoId or a failed decrypt of the sign secret is rethrown unchecked
            // and is not handled here.
            bjyVideoPlayer.setupOnlineVideoWithId(Long.parseLong(videoId), RSAOSSUtils.decryptPrivateKey(courseSpecialPlayVideoBean.getData().getPlayBjSignSecret()));
            LogUtils.e("videoId：" + videoId + " seek：" + playCurrentTime);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void courseSpecialSavePlayProgress(BaseBean baseBean) {
        // The server accepted the saved progress, so the duration counter starts again from zero.
        duration = 0;
    }

    @Override
    public void courseSpecialSavePlayAudioProgress(BaseBean baseBean) {
        // Same reset as for video progress, after an audio progress save.
        duration = 0;
    }

    @Override
    public void courseCollectAdd(BaseBean baseBean) {
        // mIsClick picks the item from a normal click; otherwise the long-clicked item is toggled,
        // and the flag is cleared so the next result takes the long-click path unless set again.
        if (mIsClick) {
            mIsClick = false;
            // In the click path, nothing changes and no toast shows unless materialType is 1.
            if (mUiCourseSpecialBean.getMaterialType() == 1) {
                // isCollection "0" means not collected before the request, so success flips it to
                // "1".
                if (mUiCourseSpecialBean.getIsCollection().equals("0")) {
                    BaseUtils.showToast("收藏成功");
                    if (mUiCourseSpecialBean.getMaterialType() == 1) {
                        mTvCollection.setText("取消收藏");
                        mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                        mUiCourseSpecialBean.setIsCollection("1");
                    }
                } else {
                    BaseUtils.showToast("取消收藏");
                    if (mUiCourseSpecialBean.getMaterialType() == 1) {
                        mTvCollection.setText("收藏");
                        mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                        mUiCourseSpecialBean.setIsCollection("0");
                    }
                }
            }
            // The catalog is requested again with isRestart set so courseSpecialCat refreshes the
            // list with the new collection state.
            isRestart = true;
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("agencyId", SPStaticUtils.getString("userAgencyId"));
            objectMap.put("courseId", courseId);
            objectMap.put("cstId", cstId);
            objectMap.put("materialType", "0");
            String json = GsonUtils.toJson(objectMap);
            mPresenter.courseSpecialCat(json);
        } else {
            // Here the toast always shows, but the label, icon and flag change only for
            // materialType 1.
            if (mUiCourseSpecialBeanLongClick.getIsCollection().equals("0")) {
                BaseUtils.showToast("收藏成功");
                if (mUiCourseSpecialBeanLongClick.getMaterialType() == 1) {
                    mTvCollection.setText("取消收藏");
                    mIvCollection.setImageResource(R.drawable.icon_collection_selected);
                    mUiCourseSpecialBeanLongClick.setIsCollection("1");
                }
            } else {
                BaseUtils.showToast("取消收藏");
                if (mUiCourseSpecialBeanLongClick.getMaterialType() == 1) {
                    mTvCollection.setText("收藏");
                    mIvCollection.setImageResource(R.drawable.icon_collection_unselected);
                    mUiCourseSpecialBeanLongClick.setIsCollection("0");
                }
            }
            isRestart = true;
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("agencyId", SPStaticUtils.getString("userAgencyId"));
            objectMap.put("courseId", courseId);
            objectMap.put("cstId", cstId);
            objectMap.put("materialType", "0");
            String json = GsonUtils.toJson(objectMap);
            mPresenter.courseSpecialCat(json);
        }
        mCourseSpecialAdapter.notifyDataSetChanged();
    }

}
