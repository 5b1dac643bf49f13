/*
 * Runs a product search: keywords come from the EditText and are sent either by the keyboard's
 * search action or by a throttled tap on the search icon, and the results from liveShowVM fill a
 * ProductAdapter with a result count and an empty state. Only one search subscription is held at a
 * time, and each new request disposes the one before it. Changes to the selling products rerun the
 * current query, while explain, sold-count and inventory events update the adapter in place. Back
 * navigation and product actions go to the callback passed in the constructor.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPLiveProductModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopSearchBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchFragment(val callback: ProductAdapter.ProductCallback) : BasePadFragment() {

    /**
     * Resolved on first use, not when the fragment is constructed.
     */
    val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }

    var binding: BjyShowFragmentShopSearchBinding? = null

    private var disposeOfSearchResult: Disposable? = null

    var adapter: ProductAdapter? = null

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_shop_search

    override fun init(view: View) {
        super.init(view)

        binding = BjyShowFragmentShopSearchBinding.bind(view)

        binding?.let { binding ->
            binding.ivSearchBack.setOnClickListener {
                callback.onBackToShop(this)
            }
            binding.etSearchContent.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requestSearch(binding.etSearchContent.text.toString())
                }
                // Returning false leaves the action unconsumed, so the EditText still runs its
                // default handling after the search starts.
                false
            }
            // throttleFirst keeps the first tap and drops any tap within the next 500 ms, so taps
            // at 0, 300 and 600 ms start searches at 0 and 600 ms only.
            compositeDisposable.add(RxUtils.clicks(binding.ivStartSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requestSearch(binding.etSearchContent.text.toString())
                }
            )

            adapter = ProductAdapter(
                contextReference,
                liveRoom,
                false,
                callback,
                routerViewModel.isSupportLiveShow
            )
            binding.recyclerSearchResult.layoutManager = LinearLayoutWrapManager(contextReference)
            binding.recyclerSearchResult.adapter = adapter

            // Starting with an empty list shows a count of 0 and the empty-state views before any
            // search has run.
            updateSearchResult(ArrayList())

            if (routerViewModel.isSupportLiveShow) {
                binding.container.background = DrawableBuilder()
                    .rectangle().cornerRadius(8.dp)
                    .solidColor(
                        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                            binding.container.context,
                            R.attr.base_theme_window_bg_color
                        )
                    )
                    .build()
            }
        }
    }

    override fun observeActions() {
        compositeDisposable.add(
            liveRoom.liveShowVM.observableOfSellProducts
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Any change to the selling products reruns the query now in the field, so the
                    // results reflect the new list; an empty field is still sent as a search.
                    binding?.run {
                        requestSearch(etSearchContent.text.toString())
                    }
                }
        )
        compositeDisposable.add(liveRoom.liveShowVM.observableOfProductExplain
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Every row is redrawn, because the event does not say which product changed.
                adapter?.notifyDataSetChanged()
            })

        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProductCountChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { lpLiveProductModel: LPLiveProductModel ->
                adapter?.updateSoldCountChange(lpLiveProductModel)
            }
        )
        compositeDisposable.add(routerViewModel.liveRoom.liveShowVM.observableOfSellProductInventoryChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                adapter?.updateSoldInventoryChange(it)
            }
        )
    }

    private fun requestSearch(keywords: String) {
        // Disposing the earlier request stops a slower, older response from overwriting the
        // results of this newer one.
        RxUtils.dispose(disposeOfSearchResult)
        disposeOfSearchResult = liveRoom.liveShowVM
            .getObservableOfSearchResults(keywords)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateSearchResult(it.productModels)
            }
    }

    private fun updateSearchResult(list: List<LPLiveProductModel>) {
        binding?.run {
            // An empty list sets the count to 0 and shows the empty icon and text; a list of 3
            // sets the count to 3 and hides them.
            if (list.isEmpty()) {
                // 显示空缺
                tvSearchResultCount.text =
                    getString(R.string.bjy_base_show_shop_search_result, 0)
                ivSearchEmptyIcon.visibility = View.VISIBLE
                tvSearchEmptyDesc.visibility = View.VISIBLE
            } else {
                tvSearchResultCount.text =
                    getString(R.string.bjy_base_show_shop_search_result, list.size)
                ivSearchEmptyIcon.visibility = View.GONE
                tvSearchEmptyDesc.visibility = View.GONE
            }
            // Runs for empty lists as well, so rows left from an earlier search are cleared.
            adapter?.setData(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The search subscription is kept outside compositeDisposable, so it is disposed here on
        // its own; setting it to null makes the next dispose call in requestSearch do nothing.
        disposeOfSearchResult?.dispose()
        disposeOfSearchResult = null
    }
}
