/*
 * Maps playback modes to fixed integer codes 1 to 4 and back: valueOf(int) turns a stored code
 * into a mode, and value() returns a mode's code.
 */
package com.mivetia.oohla.view.enums;

public enum PlayModeEnum {

    ORDER(1),

    CIRCULATION(2),

    RANDOM(3),

    SINGLE(4);

    private int value;

    private PlayModeEnum(int value) {
        this.value = value;
    }

    public static PlayModeEnum valueOf(int mode) {

        switch (mode) {
            case 1:
                return ORDER;

            case 2:
                return CIRCULATION;

            case 3:
                return RANDOM;

            case 4:
                return SINGLE;

            // Any code outside 1 to 4, such as 0 or 7, falls back to ORDER instead of failing.
            default:
                return PlayModeEnum.ORDER;
        }
    }

    public int value() {
        return this.value;
    }

}
