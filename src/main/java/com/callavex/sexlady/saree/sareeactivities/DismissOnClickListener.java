/*
 * Dialog click listener that only dismisses its dialog; one shared INSTANCE backs the permission
 * dialog's cancel button.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
