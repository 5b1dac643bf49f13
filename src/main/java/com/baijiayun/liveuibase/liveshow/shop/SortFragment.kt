/*
 * Shows the products on sale in a list the user can reorder by dragging, and sends the new order
 * to the live-show view model when they save. init binds the view and builds a ProductAdapter with
 * an ItemTouchHelper on the list. observeActions then keeps the rows and their sold and inventory
 * counts in step with the view model's streams. When the adapter reports a move, a data observer
 * restyles the up and down buttons of the rows at both positions. That observer is registered in
 * init and removed in onDestroy.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSortBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The callback handles the return to the shop screen and is also passed to every ProductAdapter
 * this fragment creates.
 */
class SortFragment(
    val callback: ProductAdapter.ProductCallback
): BasePadFragment() {

    /**
     * Stays null until init runs, so the save click and the observers check it before use.
     */
    var adapter: ProductAdapter? = null
    /**
     * Null before init binds the view, which is why updateSortResult and the sell-products
     * subscriber return early on null.
     */
    var binding: BjyShowFragmentShopSortBinding? = null
    /**
     * Holds the pending sort request so that a second tap on save disposes the first request
     * before starting another.
     */
    private var disposeOfSort: Disposable? = null

    /**
     * Kept as one instance so that onDestroy unregisters the same object that init registered.
     */
    private val moveAdapterObserver = MoveAdapterObserver()

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_shop_sort
    }

    override fun init(view: View) {
        super.init(view)
        binding = BjyShowFragmentShopSortBinding.bind(view)
        binding?.apply {
            ivSortBack.setOnClickListener {
                callback.onBackToShop(this@SortFragment)
            }
            ivSortSave.setOnClickListener {
                if (adapter == null) return@setOnClickListener
                RxUtils.dispose(disposeOfSort)
                // Sends the adapter's productList in its current, dragged order. Success goes back
                // to the shop, and an error shows its message in a short toast.
                disposeOfSort = routerViewModel.liveRoom.liveShowVM.requestSortOnSellProducts(adapter!!.productList).subscribe(
                    { callback.onBackToShop(this@SortFragment) },
                    { Toast.makeText(contextReference, it.message, Toast.LENGTH_SHORT).show() }
                )
            }

            // 初始化列表适配器
            adapter = ProductAdapter(
                contextReference,
                routerViewModel.liveRoom,
                true,
                callback,
                routerViewModel.isSupportLiveShow).apply {
                // Registered before the adapter is attached, so moves made while dragging reach
                // MoveAdapterObserver.
                registerAdapterDataObserver(moveAdapterObserver)
            }
            recyclerSortResult.layoutManager = LinearLayoutWrapManager(contextReference)
            recyclerSortResult.adapter = adapter
            // Turns on the drag handling defined in MoveCallback for this list.
            ItemTouchHelper(MoveCallback()).attachToRecyclerView(recyclerSortResult)

            // 更新排序列表
            val liveShowVM = routerViewModel.liveRoom.liveShowVM
            val productsOnSale = liveShowVM.productsOnSale
            // Fills the list once from the view model's cached products; later changes arrive
            // through observeActions.
            updateSortResult(productsOnSale)

            // Only in live-show mode does the container get a themed window background with 8 dp
            // rounded corners.
            if (routerViewModel.isSupportLiveShow) {
                val bgColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    view.context,
                    R.attr.base_theme_window_bg_color
                )
                container.background = DrawableBuilder()
                    .solidColor(bgColor).cornerRadius(8.dp).build()
            }
        }
    }

    override fun observeActions() {
        super.observeActions()
        // 售卖商品列表更新返回，更新排序列表
        routerViewModel.liveRoom.liveShowVM.observableOfSellProducts.
            observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A stream can emit before init has bound the view, so the update is skipped in
                // that case.
                if(binding == null) return@subscribe
                // Reads the view model's current list and ignores the emitted value.
                val productsOnSale = routerViewModel.liveRoom.liveShowVM.productsOnSale
                updateSortResult(productsOnSale)
            }.run{
                // Added to compositeDisposable so the base fragment can dispose it along with the
                // other subscriptions.
                compositeDisposable.add(this)
            }
        // 商品售出数变动，更新商品售出数
        routerViewModel.liveRoom.liveShowVM.observableOfSellProductCountChange.
            observeOn(AndroidSchedulers.mainThread()).subscribe {
                adapter?.updateSoldCountChange(it)
            }.run {
                compositeDisposable.add(this)
            }
        // 库存变动，更新库存
        routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange.
            observeOn(AndroidSchedulers.mainThread()).subscribe {
                adapter?.updateSoldInventoryChange(it)
            }.run {
                compositeDisposable.add(this)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the observer so the adapter no longer calls back into this fragment's views.
        adapter?.unregisterAdapterDataObserver(moveAdapterObserver)
    }

    /**
     * 更新排序列表的状态
     */
    private fun updateSortResult(productsOnSale: List<LPLiveProductModel>) {
        if (binding == null) return
        binding!!.apply {
            // An empty list shows the placeholder icon and text. setData is still called in both
            // branches.
            if (productsOnSale.isEmpty()) {
                ivSortEmptyIcon.visibility = View.VISIBLE
                tvSortEmptyDesc.visibility = View.VISIBLE
            } else {
                ivSortEmptyIcon.visibility = View.GONE
                tvSortEmptyDesc.visibility = View.GONE
            }
            adapter?.setData(productsOnSale)
        }
    }

    /**
     * 列表拖动实现
     */
    inner class MoveCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Allows up and down drag flags only. The swipe flags are 0, so swiping never starts,
            // and onSwiped is left empty.
            return makeMovementFlags(ItemTouchHelper.DOWN or ItemTouchHelper.UP, 0)
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            // Passes the adapter positions of the dragged row and of the row under it. Returning
            // true tells ItemTouchHelper the move was accepted, so the drag can continue to the
            // next target.
            adapter?.itemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

    }

    /**
     * 监听拖动结果，更新被移动条目的上移、下移按钮状态（第一个不可上移，最后一个不可下移）
     */
    inner class MoveAdapterObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Example: with 5 items, maxPosition is 4. A holder at position 0 has its top button
         * disabled, one at 4 has its down button disabled, and holders in between have both
         * enabled.
         */
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            // Equal positions need no restyling. Rows that are off screen have no view holder, so
            // the safe cast yields null and they are skipped.
            if (fromPosition != toPosition && binding != null) {
                val fromVH = binding!!.recyclerSortResult
                    .findViewHolderForAdapterPosition(fromPosition) as? ProductAdapter.ViewHolder
                val toVH = binding!!.recyclerSortResult
                    .findViewHolderForAdapterPosition(toPosition) as? ProductAdapter.ViewHolder
                if (adapter == null) return
                fromVH?.let { updateVHEnableStatus(it, fromPosition, adapter!!.itemCount - 1) }
                toVH?.let { updateVHEnableStatus(it, toPosition, adapter!!.itemCount - 1) }
            }
        }

        private fun updateVHEnableStatus(viewHolder: ProductAdapter.ViewHolder, position: Int, maxPosition: Int) {
            // Branch order matters for a single item. There, position 0 also equals maxPosition 0,
            // so the first branch runs and the down button stays enabled.
            when (position) {
                0 -> {
                    viewHolder.tvChangeShelfStateOrTop.isEnabled = false
                    viewHolder.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_assistant_text_color)
                    )
                    viewHolder.tvDetailOrDown.isEnabled = true
                    viewHolder.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white)
                    )
                }
                maxPosition -> {
                    viewHolder.tvChangeShelfStateOrTop.isEnabled = true
                    viewHolder.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white)
                    )
                    viewHolder.tvDetailOrDown.isEnabled = false
                    viewHolder.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_assistant_text_color)
                    )
                }
                else -> {
                    viewHolder.tvChangeShelfStateOrTop.isEnabled = true
                    viewHolder.tvChangeShelfStateOrTop.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white)
                    )
                    viewHolder.tvDetailOrDown.isEnabled = true
                    viewHolder.tvDetailOrDown.setTextColor(
                        ContextCompat.getColor(contextReference, R.color.base_white)
                    )
                }
            }
        }
    }
}
