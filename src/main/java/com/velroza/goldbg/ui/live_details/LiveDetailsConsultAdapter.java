/*
 * Binds each customer-service consult entry to a list row, showing either a text row with an icon
 * or a nested list of WeChat contacts. When the style type is 2, the row uses the phone icon and
 * the service type is not checked. Otherwise the service type picks the icon: "1" shows QQ, "3"
 * shows enterprise WeChat, and any other value hides the icon. Type "2" instead parses the service
 * content as a JSON array and gives the result to a LiveDetailsConsultWXAdapter inside a nested
 * RecyclerView. The row at position 0 hides its dotted line.
 */
package com.velroza.goldbg.ui.live_details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.velroza.goldbg.R;
import com.velroza.goldbg.model.live.LiveServiceConsulBean;
import com.velroza.goldbg.model.live.LiveServiceConsulWXBean;

import java.lang.reflect.Type;
import java.util.List;

public class LiveDetailsConsultAdapter extends BaseQuickAdapter<LiveServiceConsulBean.DataBean, BaseViewHolder> {
    public LiveDetailsConsultAdapter(int layoutResId, List<LiveServiceConsulBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveServiceConsulBean.DataBean dataBean) {
        // The content is set even for service type "2", where it holds JSON. That row's text
        // container is hidden below, so the raw JSON is not shown.
        holder.setText(R.id.tv_value, dataBean.getServiceContent());
        LinearLayout linearLayoutTitle = holder.getView(R.id.ll_value);
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);

        // The style type is checked before the service type, so a style-2 entry always gets the
        // phone layout whatever its service type is.
        if (dataBean.getStyleType() == 2) {
            holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_phone);  //电话图片显示
            linearLayoutTitle.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);
        } else {
            // Both views are reset before the switch. A recycled holder that last showed the
            // nested list goes back to the text layout unless case "2" switches them again.
            linearLayoutTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            //1 QQ，2 微信列表，3 企业微信
            switch (dataBean.getServiceType()) {
                case "1":
                    holder.setVisible(R.id.iv_img, true);
                    holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_qq);  //QQ图片显示
                    break;
                case "2":
                    linearLayoutTitle.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are made on every bind, so the nested list
                    // always shows the entry now bound.
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    // The anonymous TypeToken subclass keeps the generic List type, so Gson builds
                    // LiveServiceConsulWXBean elements rather than plain maps.
                    Type ackListType = new TypeToken<List<LiveServiceConsulWXBean>>() {
                    }.getType();
                    List<LiveServiceConsulWXBean> dataList = GsonUtils.fromJson(dataBean.getServiceContent(), ackListType);
                    LiveDetailsConsultWXAdapter liveDetailsAdapterWX = new LiveDetailsConsultWXAdapter(R.layout.item_home_customer_list_wx, dataList);
                    recyclerView.setAdapter(liveDetailsAdapterWX);
                    break;
                case "3":
                    holder.setVisible(R.id.iv_img, true);
                    holder.setImageResource(R.id.iv_img, R.drawable.icon_home_customer_qy);  //企业微信图片显示
                    break;
                default:
                    holder.setVisible(R.id.iv_img, false);
                    break;
            }
        }

        if (holder.getBindingAdapterPosition() == 0) {
            holder.getView(R.id.tv_dotted_line).setVisibility(View.GONE);
        }

    }
}
