/*
 * Shows a full-screen, non-cancelable dialog in which the user swipes through a list of picture
 * URLs. newInstance packs the URLs, start page, page-counter flag, optional whiteboard image URL
 * and theme into arguments; onCreate reads the theme, and init(view), run from onViewCreated,
 * reads the rest. The background is defaultBackground if set, otherwise a whiteboard bitmap loaded
 * by Glide, otherwise transparent. PicturePagerAdapter builds one ViewHolder per page and loads a
 * screen-sized image into it, and tapping a picture or the close icon dismisses the dialog.
 */
package com.baijiayun.livebase.widgets.dialog.preview

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.target.SimpleTarget
import com.baijiayun.glide.request.transition.Transition
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.widgets.view.FullWidthImageView
import java.lang.ref.WeakReference

class PictureWatcherFragment : BaseDialogFragment() {

    companion object {

        private const val STYLE_RES = "style_res"
        private const val URLS = "urls"
        private const val WHITEBOARD_URL = "whiteboard_url"
        private const val POSITION = "position"
        private const val IS_SHOW_PAGE = "is_show_page"

        /**
         * whiteboardUrl and styleRes are optional; a null whiteboardUrl is later read back as an
         * empty string, so no whiteboard background is loaded.
         */
        fun newInstance(pictureUrls: List<String>,
                        position: Int,
                        isShowPage: Boolean,
                        whiteboardUrl: String? = null,
                        @StyleRes styleRes: Int = R.style.DialogTheme): PictureWatcherFragment {
            return PictureWatcherFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(URLS, ArrayList(pictureUrls))
                    putInt(POSITION, position)
                    putBoolean(IS_SHOW_PAGE, isShowPage)
                    putString(WHITEBOARD_URL, whiteboardUrl)
                    putInt(STYLE_RES, styleRes)
                }
            }
        }
    }

    /**
     * Public so a caller can set it before the view is created; when set, it takes priority over
     * the whiteboard image and the transparent color.
     */
    var defaultBackground: Drawable? = null
    private var pictureUrls = arrayListOf<String>()
    private var position = 0
    var viewPager: PreviewViewpager? = null
    private var isShowPage = false
    private var whiteboardUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val styleRes = arguments?.getInt(STYLE_RES, R.style.DialogTheme) ?: R.style.DialogTheme
        setStyle(STYLE_NO_TITLE, styleRes)
        // With this off, back presses and outside touches do nothing, so the close icon and
        // tapping a picture are the only ways to dismiss the dialog.
        isCancelable = false
    }

    override fun getLayoutId() = R.layout.layout_picture_watcher

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
    }

    fun init(view: View) {
        arguments?.let {
            pictureUrls.addAll(it.getStringArrayList(URLS) ?: emptyList())
            position = it.getInt(POSITION)
            isShowPage = it.getBoolean(IS_SHOW_PAGE)
            // getString with a default also returns "" when the stored value is null, so the
            // whiteboard check below only needs isNotEmpty.
            this.whiteboardUrl = it.getString(WHITEBOARD_URL, "")
        }

        defaultBackground?.run {
            view.background = this
        } ?: run {
            if (this.whiteboardUrl.isNotEmpty()) {
                updateWhiteboardBg(WeakReference(view))
            } else {
                contentBackgroundColor(ContextCompat.getColor(requireContext(), R.color.base_transparent))
            }
        }

        val tvPage = view.findViewById<TextView>(R.id.tv_page)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        viewPager = view.findViewById(R.id.picture_view_page)
        viewPager?.run {
            adapter = PicturePagerAdapter(pictureUrls)
        }

        if (isShowPage) {
            ivClose.visibility = View.VISIBLE
            ivClose.setOnClickListener { dismissAllowingStateLoss() }
            tvPage.visibility = View.VISIBLE
            // The counter is 1-based while position is 0-based, e.g. start position 0 with three
            // URLs shows "1/3".
            tvPage.text = "${position + 1}/${pictureUrls.size}"
            viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // 翻页时更新页码
                override fun onPageSelected(position: Int) {
                    tvPage.text = "${position + 1}/${this@PictureWatcherFragment.pictureUrls.size}"
                }
            })
        } else {
            tvPage.visibility = View.GONE
            ivClose.visibility = View.GONE
        }

        // Set after the adapter is attached so the pager can jump to the requested start page.
        viewPager?.currentItem = position
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Both dimensions fill the screen, and the area behind the dialog is dimmed at 0.85.
        windowParams.dimAmount = 0.85f
        windowParams.windowAnimations = R.style.BJYViewBigPicAnim
    }

    /**
     * Decodes the whiteboard image as a bitmap and keeps it in defaultBackground. The callback
     * holds the view only weakly; if the view is gone by then, the drawable is still stored but
     * not applied.
     */
    private fun updateWhiteboardBg(weakReference: WeakReference<View>) {
        val res = requireContext().resources
        Glide.with(requireContext())
                .asBitmap()
                .load(whiteboardUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        defaultBackground = BitmapDrawable(res, resource)
                        val contentView = weakReference.get() ?: return
                        contentView.background = defaultBackground
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // The URL is shown as a toast only when Glide supplies no error drawable.
                        if (errorDrawable == null) {
                            showToast(whiteboardUrl)
                        }
                    }
                })
    }

    /**
     * Inner so pages can call requireContext and dismiss the enclosing dialog; each page's key
     * object is its ViewHolder.
     */
    inner class PicturePagerAdapter(private val urls: List<String>) : PagerAdapter() {

        override fun getCount(): Int {
            return urls.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Matches the pager's page view against the holder returned from instantiateItem, by
            // its rootView.
            return view == (obj as ViewHolder).rootView
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = requireContext()
            val viewHolder = ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_picture_watcher, container, false))
            // Asks AliCloudImageUtil for a version of the URL scaled to the current screen width
            // and height, so the image is sized to the display.
            Glide.with(context)
                    .load(AliCloudImageUtil.getScaledUrl(urls[position], "m_mfit",
                            DisplayUtils.getScreenWidthPixels(context),
                            DisplayUtils.getScreenHeightPixels(context)))
                    .into(viewHolder.photoView)
            viewHolder.photoView.setOnClickListener {
                // Dismisses only while the fragment is attached to a FragmentManager.
                if (fragmentManager != null)
                    dismissAllowingStateLoss()
            }
            container.addView(viewHolder.rootView)
            return viewHolder
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val holder = obj as ViewHolder
            // Cancels the page's Glide request and frees its image before the view leaves the
            // pager, so a late load does not land in a removed view.
            Glide.with(requireContext()).clear(holder.photoView)
            container.removeView(holder.rootView)
        }
    }

    class ViewHolder(val rootView: View) {
        val photoView: FullWidthImageView = rootView.findViewById(R.id.item_photo_view)
    }

    override fun onDestroy() {
        // Drops the page-counter listener, which holds the tvPage view from init.
        viewPager?.clearOnPageChangeListeners()
        super.onDestroy()
    }
}
