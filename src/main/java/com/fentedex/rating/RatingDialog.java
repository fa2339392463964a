/*
 * Shows a rating prompt whose cancel button appears only when the dialog is built as cancelable.
 * Cancelling pushes the next reminder back through RatingPreferences and resets the clean count to
 * 0. Accepting opens the app's store page and turns off future prompts, and either button
 * dismisses the dialog.
 */
package com.fentedex.rating;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ads.power.battery.R;

public final class RatingDialog extends Dialog implements View.OnClickListener
{

    private boolean   cancelable;

    public RatingDialog(Context context, boolean cancelable)
    {
        super(context);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.cancelable = cancelable;
    }

    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_rating);
        // When not cancelable, the button is removed from the layout (GONE) rather than only
        // hidden, so it takes no space.
        if (cancelable)
            findViewById(R.id.cancel_button).setOnClickListener(this);
        else
            findViewById(R.id.cancel_button).setVisibility(View.GONE);
        findViewById(R.id.ok_button).setOnClickListener(this);
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case R.id.cancel_button:
            RatingPreferences.setRemindInterval(getContext());
            RatingPreferences.setRemindDay(getContext());
            RatingPreferences.setCleanTimes(getContext(), 0);
            dismiss();
            break;

        case R.id.ok_button:
            String packageName = getContext().getPackageName();
            // Passes null data when no package name is returned, so the URI is built only from a
            // non-null name.
            Intent intent = new Intent(Intent.ACTION_VIEW, packageName != null ? Uri.parse("https://play.google.com/store/apps/details?id=" + packageName) : null);
            getContext().startActivity(intent);
            RatingPreferences.setAgreeShowDialog(getContext() , false);
            dismiss();
            break;
        }
    }
}
