/*
 * Shows the room's graphic live posts as a list, newest or oldest first, in one of two layouts: a
 * linear list of full posts, or a three-column grid of every post's images. Pages come from
 * liveEEVM.requestGraphicLiveData and are merged into lpDataModel. Pushed new, deleted and
 * config-change events edit that same model. Each change goes through updateDataModel, which
 * converts item HTML once and re-renders through updateReverseOrderView or updateOrderView. Those
 * two either reuse the current adapter or build a new one. The host avatar is loaded
 * asynchronously into defaultDrawable and triggers its own re-render when it arrives.
 */
package com.baijiayun.liveuibase.graphiclive

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.glide.request.target.SimpleTarget
import com.baijiayun.glide.request.transition.Transition
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentGraphicLiveBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemGridGraphicContentBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemLinearGraphicContentBinding
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import kotlin.comparisons.compareValues

class GraphicLiveFragment : BasePadFragment() {


    /**
     * Null from onDestroyView until the next init, so async callbacks use binding?. and skip view
     * work while no view exists.
     */
    var binding: BjyBaseFragmentGraphicLiveBinding? = null

    /**
     * Assigned in init before any render. It starts as the bundled avatar and is replaced by the
     * host's avatar bitmap once Glide delivers it. Only the linear adapter reads it.
     */
    lateinit var defaultDrawable: Drawable

    /**
     * 申请联动内容的方法封装的disposable，在onDestroyView中dispose
     */
    private var disposeOfRequestContentList: Disposable? = null

    /**
     * 图文直播公告修改的disposable，在onDestroyView中dispose
     */
    var disposableOfConfigChange: Disposable? = null

    /**
     * 图文直播新消息disposable，在onDestroyView中dispose
     */
    var disposableOfNewMessage: Disposable? = null

    /**
     * 图文直播删除消息disposable，在onDestroyView中dispose
     */
    var disposableOfDeleteMessage: Disposable? = null


    /**
     * Holds the current page number and the accumulated items. It is not cleared in onDestroyView,
     * so a recreated view renders the previous items straight away in init.
     */
    private var lpDataModel: LPGraphicLiveDataModel? = null

    /**
     * Uses an identity-backed set, so membership follows the object instance rather than
     * equals/hashCode. Two distinct items with equal fields are therefore each converted once.
     * Like lpDataModel, it outlives the view.
     */
    private val convertedItems: MutableSet<LPGraphicLiveContentModel> = Collections.newSetFromMap(IdentityHashMap())

    private var maxPage = 0

    /**
     * True means newest first (descending createTime). onDestroyView resets it to true.
     */
    private var isReverseOrder = true

    /**
     * True means the linear layout; false means the image grid.
     */
    private var isLinear = true

    /**
     * Parses createTime for every sort. A value that does not match this pattern makes parse
     * throw, and a null result fails the !!.
     */
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_fragment_graphic_live
    }

    override fun init(view: View) {
        binding = BjyBaseFragmentGraphicLiveBinding.bind(view)
        // 初始化的时候获取一次默认头像
        defaultDrawable = ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_live_default_avatar)!!
        // Starts the avatar load now. Its callback re-renders only if lpDataModel already holds
        // data; otherwise the posted requestData(0) below fills the list.
        updateAvatarDrawable()
        binding?.run {
            // The flag describes the order currently shown, so the opposite order is rendered
            // first and then the flag is flipped.
            sequenceIv.setOnClickListener {
                if (isReverseOrder) {
                    updateOrderView(lpDataModel?.list)
                } else {
                    updateReverseOrderView(lpDataModel?.list)
                }

                isReverseOrder = !isReverseOrder
            }

            // Re-sorts in the current order, then builds the other layout. For example, with
            // isLinear true the grid is built, and isLinear becomes false.
            placeIv.setOnClickListener {
                val fixContent = if (isReverseOrder) {
                    lpDataModel?.list?.sortedByDescending { simpleDateFormat.parse(it.createTime)!!.time }
                } else {
                    lpDataModel?.list?.sortedBy { simpleDateFormat.parse(it.createTime)!!.time }
                }
                if (isLinear) {
                    updateGridImageView(fixContent)
                } else {
                    updateLinearGraphicView(fixContent)
                }
                isLinear = !isLinear
            }

            // First render from whatever lpDataModel survived a previous view. When it is null,
            // this only shows the empty state.
            if (isReverseOrder) {
                updateReverseOrderView(lpDataModel?.list)
            } else {
                updateOrderView(lpDataModel?.list)
            }

            // Deferred with post, so the first page is requested after the current main-thread
            // work, including the first layout.
            graphicContentRecycler.post {
                requestData(0)
            }

            // recyclerView禁用刷新
            smartRefreshLayout.setEnableRefresh(false)

            // recyclerView的上拉加载
            smartRefreshLayout.setOnLoadMoreListener {
                // Paging counts down: page 0 returns the newest page with its page number, and
                // each load-more asks for page - 1. For example, with page 5 the request is for 4;
                // once page reaches 1, nothing older exists.
                lpDataModel?.run {
                    if (page == 1) {
                        showToastMessage("无法加载更多")
                        smartRefreshLayout.finishLoadMore(false)
                    } else {
                        requestData(page - 1)
                    }
                    // Turned off until the response re-renders. updateViewHasDataOrNot re-enables
                    // it when the list is non-empty.
                    smartRefreshLayout.setEnableLoadMore(false)
                }
            }
        }

    }

    /**
     * Single entry point for every data change. It stores the model, plain-texts new items in
     * place, and redraws in the current order.
     */
    private fun updateDataModel(dataModel: LPGraphicLiveDataModel) {
        lpDataModel = dataModel
        dataModel.list?.let {
            for (item in it) {
                // Item content is rewritten in place as plain text. The same model comes back here
                // on later refreshes, so each item is converted only the first time it is seen.
                if (convertedItems.add(item)) item.content = Html.fromHtml(item.content).toString()
            }
        }
        // The rendering method sorts its own copy, so the list's insertion order does not matter.
        if (isReverseOrder) {
            updateReverseOrderView(lpDataModel?.list)
        } else {
            updateOrderView(lpDataModel?.list)
        }
    }

    /**
     * 更新发布者头像
     */
    private fun updateAvatarDrawable() {
        // Loads the host avatar URL from the live config as a bitmap. It is also rerun after each
        // config change.
        Glide.with(getContextReference()).asBitmap().load(routerViewModel.liveRoom
                .liveEEVM.graphicConfig.hostAvatarUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val drawable = BitmapDrawable(getContextReference().resources, resource)
                this@GraphicLiveFragment.defaultDrawable = drawable
                updateDataWhetherLoadSuccessful()
            }

            // No error drawable is configured on this request, so errorDrawable is expected to be
            // null here. The list is then refreshed with the bundled avatar.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                // 使用默认的教师头像
                if (errorDrawable == null) {
                    updateDataWhetherLoadSuccessful()
                }

            }

            // Runs only when graphicConfig.status is 1. An existing but empty model triggers a
            // fresh first-page request. A populated model is re-rendered so the adapter picks up
            // the new defaultDrawable. A null model is left to the initial request.
            private fun updateDataWhetherLoadSuccessful() {
                if (routerViewModel.liveRoom.liveEEVM.graphicConfig.status != 1) {
                    return
                }
                val dataModel = this@GraphicLiveFragment.lpDataModel
                if (dataModel != null) {
                    if (dataModel.list == null || dataModel.list.isEmpty()) {
                        this@GraphicLiveFragment.requestData(0)
                    } else {
                        this@GraphicLiveFragment.updateDataModel(dataModel)
                    }
                }
            }
        })
    }

    private fun requestData(page: Int = 0) {
        // Cancels any in-flight request, so only the latest response reaches the UI.
        disposeOfRequestContentList?.dispose()
        disposeOfRequestContentList = routerViewModel.liveRoom.liveEEVM.requestGraphicLiveData(page).observeOn(AndroidSchedulers.mainThread()).subscribe({
            binding?.smartRefreshLayout?.finishLoadMore(true)
            // Page 0 replaces the whole model; later pages append to the existing one.
            if (page == 0) {
                maxPage = it.page
                updateDataModel(it)
            } else {
                // Appends an older page. The model's page number moves down to the response's
                // page, which the next load-more decrements again. If lpDataModel is null, the
                // response is dropped.
                lpDataModel?.run {
                    this.page = it.page
                    if (list == null) {
                        list = arrayListOf()
                    }
                    it.list?.let { newItems -> list.addAll(newItems) }
                    updateDataModel(this)
                }
            }
        }, {
            it.printStackTrace()
            // The error path leaves load-more as the listener left it, which is disabled.
            showToastMessage("加载失败")
            binding?.smartRefreshLayout?.finishLoadMore(false)
        })
    }

    /**
     * update the view of reverse
     */
    private fun updateReverseOrderView(list: List<LPGraphicLiveContentModel>?) {
        // Sets the order icon and label, then renders a copy sorted newest first. An empty or null
        // list only shows the empty state.
        this@GraphicLiveFragment.binding?.run {
            sequenceIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_reverse_order))
            sequenceTv.text = getString(R.string.bjy_base_graphic_live_reverse_order)
            updateViewHasDataOrNot(list.isNullOrEmpty()) {
                // Comparing o2 to o1 gives descending time. For example, posts at 10:00 and 11:00
                // show 11:00 first.
                val incrementContent = list!!.sortedWith { o1, o2 ->
                    compareValues(simpleDateFormat.parse(o2.createTime)!!.time, simpleDateFormat.parse(o1.createTime)!!.time)
                }
                // A non-null adapter that is not the grid one is the linear one, so it is updated
                // in place. Otherwise a new adapter and layout manager are installed.
                if (isLinear) {
                    // 适配器为linearAdapter时，更新适配器
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveGridAdapter) {
                        (graphicContentRecycler.adapter as GraphicLiveLinearAdapter)
                                .setContentModels(incrementContent, routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname.takeUnless { TextUtils.isEmpty(it) } ?: getString(R.string.bjy_base_graphic_live_item_publisher), defaultDrawable)
                    } else {
                        updateLinearGraphicView(incrementContent)
                    }
                } else {
                    // 适配器为gridAdapter时，更新适配器
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveLinearAdapter) {
                        (graphicContentRecycler.adapter as GraphicLiveGridAdapter).setUrls(getImageUrls(incrementContent))
                    } else {
                        updateGridImageView(incrementContent)
                    }
                }
            }
        }

    }

    /**
     * update the view of order
     */
    private fun updateOrderView(list: List<LPGraphicLiveContentModel>?) {
        // Mirror of updateReverseOrderView with the oldest post first. The avatar, nickname and
        // adapter-reuse rules are the same.
        this@GraphicLiveFragment.binding?.run {
            sequenceIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_order))
            sequenceTv.text = getString(R.string.bjy_base_graphic_live_order)
            updateViewHasDataOrNot(list.isNullOrEmpty()) {
                // o1 before o2 gives ascending time.
                val incrementContent = list!!.sortedWith { o1, o2 ->
                    compareValues(simpleDateFormat.parse(o1.createTime)!!.time, simpleDateFormat.parse(o2.createTime)!!.time)
                }
                if (isLinear) {
                    // 适配器为linearAdapter时，更新适配器
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveGridAdapter) {
                        (graphicContentRecycler.adapter as GraphicLiveLinearAdapter)
                                .setContentModels(incrementContent, routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname.takeUnless { TextUtils.isEmpty(it) } ?: getString(R.string.bjy_base_graphic_live_item_publisher), defaultDrawable)
                    } else {
                        updateLinearGraphicView(incrementContent)
                    }
                } else {
                    // 适配器为gridAdapter时，更新适配器
                    if (graphicContentRecycler.adapter != null && graphicContentRecycler.adapter !is GraphicLiveLinearAdapter) {
                        (graphicContentRecycler.adapter as GraphicLiveGridAdapter).setUrls(getImageUrls(incrementContent))
                    } else {
                        updateGridImageView(incrementContent)
                    }
                }
            }
        }
    }

    /**
     * update the view of linearView
     */
    private fun updateLinearGraphicView(sortedList: List<LPGraphicLiveContentModel>?) {
        // Always builds a new linear adapter. It also sets the layout toggle's icon and label,
        // which the order methods do not touch.
        binding?.run {
            placeIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_linear_layout))
            placeTv.text = getString(R.string.bjy_base_graphic_live_linear_layout)
            updateViewHasDataOrNot(sortedList.isNullOrEmpty()) {
                // An empty host nickname falls back to the bundled publisher label.
                graphicContentRecycler.adapter = GraphicLiveLinearAdapter(getContextReference(), if (TextUtils.isEmpty(routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname)) {
                    getString(R.string.bjy_base_graphic_live_item_publisher)
                } else {
                    routerViewModel.liveRoom.liveEEVM.graphicConfig.hostNickname
                }, defaultDrawable, sortedList!!)
                // The layout manager is replaced together with the adapter, because the grid uses
                // a different one.
                graphicContentRecycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(getContextReference())
            }
        }
    }

    /**
     * update the view from grid layout
     */
    private fun updateGridImageView(sortedList: List<LPGraphicLiveContentModel>?) {
        // Always builds a new grid adapter from the flattened image URLs of the sorted posts.
        binding?.run {
            placeIv.setImageDrawable(ContextCompat.getDrawable(getContextReference(), R.drawable.bjy_base_ic_nine_grid))
            placeTv.text = getString(R.string.bjy_base_graphic_live_grid_layout)
            updateViewHasDataOrNot(sortedList.isNullOrEmpty()) {
                val imageList = getImageUrls(sortedList!!)
                graphicContentRecycler.adapter = GraphicLiveGridAdapter(getContextReference(), imageList)
                // Three columns per row.
                graphicContentRecycler.layoutManager = GridLayoutManager(getContextReference(), 3)
            }
        }
    }

    /**
     * Concatenates image URLs in post order. For example, posts with two images and one image give
     * three URLs, and the third belongs to the second post.
     */
    private fun getImageUrls(sortedList: List<LPGraphicLiveContentModel>): List<String> {
        val imageList = ArrayList<String>()
        for (model in sortedList) {
            imageList.addAll(model.imageUrls)
        }
        return imageList
    }


    /**
     * Toggles between the recycler and the empty-state views. The lambda runs only for non-empty
     * data, which is what makes the callers' list!! and sortedList!! hold.
     */
    private fun updateViewHasDataOrNot(isEmpty: Boolean, funWhenNotEmpty: () -> Unit = {}) {
        binding?.run {
            if (isEmpty) {
                graphicContentRecycler.visibility = View.GONE
                graphicNoContentIv.visibility = View.VISIBLE
                graphicNoContentTv.visibility = View.VISIBLE
                smartRefreshLayout.setEnableLoadMore(false)
            } else {
                graphicContentRecycler.visibility = View.VISIBLE
                graphicNoContentIv.visibility = View.GONE
                graphicNoContentTv.visibility = View.GONE
                // Load-more is enabled after the content is set, so it is re-enabled on every
                // non-empty render, including those caused by pushed events.
                funWhenNotEmpty.invoke()
                smartRefreshLayout.setEnableLoadMore(true)
            }
        }
    }


    /**
     * Subscribes to three pushed streams on the main thread. onDestroyView disposes all three.
     */
    override fun observeActions() {
        super.observeActions()
        // Stores the new config on roomInfo and reloads the avatar, which also triggers a
        // re-render.
        disposableOfConfigChange = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveConfigChange.observeOn(AndroidSchedulers.mainThread()).subscribe({
            routerViewModel.liveRoom.roomInfo.graphicLiveConfig = it
            updateAvatarDrawable()
        }, { it.printStackTrace() })

        disposableOfNewMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveNewMessage.observeOn(AndroidSchedulers.mainThread()).subscribe({
            // 说明是第一张图文插件
            if (lpDataModel == null) {
                // A model created for the first pushed post starts at page 1, so load-more reports
                // that nothing older exists.
                lpDataModel = LPGraphicLiveDataModel()
                lpDataModel!!.run {
                    page = 1
                }
            }
            lpDataModel!!.let { dataModel ->
                if (dataModel.list == null) {
                    dataModel.list = arrayListOf()
                }
                // Inserted at the front. updateDataModel then converts its HTML and re-sorts, so
                // the index itself does not decide where it appears.
                dataModel.list.add(0, it)
                this@GraphicLiveFragment.updateDataModel(dataModel)
            }

        }, { it.printStackTrace() })

        // Removes the first item whose graphicId equals the event's, then re-renders. An unknown
        // id changes nothing but still redraws.
        disposableOfDeleteMessage = routerViewModel.liveRoom.liveEEVM.observableOfGraphicLiveDeleteMessage.observeOn(AndroidSchedulers.mainThread()).subscribe({
            lpDataModel?.run {
                // An empty list returns without rendering; a null list falls through and renders
                // the empty state.
                if (list != null && list.isEmpty()) {
                    return@subscribe
                }
                val model = list?.firstOrNull { item -> item.graphicId.equals(it.graphicId) }
                model?.run {
                    list.remove(model)
                }
                this@GraphicLiveFragment.updateDataModel(this)
            }
        }, { it.printStackTrace() })
    }

    /**
     * Disposes all subscriptions and resets the toggles so a recreated view starts linear and
     * newest first. Clearing binding makes late callbacks no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        RxUtils.dispose(disposeOfRequestContentList)
        RxUtils.dispose(disposableOfConfigChange)
        RxUtils.dispose(disposableOfNewMessage)
        RxUtils.dispose(disposableOfDeleteMessage)
        isLinear = true
        isReverseOrder = true
        maxPage = 0
        binding = null
    }

    /**
     * Linear layout: one row per post with the host's avatar and name, the post time, the
     * plain-text content and a flexbox of image thumbnails.
     */
    inner class GraphicLiveLinearAdapter(
            private val context: Context,
            private var hostNickname: String,
            private var hostAvatar: Drawable,
            private var list: List<LPGraphicLiveContentModel>
    ) : RecyclerView.Adapter<GraphicLiveLinearAdapter.GraphicViewHolder>() {

        /**
         * Used as both the loading and the error image for every thumbnail.
         */
        private val placeHolderDrawable = ContextCompat.getDrawable(context, R.drawable.common_crop_image_placeholder)

        inner class GraphicViewHolder(val binding: BjyBaseItemLinearGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GraphicViewHolder {
            return GraphicViewHolder(BjyBaseItemLinearGraphicContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_linear_graphic_content, parent, false)))
        }

        /**
         * Rebuilds the flexbox on every bind, because recycled holders still contain the previous
         * post's thumbnails.
         */
        override fun onBindViewHolder(holder: GraphicViewHolder, position: Int) {
            val contentModel = list[position]
            with(holder) {
                binding.itemPublisherAvatar.setImageDrawable(hostAvatar)
                binding.itemPublisherName.text = hostNickname
                binding.itemPublishTime.text = contentModel.createTime
                binding.itemPublishContent.text = contentModel.content

                // 因为有重用，所以需要移除后再添加
                binding.flexboxLayout.removeAllViews()
                // 初始化 上传图片的 flexboxLayout
                if (contentModel.imageUrls == null || contentModel.imageUrls.isEmpty()) {
                    // A post without images keeps an empty flexbox.
                    return@with
                }

                val listSize = contentModel.imageUrls.size

                for (i in 0 until listSize) {

                    // The grid item layout's root is inflated standalone and used directly as the
                    // thumbnail view.
                    val imageFilterView = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, null) as ImageFilterView
                    val requestBuilder = RequestOptions().placeholder(placeHolderDrawable).error(placeHolderDrawable)
                    Glide.with(context).load(contentModel.imageUrls[i]).apply(requestBuilder).into(imageFilterView)
                    // Opens the viewer on this post's images, starting at the tapped index i.
                    imageFilterView.setOnClickListener {
                        val pictureWatcherFragment = PictureWatcherFragment.newInstance(contentModel.imageUrls, i, false)
                        showDialogFragment(pictureWatcherFragment)
                    }
                    val sideLength = context.resources.getDimension(R.dimen.bjy_base_graphic_pic_side).toInt()
                    // Each thumbnail is a fixed square from the dimension resource. The order set
                    // next groups indexes 0–2 as 1, 3–5 as 2 and 6–8 as 3.
                    val lp = FlexboxLayout.LayoutParams(sideLength, sideLength)
                    // 设置图片显示的顺序
                    lp.order = i / 3 + 1

                    // 将图片添加进去
                    binding.flexboxLayout.addView(imageFilterView, lp)
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Swaps in the new list, name and avatar, then rebinds every row.
         */
        fun setContentModels(models: List<LPGraphicLiveContentModel>, name: String, avatar: Drawable) {
            list = models
            this@GraphicLiveLinearAdapter.hostNickname = name
            this@GraphicLiveLinearAdapter.hostAvatar = avatar
            notifyDataSetChanged()
        }

    }

    /**
     *  grid adapter
     */
    inner class GraphicLiveGridAdapter(
            private val context: Context,
            private var list: List<String>
    ) : RecyclerView.Adapter<GraphicLiveGridAdapter.GridViewHolder>() {

        /**
         * Grid layout: one cell per image URL, flattened across all posts.
         */
        inner class GridViewHolder(val binding: BjyBaseItemGridGraphicContentBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
            return GridViewHolder(BjyBaseItemGridGraphicContentBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_base_item_grid_graphic_content, parent, false)))
        }

        override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
            with(holder) {
                // Opens the viewer over the whole flattened list at this cell's position, so
                // paging in the viewer crosses post boundaries.
                holder.itemView.setOnClickListener {
                    val fragment = PictureWatcherFragment.newInstance(list, position, false)
                    showDialogFragment(fragment)
                }
                Glide.with(context).load(list[position]).into(binding.itemGraphicIv)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }


        /**
         * update the list of containing the url of image
         */
        fun setUrls(urls: List<String>) {
            // notifyDataSetChanged rebinds every cell, so each click listener captures the new
            // position and list.
            list = urls
            notifyDataSetChanged()
        }
    }


}
