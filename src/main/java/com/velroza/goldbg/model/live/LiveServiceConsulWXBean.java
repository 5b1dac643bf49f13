/*
 * Holds the two texts of one contact, value and the QR image address, which stay null until the
 * setters or the JSON reader fill them.
 */
package com.velroza.goldbg.model.live;

/**
 * One WeChat contact, read from the JSON text of a consult entry.
 */
public class LiveServiceConsulWXBean {

    private String value;
    /**
     * URL of the QR image.
     */
    private String src;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
