/*
 * Binds live-lesson entries to list rows: the title and teacher, a start-time block whose look
 * depends on whether the lesson starts today and is live, and a status button plus label image
 * chosen from the entry's purchase, subscription and permission flags. The tabType and tabPosition
 * passed to the constructor fix which set of rules every row of this adapter follows. Paths ending
 * in setLiveStatusButton let the live status choose the button text; the others write sale or
 * subscription text themselves. Clicks on the status button go to the adapter's child-click
 * listener.
 */
package com.velroza.goldbg.ui.main.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveListBean;
import com.velroza.goldbg.util.BaseTimeUtils;

import java.util.List;

public class LiveAdapter extends BaseQuickAdapter<LiveListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Compared with "all" in convert; any other value selects the switch on tabPosition. It must
     * not be null, since equals is called on it.
     */
    private String tabType;
    /**
     * With tabType "all", 0 selects the subscription rules and any other value the permission and
     * purchase rules; otherwise only 0, 1 and 2 change the status button.
     */
    private int tabPosition;

    public LiveAdapter(int layoutResId, @Nullable List<LiveListBean.DataBean.ListBean> data,String tabType,int tabPosition) {
        super(layoutResId, data);
        this.tabType = tabType;
        this.tabPosition = tabPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveListBean.DataBean.ListBean item) {
        // Two ideographic spaces indent the title; branches that hide iv_if_subscription rewrite
        // the title without them. Because this runs first on every bind, a reused row always
        // starts from the indented title.
        helper.setText(R.id.tv_title,"　　"+item.getTitle())
                .addOnClickListener(R.id.tv_live_status);

        // getTeacherInfo() must return an object; an empty name leaves just the 老师： label.
        if (StringUtils.isEmpty(item.getTeacherInfo().getName())){
            helper.setText(R.id.tv_teacher,"老师：");
        }else {
            helper.setText(R.id.tv_teacher,"老师："+item.getTeacherInfo().getName());
        }
        String today = TimeUtils.getNowString();
        // millis2String uses the yyyy-MM-dd HH:mm:ss pattern, so characters 11 to 15 are HH:mm, 5
        // to 9 are MM-dd and 0 to 3 the year; the substrings below rely on that layout.
        String startDate = TimeUtils.millis2String(item.getStartDate());
        ImageView ivTime = helper.getView(R.id.iv_time);
        // Lessons starting today use the bg3 background and, unless live, show 今天 (today) beside
        // the time; other days show month-day over year.
        if (TimeUtils.isToday(item.getStartDate())){
            helper.setImageResource(R.id.iv_img,R.drawable.shape_bg_live_bg3);
            // A live lesson shows the animated iv_time, whose drawable must be an
            // AnimationDrawable for the cast below, and makes tv_time INVISIBLE rather than GONE,
            // so its space is kept.
            if (item.getLiveStatus() == 1){
                //直播中
                ivTime.setVisibility(View.VISIBLE);
                //加载帧动画
                AnimationDrawable anim = (AnimationDrawable) ivTime.getDrawable();
                anim.start();
                helper.setText(R.id.tv_date,"直播中")
                        .setTextColor(R.id.tv_date,mContext.getColor(R.color.orange))
                        .getView(R.id.tv_time).setVisibility(View.INVISIBLE);

            }else {
                ivTime.setVisibility(View.GONE);
                helper.setText(R.id.tv_time,startDate.substring(11,16))
                        .setText(R.id.tv_date,"今天")
                        .setTextColor(R.id.tv_date,mContext.getColor(R.color.black))
                        .getView(R.id.tv_time).setVisibility(View.VISIBLE);
            }

        }else {
            ivTime.setVisibility(View.GONE);
            helper.setText(R.id.tv_time,startDate.substring(11,16))
                    .setText(R.id.tv_date,startDate.substring(5,10)+"\n"+startDate.substring(0,4))
                    .setTextColor(R.id.tv_date,mContext.getColor(R.color.black))
                    .getView(R.id.tv_time).setVisibility(View.VISIBLE);
            // Both strings use the same default pattern; isDateOneBigger returning true gives the
            // bg1 background, false gives bg2.
            if (BaseTimeUtils.isDateOneBigger(today,startDate)){
                helper.setImageResource(R.id.iv_img,R.drawable.shape_bg_live_bg1);
            }else {
                helper.setImageResource(R.id.iv_img,R.drawable.shape_bg_live_bg2);
            }

        }

        if (tabType.equals("all")){
            if (tabPosition == 0){
                // Without a subscription the row shows label5 and an orange 立即订阅 (subscribe now)
                // button; with one, label4 and the live status.
                if (item.getIfSubscription() == 0){
                    helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label5)
                            .setText(R.id.tv_live_status,"立即订阅")
                            .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_orange_light_72dp);
                }else {
                    helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label4);
                    setLiveStatusButton(helper,item);
                }
            }else {
                // With ifPower 0 and no purchase the row gets label3 and an orange sale button:
                // 客服咨询 (ask customer service) when onlineBuy is 0, else 立即订阅 if not subscribed or
                // 立即购买 (buy now) if subscribed. A purchase shows label1 and the live status.
                if (item.getIfPower() == 0){
                    // Shown again here because the non-zero ifPower branch hides it, and rows are
                    // reused across entries.
                    helper.setVisible(R.id.iv_if_subscription,true);
                    if (item.getIfBuy() == 0){
                        if (item.getIfSubscription() == 0){
                            if (item.getOnlineBuy() == 0){
                                helper.setText(R.id.tv_live_status,"客服咨询");
                            }else {
                                helper.setText(R.id.tv_live_status,"立即订阅");
                            }
                            helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label3)
                                    .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                                    .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_orange_light_72dp);
                        }else {
                            if (item.getOnlineBuy() == 0){
                                helper.setText(R.id.tv_live_status,"客服咨询");
                            }else {
                                helper.setText(R.id.tv_live_status,"立即购买");
                            }
                            helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label3)
                                    .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                                    .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_orange_light_72dp);
                        }


                    }else {
                        helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label1);
                        setLiveStatusButton(helper,item);
                    }

                }else {
                    // Non-zero ifPower hides the label and drops the title indent; an unbought
                    // entry gets a red 不可单独售卖 (not sold separately) button on a white background,
                    // a bought one the live status.
                    if (item.getIfBuy() == 0){
                        helper.setText(R.id.tv_title,item.getTitle())
                                .setVisible(R.id.iv_if_subscription,false)
                                .setText(R.id.tv_live_status,"不可单独售卖")
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.red))
                                .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_white_05dp);
                    }else {
                        helper.setVisible(R.id.iv_if_subscription,false);
                        setLiveStatusButton(helper,item);
                    }
                }
            }
        }else {
            // Only positions 0, 1 and 2 are handled, so for any other position the status button
            // keeps what the layout or a previous bind left.
            switch (tabPosition){
                case 0:

                    // Non-product entries take their label from isLiveCourse and ifBuyCourse
                    // (label5 when not a course, label6 for an unbought course, label1 for a
                    // bought one) and always show the live status; products follow ifBuy, with
                    // 立即购买 as the online text.
                    if (item.getIsLiveProduct() == 0){
                        if (item.getIsLiveCourse() == 0){
                            helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label5);
                        }else {
                            if (item.getIfBuyCourse() == 0){
                                helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label6);
                            }else {
                                helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label1);
                            }
                        }
                        setLiveStatusButton(helper,item);
                    }else {
                        if (item.getIfBuy() == 0){
                            if (item.getOnlineBuy() == 0){
                                helper.setText(R.id.tv_live_status,"客服咨询");
                            }else {
                                helper.setText(R.id.tv_live_status,"立即购买");
                            }
                            helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label3)
                                    .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                                    .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_orange_light_72dp);
                        }else {
                            helper.setImageResource(R.id.iv_if_subscription,R.drawable.icon_live_label1);
                            setLiveStatusButton(helper,item);
                        }
                    }
                    break;
                case 1:
                    // Tab 1 hides the label, removes the title indent and then applies the same
                    // ifPower and ifBuy rules as the non-zero "all" tab, except that the online
                    // text is always 立即购买.
                    helper.setText(R.id.tv_title,item.getTitle())
                            .setVisible(R.id.iv_if_subscription,false);
                    if (item.getIfPower() == 0){
                        if (item.getIfBuy() == 0){
                            if (item.getOnlineBuy() == 0){
                                helper.setText(R.id.tv_live_status,"客服咨询");
                            }else {
                                helper.setText(R.id.tv_live_status,"立即购买");
                            }
                                helper.setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                                    .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_orange_light_72dp);
                        }else {
                            setLiveStatusButton(helper,item);
                        }
                    }else {
                        if (item.getIfBuy() == 0){
                            helper.setText(R.id.tv_title,item.getTitle())
                                    .setText(R.id.tv_live_status,"不可单独售卖")
                                    .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.red))
                                    .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_white_05dp);
                        }else {
                            setLiveStatusButton(helper,item);
                        }
                    }
                    break;
                case 2:
                    // Tab 2 hides the label and decides only by ifBuyCourse: an unbought course
                    // gets the orange sale button, a bought one the live status.
                    helper.setText(R.id.tv_title,item.getTitle())
                            .setVisible(R.id.iv_if_subscription,false);
                    if (item.getIfBuyCourse() == 0){
                        if (item.getOnlineBuy() == 0){
                            helper.setText(R.id.tv_live_status,"客服咨询");
                        }else {
                            helper.setText(R.id.tv_live_status,"立即购买");
                        }
                        helper.setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_bg_orange_light_72dp);
                    }else {
                        setLiveStatusButton(helper,item);
                    }
                    break;
            }

        }
    }

    /**
     * Sets text, color and background of tv_live_status together, so a reused row carries nothing
     * over; a liveStatus outside 0 to 3 matches no case and leaves the button as it was.
     */
    private void setLiveStatusButton(BaseViewHolder helper,LiveListBean.DataBean.ListBean item){
        //直播状态：0未开始 1进行中 2、3已结束
        switch (item.getLiveStatus()){
            case 0:
                    helper.setText(R.id.tv_live_status, "未开始")
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.gray_999))
                        .setBackgroundRes(R.id.tv_live_status,R.drawable.shape_activity_bg_15dp);
                break;
            case 1:
                helper.setText(R.id.tv_live_status,"进入直播")
                        .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                        .setBackgroundRes(R.id.tv_live_status,R.drawable.layer_bg_white_orange);
                break;
            case 2:
            case 3:
                // Ended lessons with isBackLive 1 offer 观看回放 (watch replay) once transcodeStatus
                // is 3 and show 转码中 (transcoding) for any other value; without a replay the button
                // reads 已结束 (ended).
                if (item.getIsBackLive() == 1) {
                    if (item.getTranscodeStatus() == 3){
                        helper.setText(R.id.tv_live_status, "观看回放")
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                                .setBackgroundRes(R.id.tv_live_status,R.drawable.layer_bg_white_orange);
                    }else {
                        helper.setText(R.id.tv_live_status, "转码中")
                                .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                                .setBackgroundRes(R.id.tv_live_status,R.drawable.layer_bg_white_orange);
                    }

                } else {
                    helper.setText(R.id.tv_live_status, "已结束")
                            .setTextColor(R.id.tv_live_status, mContext.getColor(R.color.orange))
                            .setBackgroundRes(R.id.tv_live_status,R.drawable.layer_bg_white_orange);
                }
                break;
        }
    }
}
