/*
 * Holds the shop's products and binds each one to a row, choosing the row's two buttons by mode:
 * the sort list, a teacher or assistant, or a student. setData replaces the whole list, while the
 * two update methods patch the products matched by id and redraw only their rows. In the sort list
 * the buttons call itemMove, which reorders the list in place and rebinds the rows in between, so
 * that each row's top and down buttons fit its new place. Other clicks go to the ProductCallback
 * given at construction; the teacher's explain button first sends the request through the room's
 * live-show view model.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.glide.Glide;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductInventoryModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the room's shop: picture, name, price (when shown to students) and the stock; a tap opens the
 * product. A student's button buys it; a teacher's buttons take it off or on the shelf and explain it; in the
 * sort list the buttons move it to the top or one place down.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    /** What the shop's rows ask of the shop. */
    public interface ProductCallback {
        void onBackToShop(Fragment fragment);

        void onOpenBrowserToBuy(LPLiveProductModel product);

        void onOpenProductDetail(LPLiveProductModel product);

        void onExplainProduct(LPLiveProductModel product);

        void onProductShelfStateChanged(LPLiveProductModel product, boolean isAddNew);
    }

    private final Context context;
    private final LiveRoom liveRoom;
    /**
     * Fixed at construction; when true, every row gets the top and move-down buttons whatever the
     * user's role.
     */
    private final boolean isSort;
    private final ProductCallback callback;
    /**
     * Owned by the adapter: setData copies entries into it, and getProductList returns this same
     * list, so changes made through that reference get no notify call.
     */
    private final List<LPLiveProductModel> productList = new ArrayList<>();

    public ProductAdapter(Context context, LiveRoom liveRoom, boolean isSort, ProductCallback callback, boolean isLiveShow) {
        this.context = context;
        this.liveRoom = liveRoom;
        this.isSort = isSort;
        this.callback = callback;
    }

    public List<LPLiveProductModel> getProductList() {
        return productList;
    }

    public ProductCallback getCallback() {
        return callback;
    }

    /** Moves a row (sort list). */
    public void itemMove(int from, int to) {
        // Out-of-range positions are ignored, including NO_POSITION (-1) from a holder that is no
        // longer bound. For example, move-down on the last of 3 rows asks for index 3 and returns
        // here.
        if (from < 0 || to < 0 || from >= productList.size() || to >= productList.size()) {
            return;
        }
        // Remove-then-insert shifts the rows in between by one: moving from 3 to 0 in [a,b,c,d]
        // gives [d,a,b,c].
        productList.add(to, productList.remove(from));
        notifyItemMoved(from, to);
        // each row between has a new place and is bound again for its top and down buttons; the payload keeps a
        // dragged row's view
        notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1, to);
    }

    /** Same as {@link #updateSoldCountChange(LPLiveProductModel)}; the flag says the change came from the shop. */
    public void updateSoldCountChange(LPLiveProductModel changed, boolean fromShop) {
        updateSoldCountChange(changed);
    }

    /** Same as {@link #updateSoldInventoryChange(LPLiveProductInventoryModel)}, from the shop. */
    public void updateSoldInventoryChange(LPLiveProductInventoryModel change, boolean fromShop) {
        updateSoldInventoryChange(change);
    }

    public void setData(List<LPLiveProductModel> list) {
        // The entries are copied, so later changes to the caller's list do not reach the rows; a
        // null list throws from addAll.
        productList.clear();
        productList.addAll(list);
        notifyDataSetChanged();
    }

    /** A product's sold count changed: its row is drawn again. */
    public void updateSoldCountChange(LPLiveProductModel changed) {
        for (int i = 0; i < productList.size(); i++) {
            // Matching is by id string, so a row with a null id never matches. The incoming model
            // replaces the stored one whole, so the row shows every field of the new object, not
            // only the sold count.
            if (productList.get(i).id != null && productList.get(i).id.equals(changed.id)) {
                productList.set(i, changed);
                notifyItemChanged(i);
            }
        }
    }

    /** A product's stock changed: its row shows the new stock. */
    public void updateSoldInventoryChange(LPLiveProductInventoryModel change) {
        for (int i = 0; i < productList.size(); i++) {
            LPLiveProductModel product = productList.get(i);
            // The stock model's id is turned into a string to compare with the product's id.
            // Unlike the sold-count update, the stored product is kept and only its two stock
            // fields are copied into it.
            if (String.valueOf(change.id).equals(product.id)) {
                product.virtualInventory = change.virtualInventory;
                product.setVirtualInventoryIsOpen(change.virtualInventoryIsOpen());
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_show_item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LPLiveProductModel product = productList.get(position);
        holder.name.setText(product.name);
        // Staff always see the price; students see it only when the room's live-show settings make
        // it visible.
        boolean priceShown = liveRoom.isTeacherOrAssistant() || liveRoom.getLiveShowVM().isProductPriceVisible();
        holder.price.setVisibility(priceShown ? View.VISIBLE : View.GONE);
        // The price is always shown with two decimals (12.5 becomes 12.50) and is placed into the
        // string resource's slot.
        holder.price.setText(context.getString(R.string.bjy_base_sell_price_prefix, new DecimalFormat("0.00").format(product.discountPrice)));
        holder.stock.setVisibility(product.isVirtualInventoryIsOpen() ? View.VISIBLE : View.GONE);
        // The stock shows as, for example, x7, and only while the product's virtual inventory is
        // switched on.
        holder.stock.setText("x" + product.virtualInventory);
        if (product.imgUrl != null && !product.imgUrl.isEmpty()) {
            Glide.with(context).load(product.imgUrl).into(holder.icon);
        } else {
            // Clearing the icon keeps a recycled row from showing the previous product's picture.
            Glide.with(context).clear(holder.icon);
        }
        holder.itemView.setOnClickListener(v -> callback.onOpenProductDetail(product));
        if (isSort) {
            holder.tvChangeShelfStateOrTop.setVisibility(View.VISIBLE);
            holder.tvChangeShelfStateOrTop.setText(R.string.bjy_base_show_top);
            // The first row cannot go higher, so its top button is disabled.
            holder.tvChangeShelfStateOrTop.setEnabled(position > 0);
            // The position is read at click time, not at bind time, because rows shift after each
            // move.
            holder.tvChangeShelfStateOrTop.setOnClickListener(v -> itemMove(holder.getBindingAdapterPosition(), 0));
            holder.tvDetailOrDown.setText(R.string.bjy_base_show_move_down);
            // The move-down button is disabled on the last row, whose target would be out of
            // range.
            holder.tvDetailOrDown.setEnabled(position < productList.size() - 1);
            holder.tvDetailOrDown.setOnClickListener(v -> itemMove(holder.getBindingAdapterPosition(), holder.getBindingAdapterPosition() + 1));
        } else if (liveRoom.isTeacherOrAssistant()) {
            holder.tvChangeShelfStateOrTop.setVisibility(View.VISIBLE);
            holder.tvChangeShelfStateOrTop.setText(product.isOnShelf ? R.string.bjy_base_show_off_shelf : R.string.bjy_base_show_on_shelf);
            // The callback gets the wanted new state: an on-shelf product asks to go off the shelf
            // (false).
            holder.tvChangeShelfStateOrTop.setOnClickListener(v -> callback.onProductShelfStateChanged(product, !product.isOnShelf));
            holder.tvDetailOrDown.setText(R.string.bjy_base_show_explain);
            // Only a product on the shelf can be explained.
            holder.tvDetailOrDown.setEnabled(product.isOnShelf);
            holder.tvDetailOrDown.setOnClickListener(v -> {
                // The explain request goes to the room first; only then is the shop told.
                liveRoom.getLiveShowVM().requestExplainProduct(product);
                callback.onExplainProduct(product);
            });
        } else {
            holder.tvChangeShelfStateOrTop.setVisibility(View.GONE);
            holder.tvDetailOrDown.setText(R.string.bjy_base_show_buy);
            // Buying is allowed when stock is not tracked, or when the tracked stock is above
            // zero.
            holder.tvDetailOrDown.setEnabled(!product.isVirtualInventoryIsOpen() || product.virtualInventory > 0);
            holder.tvDetailOrDown.setOnClickListener(v -> callback.onOpenBrowserToBuy(product));
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /** One product row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView price;
        final TextView stock;
        /**
         * These two buttons are public; onBindViewHolder sets their text and action for each mode.
         */
        public final TextView tvChangeShelfStateOrTop;
        public final TextView tvDetailOrDown;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.product_icon_iv);
            name = itemView.findViewById(R.id.product_name_tv);
            price = itemView.findViewById(R.id.product_price_tv);
            stock = itemView.findViewById(R.id.product_stock_tv);
            tvChangeShelfStateOrTop = itemView.findViewById(R.id.tv_change_shelf_state_or_top);
            tvDetailOrDown = itemView.findViewById(R.id.tv_detail_or_down);
        }
    }
}
