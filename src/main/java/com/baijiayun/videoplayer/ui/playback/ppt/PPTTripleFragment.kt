package com.baijiayun.videoplayer.ui.playback.ppt

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.ui.utils.findIndexWithTimes
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel
import java.util.Locale

/**
 * The third pane of the three-pane playback: the slide pages in the order they show, with their times; the
 * page shown now is marked, and a tap seeks the video to that page.
 */
class PPTTripleFragment : Fragment() {

    private lateinit var list: LinearLayout
    private var contents: List<TripartiteScreen.Content> = emptyList()
    private var marked = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scroll = ScrollView(inflater.context)
        list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity()).get(VideoPlayViewModel::class.java)
        viewModel.tripartiteScreenLiveData.observe(viewLifecycleOwner) { screen ->
            list.removeAllViews()
            marked = -1
            contents = screen.txt.content
            for (content in contents) {
                val row = TextView(requireContext())
                row.setPadding(24, 16, 24, 16)
                row.text = String.format(Locale.US, "第%d页  %02d:%02d", content.page, content.time / 60, content.time % 60)
                row.setOnClickListener { viewModel.seek(content.time) }
                list.addView(row)
            }
        }
        viewModel.playingTimeLiveData.observe(viewLifecycleOwner) { time ->
            if (contents.isEmpty() || time == null) return@observe
            val index = contents.findIndexWithTimes(time)
            if (index != marked) {
                if (marked >= 0 && marked < list.childCount) list.getChildAt(marked).setBackgroundColor(Color.TRANSPARENT)
                marked = index
                list.getChildAt(index).setBackgroundColor(0x331E5EFF)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): PPTTripleFragment = PPTTripleFragment()
    }
}
