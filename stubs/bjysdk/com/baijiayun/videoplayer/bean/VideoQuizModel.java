// Stand-in for the video SDK's in-video quiz: at {@code time} seconds the question shows with its options;
// {@code answer} is the index of the right option.
package com.baijiayun.videoplayer.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoQuizModel {
    public String id;
    public int time;
    public String question;
    public List<String> options = new ArrayList<>();
    public int answer;
}
