package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;

//习题材料题
public class BaseExerciseMaterialAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean, BaseViewHolder> {

    /**
     * Opens the bottom sheet for adding a picture to the slot named by item.getPicType() (1 to 3).
     * The three image views are passed in so the result can be drawn into the right one.
     */
    private void showXPopupHead(final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The buttons are bound in onCreated, once the popup's layout exists.
                        // Binding before show() would find no views.
                        initXPopupHead(popupView, ivPic1, ivPic2, ivPic3, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_user_pic))
                .show();
    }

    private void initXPopupHead(final BasePopupView popupView, final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {

        ((TextView) popupView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        ((TextView) popupView.findViewById(R.id.tv_camera)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The cast requires the adapter to be built with an Activity context. Any other
                // Context throws ClassCastException here.
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Every result writes to the same slot, so if several media come back, the
                        // last one wins.
                        for (LocalMedia media : result) {
                            // Only the values 1, 2 and 3 are handled. Any other picType leaves the
                            // item unchanged.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(media.getPath());
                                    item.setFile1(BaseImageUtils.showImage(media.getCompressPath(), ivPic1));
                                    // The name is read right after showImage for the same media,
                                    // so each slot's file and upload name are set together.
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;
                                case 2:
                                    item.setUserKeyImg2(media.getPath());
                                    item.setFile2(BaseImageUtils.showImage(media.getCompressPath(), ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;
                                case 3:
                                    item.setUserKeyImg3(media.getPath());
                                    item.setFile3(BaseImageUtils.showImage(media.getCompressPath(), ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        ((TextView) popupView.findViewById(R.id.tv_select_img)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                        	// Uses the compressed path when there is one, else the real path.
                        	String realPath;
							if (media.getCompressPath() == null) {
								realPath = media.getRealPath();
							} else {
								realPath = media.getCompressPath();
							}
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(realPath);
                                    item.setFile1(BaseImageUtils.showImage(media.getCompressPath(), ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;
                                case 2:
                                    item.setUserKeyImg2(realPath);
                                    item.setFile2(BaseImageUtils.showImage(media.getCompressPath(), ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;
                                case 3:
                                    item.setUserKeyImg3(realPath);
                                    item.setFile3(BaseImageUtils.showImage(media.getCompressPath(), ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }
                            // Runs once per returned media, so the list rebinds after each slot
                            // write.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
            }
        });

    }

    //删除图片弹窗
    private void showXPopupDelete(final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Opens the sheet for deleting or replacing the picture in slot item.getPicType().
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDelete(popupView, ivPic1, ivPic2, ivPic3, item);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext, R.layout.item_popupwindow_delete))
                .show();
    }

    /**
     * A slot counts as empty when its file is null. Clearing a slot sets the file to null and both
     * strings to "".
     */
    private void initXPopupDelete(final BasePopupView popupView, final ImageView ivPic1, final ImageView ivPic2, final ImageView ivPic3, final BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {

        final TextView tv_delete = (TextView) popupView.findViewById(R.id.tv_delete);
        final TextView tv_replace = (TextView) popupView.findViewById(R.id.tv_replace);
        ((TextView) popupView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });


        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // Deleting keeps the filled slots packed from slot 1 by shifting the later
                // pictures down. With pictures [A, B, C], deleting slot 1 gives [B, C, empty], and
                // deleting slot 2 gives [A, C, empty].
                switch (item.getPicType()) {
                    case 1:
                        item.setUserKeyImg1("");
                        item.setFile1(null);
                        item.setUploadObject1("");
                        // Slot 2 must move into slot 1 before slot 3 moves into slot 2. In the
                        // other order, slot 3 would land in slot 2 and then be moved again, or be
                        // overwritten.
                        if (item.getFile2() != null) {//修改第2张图
                            item.setUserKeyImg1(item.getUserKeyImg2());
                            item.setFile1(item.getFile2());
                            item.setUploadObject1(item.getUploadObject2());
                            // After a shift, the view is redrawn from the stored path, because the
                            // moved picture has no fresh media object.
                            BaseImageUtils.showImage(item.getUserKeyImg1(), ivPic1);
                            item.setUserKeyImg2("");
                            item.setFile2(null);
                            item.setUploadObject2("");
                        }
                        // This test runs after slot 2 has been emptied or moved, so slot 3 always
                        // moves into slot 2 and never into slot 1.
                        if (item.getFile3() != null) {//修改第3张图
                            item.setUserKeyImg2(item.getUserKeyImg3());
                            item.setFile2(item.getFile3());
                            item.setUploadObject2(item.getUploadObject3());
                            BaseImageUtils.showImage(item.getUserKeyImg2(), ivPic2);
                            item.setUserKeyImg3("");
                            item.setFile3(null);
                            item.setUploadObject3("");
                        }
                        break;
                    case 2:
                        item.setUserKeyImg2("");
                        item.setFile2(null);
                        item.setUploadObject2("");
                        if (item.getFile3() != null) {
                            item.setUserKeyImg2(item.getUserKeyImg3());
                            item.setFile2(item.getFile3());
                            item.setUploadObject2(item.getUploadObject3());
                            BaseImageUtils.showImage(item.getUserKeyImg2(), ivPic2);
                            item.setUserKeyImg3("");
                            item.setFile3(null);
                            item.setUploadObject3("");
                        }
                        break;
                    case 3:
                        item.setUserKeyImg3("");
                        item.setFile3(null);
                        item.setUploadObject3("");
                        break;
                }
                // This also runs when picType is outside 1 to 3 and nothing was changed.
                notifyDataSetChanged();
            }
        });
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the picker opens, so it is not left showing when the
                // picker returns.
                popupView.dismiss();

                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String realPath;
                            if (media.getCompressPath() == null) {
                                realPath = media.getRealPath();
                            } else {
                                realPath = media.getCompressPath();
                            }
                            // Replacing overwrites the chosen slot in place. Unlike delete, it
                            // shifts no other slot.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(realPath);
                                    item.setFile1(BaseImageUtils.showImage(media.getCompressPath(), ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;
                                case 2:
                                    item.setUserKeyImg2(realPath);
                                    item.setFile2(BaseImageUtils.showImage(media.getCompressPath(), ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;
                                case 3:
                                    item.setUserKeyImg3(realPath);
                                    item.setFile3(BaseImageUtils.showImage(media.getCompressPath(), ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });

            }
        });
    }


    //初始化选项
    private void initOption(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean.SonExerBean item) {
        // Up to eight options, A to H, can be shown. Each row is hidden when its text is null or
        // empty.
        final LinearLayout ll_a = helper.getView(R.id.ll_a);
        final LinearLayout ll_b = helper.getView(R.id.ll_b);
        final LinearLayout ll_c = helper.getView(R.id.ll_c);
        final LinearLayout ll_d = helper.getView(R.id.ll_d);
        final LinearLayout ll_e = helper.getView(R.id.ll_e);
        final LinearLayout ll_f = helper.getView(R.id.ll_f);
        final LinearLayout ll_g = helper.getView(R.id.ll_g);
        final LinearLayout ll_h = helper.getView(R.id.ll_h);

        // The letters and colours are set again on every bind, because recycled rows keep the text
        // and colour from the earlier item they showed.
        helper.setText(R.id.btn_a, "A");
        helper.setText(R.id.btn_b, "B");
        helper.setText(R.id.btn_c, "C");
        helper.setText(R.id.btn_d, "D");
        helper.setText(R.id.btn_e, "E");
        helper.setText(R.id.btn_f, "F");
        helper.setText(R.id.btn_g, "G");
        helper.setText(R.id.btn_h, "H");

        // Context.getColor needs API level 23 or higher.
        helper.setTextColor(R.id.tv_a, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_b, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_c, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_d, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_e, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_f, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_g, mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_h, mContext.getColor(R.color.black));

        // Visibility is set in both branches, so a recycled row hidden for an earlier item is
        // shown again when this item has text.
        if (StringUtils.isEmpty(item.getA())) {
            ll_a.setVisibility(View.GONE);
        } else {
            ll_a.setVisibility(View.VISIBLE);
            // The option text is passed through setLatex rather than set as plain text.
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_a), item.getA());
        }
        if (StringUtils.isEmpty(item.getB())) {
            ll_b.setVisibility(View.GONE);
        } else {
            ll_b.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_b), item.getB());
        }
        if (StringUtils.isEmpty(item.getC())) {
            ll_c.setVisibility(View.GONE);
        } else {
            ll_c.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_c), item.getC());
        }
        if (StringUtils.isEmpty(item.getD())) {
            ll_d.setVisibility(View.GONE);
        } else {
            ll_d.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_d), item.getD());
        }
        if (StringUtils.isEmpty(item.getE())) {
            ll_e.setVisibility(View.GONE);
        } else {
            ll_e.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_e), item.getE());
        }
        if (StringUtils.isEmpty(item.getF())) {
            ll_f.setVisibility(View.GONE);
        } else {
            ll_f.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_f), item.getF());
        }
        if (StringUtils.isEmpty(item.getG())) {
            ll_g.setVisibility(View.GONE);
        } else {
            ll_g.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_g), item.getG());
        }
        if (StringUtils.isEmpty(item.getH())) {
            ll_h.setVisibility(View.GONE);
        } else {
            ll_h.setVisibility(View.VISIBLE);
            BaseUtils.setLatex((TextView) helper.getView(R.id.tv_h), item.getH());
        }

    }

}
