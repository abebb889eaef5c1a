package com.jalvirex.android.base.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalvirex.investqylc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自绘键盘：字母键盘（xml/qwerty）与数字键盘（xml/symbols，含 600/601/000/002/300 等代码前缀键），
 * 以应用窗口的形式显示在屏幕底部。按键输入到绑定的输入框，并通过 OnKeyboardActionListener 向外通知。
 * 键盘类型 1 先显示字母键盘，其余类型先显示数字键盘。
 */
public class KeyboardManager {

    /** 1 浅色，2 深色 */
    private static short sTheme = 1;

    private Activity mActivity;
    private EditText mEditText;
    private boolean mIsRandom;

    private View mKeyboardLayout;
    private KeyboardView mKeyboardView;
    private Keyboard mLetterKeyboard;
    private Keyboard mNumberKeyboard;

    private boolean mIsKeyboardAddedToWindow = false;

    private OnKeyboardActionListener mExportActionListener;

    /**
     * @param isRandom 数字键是否乱序排列
     */
    public KeyboardManager(Activity activity, short keyboardType, boolean isRandom) {
        // With no input field, keys reach only the export listener.
        this(activity, null, keyboardType, isRandom);
    }

    /**
     * @param editText 按键输入的目标输入框
     */
    public KeyboardManager(Activity activity, EditText editText, short keyboardType) {
        // Digits are never shuffled in this form.
        this(activity, editText, keyboardType, false);
    }

    private KeyboardManager(Activity activity, EditText editText, short keyboardType, boolean isRandom) {
        mActivity = activity;
        mEditText = editText;
        mIsRandom = isRandom;
        mKeyboardLayout = activity.getLayoutInflater().inflate(R.layout.soft_keyboard, null);
        mKeyboardView = (KeyboardView) mKeyboardLayout.findViewById(R.id.kv_keyboard);
        mLetterKeyboard = new Keyboard(activity, R.xml.qwerty);
        mNumberKeyboard = new Keyboard(activity, R.xml.symbols);
        // Shuffled before the keyboard is set on the view, so the first draw already shows the new
        // order.
        if (mIsRandom) {
            shuffleDigits(mNumberKeyboard);
        }
        mKeyboardView.setPreviewEnabled(false);
        // Type 1 starts on letters; any other value starts on digits.
        mKeyboardView.setKeyboard(1 == keyboardType ? mLetterKeyboard : mNumberKeyboard);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                handleKey(primaryCode);
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    /**
     * 设置之后创建和显示的键盘的主题：1 浅色，2 深色
     */
    public static void setTheme(short theme) {
        sTheme = theme;
    }

    public void setExportActionListener(OnKeyboardActionListener listener) {
        mExportActionListener = listener;
    }

    public void show() {
        // Adding the same view to the window manager twice would throw, so a second show does
        // nothing.
        if (mIsKeyboardAddedToWindow) {
            return;
        }
        // The theme is read here, so setTheme takes effect at the next show.
        mKeyboardLayout.setBackgroundColor(2 == sTheme ? Color.parseColor("#1E1F24") : Color.parseColor("#D7DAE0"));
        // Not focusable, so the input field keeps focus; not touch-modal, so touches outside the
        // keyboard still reach the activity.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        mActivity.getWindowManager().addView(mKeyboardLayout, lp);
        mIsKeyboardAddedToWindow = true;
    }

    public void dismiss() {
        // Does nothing when the keyboard is not shown.
        if (!mIsKeyboardAddedToWindow) {
            return;
        }
        // Removed at once, so a following show can add the view again.
        mActivity.getWindowManager().removeViewImmediate(mKeyboardLayout);
        mIsKeyboardAddedToWindow = false;
    }

    private void handleKey(int keyCode) {
        switch (keyCode) {
            // Switch and shift keys change the view only; they never reach the listener or the
            // field.
            case OnKeyboardActionListener.KEY_CODE_SWITCH_EN_TO_NUM:
                mKeyboardView.setKeyboard(mNumberKeyboard);
                return;
            case OnKeyboardActionListener.KEY_CODE_SWITCH_NUM_TO_EN:
                mKeyboardView.setKeyboard(mLetterKeyboard);
                return;
            case OnKeyboardActionListener.KEY_CODE_SHIFT:
                // The shift state is read from the letter keyboard, whichever keyboard is showing.
                mKeyboardView.setShifted(!mLetterKeyboard.isShifted());
                return;
            default:
                break;
        }
        // While the letter keyboard is shifted, positive codes are upper-cased, so both the
        // listener and the field get the upper-case character.
        if (keyCode > 0 && mLetterKeyboard.isShifted()) {
            keyCode = Character.toUpperCase((char) keyCode);
        }
        // The listener sees every other key before the field changes, including done and hide.
        if (mExportActionListener != null) {
            mExportActionListener.onKey(keyCode);
        }
        switch (keyCode) {
            case OnKeyboardActionListener.KEY_CODE_DONE:
            case OnKeyboardActionListener.KEY_CODE_HIDE:
                // Done and hide only close the keyboard; the field is left as it is.
                dismiss();
                break;
            case OnKeyboardActionListener.KEY_CODE_CLEAR:
                if (mEditText != null) {
                    mEditText.setText("");
                }
                break;
            case OnKeyboardActionListener.KEY_CODE_DELETE:
                deleteBeforeCursor();
                break;
            case OnKeyboardActionListener.KEY_CODE_600:
                insert("600");
                break;
            case OnKeyboardActionListener.KEY_CODE_601:
                insert("601");
                break;
            case OnKeyboardActionListener.KEY_CODE_000:
                insert("000");
                break;
            case OnKeyboardActionListener.KEY_CODE_002:
                insert("002");
                break;
            case OnKeyboardActionListener.KEY_CODE_300:
                insert("300");
                break;
            case OnKeyboardActionListener.KEY_CODE_POINT:
                insert(".");
                break;
            default:
                // A code not handled above that is not positive inserts nothing.
                if (keyCode > 0) {
                    insert(String.valueOf((char) keyCode));
                }
                break;
        }
    }

    /**
     * Replaces the selection, or inserts at the cursor when nothing is selected.
     */
    private void insert(String text) {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        // Selection ends are -1 when the field has none, hence the clamp to 0. They can come
        // reversed: start 5 and end 2 replaces characters 2 to 5.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Deletes the selection if there is one, else the one character before the cursor; at position
     * 0 nothing happens.
     */
    private void deleteBeforeCursor() {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /**
     * 打乱数字键 0-9 的位置
     */
    private static void shuffleDigits(Keyboard keyboard) {
        // Keys keep their places. Only the codes and labels of keys whose first code is a digit
        // are permuted, so a key still types the digit it shows.
        List<Keyboard.Key> digitKeys = new ArrayList<Keyboard.Key>();
        List<Integer> digits = new ArrayList<Integer>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes.length > 0 && key.codes[0] >= '0' && key.codes[0] <= '9') {
                digitKeys.add(key);
                digits.add(key.codes[0]);
            }
        }
        Collections.shuffle(digits);
        for (int i = 0; i < digitKeys.size(); i++) {
            digitKeys.get(i).codes = new int[] { digits.get(i) };
            digitKeys.get(i).label = String.valueOf((char) digits.get(i).intValue());
        }
    }
}
