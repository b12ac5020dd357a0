package app.mdi;

import com.efiAnalytics.apps.ts.tuningViews.TuneViewPanel;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Registers the top view's key dispatcher when the view gains focus. projectClosing removes it.
 */
class TopViewFocusListener extends FocusAdapter {

    final MdiPanel mdi;

    TopViewFocusListener(MdiPanel mdi){
        this.mdi = mdi;
    }

    TuneViewPanel view(){
        return mdi.topTuneView;
    }

    @Override
    public void focusGained(FocusEvent e){
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        KeyEventDispatcher dispatcher = view().getKeyEventDispatcher();
        // Removed first, so it stands once however often the view gains focus.
        manager.removeKeyEventDispatcher(dispatcher);
        manager.addKeyEventDispatcher(dispatcher);
    }
}
