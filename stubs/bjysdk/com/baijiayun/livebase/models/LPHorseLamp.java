// Stand-in for the live SDK's marquee ("horse lamp") settings.
package com.baijiayun.livebase.models;

import java.io.Serializable;

public class LPHorseLamp implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Text that runs across the video; empty means no marquee. */
    public String value;
    public int type;
    /** Colours as "#RRGGBB". */
    public String color;
    public String backgroundColor;
}
