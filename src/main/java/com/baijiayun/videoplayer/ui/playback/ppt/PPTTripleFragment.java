package com.baijiayun.videoplayer.ui.playback.ppt;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.videoplayer.bean.TripartiteScreen;
import com.baijiayun.videoplayer.ui.utils.PBUtilsKt;
import com.baijiayun.videoplayer.ui.viewmodel.VideoPlayViewModel;

import java.util.List;
import java.util.Locale;

/**
 * The third pane of the three-pane playback: the slide pages in the order they show, with their times; the
 * page shown now is marked, and a tap seeks the video to that page.
 */
public class PPTTripleFragment extends Fragment {

    private LinearLayout list;
    private List<TripartiteScreen.Content> contents;
    private int marked = -1;

    public static PPTTripleFragment newInstance() {
        return new PPTTripleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoPlayViewModel viewModel = new ViewModelProvider(requireActivity()).get(VideoPlayViewModel.class);
        viewModel.getTripartiteScreenLiveData().observe(getViewLifecycleOwner(), screen -> {
            list.removeAllViews();
            marked = -1;
            contents = screen.txt.content;
            for (TripartiteScreen.Content content : contents) {
                TextView row = new TextView(requireContext());
                row.setPadding(24, 16, 24, 16);
                row.setText(String.format(Locale.US, "第%d页  %02d:%02d", content.page, content.time / 60, content.time % 60));
                row.setOnClickListener(v -> viewModel.seek(content.time));
                list.addView(row);
            }
        });
        viewModel.getPlayingTimeLiveData().observe(getViewLifecycleOwner(), time -> {
            if (contents == null || contents.isEmpty() || time == null) {
                return;
            }
            int index = PBUtilsKt.findIndexWithTimes(contents, time);
            if (index != marked) {
                if (marked >= 0 && marked < list.getChildCount()) {
                    list.getChildAt(marked).setBackgroundColor(Color.TRANSPARENT);
                }
                marked = index;
                list.getChildAt(index).setBackgroundColor(0x331E5EFF);
            }
        });
    }
}
