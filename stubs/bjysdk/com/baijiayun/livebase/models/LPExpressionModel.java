// Stand-in for the live SDK's expression (emoji) model: a name typed into text as "[name]" and its picture.
package com.baijiayun.livebase.models;

public class LPExpressionModel {
    public String name;
    public String url;

    public LPExpressionModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    /** The text that stands for this expression in a message. */
    public String getBoxName() {
        return "[" + name + "]";
    }
}
