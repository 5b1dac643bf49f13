/*
 * Shows a fixed-size dialog with a QR code for the "url" string argument, plus a close icon. The
 * bitmap is generated on the IO scheduler and set on the image view on the main thread. The
 * subscription is kept in `qrCodeDispose` and is released in `onDestroyView`. If there is no "url"
 * argument, nothing is generated and the image view is left as the layout sets it.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatImageView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.zxing.ZxingUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class QRcodeDialog : BaseDialogFragment() {
    /**
     * Holds the pending QR generation so it can be cancelled when the view is destroyed; it stays
     * null when no url was given.
     */
    private var qrCodeDispose: Disposable? = null
    override fun getLayoutId() = R.layout.bjy_base_qrcode_dialog
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        arguments?.getString("url")?.let { url ->
            val codeSize = view.resources.getDimensionPixelSize(R.dimen.bjy_base_ascamera_qrcode_size)
            // Emits at most one bitmap, and only when generation returns non-null; it never
            // signals completion, so the subscription lives until it is disposed.
            qrCodeDispose = Observable.create<Bitmap> { emitter ->
                ZxingUtils.generateQRCodeBitmap(url, codeSize, codeSize)?.let { emitter.onNext(it) }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { view.findViewById<AppCompatImageView>(R.id.ivQRcode).setImageBitmap(it) })
        }
        view.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Taps outside do not close the dialog; only the close icon does.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(DrawableBuilder()
                .rectangle()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(getDp(4))
                .build()
        )
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // The window size comes from fixed dimension resources rather than wrapping its content.
        windowParams.width = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_width)
        windowParams.height = resources.getDimensionPixelSize(R.dimen.bjy_base_zxing_qrcode_container_height)
        windowParams.gravity = Gravity.CENTER
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops a bitmap that arrives late from being set on a view that has been
        // torn down.
        RxUtils.dispose(qrCodeDispose)
    }

    override fun hasWindowAnim() = false
}
