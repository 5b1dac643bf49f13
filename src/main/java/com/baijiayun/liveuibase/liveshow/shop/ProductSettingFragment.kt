/*
 * Shows a single switch that controls whether product prices are visible in the live show, kept in
 * step with liveShowVM in both directions, plus a close button whose handling is left to the
 * owner. init binds the view, gives it a background with the top corners rounded, reads the
 * current price setting and then subscribes to later changes. onDestroyView disposes that
 * subscription and drops the binding, so init must run again before the view is touched.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import androidx.fragment.app.Fragment
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentProductSettingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ProductSettingFragment : BasePadFragment() {

    private var _binding: BjyBaseFragmentProductSettingBinding? = null
    /**
     * Throws if read before init binds the view or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private var disposes: CompositeDisposable? = null

    private var closeListener: ((fragment: Fragment) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_fragment_product_setting

    override fun init(view: View) {
        super.init(view)

        disposes = CompositeDisposable()

        _binding = BjyBaseFragmentProductSettingBinding.bind(view)

        binding.root.background = DrawableBuilder().solidColor(
            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                view.context,
                R.attr.base_theme_window_bg_color
            )
        ).cornerRadii(
            8.dp, 8.dp, 0, 0
        ).build()

        binding.swPrice.isChecked = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible()
        // Both the user and the subscription below can change this switch, so this listener fires
        // in either case.
        binding.swPrice.setOnCheckedChangeListener { _, isChecked ->
            val productPriceVisible = routerViewModel.liveRoom.liveShowVM.isProductPriceVisible()
            // When the subscription below sets the switch, the value already matches liveShowVM,
            // so this check keeps that echo from being sent back through setProductPriceVisible.
            if (isChecked != productPriceVisible) {
                routerViewModel.liveRoom.liveShowVM.setProductPriceVisible(isChecked)
            }
        }

        binding.ivClose.setOnClickListener {
            // The owner receives this fragment instance; with no listener set, the click does
            // nothing.
            closeListener?.invoke(this)
        }

        disposes?.addAll(routerViewModel.liveRoom.liveShowVM.observableOfProductPriceVisible.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe {
            binding.swPrice.isChecked = it
        })
    }

    fun setCloseListener(closeListener: ((fragment: Fragment) -> Unit)?) {
        this.closeListener = closeListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new CompositeDisposable is created in each init, so disposing this one here does not
        // block subscriptions made for a recreated view.
        RxUtils.dispose(disposes)
        _binding = null
    }
}
