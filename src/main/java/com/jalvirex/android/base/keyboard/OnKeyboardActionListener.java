/*
 * Callback contract for a custom keyboard: each key press reaches onKey as an int, and special
 * actions such as clear, done, delete, shift or layout switching have negative constant codes.
 */
package com.jalvirex.android.base.keyboard;

/**
 * The preset key codes are not in listing order: 600 and 601 take -11 and -12, ahead of 000 at
 * -13.
 */
public interface OnKeyboardActionListener {

    /**
     * 切换到数字键
     */
    int KEY_CODE_SWITCH_EN_TO_NUM = -1;

    /**
     * 清空
     */
    int KEY_CODE_CLEAR = -2;

    /**
     * 完成
     */
    int KEY_CODE_DONE = -3;

    /**
     * 隐藏键盘
     */
    int KEY_CODE_HIDE = -4;

    /**
     * 删除
     */
    int KEY_CODE_DELETE = -5;

    /**
     * 大小写转换切换
     */
    int KEY_CODE_SHIFT = -6;

    /**
     * 切换到英文键盘
     */
    int KEY_CODE_SWITCH_NUM_TO_EN = -7;

    /**
     * 000
     */
    int KEY_CODE_000 = -13;

    /**
     * 002
     */
    int KEY_CODE_002 = -14;

    /**
     * 300
     */
    int KEY_CODE_300 = -15;

    /**
     * 600
     */
    int KEY_CODE_600 = -11;

    /**
     * 601
     */
    int KEY_CODE_601 = -12;

    /**
     * 点
     */
    int KEY_CODE_POINT = -16;


    /**
     * 根据键值进行处理
     * @param keyVal    键值
     */
    void onKey(int keyVal);
}
