/*
 * Checks the SIDE_PANEL feature. The side panel sits hidden in the left panel while the tree
 * shows, and appears once the one-touch arrow collapses the main split. Its button opens the tree
 * as a popup just below itself, as wide as the tree panel's preferred width and reaching down to
 * the bottom tune view. Picking in the popup closes it and opens that panel on the desktop, and
 * moving the divider out hides the side panel again.
 */
package app.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.efiAnalytics.ui.treemenu.TreeMenuPopup;

import settings.FeatureRegistry;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.junit.Test;

public class SidePanelTest extends MdiTestSupport {

    @Test
    public void theSidePanelShowsWhileTheTreeIsCollapsedAndOpensItAsAPopup() throws Exception {
        FeatureRegistry.getInstance().setEnabled(SIDE_PANEL, true);
        MdiPanel mdi = open(project(""));
        assertSame(mdi.leftPanel, mdi.sidePanel.getParent());
        assertFalse(mdi.sidePanel.isVisible());
        // The one-touch arrow collapses the tree to 0.
        JButton collapse = (JButton)((BasicSplitPaneUI)mdi.mainSplit.getUI()).getDivider().getComponent(0);
        SwingUtilities.invokeAndWait(collapse::doClick);
        settle();
        assertTrue(mdi.sidePanel.isVisible());

        JButton button = find(mdi.sidePanel, JButton.class);
        SwingUtilities.invokeAndWait(button::doClick);
        // The popup opened by the click is the first element of the menu selection path.
        TreeMenuPopup popup = (TreeMenuPopup)MenuSelectionManager.defaultManager().getSelectedPath()[0];
        Point below = button.getLocationOnScreen();
        below.translate(0, button.getHeight());
        assertEquals(below, popup.getLocationOnScreen());
        // Expected height is the top split's height minus the bottom tune view and the button,
        // e.g. 600 - 100 - 30 = 470.
        int height = mdi.topSplit.getHeight() - mdi.bottomTuneView.getHeight() - button.getHeight();
        assertEquals(new Dimension(mdi.treePanel.getPreferredSize().width, height), popup.getSize());

        pick(find(popup, JTree.class), "Idle Settings");
        assertFalse(popup.isVisible());
        assertEquals("Idle Settings", mdi.desktop.getAllFrames()[0].getTitle());

        SwingUtilities.invokeAndWait(() -> mdi.mainSplit.setDividerLocation(150));
        assertFalse(mdi.sidePanel.isVisible());
    }
}
