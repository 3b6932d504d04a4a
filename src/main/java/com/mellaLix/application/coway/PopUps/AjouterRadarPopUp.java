/*
 * Shows a centered, untitled dialog where the user picks one of three radar types and one of ten
 * speed limits, then submits them as a new radar. Each pick writes its value into a static field
 * of MainActivity and sets a flag on this dialog. It also swaps the picked unchecked image for its
 * checked twin and puts every other image in the same group back to unchecked. The save button
 * reads those static fields back, together with MainActivity's current position and country id. It
 * hands them to AjouterRadarAsyncTask only once both flags are set and InternetStatus reports a
 * connection.
 */
package com.mellaLix.application.coway.PopUps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.R;
import com.mellaLix.application.coway.Tasks.AjouterRadarAsyncTask;
import com.mellaLix.application.coway.Utils.InternetStatus;

/**
 * Class that defines a DialogBox to register a new radar
 *
 */
public class AjouterRadarPopUp extends Dialog implements android.view.View.OnClickListener {
    //variables to check if the user selected a radar and a speed
    private boolean isRadarSelected = false;
    /**
     * Both flags belong to this dialog, so each new dialog starts with nothing picked and the check
     * under the save button asks again for a type and a speed.
     */
    private boolean isVitesseSelected = false;
    /**
     * Activity the dialog is built on. It is used for Toasts, for string resources, for the
     * connectivity check, and as the context passed into AjouterRadarAsyncTask.
     */
    private FragmentActivity context;
    //----------------------------------------------------------- UI variables
    private ImageView fermer;//close the dialogBox
    //radar type
    private TextView radarfixe;
    private TextView radarmobile;
    private TextView radarfeu;
    //unchecked radars images
    private ImageView radarFixeUn;
    private ImageView radarMobileUn;
    private ImageView radarFeuUn;
    //checked radars images
    private ImageView radarFixeCh;
    private ImageView radarMobileCh;
    private ImageView radarFeuCh;
    //unchecked speeds images
    private ImageView vitesse30Un;
    private ImageView vitesse50Un;
    private ImageView vitesse60Un;
    private ImageView vitesse70Un;
    private ImageView vitesse80Un;
    private ImageView vitesse90Un;
    private ImageView vitesse100Un;
    private ImageView vitesse110Un;
    private ImageView vitesse120Un;
    private ImageView vitesse130Un;
    //checked speeds images
    private ImageView vitesse30Ch;
    private ImageView vitesse50Ch;
    private ImageView vitesse60Ch;
    private ImageView vitesse70Ch;
    private ImageView vitesse80Ch;
    private ImageView vitesse90Ch;
    private ImageView vitesse100Ch;
    private ImageView vitesse110Ch;
    private ImageView vitesse120Ch;
    private ImageView vitesse130Ch;
    //save button : register the new radar
    private ImageView valider;

    /**
     * Builds the whole dialog at once: window feature, content, window size, every view lookup and
     * every listener. The dialog is ready for show() as soon as construction returns.
     */
    public AjouterRadarPopUp(FragmentActivity context) {
        super(context);
        this.context = context;
        // requestWindowFeature has to run before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ajouter_radar_popup);
        // WRAP_CONTENT on both axes sizes the dialog window to its layout instead of stretching
        // it, and the gravity keeps it in the middle of the screen.
        this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
        // Every lookup below depends on ajouter_radar_popup defining that id. A lookup that finds
        // nothing returns null, and the first call on that field would then throw.
        radarfixe=(TextView) this.findViewById(R.id.textRadarFixe);
        radarfixe.setSelected(true);
        radarmobile=(TextView) this.findViewById(R.id.textRadarMobile);
        radarmobile.setSelected(true);
        radarfeu=(TextView) this.findViewById(R.id.textRadarFeu);
        // Each unchecked image has a separately looked-up checked twin, so onClick can set the
        // visibility of both members of a pair independently.
        radarFixeUn = (ImageView) this.findViewById(R.id.imageRadarFixeUn);
        radarMobileUn = (ImageView) this.findViewById(R.id.imageRadarMobileUn);
        radarFeuUn = (ImageView) this.findViewById(R.id.imageRadarFeuUn);
        radarFixeCh = (ImageView) this.findViewById(R.id.imageRadarFixeCh);
        radarMobileCh = (ImageView) this.findViewById(R.id.imageRadarMobileCh);
        radarFeuCh = (ImageView) this.findViewById(R.id.imageRadarFeuCh);
        vitesse30Un = (ImageView) this.findViewById(R.id.image30Un);
        vitesse50Un = (ImageView) this.findViewById(R.id.image50Un);
        vitesse60Un = (ImageView) this.findViewById(R.id.image60Un);
        vitesse70Un = (ImageView) this.findViewById(R.id.image70Un);
        vitesse80Un = (ImageView) this.findViewById(R.id.image80Un);
        vitesse90Un = (ImageView) this.findViewById(R.id.image90Un);
        vitesse100Un = (ImageView) this.findViewById(R.id.image100Un);
        vitesse110Un = (ImageView) this.findViewById(R.id.image110Un);
        vitesse120Un = (ImageView) this.findViewById(R.id.image120Un);
        vitesse130Un = (ImageView) this.findViewById(R.id.image130Un);
        vitesse30Ch = (ImageView) this.findViewById(R.id.image30Ch);
        vitesse50Ch = (ImageView) this.findViewById(R.id.image50Ch);
        vitesse60Ch = (ImageView) this.findViewById(R.id.image60Ch);
        vitesse70Ch = (ImageView) this.findViewById(R.id.image70Ch);
        vitesse80Ch = (ImageView) this.findViewById(R.id.image80Ch);
        vitesse90Ch = (ImageView) this.findViewById(R.id.image90Ch);
        vitesse100Ch = (ImageView) this.findViewById(R.id.image100Ch);
        vitesse110Ch = (ImageView) this.findViewById(R.id.image110Ch);
        vitesse120Ch = (ImageView) this.findViewById(R.id.image120Ch);
        vitesse130Ch = (ImageView) this.findViewById(R.id.image130Ch);
        valider = (ImageView) this.findViewById(R.id.imagevaliderRadar);
        fermer = (ImageView) this.findViewById(R.id.imagefermerAjouterRadar);
        // Fifteen views are registered: three radar images, ten speed images, close and save.
        // onClick has exactly one case for each of them and none for any checked image or label.
        radarFixeUn.setOnClickListener(this);
        radarFeuUn.setOnClickListener(this);
        radarMobileUn.setOnClickListener(this);
        vitesse30Un.setOnClickListener(this);
        vitesse50Un.setOnClickListener(this);
        vitesse60Un.setOnClickListener(this);
        vitesse70Un.setOnClickListener(this);
        vitesse80Un.setOnClickListener(this);
        vitesse90Un.setOnClickListener(this);
        vitesse100Un.setOnClickListener(this);
        vitesse110Un.setOnClickListener(this);
        vitesse120Un.setOnClickListener(this);
        vitesse130Un.setOnClickListener(this);
        fermer.setOnClickListener(this);
        valider.setOnClickListener(this);
        // The red-light label gets the same selected state as the other two labels, only after the
        // listeners are attached.
        radarfeu.setSelected(true);
    }

    /**
     * executeOnExecutor exists only from API 11. The annotation silences lint's API-level warning
     * for it, while the SDK_INT check in the save case keeps older devices on execute().
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. An id with no matching case falls through the
        // switch and changes nothing.
        switch (v.getId()) {
            // Closing does not touch MainActivity's static fields, so a type or speed already
            // picked stays stored there after the dialog is gone.
            case R.id.imagefermerAjouterRadar:// close the dialogBox
                this.dismiss();
                break;
            // Every radar case follows one pattern: set the flag, store the type string, then show
            // the checked image and hide the unchecked one for the picked type, while restoring
            // the other two types to unchecked.
            case R.id.imageRadarFixeUn: //choose a fixed radar
                isRadarSelected = true;
                //type of the choosen radar
                MainActivity.typeRadar = "GATSO";
                // Worked case: tapping fixed shows radarFixeCh and hides radarFixeUn. Tapping
                // mobile next hides radarFixeCh, shows radarFixeUn again and shows radarMobileCh.
                // Only the last radar tapped stays checked.
                radarFixeCh.setVisibility(View.VISIBLE);
                radarFixeUn.setVisibility(View.INVISIBLE);
                radarFeuUn.setVisibility(View.VISIBLE);
                radarMobileUn.setVisibility(View.VISIBLE);
                radarFeuCh.setVisibility(View.INVISIBLE);
                radarMobileCh.setVisibility(View.INVISIBLE);
                break;
            // Same pattern with the mobile pair checked and the fixed and red-light pairs reset.
            case R.id.imageRadarMobileUn://choose a mobile radar
                isRadarSelected = true;
                // Overwrites any type stored by an earlier tap; only the last radar tap before
                // saving reaches the task.
                MainActivity.typeRadar = "MOBILE";
                radarFixeCh.setVisibility(View.INVISIBLE);
                radarFixeUn.setVisibility(View.VISIBLE);
                radarFeuUn.setVisibility(View.VISIBLE);
                radarMobileUn.setVisibility(View.INVISIBLE);
                radarFeuCh.setVisibility(View.INVISIBLE);
                radarMobileCh.setVisibility(View.VISIBLE);
                break;
            // Same pattern with the red-light pair checked and the other two reset.
            case R.id.imageRadarFeuUn://choose a red light radar
                isRadarSelected = true;
                MainActivity.typeRadar = "REDLIGHT";
                radarFixeCh.setVisibility(View.INVISIBLE);
                radarFixeUn.setVisibility(View.VISIBLE);
                radarFeuUn.setVisibility(View.INVISIBLE);
                radarMobileUn.setVisibility(View.VISIBLE);
                radarFeuCh.setVisibility(View.VISIBLE);
                radarMobileCh.setVisibility(View.INVISIBLE);
                break;
            // Every speed case sets the flag and stores its own number in MainActivity.vitesse. It
            // then writes the visibility of all twenty speed images, so the result never depends
            // on which speed was picked before.
            case R.id.image30Un: //choose a speed = 30km/h
                isVitesseSelected = true;
                // The stored int is the number printed on the tapped image, 30 here, and it goes
                // unchanged into AjouterRadarAsyncTask on save.
                MainActivity.vitesse = 30;
                // Only the 30 pair flips to checked; each of the other nine pairs is set back to
                // unchecked, whether or not it was checked before.
                vitesse30Ch.setVisibility(View.VISIBLE);
                vitesse30Un.setVisibility(View.INVISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern with the 50 pair checked. Tapping 30 and then 50 leaves vitesse at 50,
            // vitesse30Ch hidden again and vitesse50Ch visible.
            case R.id.image50Un://choose a speed = 50km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 50;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.INVISIBLE);
                vitesse50Ch.setVisibility(View.VISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 60; the isVitesseSelected flag is set to true again even when a
            // speed had already been picked.
            case R.id.image60Un://choose a speed = 60km/h
                isVitesseSelected = true;
                // Replaces any speed stored by an earlier tap, so only the last speed chosen
                // before saving is sent.
                MainActivity.vitesse = 60;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.INVISIBLE);
                vitesse60Ch.setVisibility(View.VISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 70; of the twenty speed images, only vitesse70Ch and the nine other
            // unchecked images end up visible.
            case R.id.image70Un://choose a speed = 70km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 70;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.INVISIBLE);
                vitesse70Ch.setVisibility(View.VISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 80, with only the 80 pair flipped.
            case R.id.image80Un://choose a speed = 80km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 80;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.INVISIBLE);
                vitesse80Ch.setVisibility(View.VISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 90, with only the 90 pair flipped.
            case R.id.image90Un://choose a speed 90km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 90;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.INVISIBLE);
                vitesse90Ch.setVisibility(View.VISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 100, with only the 100 pair flipped.
            case R.id.image100Un://choose a speed = 100km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 100;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.INVISIBLE);
                vitesse100Ch.setVisibility(View.VISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 110, with only the 110 pair flipped.
            case R.id.image110Un://choose a speed = 110km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 110;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.INVISIBLE);
                vitesse110Ch.setVisibility(View.VISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Same pattern for 120, with only the 120 pair flipped.
            case R.id.image120Un:// choose a speed = 120km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 120;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.INVISIBLE);
                vitesse120Ch.setVisibility(View.VISIBLE);
                vitesse130Un.setVisibility(View.VISIBLE);
                vitesse130Ch.setVisibility(View.INVISIBLE);
                break;
            // Highest speed offered. No case stores a speed above 130 or below 30, so
            // MainActivity.vitesse only changes here to one of these ten values.
            case R.id.image130Un://choose a speed = 130km/h
                isVitesseSelected = true;
                MainActivity.vitesse = 130;
                vitesse30Ch.setVisibility(View.INVISIBLE);
                vitesse30Un.setVisibility(View.VISIBLE);
                vitesse50Un.setVisibility(View.VISIBLE);
                vitesse50Ch.setVisibility(View.INVISIBLE);
                vitesse60Un.setVisibility(View.VISIBLE);
                vitesse60Ch.setVisibility(View.INVISIBLE);
                vitesse70Un.setVisibility(View.VISIBLE);
                vitesse70Ch.setVisibility(View.INVISIBLE);
                vitesse80Un.setVisibility(View.VISIBLE);
                vitesse80Ch.setVisibility(View.INVISIBLE);
                vitesse90Un.setVisibility(View.VISIBLE);
                vitesse90Ch.setVisibility(View.INVISIBLE);
                vitesse100Un.setVisibility(View.VISIBLE);
                vitesse100Ch.setVisibility(View.INVISIBLE);
                vitesse110Un.setVisibility(View.VISIBLE);
                vitesse110Ch.setVisibility(View.INVISIBLE);
                vitesse120Un.setVisibility(View.VISIBLE);
                vitesse120Ch.setVisibility(View.INVISIBLE);
                vitesse130Un.setVisibility(View.INVISIBLE);
                vitesse130Ch.setVisibility(View.VISIBLE);
                break;
            // Save case. Validation runs in a fixed order, radar type first and then speed, so
            // with nothing picked only the radar-type message appears. In both failing branches
            // the dialog stays open so the user can finish picking.
            case R.id.imagevaliderRadar://register the new radar
                //testing if the user has chosen a radar type and a speed
                if(!isRadarSelected){
                    Toast.makeText(context, "Choose a radar Type", Toast.LENGTH_LONG).show();
                }else if(!isVitesseSelected){
                    Toast.makeText(context, "Select a speed", Toast.LENGTH_LONG).show();
                }
                else{
                    // Connectivity is checked only after both picks are present. The task receives
                    // MainActivity's current position, type, speed and country id as they stand at
                    // this moment.
                    if(InternetStatus.getInstance(context).isOnline(context)){
                        //execute task to register the new radar
                        AjouterRadarAsyncTask ajouterTask=new AjouterRadarAsyncTask(context,
                                MainActivity.currentPosition,
                                MainActivity.typeRadar,
                                MainActivity.vitesse,
                                MainActivity.idPays);
                        // From API 11, plain execute() runs tasks one at a time on AsyncTask's
                        // serial executor. THREAD_POOL_EXECUTOR lets this upload run alongside
                        // other AsyncTasks instead of waiting behind them.
                        if(Build.VERSION.SDK_INT>=11){ajouterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);}
                        else
                            ajouterTask.execute();

                    }else{
                        // Offline branch: no task is created, and a connection message taken from
                        // string resources is shown instead.
                        Toast.makeText(context,
                                context.getResources().getString(R.string.connexiontitre),
                                Toast.LENGTH_LONG).show();
                    }
                    // Reached after starting the task and after the offline message alike, so once
                    // both picks are made the dialog always closes. Dismissing it does not cancel
                    // an AsyncTask that was already started.
                    this.dismiss();
                }
                break;
        }

    }
}
