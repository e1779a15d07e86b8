package com.ixtatra.gonghui.bean.myself;

/**
 * Number of orders waiting for a comment.
 */
public class WaitCommentNumBean {

    /**
     * This is a primitive int, so a missing key reads as 0, the same as no orders waiting.
     */
    private int i;

    public int getI() {
        return i;
    }
}
