/*
 * Keeps the video's quizzes keyed by second and builds a one-question dialog for the quiz last
 * found by isShowTime. The screen must call isShowTime before showing the dialog, since
 * onCreateDialog reads the quiz it stored. Choosing an option removes that quiz from the map and
 * reports it to the listener.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.videoplayer.bean.VideoQuizModel;

import java.util.List;
import java.util.TreeMap;

/**
 * The in-video quiz: holds the quizzes by second; when playback reaches one that is not answered yet the
 * screen shows this dialog with its question, and a chosen option answers it.
 */
public class VideoQuizDialogFragment extends DialogFragment {

    /** Told which option was chosen for a quiz. */
    public interface OnQuizSubmitListener {
        void onSubmit(VideoQuizModel quiz, int chosen);
    }

    private final OnQuizSubmitListener listener;
    /**
     * Sorted by second; two quizzes at the same second leave only the later one.
     */
    private final TreeMap<Integer, VideoQuizModel> quizMap = new TreeMap<>();
    private VideoQuizModel current;

    public VideoQuizDialogFragment(OnQuizSubmitListener listener) {
        this.listener = listener;
    }

    public void initQuizMap(List<VideoQuizModel> quizzes) {
        // Clearing first makes each call replace all quizzes, so answered ones come back too.
        quizMap.clear();
        for (VideoQuizModel quiz : quizzes) {
            quizMap.put(quiz.time, quiz);
        }
    }

    /** The second of an unanswered quiz due at this playing second, or -1. */
    public int isShowTime(int currentTime) {
        // Only an exact second matches: a quiz at 30 is found at 30 but not at 31, so a skipped
        // second misses it.
        VideoQuizModel quiz = quizMap.get(currentTime);
        if (quiz == null) {
            // A miss returns before current is touched, so current keeps the last quiz found.
            return -1;
        }
        current = quiz;
        return quiz.time;
    }

    public void updateViewBeforeShow() {
        // Back presses and outside taps can't close it, so the dialog ends only when an option is
        // chosen.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        VideoQuizModel quiz = current;
        String[] options = quiz == null ? new String[0] : quiz.options.toArray(new String[0]);
        return new AlertDialog.Builder(requireContext())
                .setTitle(quiz == null ? "" : quiz.question)
                .setItems(options, (dialog, which) -> {
                    // Removing the quiz first means isShowTime won't offer it again. The second
                    // argument is the chosen option's index, and an item list dismisses the dialog
                    // on click.
                    quizMap.remove(quiz.time);
                    listener.onSubmit(quiz, which);
                })
                .create();
    }
}
