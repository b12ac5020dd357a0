package app.mdi;

import com.efiAnalytics.apps.ts.tuningViews.TuneViewPanel;

/**
 * Registers the right view's key dispatcher when the view gains focus.
 */
class RightViewFocusListener extends TopViewFocusListener {

    RightViewFocusListener(MdiPanel mdi){
        super(mdi);
    }

    @Override
    TuneViewPanel view(){
        return mdi.rightTuneView;
    }
}
