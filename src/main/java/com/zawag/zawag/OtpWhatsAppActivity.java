/*
 * Forwards a notification action to a WhatsApp link and finishes at once, so no screen of its own
 * stays open.
 */
package com.zawag.zawag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.MultiHandler;

/** The notifications' WhatsApp action: opens the link while it is still valid, then closes. */
public class OtpWhatsAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing expires extra reads as 0, so the link is never opened then.
        if (System.currentTimeMillis() < intent.getLongExtra("expires", 0)) {
            MultiHandler.openWhatsAppLink(this, intent.getStringExtra("url"), "واتساب");
        }
        // finish runs for an expired link too, leaving nothing on screen.
        finish();
    }
}
