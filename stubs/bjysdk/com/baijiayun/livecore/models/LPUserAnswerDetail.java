// Stand-in for the live SDK's answer of one student to a quiz: whether it was right.
package com.baijiayun.livecore.models;

public class LPUserAnswerDetail {
    public boolean isCorrect;
}
