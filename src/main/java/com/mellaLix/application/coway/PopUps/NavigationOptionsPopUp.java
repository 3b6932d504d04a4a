/*
 * Shows a centered, untitled options dialog with three actions: close, open the add-radar dialog,
 * or swap the activity's main fragment for InputDirectionsFragment. Each action ends by dismissing
 * this dialog.
 */
package com.mellaLix.application.coway.PopUps;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellaLix.application.coway.Fragments.InputDirectionsFragment;
import com.mellaLix.application.coway.R;

/**
 * Class that defines a DialogBox for Navigation options
 */
public class NavigationOptionsPopUp extends Dialog implements View.OnClickListener {
    private FragmentActivity context;
    //----------------------------------------------------------- UI variables
    private TextView titre; //title of the popUp
    private ImageView fermer;//close the dialogBox
    private ImageView ajouterRadar;//open the popUp that allows to add a new radar
    private ImageView changerItiniraire;//navigate to input directions
    /**
     * Created on the first add-radar tap and reused afterwards. Its flags, stored picks and
     * checked images therefore carry over between showings from this same options dialog.
     */
    private AjouterRadarPopUp ajouterRadarPopUp;//Dialog to add a new radar


    public NavigationOptionsPopUp(FragmentActivity context){
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.options_navigation_popup);
        this.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
        fermer = (ImageView) this.findViewById(R.id.imagefermerOptNav);
        ajouterRadar=(ImageView) this.findViewById(R.id.imageSignalerRadar);
        changerItiniraire=(ImageView) this.findViewById(R.id.imageChangerItiniraire);
        titre=(TextView) this.findViewById(R.id.textOptNav);
        titre.setSelected(true);
        fermer.setOnClickListener(this);
        ajouterRadar.setOnClickListener(this);
        changerItiniraire.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imagefermerOptNav://close the DialogBox
                this.dismiss();
                break;
            case R.id.imageSignalerRadar: //open a Dialog to add a new radar
                if(ajouterRadarPopUp == null) {
                    ajouterRadarPopUp = new AjouterRadarPopUp(context);
                }
                // The add-radar dialog is shown before this one is dismissed; it is a separate
                // Dialog on the same activity, so it stays on screen.
                ajouterRadarPopUp.show();
                this.dismiss();
                break;
            case R.id.imageChangerItiniraire://navigate to Input Directions
                // popBackStack with a null name and INCLUSIVE queues removal of every back-stack
                // entry, and the commit queues the replace after it. executePendingTransactions
                // then runs both right away, leaving R.id.fragment with a fresh
                // InputDirectionsFragment tagged newFrag as the only back-stack entry.
                FragmentManager mng = context.getSupportFragmentManager();
                FragmentTransaction ft = mng.beginTransaction();
                mng.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment newFrag = Fragment.instantiate(context, InputDirectionsFragment.class.getName());
                ft.addToBackStack(null);
                ft.replace(R.id.fragment, newFrag,"newFrag");
                ft.commit();
                context.getSupportFragmentManager().executePendingTransactions();
                this.dismiss();
                break;
        }
    }
}
