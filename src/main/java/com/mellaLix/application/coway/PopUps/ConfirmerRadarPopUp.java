/*
 * Shows a centered, untitled dialog for one radar, whose id is passed in, with three buttons:
 * close, confirm or deconfirm. Confirm and deconfirm each check connectivity through
 * InternetStatus, start the matching async task with that id and the activity, and then close the
 * dialog whether or not a task was started.
 */
package com.mellaLix.application.coway.PopUps;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mellaLix.application.coway.R;
import com.mellaLix.application.coway.Tasks.ConfirmerRadarAsyncTask;
import com.mellaLix.application.coway.Tasks.DconfirmerRadarAsyncTask;
import com.mellaLix.application.coway.Utils.InternetStatus;

/**
 * Class that defines a DialogBox to confirm or deconfirm a radar
 */
public class ConfirmerRadarPopUp extends Dialog implements  android.view.View.OnClickListener {
    //--------------------------------------------------------------UI variables
    private FragmentActivity context;
    private ImageView fermer; //close the dialog
    private ImageView confirmerRadar; //button to confirm the radar
    private ImageView dconfirmerRadar;//button to deconfirm the radar

    //id of the radar to confirm or deconfirm
    private int idRadarPotentiel;

    /**
     * The id is stored once at construction and never reassigned, so every button press on this
     * dialog targets the same radar.
     */
    public ConfirmerRadarPopUp(FragmentActivity context, int _idRadarPotentiel) {
        super(context);
        this.context = context;
        idRadarPotentiel = _idRadarPotentiel;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirmation_radar);
        this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
        fermer = (ImageView) this.findViewById(R.id.imagefermerConfirm);
        confirmerRadar = (ImageView) this.findViewById(R.id.imageConfirmRadar);
        dconfirmerRadar = (ImageView) this.findViewById(R.id.imageDeconfirmRadar);
        fermer.setOnClickListener(this);
        confirmerRadar.setOnClickListener(this);
        dconfirmerRadar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagefermerConfirm://close the Dialog
                this.dismiss();
                break;
            case R.id.imageConfirmRadar:// confirm the radar
                // From API 11 the confirm task goes to THREAD_POOL_EXECUTOR, so it is not queued
                // behind other AsyncTasks.
                if (InternetStatus.getInstance(context).isOnline(context)){
                    //Execute task to confirm the radar
                    ConfirmerRadarAsyncTask confirm = new ConfirmerRadarAsyncTask(idRadarPotentiel,context);
                    if(Build.VERSION.SDK_INT>=11){confirm.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
                    else
                        confirm.execute();
                }
                else{
                    Toast.makeText(context,context.getResources().getString(R.string.connexioncontenu),Toast.LENGTH_LONG).show();
                }
                // Dismissal follows both branches, so after an offline tap the user has to reopen
                // the dialog to try again.
                this.dismiss();
                break;
            case R.id.imageDeconfirmRadar:
                if (InternetStatus.getInstance(context).isOnline(context)){
                    //Execute task to deconfirm the radar
                    DconfirmerRadarAsyncTask confirm = new DconfirmerRadarAsyncTask(idRadarPotentiel,context);
                    // Started with plain execute(), which from API 11 places the task on
                    // AsyncTask's serial executor, unlike the confirm branch above.
                    confirm.execute();
                }
                else{
                    Toast.makeText(context,context.getResources().getString(R.string.connexioncontenu),Toast.LENGTH_LONG).show();
                }
                this.dismiss();
                break;
        }

    }
}
