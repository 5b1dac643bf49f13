/*
 * Shows a study report page in a web view and lets the page ask the host to show a blackboard
 * image. newInstance stores the report URL and number in the arguments, and init reads them back,
 * sets up the toolbar and web view, and loads the URL. updateReportUrl can later swap the report
 * in the same web view. Toolbar and pad flags are read only in init, so their setters must run
 * before the view is created.
 */
package com.baijiayun.liveuibase.widgets

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.baijiayun.livecore.utils.LPJsonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.FragmentLayoutWhiteStudyReportDetailBinding
import com.google.gson.JsonElement
import com.tencent.smtt.sdk.WebViewClient

class StudyReportDetailFragment : BasePadFragment() {
    private var reportUrl: String? = null
    private var binding: FragmentLayoutWhiteStudyReportDetailBinding? = null
    private val WINDOW_NAME = "bjlapp"
    /**
     * Only decides whether the toolbar title is vertically centred (pad) or fully centred.
     */
    private var isPad: Boolean = false

    private var reportNumber: String? = null
    private var isShowToolBar = false
    private var showBlackboardImageListener: ShowBlackboardImageListener? = null

    fun setIsShowToolbar(isShowToolBar: Boolean) {
        this.isShowToolBar = isShowToolBar
    }

    fun setShowImageListener(listener: ShowBlackboardImageListener) {
        this.showBlackboardImageListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_layout_white_study_report_detail
    }

    /**
     * Reads arguments and flags once, so any later change to the toolbar or pad flag has no effect
     * on the current view.
     */
    override fun init(view: View) {
        reportUrl = arguments?.getString(REPORT_URL)
        reportNumber = arguments?.getString(REPORT_NO)
        binding = FragmentLayoutWhiteStudyReportDetailBinding.bind(view)
        binding?.apply {
            if (isShowToolBar) {
                toolbarBackIv.visibility = View.VISIBLE
                toolbarBackIv.setOnClickListener {
                    activity?.finish()
                }
                toolbarTitleTv.visibility = View.VISIBLE
                toolbarTitleTv.gravity = if (isPad) Gravity.CENTER_VERTICAL else Gravity.CENTER
            } else {
                toolbarBackIv.visibility = View.GONE
                toolbarTitleTv.visibility = View.GONE
            }
        }
        binding?.detailWebView?.apply {
            // Each message from the page is parsed as JSON, and only a "preview_blackboard_img"
            // value of 1, as in {"preview_blackboard_img":1}, calls the listener with the report
            // number current at that moment.
            enableJavaScript(JSObj { t ->
                if (t != null) {
                    val value: JsonElement? = LPJsonUtils.toJsonObject(t)
                            .get("preview_blackboard_img")
                    if (value != null && value.asInt == 1) {
                        showBlackboardImageListener?.requestImageAndShow(reportNumber)
                    }
                }
            }, WINDOW_NAME)
            enableCache()
            // 0: 始终允许混合内容
            settings.mixedContentMode = 0
            setWebViewClient(object : WebViewClient() {})
            loadUrl(getAppendAppFieldUrl())
        }
    }

    /**
     * 在报告地址后追加 webview 参数
     */
    private fun getAppendAppFieldUrl(): String? {
        if (reportUrl == null) {
            return null
        }
        val appended = StringBuilder(reportUrl!!)
        appended.append("&is_webview=1&argType=1")
        return appended.toString()
    }

    /**
     * Before init, binding is null so nothing loads, and init then overwrites both fields from the
     * arguments.
     */
    fun updateReportUrl(url: String, reportNumber: String) {
        this.reportUrl = url
        this.reportNumber = reportNumber
        binding?.detailWebView?.apply {
            clearHistory()
            loadUrl(getAppendAppFieldUrl())
        }
    }

    fun setIsPad(isPad: Boolean) {
        this.isPad = isPad
    }


    fun canGoBack(): Boolean {
        // Reports false until init has bound the view.
        return binding?.detailWebView?.canGoBack() ?: false
    }

    fun goBack() {
        binding?.detailWebView?.goBack()
    }


    override fun onDestroy() {
        // The web view is destroyed before the fragment's own teardown runs.
        binding?.detailWebView?.destroy()
        super.onDestroy()
    }

    companion object {
        private const val REPORT_URL = "report_url"
        private const val REPORT_NO = "report_no"

        fun newInstance(reportUrl: String?, reportNumber: String?) = StudyReportDetailFragment().apply {
            arguments = Bundle().apply {
                putString(REPORT_URL, reportUrl)
                putString(REPORT_NO, reportNumber)
            }
        }
    }


    interface ShowBlackboardImageListener {
        fun requestImageAndShow(reportNumber: String?)
    }
}
