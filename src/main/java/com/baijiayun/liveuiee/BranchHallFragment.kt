/*
 * Shows the branch halls of a live room as a row of label tabs with a horizontal strip of room
 * cards for the selected label, and hands a tapped card to a caller-supplied listener. The caller
 * fills branchHallInfoList before the view is created. onViewCreated builds one tab per non-empty
 * group and selects the group that holds the current room. It then fills the cards through
 * createScrollView and rebuilds them whenever another tab is checked. A toggle shows or hides both
 * the tabs and the cards together.
 */
package com.baijiayun.liveuiee

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.models.LPBranchHallInfo
import com.baijiayun.livecore.models.LPBranchHallListInfo
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuiee.databinding.BjyEeFragmentBranchHallBinding
import com.baijiayun.liveuiee.databinding.BjyEeItemBranchHallBinding

class BranchHallFragment : BasePadFragment() {
    companion object {
        const val ROOM_ID = "room_id"
        fun newInstance(roomId: String): BranchHallFragment {
            val args = Bundle()
            args.putString(ROOM_ID, roomId)
            val fragment = BranchHallFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var _binding: BjyEeFragmentBranchHallBinding? = null
    private val binding: BjyEeFragmentBranchHallBinding
        get() = _binding!!
    /**
     * Null when the fragment has no arguments, so the room comparisons below then only match a
     * null branchRoomId.
     */
    private val roomId by lazy { arguments?.getString(ROOM_ID, "") }
    /**
     * Index into branchHallInfoList, not into the tab row; it stays 0 if no group contains the
     * current room.
     */
    private var selectIndex = 0
    /**
     * Read only in onViewCreated and when tabs change, so entries added after the view exists get
     * no tab.
     */
    var branchHallInfoList = arrayListOf<LPBranchHallListInfo>()
    private var itemClickListener: ((LPBranchHallInfo) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_fragment_branch_hall
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = BjyEeFragmentBranchHallBinding.bind(view)
        // A single unlabelled group has no need of tabs, so the row is hidden and selectIndex
        // keeps 0.
        if (branchHallInfoList.size == 1 && TextUtils.isEmpty(branchHallInfoList[0].labelName)) {
            binding.tabScrollView.visibility = View.GONE
        } else {
            // Unchecked tabs use the assistant text colour and the checked tab uses the live
            // product colour.
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context!!, R.color.base_assistant_text_color),
                ContextCompat.getColor(context!!, R.color.base_theme_live_product)
            )

            val colorStateList = ColorStateList(states, colors)

            // The condition is true when the group's list is null (null != false) or empty, so
            // such groups get no tab but keep their index.
            branchHallInfoList.forEachIndexed { index, hall ->
                if (hall.list?.isEmpty() != false) {
                    return@forEachIndexed
                }
                val radioButton = RadioButton(context)
                radioButton.setTextColor(colorStateList)
                radioButton.text = hall.labelName
                radioButton.id = View.generateViewId()
                radioButton.buttonDrawable = null
                // The tag carries the group's index in branchHallInfoList, which can differ from
                // the tab's position when groups were skipped.
                radioButton.tag = index
                radioButton.setPadding(0, 2.getDp(), 0, 2.getDp())
                val radioButtonParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Every group index above 0 gets a 12dp gap before its tab.
                if (index != 0) {
                    radioButtonParams.leftMargin = 12.getDp()
                }
                binding.radioGroup.addView(radioButton, radioButtonParams)
                hall.list?.forEach {
                    // If several groups contain the current room, the last one ends up selected.
                    // Checking here runs before the change listener is attached, so it triggers no
                    // rebuild.
                    if (TextUtils.equals(roomId, it.branchRoomId)) {
                        selectIndex = index
                        radioButton.isChecked = true
                    }
                }
            }
        }
        // Guards the empty list: with no groups, 0 < 0 fails and no cards are built.
        val list = if (selectIndex < branchHallInfoList.size) branchHallInfoList[selectIndex].list else null
        createScrollView(view, list)
        binding.radioGroup.setOnCheckedChangeListener { group, id ->
            val rb: RadioButton = group.findViewById(id)
            // Ignores re-checks of the group already shown.
            if (rb != null && rb.tag is Int && rb.tag != selectIndex) {
                selectIndex = rb.tag as Int
                // createScrollView only appends, so old cards must be cleared first.
                binding.itemContainer.removeAllViews()
                createScrollView(view, branchHallInfoList[selectIndex].list)
            }
        }
        // isSelected set means collapsed; each click flips it along with the label and the
        // visibility of both views.
        binding.expandTv.setOnClickListener {
            if (binding.expandTv.isSelected) {
                binding.scrollView.visibility = View.VISIBLE
                binding.tabScrollView.visibility = View.VISIBLE
                binding.expandTv.text = getString(R.string.bjy_ee_close)
                binding.expandTv.isSelected = false
            } else {
                binding.scrollView.visibility = View.GONE
                binding.tabScrollView.visibility = View.GONE
                binding.expandTv.text = getString(R.string.bjy_ee_expand)
                binding.expandTv.isSelected = true
            }
        }
        // Starts expanded.
        binding.expandTv.text = getString(R.string.bjy_ee_close)
        binding.expandTv.isSelected = false
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Adds one 108x64dp rounded card with a 6dp end margin for each entry; a null list adds
     * nothing. Cards with displayOrder 0 show the main-branch badge. The current room's card gets
     * a themed 1dp border and ignores taps.
     */
    private fun createScrollView(view: View, list: MutableList<LPBranchHallInfo>?) {
        list?.forEach { info ->
            val itemBinding = BjyEeItemBranchHallBinding.inflate(layoutInflater)
            DisplayUtils.setRoundCorner(itemBinding.root, view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            Glide.with(view.context).load(info.backgroundImg).into(itemBinding.bgIv)
            itemBinding.titleTv.text = info.branchTitle
            itemBinding.mainBranchTv.visibility =
                if (info.displayOrder == 0) View.VISIBLE else View.GONE
            if (TextUtils.equals(roomId, info.branchRoomId)) {
                itemBinding.root.background = DrawableBuilder()
                    .strokeColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.context, R.attr.base_theme_live_product_color))
                    .cornerRadius(view.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                    .strokeWidth(1f.getDp().toInt())
                    .build()
            }
            itemBinding.root.setOnClickListener {
                if (!TextUtils.equals(roomId, info.branchRoomId)) {
                    itemClickListener?.invoke(info)
                }
            }
            val params = LinearLayout.LayoutParams(108f.getDp().toInt(), 64f.getDp().toInt())
            params.marginEnd =
                6f.getDp().toInt()
            binding.itemContainer.addView(itemBinding.root, params)
        }
    }

    /**
     * The card click handler reads this field at tap time, so the listener may be set before or
     * after the view is built.
     */
    fun setItemClickListener(itemClickListener: ((LPBranchHallInfo) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding throws once this is null, so no view work may run after the view is destroyed.
        _binding = null
    }
}
