/*
 * Shows the product being explained in a live-sale room as an overlay card. The card first appears
 * large and centred with a 15-second countdown, then shrinks to a small card in the bottom-end
 * corner, and it shows an animated stock counter. Once the router view model signals navigation to
 * main, initSuccess subscribes to the explain, product-list, price-visibility and inventory
 * streams. Each of these reads or replaces the shared `product` field and updates the card on the
 * main thread. An inventory push that arrives while no product is shown is held in
 * productInventoryModel and applied when the next product appears. onDestroyView removes the
 * forever observer and disposes every subscription.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPLiveProductInventoryModel
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseShopExplainFragmentBinding
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.widgets.RadiusImageView
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import kotlin.math.roundToLong

class ShopExplainFragment : BasePadFragment() {
    /**
     * Drives the big card's close countdown; it is disposed whenever the card shrinks or the
     * explanation ends.
     */
    private var disposableOfTimer: Disposable? = null
    private var disposableOfExplain: Disposable? = null
    private var disposableOfProductUpdate: Disposable? = null
    /**
     * Drives the one-second stock ticker started by handleInventory; it is replaced on each new
     * inventory computation.
     */
    private var disposableOfInventory: Disposable? = null
    private var disposableOfInventoryChange: Disposable? = null
    private var disposableOfProductPriceUpdate: Disposable? = null
    /**
     * Product currently on the card; null means the card was hidden by an empty explain push or by
     * the product leaving the shelf.
     */
    private var product: LPLiveProductModel? = null
    /**
     * Inventory push received while product was null, waiting to be merged into the next explained
     * product.
     */
    private var productInventoryModel: LPLiveProductInventoryModel? = null
    /**
     * True once the small layout is applied, so a full-screen switch knows to recompute the small
     * card's margins.
     */
    private var isShowSmallWindow = false
    private var _binding: BjyBaseShopExplainFragmentBinding? = null
    /**
     * Throws if read before init has bound the view.
     */
    private val binding get() = _binding!!

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_shop_explain_fragment
    }

    override fun init(view: View) {
        super.init(view)
        _binding = BjyBaseShopExplainFragmentBinding.bind(view)
        // Both containers stay hidden until an explain push supplies a product.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        // Draws the original price struck through, next to the discounted price.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun observeActions() {
        // observeForever is not tied to the fragment lifecycle, which is why onDestroyView removes
        // this observer explicitly.
        getRouterViewModel().actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer<Boolean> {
            // The value may be null or false; only an explicit true starts the subscriptions.
            if (it == true) {
                initSuccess()
            }
        }
    }

    private fun initSuccess() {
        disposableOfExplain = getRouterViewModel().liveRoom.liveShowVM.observableOfProductExplain
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { lpLiveProductModel ->
                    if (TextUtils.isEmpty(lpLiveProductModel.id)) {
                        RxUtils.dispose(disposableOfTimer)
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                        this.product = null
                        return@subscribe
                    } else if (lpLiveProductModel.id != product?.id) {
                        this.product = lpLiveProductModel
                        this.product?.let { initProduct(it) }
                        // Partner config decides whether a new product opens as the big card with
                        // a countdown or goes straight to the small card.
                        val enableLiveSellrecommendProductPopup = getRouterViewModel().liveRoom.partnerConfig.enableLiveSellrecommendProductPopup
                        if (enableLiveSellrecommendProductPopup) {
                            showExplainProductBig()
                        } else {
                            showExplainProductSmall()
                        }
                        // Applies an inventory push that arrived before this product, then drops
                        // it so it is used at most once.
                        productInventoryModel?.let {
                            product?.let { it1 ->
                                handleInventory(it1, it)
                            }
                            productInventoryModel = null
                        }
                    }
                }
        // Each product-list update keeps the card only if the current product is still in the list
        // and on shelf; any other case hides it and clears product.
        disposableOfProductUpdate = getRouterViewModel().liveRoom.liveShowVM.observableOfSellProducts
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { lpLiveProductModels ->
                    for (lpLiveProductModel in lpLiveProductModels) {
                        if (lpLiveProductModel.id == product?.id) {
                            if (lpLiveProductModel.isOnShelf) {
                                return@subscribe
                            }
                        }
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
                    this.product = null
                }
        // The small card's end margin depends on the full-screen state, so it is re-laid out on
        // each switch, but only while it is visible.
        routerViewModel.switch2FullScreen.observe(this) {
            it?.let {
                if (isShowSmallWindow) {
                    if (requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility == View.VISIBLE) {
                        showExplainProductSmall()
                    }
                }
            }
        }
        // Only students have the price row toggled by this stream; other user types keep the
        // visibility set by the layout and initProduct.
        disposableOfProductPriceUpdate =
                getRouterViewModel().liveRoom.liveShowVM.observableOfProductPriceVisible
                        .filter { getRouterViewModel().liveRoom.currentUser.type == LPConstants.LPUserType.Student }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility = if (getRouterViewModel().liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
                        }

        // observeOn comes before filter, so the filter reads product and writes
        // productInventoryModel on the main thread, the same thread as the explain subscriber.
        disposableOfInventoryChange =
                getRouterViewModel().liveRoom.liveShowVM.observableOfSellProductInventoryChange
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter {
                            // keep the inventory until a product is being explained
                            if (product == null) {
                                productInventoryModel = it
                            }
                            product != null
                        }
                        .subscribe {
                            // The filter has just checked on this thread that product is not null.
                            handleInventory(product!!, it)
                        }

    }

    //处理产品推送  倒计时处理
    private fun handleInventory(product: LPLiveProductModel, inventoryModel: LPLiveProductInventoryModel) {
        // The push's numeric id is compared with the product's string id; if they differ, the
        // product keeps its own timing and stock fields.
        if (product.id == inventoryModel.id.toString()) {
            product.beginTime = inventoryModel.beginTime
            product.isStopTask = inventoryModel.isStopTask
            product.cleaningSeconds = inventoryModel.cleaningSeconds
            product.duration = inventoryModel.duration
            product.reducePercent = inventoryModel.reducePercent
            product.virtualInventory = inventoryModel.virtualInventory
            product.setVirtualInventoryIsOpen(inventoryModel.virtualInventoryIsOpen())
        }

        // Both are re-enabled first so that a product coming back from sold out becomes clickable
        // again; the sold-out branch below disables them.
        binding.shopExplainProductContainer.isEnabled = true
        binding.shopExplainProductBuyBtn.isEnabled = true

        if (product.isVirtualInventoryIsOpen()) {
            // Zero virtual stock shows the sold-out badge and stops the ticker, since no further
            // decrease is possible.
            if (product.virtualInventory == 0L) {
                binding.liveShowSoldTimeContainer.visibility = View.GONE
                binding.liveShowSoldOutContainer.visibility = View.VISIBLE
                binding.shopExplainProductContainer.isEnabled = false
                binding.shopExplainProductBuyBtn.isEnabled = false
                disposableOfInventory?.dispose()
            } else {
                binding.liveShowSoldTimeContainer.visibility = View.VISIBLE
                binding.liveShowSoldOutContainer.visibility = View.GONE
                binding.liveShowSoldTimeTv.text = "x" + product.virtualInventory
            }
        } else {
            // With virtual inventory closed, no stock figure is shown and any running ticker is
            // stopped.
            disposableOfInventory?.dispose()
            binding.liveShowSoldTimeContainer.visibility = View.GONE
            binding.liveShowSoldOutContainer.visibility = View.GONE
        }

        // Percent-decay mode: stock falls linearly by reducePercent of virtualInventory over
        // duration seconds, starting at beginTime (epoch seconds).
        if (!product.isStopTask && product.duration > 0 && product.reducePercent > 0) {
            // Seconds left in the decay window; for example, beginTime 1000, duration 100 and now
            // 1050 give 50.
            val seconds = product.beginTime + product.duration - System.currentTimeMillis() / 1000
            if (seconds < 0) {
                // Past the window the stock is fixed at the final value; for example,
                // virtualInventory 200 with reducePercent 30 gives 200·70/100 = 140.
                val count = (product.virtualInventory * (100 - product.reducePercent) / 100f).toLong()
                binding.liveShowSoldTimeTv.text = "x$count"
                return
            }
            // Current decayed stock, rounded. With 200, 30%, duration 100 and 50 s elapsed, it
            // falls 0.6 per second, which gives 200 − 30 = 170.
            var countC =
                    (product.virtualInventory - product.virtualInventory * product.reducePercent / 100f / product.duration * (System.currentTimeMillis() / 1000 - product.beginTime)).roundToLong()

            disposableOfInventory?.dispose()
            // Ticks once per second, take(seconds) ends it at the window's end, and the label
            // changes and pulses only when the rounded value changes.
            disposableOfInventory = Observable.interval(1, TimeUnit.SECONDS)
                    .take(seconds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val count = countC
                        countC =
                                (product.virtualInventory - product.virtualInventory * product.reducePercent / 100f / product.duration * (System.currentTimeMillis() / 1000 - product.beginTime)).roundToLong()
                        if (countC != count) {
                            binding.liveShowSoldTimeTv.text = "x$countC"
                            // Scales the label up over 300 ms, then back to normal over 200 ms, as
                            // a pulse on each drop.
                            binding.liveShowSoldTimeTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                                binding.liveShowSoldTimeTv.animate().scaleX(1f).scaleY(1f).setDuration(200)
                            }
                        }
                    }
        } else if (!product.isStopTask && product.cleaningSeconds > 0) {
            val seconds = product.beginTime + product.cleaningSeconds - (System.currentTimeMillis() / 1000)
            // Once the clearing window has passed, the stock is shown as zero.
            if (seconds < 0) {
                binding.liveShowSoldTimeTv.text = "x0"
                return
            }
            // Uses Long arithmetic, so the result is truncated. For example, virtualInventory 100,
            // cleaningSeconds 50 and 10 s elapsed give 100 − 10·100/50 = 80.
            var countC = product.virtualInventory - (System.currentTimeMillis() / 1000 - product.beginTime) * product.virtualInventory / product.cleaningSeconds
            disposableOfInventory?.dispose()
            // Runs for the remaining seconds and updates the label only when the computed count
            // changes.
            disposableOfInventory = Observable.interval(1, TimeUnit.SECONDS)
                    .take(seconds)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val cut = countC
                        countC = product.virtualInventory - (System.currentTimeMillis() / 1000 - product.beginTime) * product.virtualInventory / product.cleaningSeconds
                        if (cut != countC) {
                            binding.liveShowSoldTimeTv.text = "x$countC"
                            binding.liveShowSoldTimeTv.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
                                binding.liveShowSoldTimeTv.animate().scaleX(1f).scaleY(1f).setDuration(200)
                            }
                        }
                    }
        } else {
            // Neither mode applies, so any ticker from an earlier push is stopped.
            disposableOfInventory?.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Needed because this observer was registered with observeForever.
        getRouterViewModel().actionNavigateToMain.removeObserver(navigateToMainObserver)
        RxUtils.dispose(disposableOfTimer)
        RxUtils.dispose(disposableOfExplain)
        RxUtils.dispose(disposableOfProductUpdate)
        RxUtils.dispose(disposableOfProductPriceUpdate)
        RxUtils.dispose(disposableOfInventory)
        RxUtils.dispose(disposableOfInventoryChange)
    }

    private fun initProduct(lpLiveProductModel: LPLiveProductModel) {
        product = lpLiveProductModel
        // A host-registered product callback takes precedence; without one, the buy URL opens in
        // this fragment's web view.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).setOnClickListener {
            if (CallbackManager.getInstance().shopProductCallback != null) {
                CallbackManager.getInstance().shopProductCallback?.onExplainProduct(contextReference, lpLiveProductModel)
            } else {
                val buyUrl = lpLiveProductModel.buyUrl
                openProductDetail(buyUrl)
            }
        }
        requireView().findViewById<TextView>(R.id.shop_explain_product_name).text = lpLiveProductModel.name
        context?.let { context ->
            if (lpLiveProductModel.discountPrice <= 0.0) {
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text = "免费"
            } else {
                // Both prices use two fixed decimals, so 9.5 is shown as 9.50.
                requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).text = String.format(context.getString(R.string.bjy_base_sell_price_prefix), DecimalFormat("0.00").format(lpLiveProductModel.discountPrice))
            }
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).text = DecimalFormat("0.00").format(lpLiveProductModel.price).toString()
            Glide.with(context).asBitmap().load(lpLiveProductModel.imgUrl).into(requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon))
        }
        // The buy button appears only when partner config supplies its text; the price row then
        // loses its background and switches to red text colours.
        val empty = TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.productSpeakBtnText)
        if (empty) {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).text = routerViewModel.liveRoom.partnerConfig.productSpeakBtnText
            requireView().findViewById<TextView>(R.id.shop_explain_product_buy_btn).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).background = null
            requireView().findViewById<TextView>(R.id.shop_explain_product_real_price).setTextColor(Color.parseColor("#FFF73D62"))
            requireView().findViewById<TextView>(R.id.shop_explain_product_price).setTextColor(Color.parseColor("#66FE2C55"))
        }

        // For students the price row follows the room's price-visibility flag; the stream in
        // initSuccess keeps it updated afterwards.
        if (getRouterViewModel().liveRoom.currentUser.type == LPConstants.LPUserType.Student) {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_price_container).visibility = if (getRouterViewModel().liveRoom.liveShowVM.isProductPriceVisible) View.VISIBLE else View.GONE
        }
        // The struck-through original price is hidden when the product asks to hide it.
        requireView().findViewById<TextView>(R.id.shop_explain_product_price).visibility = if (!lpLiveProductModel.isDiscountPriceHide) View.VISIBLE else View.GONE
    }

    private fun showExplainProductBig() {
        isShowSmallWindow = false
        RxUtils.dispose(disposableOfTimer)
        // interval(0, 1) ticks at once with 0, showing 15; at tick 15, about 15 seconds later, it
        // disposes itself and shrinks the card.
        disposableOfTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong: Long ->
                    requireView().findViewById<TextView>(R.id.shop_explain_time).text = (15 - aLong).toString() + "s后 关闭"
                    if (aLong == 15L) {
                        RxUtils.dispose(disposableOfTimer)
                        showExplainProductSmall()
                    }
                }

        // Tapping close shrinks the card early; the countdown is stopped first so it cannot shrink
        // it a second time.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).setOnClickListener {
            RxUtils.dispose(disposableOfTimer)
            showExplainProductSmall()
        }
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.VISIBLE
        // Zero width and height mean match-constraints, and all four sides tie to the parent (id
        // 0), so the card is centred.
        val params = ConstraintLayout.LayoutParams(0, 0)
        params.startToStart = 0
        params.endToEnd = 0
        params.topToTop = 0
        params.bottomToBottom = 0
        params.marginStart = 35f.dp.toInt()
        params.marginEnd = 35f.dp.toInt()
        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            // Width is 60% of screen height, and the ratio makes the height 1.15 times the width;
            // a 1000 px screen height gives 600 × 690.
            params.width = (DisplayUtils.getScreenHeightPixels(requireContext()) * 0.6).toInt()
            params.dimensionRatio = "h,1:1.15"
        } else {
            // Here the width comes from the 35 dp side margins, and the height follows the
            // 296:319.47 ratio.
            params.dimensionRatio = "h, 296 : 319.47"
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = params
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        // The big card uses 15 dp corners, and the icon's top corners are rounded to match.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background = DrawableBuilder().rectangle().solidColor(ContextCompat.getColor(requireContext(), R.color.base_white)).cornerRadius(15.dp).build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(15.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(15.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    private fun showExplainProductSmall() {
        isShowSmallWindow = true
        // The small close icon only hides the container and leaves product set, so the same
        // product is not re-shown until a different id arrives.
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.shop_explain_close_small).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_close_container).visibility = View.GONE
        // The card is anchored to the bottom-end of the parent; the branches below set its size
        // and margins.
        val params = ConstraintLayout.LayoutParams(122.dp, 0)
        params.endToEnd = 0
        params.bottomToBottom = 0

        if (routerViewModel.isSupportLiveShow && !routerViewModel.isLiveEE) {
            params.width = 110.dp.toInt()
            params.height = 184.dp.toInt()
            params.bottomMargin = 54.dp.toInt()
            // In full screen only a 60 dp margin is needed; otherwise the main video column width
            // is added so the card stays clear of it.
            if (routerViewModel.switch2FullScreen.value?.first == true) {
                params.marginEnd = 60.dp.toInt()
            } else {
                params.marginEnd = 60.dp.toInt() + requireContext().resources.getDimensionPixelSize(R.dimen.bjy_base_main_video_width)
            }
        } else {
            // A taller ratio makes room for the buy button row when its text is configured.
            params.dimensionRatio = if (TextUtils.isEmpty(getRouterViewModel().liveRoom.partnerConfig.productSpeakBtnText)) "h, 13 : 20" else "h, 13 : 22"
            params.marginEnd = 8.dp.toInt()
            params.bottomMargin = 83.dp.toInt()
        }

        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).layoutParams = params
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).visibility = View.VISIBLE
        // The small card uses 4 dp corners, and the icon's top corners match them.
        requireView().findViewById<ConstraintLayout>(R.id.shop_explain_product_container).background = DrawableBuilder().rectangle().solidColor(ContextCompat.getColor(requireContext(), R.color.base_white)).cornerRadius(4.dp).build()
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setLeftTopRadius(4.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).setRightTopRadius(4.dp)
        requireView().findViewById<RadiusImageView>(R.id.shop_explain_product_icon).invalidate()
    }

    private fun openProductDetail(url: String) {
        // The web view's opt action hides it again, returning to the card.
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).setOnOptListener {
            requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.GONE
        }
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).resetUrl(url)
        requireView().findViewById<ControllerWebView>(R.id.shop_explain_product_detail_webview).visibility = View.VISIBLE
    }

    companion object {
        fun newInstance(): ShopExplainFragment {
            return ShopExplainFragment()
        }
    }
}
