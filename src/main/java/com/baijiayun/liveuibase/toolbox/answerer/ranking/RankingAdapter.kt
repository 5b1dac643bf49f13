/*
 * Shows an answer ranking as a selectable list in which each row can be marked for praise. Each
 * row shows a rank or medal, a name, a group, a right or wrong icon and a praise count. Three
 * user-number lists hold the praise state: waitPraiseList (marked now), hasPraisedList (already
 * praised) and curCanPraiseList (rows still open to praise). Row clicks, selectAll, praisedUser
 * and updateAward all change these lists, and most of them report the result through
 * SelectedListener. setRankList rebuilds curCanPraiseList from hasPraisedList, so praised users
 * stay locked when a new list arrives.
 */
package com.baijiayun.liveuibase.toolbox.answerer.ranking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.models.GroupItem
import com.baijiayun.livecore.models.LPAnswerRankModel.AnswerRankContent
import com.baijiayun.livecore.models.LPGroupItem
import com.baijiayun.livecore.models.LPInteractionAwardModel.AwardValue
import com.baijiayun.livecore.models.LPUserAnswerDetail
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseAnswerWindowRankingItemBinding

class RankingAdapter(
    private val context: Context,
    private var lpGroupItems: List<LPGroupItem>,
    private var currentGroup: GroupItem,
    private var awardValue: AwardValue? = null,
    private val selectedListener: SelectedListener
) : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

    /**
     * Looked up by the row's user number. When this is null, or a user has no entry, the row shows
     * the wrong-answer icon.
     */
    private var userNumber2DetailMap: Map<Any, LPUserAnswerDetail>? = null
    private var rankContentList: MutableList<AnswerRankContent> = mutableListOf()
    private val waitPraiseList: MutableList<String> = mutableListOf()
    /**
     * Stays filled across setRankList calls. Only reset clears it, so a user praised once stays
     * locked in later lists.
     */
    private val hasPraisedList: MutableList<String> = mutableListOf()
    /**
     * Rebuilt by setRankList as the rows not in hasPraisedList. It is the total used to decide
     * "all selected" and isPraisedFull.
     */
    private val curCanPraiseList: MutableList<String> = mutableListOf()

    interface SelectedListener {
        /**
         * 选中变化回调
         * @param selectedStatus 0 未选中 1 部分选中 2 全选
         * -1 禁用
         */
        fun selected(selectedStatus: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder {
        val binding = BjyBaseAnswerWindowRankingItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bjy_base_answer_window_ranking_item, parent, false)
        )
        return RankingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rankContentList.size
    }

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        val binding = holder.binding
        val answerRankContent = rankContentList[position]
        // Praised rows hide the select mark and stop taking clicks. Other rows show the mark from
        // waitPraiseList, because recycled holders keep the state of their last row.
        if (hasPraisedList.contains(answerRankContent.userNumber)) {
            binding.viewSelect.visibility = View.INVISIBLE
            binding.root.isClickable = false
        } else {
            binding.viewSelect.visibility = View.VISIBLE
            binding.root.isClickable = true
            binding.viewSelect.isSelected = waitPraiseList.contains(answerRankContent.userNumber)
        }
        // The listener captures this row's content. It checks hasPraisedList again at click time,
        // because the list can change after binding.
        binding.root.setOnClickListener {
            if (hasPraisedList.contains(answerRankContent.userNumber)) return@setOnClickListener
            val isSelected = binding.viewSelect.isSelected
            if (isSelected) {
                waitPraiseList.remove(answerRankContent.userNumber)
            } else {
                waitPraiseList.add(answerRankContent.userNumber)
            }
            binding.viewSelect.isSelected = !isSelected
            // Status is 0 when nothing is marked, 2 when the marked count equals
            // curCanPraiseList's size (e.g. 3 of 3), and 1 otherwise (e.g. 1 of 3).
            if (waitPraiseList.size == 0) {
                callBackSelected(0)
            } else {
                if (waitPraiseList.size == curCanPraiseList.size) {
                    callBackSelected(2)
                } else {
                    callBackSelected(1)
                }
            }
        }
        // Clears any medal drawable left from the row this holder showed before.
        binding.tvRankingNumber.setBackgroundResource(0)
        // Medal icons for ranks 1 to 3 appear only when the current group id is 0. The blank text
        // hides the number under the icon, and other groups always show plain numbers.
        if (currentGroup.id == 0) {
            binding.tvRankingNumber.text = " "
            when (answerRankContent.rank) {
                1 -> binding.tvRankingNumber.setBackgroundResource(R.drawable.base_answer_rank_first_icon)
                2 -> binding.tvRankingNumber.setBackgroundResource(R.drawable.base_answer_rank_second_icon)
                3 -> binding.tvRankingNumber.setBackgroundResource(R.drawable.base_answer_rank_third_icon)
                else -> binding.tvRankingNumber.text = answerRankContent.rank.toString()
            }
        } else {
            binding.tvRankingNumber.text = answerRankContent.rank.toString()
        }
        binding.tvRankingName.text = answerRankContent.userName
        // With no groups the group label is hidden. A groupId with no match falls back to the
        // default item from getGroupItemWithId.
        if (lpGroupItems.isEmpty()) {
            binding.tvGroupName.visibility = View.GONE
        } else {
            binding.tvGroupName.visibility = View.VISIBLE
            binding.tvGroupName.text =
                getGroupItemWithId(answerRankContent.groupId).groupItemModel.name
        }
        var iconResId: Int
        if (userNumber2DetailMap != null) {
            iconResId =
                if (userNumber2DetailMap!![answerRankContent.userNumber] != null && userNumber2DetailMap!![answerRankContent.userNumber]?.isCorrect == true) {
                    R.drawable.base_answer_true_icon
                } else {
                    R.drawable.base_answer_false_icon
                }
            binding.ivAnswerTrueOrFalse.setImageResource(iconResId)
        } else {
            iconResId = R.drawable.base_answer_false_icon
            binding.ivAnswerTrueOrFalse.setImageResource(iconResId)
        }
        var praiseCount: Int? = 0
        // When the award entry has no "praise" key, hasPraiseValue still returns true, so the
        // label shows with a count of 0.
        if (hasPraiseValue(answerRankContent.userNumber)) {
            binding.tvPraiseScore.visibility = View.VISIBLE
            praiseCount =
                awardValue!!.recordAward[answerRankContent.userNumber]!!.typeCount["praise"] ?: 0
        } else {
            binding.tvPraiseScore.visibility = View.INVISIBLE
        }
        binding.tvPraiseScore.text = context.getString(R.string.base_ranking_score, praiseCount)
    }

    class RankingViewHolder constructor(val binding: BjyBaseAnswerWindowRankingItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        )

    /**
     * Clears the current marks and counts every user not yet praised as praisable. Then it redraws
     * all rows.
     */
    fun setRankList(list: List<AnswerRankContent>) {
        rankContentList.clear()
        rankContentList.addAll(list)
        waitPraiseList.clear()
        curCanPraiseList.clear()
        for (content in rankContentList) {
            if (!hasPraisedList.contains(content.userNumber)) {
                curCanPraiseList.add(content.userNumber)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns false when any level of awardValue → recordAward[userNumber] → typeCount is missing.
     * It returns true when "praise" is absent or nonzero, so an explicit 0 hides the count.
     */
    private fun hasPraiseValue(userNumber: String): Boolean {
        if (awardValue == null) {
            return false
        }
        if (awardValue!!.recordAward.isEmpty()) {
            return false
        }
        if (awardValue!!.recordAward[userNumber] == null) {
            return false
        }
        if (awardValue!!.recordAward[userNumber]?.typeCount == null) {
            return false
        }
        val praise = awardValue!!.recordAward[userNumber]?.typeCount?.get("praise")
        return praise == null || praise != 0
    }

    /**
     * Runs a linear search by id. If nothing matches, it builds a new item with id 0 and a fixed
     * name rather than returning null.
     */
    private fun getGroupItemWithId(groupId: Int): LPGroupItem {
        for (item in lpGroupItems) {
            if (item.id == groupId) {
                return item
            }
        }
        val item = LPGroupItem(0)
        item.groupItemModel = GroupItem(0)
        item.groupItemModel.name = "全部分组"
        return item
    }

    /**
     * Status 2 marks every row that is neither praised nor already marked, so no entry appears
     * twice. Any other status clears all marks. No listener callback is made here.
     */
    fun selectAll(status: Int) {
        if (status == 2) {
            for (answerRankContent in rankContentList) {
                if (!hasPraisedList.contains(answerRankContent.userNumber)
                    && !waitPraiseList.contains(answerRankContent.userNumber)) {
                    waitPraiseList.add(answerRankContent.userNumber)
                }
            }
        } else {
            waitPraiseList.clear()
        }
        notifyDataSetChanged()
    }

    fun callBackSelected(selectedStatus: Int) {
        selectedListener.selected(selectedStatus)
    }

    /**
     * Returns a copy, so the caller can iterate or change it while praisedUser changes the
     * internal list.
     */
    fun getWaitPraiseList(): List<String> {
        return ArrayList(waitPraiseList)
    }

    /**
     * The user moves to hasPraisedList only if they were marked. The user leaves curCanPraiseList
     * in every case, and the status reported is -1 once no praisable rows remain.
     */
    fun praisedUser(userNumber: String) {
        if (waitPraiseList.contains(userNumber)) {
            waitPraiseList.remove(userNumber)
            hasPraisedList.add(userNumber)
        }
        curCanPraiseList.remove(userNumber)
        if (isPraisedFull) {
            selectedListener.selected(-1)
        } else {
            selectedListener.selected(0)
        }
    }

    val isPraisedFull: Boolean
        get() = curCanPraiseList.size == 0

    /**
     * Does not redraw. The new groups appear on the next notify, for example from setRankList or
     * updateDetail.
     */
    fun updateGroups(groups: List<LPGroupItem>, selectedGroupItem: GroupItem) {
        this.lpGroupItems = groups
        currentGroup = selectedGroupItem
    }

    fun updateDetail(detailMap: Map<Any, LPUserAnswerDetail>?) {
        userNumber2DetailMap = detailMap
        notifyDataSetChanged()
    }

    /**
     * The value is stored first, so the praise counts refresh on the redraw at the end even when
     * the "-1" branch is skipped.
     */
    fun updateAward(value: AwardValue?) {
        awardValue = value
        // Only an award whose target is "-1" with a non-empty student list moves those students to
        // praised. It then works out the status in the same way as a row click, with -1 first when
        // nothing praisable is left.
        if ("-1" == value?.to) {
            if (awardValue != null) {
                val students = awardValue!!.toStudents
                if (students != null && students.isNotEmpty()) {
                    for (student in awardValue!!.toStudents) {
                        hasPraisedList.add(student)
                        curCanPraiseList.remove(student)
                        waitPraiseList.remove(student)
                    }
                    if (isPraisedFull) {
                        selectedListener.selected(-1)
                    } else {
                        if (waitPraiseList.size == 0) {
                            selectedListener.selected(0)
                        } else {
                            if (waitPraiseList.size == curCanPraiseList.size) {
                                selectedListener.selected(2)
                            } else {
                                selectedListener.selected(1)
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Clears the marks and the praised history. curCanPraiseList is kept until the next
     * setRankList rebuilds it.
     */
    fun reset() {
        waitPraiseList.clear()
        hasPraisedList.clear()
    }
}
