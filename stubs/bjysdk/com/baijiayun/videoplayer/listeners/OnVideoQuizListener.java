// Stand-in for the video SDK's quiz-list callback: handed the quizzes of a video.
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.bean.VideoQuizModel;

import java.util.List;

public interface OnVideoQuizListener {
    void onQuizList(List<VideoQuizModel> quizzes);
}
