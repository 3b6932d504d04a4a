/*
 * Shows a small centered, untitled dialog with two tappable areas that share the same promotional
 * text and store link. One area sends it through a send intent aimed at a single package, the
 * other through the SMS view intent. The constructor inflates the layout and wires both areas to
 * this dialog's onClick. onClick builds the message from string resources, starts the activity
 * through the hosting FragmentActivity, then dismisses the dialog.
 */
package com.mellaLix.application.coway.PopUps;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;

import com.mellaLix.application.coway.R;

public class PartagePopUp extends Dialog implements android.view.View.OnClickListener{
    private FragmentActivity context;
    final Intent sharingIntent;
    private RelativeLayout gmailRelative, smsRelative;
    /**
     * The findViewById calls work only because setContentView runs first; before that they return
     * null and the listener wiring below would fail.
     */
    public PartagePopUp(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.context = fragmentActivity;
        sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.partage_popup);
        getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        gmailRelative = (RelativeLayout)findViewById(R.id.partageGmailRelative);
        smsRelative = (RelativeLayout)findViewById(R.id.partageSmsRelative);
        gmailRelative.setOnClickListener(this);
        smsRelative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The body is resource partage1, a newline, partage2, a newline, then this link, so both
        // branches send the same three-line text; only the send branch also carries a subject from
        // partageobject.
        String link = "http://play.google.com/store/apps/details?id=com.mellaLix.application.coway";
        switch (v.getId())
        {
            case R.id.partageGmailRelative:
                sharingIntent.setType("text/plain");
                String objet = context.getResources().getString(R.string.partageobject);
                String body = context.getResources().getString(R.string.partage1)+"\n"+context.getResources().getString(R.string.partage2)+"\n"+link;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, objet);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                sharingIntent.setPackage("com.google.android.gm");
                context.startActivity(sharingIntent);
                dismiss();
                break;
            case R.id.partageSmsRelative:
                String message = context.getResources().getString(R.string.partage1)+"\n"+context.getResources().getString(R.string.partage2)+"\n"+link;
                // The "sms:" URI names no number, so the recipient is left empty and the text
                // travels in the "sms_body" extra.
                Intent intentsms = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                intentsms.putExtra("sms_body",message);
                context.startActivity(intentsms);
                dismiss();
                break;
        }
    }
}
