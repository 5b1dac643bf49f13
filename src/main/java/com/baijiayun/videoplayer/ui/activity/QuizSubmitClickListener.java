package com.baijiayun.videoplayer.ui.activity;

import com.baijiayun.videoplayer.bean.VideoQuizModel;
import com.baijiayun.videoplayer.ui.widget.VideoQuizDialogFragment;

/**
 * Resumes the screen's playback once a quiz was answered.
 */
public class QuizSubmitClickListener implements VideoQuizDialogFragment.OnQuizSubmitListener {

    private final BaseActivity activity;

    public QuizSubmitClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(VideoQuizModel quiz, int chosen) {
        activity.bjyVideoPlayer.play();
    }
}
