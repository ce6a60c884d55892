/*
 * Six selection states, each tied to an int flag from -1 to 4, with fromCode mapping a flag back
 * to its state.
 */
package com.mivaro.mobile.businesshall.ui.widget;

/**
 * Description: 选中状态
 */
public enum  CheckedState {
    UNCHECKED(-1),
    CHECKED_ONE(0),
    CHECKED_TWO(1),
    CHECKED_THREE(2),
    CHECKED_FOUR(3),
    CHECKED_FIVE(4);

    /** 每个状态的标识值 */
    private final int flag;

    CheckedState(int flag) {
        this.flag = flag;
    }

    /**
     * Checks the flags one by one; fromCode(2) returns CHECKED_THREE, while an unmatched value
     * such as 7 falls back to UNCHECKED.
     */
    public static CheckedState fromCode(int flag) {
        return flag == UNCHECKED.flag ? UNCHECKED: flag == CHECKED_ONE.flag? CHECKED_ONE: 
            flag == CHECKED_TWO.flag? CHECKED_TWO: flag == CHECKED_THREE.flag? CHECKED_THREE: 
                flag == CHECKED_FOUR.flag? CHECKED_FOUR: flag == CHECKED_FIVE.flag? CHECKED_FIVE: CheckedState.UNCHECKED;
    }
}
