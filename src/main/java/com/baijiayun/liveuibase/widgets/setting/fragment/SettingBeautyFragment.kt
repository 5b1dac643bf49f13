package com.baijiayun.liveuibase.widgets.setting.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.enableVideoPreviewBeforeClass
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import com.baijiayun.liveuibase.widgets.switchCompat.MultiSwitchCompat

class SettingBeautyFragment : BaseSettingFragment() {

    private var beautySwitch: SettingSwitch? = null

    private var beautyIcon: AppCompatImageView? = null

    private var beautySeekbar: AppCompatSeekBar? = null

    private var whitenessIcon: AppCompatImageView? = null

    private var whitenessSeekbar: AppCompatSeekBar? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_layout_setting_beauty
    }

    override fun init(savedInstanceState: Bundle?) {
        initBeautyContainer()
        arguments?.apply {
            if (getBoolean(IS_SMALL_SIZE)) {
                val autoHeadLayoutParams = `$`.id(R.id.bjy_base_setting_beauty_seekbar).view().layoutParams
                val faceSwitchLayoutParams = `$`.id(R.id.bjy_base_setting_whiteness_seekbar).view().layoutParams
                autoHeadLayoutParams.width = 200.dp
                faceSwitchLayoutParams.width = 200.dp
            }
        }
    }

    override fun dispose() {
    }

    private fun initBeautyContainer() {
        `$`.clearRefCache()
        context?.let { mContext ->
            beautySwitch = `$`.id(R.id.bjy_base_setting_beauty_switch).view() as SettingSwitch?
            beautyIcon = `$`.id(R.id.bjy_base_setting_beauty_icon).view() as AppCompatImageView?
            beautyIcon?.apply {
                setImageDrawable(StateListDrawableBuilder().run {
                    normal(AppCompatResources.getDrawable(mContext, R.drawable.bjy_base_vector_beauty_off)!!)
                    selected(AppCompatResources.getDrawable(mContext, R.drawable.bjy_base_vector_beauty_on))
                    build()
                })
            }
            whitenessIcon = `$`.id(R.id.bjy_base_setting_whiteness_icon).view() as AppCompatImageView?
            whitenessIcon?.apply {
                setImageDrawable(StateListDrawableBuilder().run {
                    normal(AppCompatResources.getDrawable(mContext, R.drawable.bjy_base_vector_whiteness_off)!!)
                    selected(AppCompatResources.getDrawable(mContext, R.drawable.bjy_base_vector_whiteness_on))
                    build()
                })
            }
            beautySeekbar = `$`.id(R.id.bjy_base_setting_beauty_seekbar).view() as AppCompatSeekBar?
            beautySeekbar?.apply {
                thumb = AppCompatResources.getDrawable(mContext, R.drawable.bjy_base_seekbar_thumb)
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        beautyLevel = seekBar.progress * 1f / seekBar.max
                        lastBeautyLevel = beautyLevel
                    }
                })
            }
            whitenessSeekbar = `$`.id(R.id.bjy_base_setting_whiteness_seekbar).view() as AppCompatSeekBar?
            whitenessSeekbar?.apply {
                thumb = AppCompatResources.getDrawable(mContext, R.drawable.bjy_base_seekbar_thumb)
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        whitenessLevel = seekBar.progress * 1f / seekBar.max
                        lastWhitenessLevel = whitenessLevel
                    }
                })
            }
            if (!isVideoAttached() && !enableVideoPreviewBeforeClass(routerViewModel)) {
                beautySwitch?.apply {
                    setCheckedStatus(false)
                    isEnabled = false
                }
                updateBeautyStatus(false)
            } else {
                beautySwitch?.apply {
                    isEnabled = true
                }
                if (lastEnableBeauty()) {
                    beautySwitch?.setCheckedStatus(true)
                    beautySeekbar?.apply {
                        progress = (lastBeautyLevel * 100).toInt()
                    }
                    beautyLevel = lastBeautyLevel
                    whitenessSeekbar?.apply {
                        progress = (lastWhitenessLevel * 100).toInt()
                    }
                    whitenessLevel = lastWhitenessLevel
                    updateBeautyStatus(true)
                } else {
                    beautySwitch?.setCheckedStatus(false)
                    updateBeautyStatus(false)
                }
            }
            beautySwitch?.apply {
                // position 0 turns beauty on
                setOnCheckedChangeListener(MultiSwitchCompat.OnCheckedChangeListener { _, checkedId ->
                    if (checkedId == 0) {
                        beautySeekbar?.apply {
                            progress = (lastBeautyLevel * 100).toInt()
                        }
                        beautyLevel = lastBeautyLevel
                        whitenessSeekbar?.apply {
                            progress = (lastWhitenessLevel * 100).toInt()
                        }
                        whitenessLevel = lastWhitenessLevel
                    } else {
                        beautySeekbar?.apply {
                            progress = 0
                            beautyLevel = 0f
                        }
                        whitenessSeekbar?.apply {
                            progress = 0
                            whitenessLevel = 0f
                        }
                    }
                    updateBeautyStatus(checkedId == 0)
                    setEnableBeauty(checkedId == 0)
                })
            }
        }
    }

    private fun updateBeautyStatus(enable: Boolean) {
        whitenessIcon!!.isSelected = enable
        beautyIcon!!.isSelected = enable
        beautySeekbar!!.isEnabled = enable
        whitenessSeekbar!!.isEnabled = enable
        context?.let {
            if (enable) {
                beautySeekbar!!.thumb = AppCompatResources.getDrawable(it, R.drawable.bjy_base_seekbar_thumb)
                whitenessSeekbar!!.thumb = AppCompatResources.getDrawable(it, R.drawable.bjy_base_seekbar_thumb)
            } else {
                beautySeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
                whitenessSeekbar!!.thumb = ColorDrawable(Color.TRANSPARENT)
            }
        }
    }

    companion object {
        var lastBeautyLevel = 0.5f
        var lastWhitenessLevel = 0.5f
        private const val IS_SMALL_SIZE = "is_small_size"

        fun newInstance(isSmallSize: Boolean = false): SettingBeautyFragment {
            val args = Bundle()
            args.putBoolean(IS_SMALL_SIZE, isSmallSize)
            val fragment = SettingBeautyFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
