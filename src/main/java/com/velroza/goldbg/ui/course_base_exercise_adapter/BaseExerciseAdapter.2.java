package com.velroza.goldbg.ui.course_base_exercise_adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.util.BaseImageUtils;
import com.velroza.goldbg.util.BaseUtils;
import com.velroza.goldbg.util.CameraUtils;
import com.velroza.goldbg.widget.xpopup.XPopupBottom;
import com.velroza.goldbg.widget.xpopup.XPopupPartShadow;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;

/**
 * Adapter for exercise items. Each item holds up to three user images in slots 1 to 3, and each
 * slot keeps a path, a file value and an upload name that are always set or cleared together.
 */
public class BaseExerciseAdapter extends BaseQuickAdapter<BaseCoursePracticeBean.DataBean.ExerListBean, BaseViewHolder> {

   /**
    * Popup anchored to the given view that shows the material text.
    */
   private void showXPopupMaterial(View view, String title) {
        new XPopup.Builder(mContext)
                .atView(view)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .hasShadowBg(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupMaterial(popupView, title);

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupPartShadow(mContext,R.layout.item_popupwindow_exerice_material))
                .show();

    }

    /**
     * Renders the title through setLatex. Tapping the material image is the in-popup way to close
     * it.
     */
    private void initXPopupMaterial(BasePopupView popupView, String title) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivMaterial = popupView.findViewById(R.id.iv_material);

        // Forced visible on every creation so the close target is always shown, whatever the
        // layout default is.
        ivMaterial.setVisibility(View.VISIBLE);

        BaseUtils.setLatex( tvTitle,title);

        ivMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

    }

    /**
     * Bottom sheet for adding an image. The three image views and the item are captured so the
     * picker result lands in the slot chosen by picType.
     */
    private void showXPopupHead(ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BaseCoursePracticeBean.DataBean.ExerListBean model) {

        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The popup's views only exist once it is created, so they are looked up
                        // and wired here rather than before show().
                        initXPopupHead(popupView, ivPic1, ivPic2, ivPic3, model);

                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mContext,R.layout.item_popupwindow_user_pic))
                .show();

    }

    private void initXPopupHead(BasePopupView popupView, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3,BaseCoursePracticeBean.DataBean.ExerListBean item) {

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
                // The sheet is closed before the picker opens, so it is not left on screen behind
                // the picker.
                popupView.dismiss();
                // The cast means this adapter must be built with an Activity as its context, or a
                // ClassCastException is thrown on tap.
                CameraUtils.openCamera((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {

                            // The compressed path is used unless it is null. Only then does the
                            // real path stand in, so an empty compressed path is used as is.
                            String path = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();

                            // Every returned media item writes into the same slot, so when several
                            // are returned only the last one stays.
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(path);
                                    item.setFile1(BaseImageUtils.showImage(path, ivPic1));
                                    // getImageName takes no argument, so it is read straight after
                                    // showImage for the same path. Keep these two calls adjacent
                                    // and in this order.
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;

                                case 2:
                                    item.setUserKeyImg2(path);
                                    item.setFile2(BaseImageUtils.showImage(path, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;

                                case 3:
                                    item.setUserKeyImg3(path);
                                    item.setFile3(BaseImageUtils.showImage(path, ivPic3));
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

        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            String path = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(path);
                                    item.setFile1(BaseImageUtils.showImage(path, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;

                                case 2:
                                    item.setUserKeyImg2(path);
                                    item.setFile2(BaseImageUtils.showImage(path, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;

                                case 3:
                                    item.setUserKeyImg3(path);
                                    item.setFile3(BaseImageUtils.showImage(path, ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }

                            // This runs once per returned media item, and each run rebinds the
                            // whole list.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });





    }

    /**
     * Bottom sheet for an existing image, offering delete, replace or cancel.
     */
    private void showXPopupDelete(ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BaseCoursePracticeBean.DataBean.ExerListBean item) {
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
                .asCustom(new XPopupBottom(mContext,R.layout.item_popupwindow_delete))
                .show();
    }

    private void initXPopupDelete(BasePopupView popupView, ImageView ivPic1, ImageView ivPic2, ImageView ivPic3, BaseCoursePracticeBean.DataBean.ExerListBean item) {

        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                // The slot is read from picType when the button is tapped, not when the sheet was
                // opened. A value other than 1, 2 or 3 changes nothing except the rebind below.
                switch (item.getPicType()) {
                    case 1:
                        item.setUserKeyImg1("");
                        item.setFile1(null);
                        // Slots are kept packed from slot 1. After slot 1 is emptied, slot 2 moves
                        // into it, then slot 3 moves into slot 2. For example, [a, b, c] becomes
                        // [b, c, empty].
                        item.setUploadObject1("");
                        // This check must run before the slot 3 check below. That block writes
                        // into slot 2, so running it first would overwrite image b before b had
                        // moved into slot 1.
                        if (item.getFile2() != null) {
                            item.setUserKeyImg1(item.getUserKeyImg2());
                            item.setFile1(item.getFile2());
                            item.setUploadObject1(item.getUploadObject2());
                            BaseImageUtils.showImage(item.getUserKeyImg1(), ivPic1);
                            item.setUserKeyImg2("");
                            item.setFile2(null);
                            item.setUploadObject2("");


                        }
                        // Slot 2 is free here in both cases: the block above just emptied it, or
                        // it was already empty.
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

                    case 2:
                        item.setUserKeyImg2("");
                        item.setFile2(null);
                        item.setUploadObject2("");

                        // Deleting slot 2 only pulls slot 3 down. Slot 1 is left untouched.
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
                        // Slot 3 is the last slot, so nothing shifts after clearing it.
                        item.setUserKeyImg3("");
                        item.setFile3(null);
                        item.setUploadObject3("");
                        break;
                }
                // Rebinds all rows so image views that were emptied or shifted show the new slot
                // contents.
                notifyDataSetChanged();
            }
        });

        // Replace overwrites the chosen slot in place. It does not shift other slots.
        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.dismiss();
                CameraUtils.selectImage((Activity) mContext, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        for (LocalMedia media : result) {
                            String path = media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath();
                            switch (item.getPicType()) {
                                case 1:
                                    item.setUserKeyImg1(path);
                                    item.setFile1(BaseImageUtils.showImage(path, ivPic1));
                                    item.setUploadObject1(BaseImageUtils.getImageName());
                                    break;

                                case 2:
                                    item.setUserKeyImg2(path);
                                    item.setFile2(BaseImageUtils.showImage(path, ivPic2));
                                    item.setUploadObject2(BaseImageUtils.getImageName());
                                    break;

                                case 3:
                                    item.setUserKeyImg3(path);
                                    item.setFile3(BaseImageUtils.showImage(path, ivPic3));
                                    item.setUploadObject3(BaseImageUtils.getImageName());
                                    break;
                            }

                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });


    }


    /**
     * Binds the eight option rows A to H. Rows are recycled, so labels, text colour and visibility
     * are all set on every bind, and a reused row never keeps another item's state.
     */
    private void initOption(BaseViewHolder helper, BaseCoursePracticeBean.DataBean.ExerListBean item) {

        LinearLayout llA = helper.getView(R.id.ll_a);
        LinearLayout llB = helper.getView(R.id.ll_b);
        LinearLayout llC = helper.getView(R.id.ll_c);
        LinearLayout llD = helper.getView(R.id.ll_d);
        LinearLayout llE = helper.getView(R.id.ll_e);
        LinearLayout llF = helper.getView(R.id.ll_f);
        LinearLayout llG = helper.getView(R.id.ll_g);
        LinearLayout llH = helper.getView(R.id.ll_h);


        helper.setText(R.id.btn_a, "A");
        helper.setText(R.id.btn_b, "B");
        helper.setText(R.id.btn_c, "C");
        helper.setText(R.id.btn_d, "D");
        helper.setText(R.id.btn_e, "E");
        helper.setText(R.id.btn_f, "F");
        helper.setText(R.id.btn_g, "G");
        helper.setText(R.id.btn_h, "H");

        //设置文本颜色
        helper.setTextColor(R.id.tv_a,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_b,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_c,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_d,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_e,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_f,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_g,mContext.getColor(R.color.black));
        helper.setTextColor(R.id.tv_h,mContext.getColor(R.color.black));

        //判断是否隐藏
        if (StringUtils.isEmpty(item.getA())) {
            llA.setVisibility(View.GONE);
        } else {
            // VISIBLE must be set again because a recycled row may have been hidden by an earlier
            // item.
            llA.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_a),item.getA());
        }
        if (StringUtils.isEmpty(item.getB())) {
            llB.setVisibility(View.GONE);
        } else {
            llB.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_b),item.getB());
        }
        if (StringUtils.isEmpty(item.getC())) {
            llC.setVisibility(View.GONE);
        } else {
            llC.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_c),item.getC());
        }
        if (StringUtils.isEmpty(item.getD())) {
            llD.setVisibility(View.GONE);
        } else {
            llD.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_d),item.getD());
        }
        if (StringUtils.isEmpty(item.getE())) {
            llE.setVisibility(View.GONE);
        } else {
            llE.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_e),item.getE());
        }
        if (StringUtils.isEmpty(item.getF())) {
            llF.setVisibility(View.GONE);
        } else {
            llF.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_f),item.getF());
        }
        if (StringUtils.isEmpty(item.getG())) {
            llG.setVisibility(View.GONE);
        } else {
            llG.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_g),item.getG());
        }
        if (StringUtils.isEmpty(item.getH())) {
            llH.setVisibility(View.GONE);
        } else {
            llH.setVisibility(View.VISIBLE);
            BaseUtils.setLatex( helper.getView(R.id. tv_h),item.getH());
        }

    }
}
