package com.torririx.base.cardlayoutmanager;

/**
 * An offset of a card from its place in the stack (x, y) and the offset it is animated to.
 */
public class SwipeOffset {
    private final int x;
    private final int y;
    private int targetX;
    private int targetY;

    public SwipeOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getTargetX() {
        return targetX;
    }

    public int getTargetY() {
        return targetY;
    }

    public void setTarget(int targetX, int targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
