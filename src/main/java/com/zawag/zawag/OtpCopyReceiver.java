/*
 * Copies a one-time code from a notification action to the clipboard, but only before the expiry
 * time carried in the intent.
 */
package com.zawag.zawag;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/** The notifications' copy action: puts the code on the clipboard while it is still valid. */
public class OtpCopyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an expires extra this is 0, which is always in the past, so nothing is copied.
        long expires = intent.getLongExtra("expires", 0);
        if (System.currentTimeMillis() < expires) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("OTP", intent.getStringExtra("code")));
        }
    }
}
