// Stand-in for the video SDK's definition (quality) constants.
package com.baijiayun.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
