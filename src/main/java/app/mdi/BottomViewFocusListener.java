package app.mdi;

import com.efiAnalytics.apps.ts.tuningViews.TuneViewPanel;

/**
 * Registers the bottom view's key dispatcher when the view gains focus.
 */
class BottomViewFocusListener extends TopViewFocusListener {

    BottomViewFocusListener(MdiPanel mdi){
        super(mdi);
    }

    @Override
    TuneViewPanel view(){
        return mdi.bottomTuneView;
    }
}
