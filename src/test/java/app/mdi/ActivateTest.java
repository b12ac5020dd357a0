/*
 * Checks that a new main window shows the logo until its layout is built, then drops the refresh
 * thread and puts the tree and desktop into their splits.
 */
package app.mdi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import project.Project;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ActivateTest extends MdiTestSupport {

    @Test
    public void activateShowsTheLogoUntilTheLayoutIsBuilt() throws Exception {
        Project project = Project.open(project(""));
        MdiPanel[] mdi = new MdiPanel[1];
        boolean[] logoBeforeLayout = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            MdiFrame frame = new MdiFrame(project);
            frame.setVisible(true);
            mdi[0] = frame.mdi;
            // Read on the event thread straight after setVisible, before settle lets queued work
            // run, so the desktop is still unbuilt.
            logoBeforeLayout[0] = mdi[0].desktop == null && mdi[0].refreshThread.showLogo;
        });
        settle();
        assertTrue(logoBeforeLayout[0]);
        assertNull(mdi[0].refreshThread);
        assertNotNull(mdi[0].loadLogoImage());
        assertSame(AppController.getInstance().getTreePanel(), mdi[0].mainSplit.getLeftComponent());
        assertSame(mdi[0].desktop, mdi[0].rightSplit.getLeftComponent());
        assertTrue(mdi[0].desktop.isShowing());
        // The test expects no side panel while SIDE_PANEL is off.
        assertNull(mdi[0].sidePanel);
    }
}
