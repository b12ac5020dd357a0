/*
 * A null-layout panel that places its tune-view components by their relative bounds on every
 * layout. It also carries an ECU signature and a title, set through its setters.
 */
package com.efiAnalytics.apps.ts.tuningViews;

import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;

import javax.swing.JPanel;

/**
 * A page of tune-view components, laid out by their relative bounds.
 */
public class TuneViewPage extends JPanel {

    private String ecuSignature = null;
    private String title = null;

    public TuneViewPage(){
        super(null);
    }

    public void setEcuSignature(String signature){
        ecuSignature = signature;
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void doLayout(){
        // Children that are not TuneViewComponents keep whatever bounds they already have.
        TuneViewComponent.layoutRelative(this);
    }
}
