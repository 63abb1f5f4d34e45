// Stand-in for com.blankj.utilcode.util.ToastUtils (served only as an AAR whose dependencies are not
// served here): showShort, handing on to android.widget.Toast with the SDK's app context.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import unnamed.AppHelper;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(AppHelper.getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
