/*
 * Checks the desktop side of picking panels. A new pick replaces the open frame rather than adding
 * one, and closeFrames closes and removes every frame. addInternalFrame fits frames larger than
 * the desktop into it, and the right table follows the picked panel.
 */
package app.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import settings.FeatureRegistry;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TreePickTest extends MdiTestSupport {

    @Test
    public void aPickReplacesTheFrameAndCloseFramesEmptiesTheDesktop() throws Exception {
        MdiPanel mdi = open(project(""));
        JTree tree = find(mdi.treePanel, JTree.class);
        // Two picks in a row must leave only the second panel's frame.
        pick(tree, "Fuel Table");
        pick(tree, "Ignition Table");
        JInternalFrame[] frames = mdi.desktop.getAllFrames();
        assertEquals(1, frames.length);
        assertEquals("Ignition Table", frames[0].getTitle());
        SwingUtilities.invokeAndWait(mdi::closeFrames);
        assertEquals(0, mdi.desktop.getAllFrames().length);
        // The frame kept from before closeFrames must also be closed, not just taken off the
        // desktop.
        assertTrue(frames[0].isClosed());
    }

    @Test
    public void addInternalFrameClampsWhatDoesNotFit() throws Exception {
        MdiPanel mdi = open(project(""));
        int w = mdi.desktop.getWidth();
        int h = mdi.desktop.getHeight();
        JInternalFrame both = new JInternalFrame();
        // Too wide at x 30 and too tall: x is expected to move to 0 and the height to be cut to h,
        // with y kept at 20.
        both.setBounds(30, 20, w, h + 10);
        JInternalFrame tall = new JInternalFrame();
        // Only too tall: x stays 30 and only the height is cut to h.
        tall.setBounds(30, 20, 100, h + 10);
        SwingUtilities.invokeAndWait(() -> mdi.addInternalFrame(both));
        assertEquals(new Rectangle(0, 20, w, h), both.getBounds());
        SwingUtilities.invokeAndWait(() -> mdi.addInternalFrame(tall));
        assertEquals(new Rectangle(30, 20, 100, h), tall.getBounds());
    }

    @Test
    public void theRightTableFollowsThePickedPanel() throws Exception {
        FeatureRegistry.getInstance().setEnabled(NEW_GAUGES, true);
        MdiPanel mdi = open(project(""));
        JTree tree = find(mdi.treePanel, JTree.class);
        pick(tree, "Fuel Shortcut");
        // The shortcut pick is expected to show the table named "Example ECU: Fuel Table", while
        // Idle Settings shows none.
        assertEquals("Example ECU: Fuel Table", tableText(mdi));
        pick(tree, "Idle Settings");
        assertEquals("No table selected", tableText(mdi));
        pick(tree, "Fuel Shortcut");
        // Picking Boost Shortcut after a shortcut that showed a table must clear it rather than
        // keep the old text.
        pick(tree, "Boost Shortcut");
        assertEquals("No table selected", tableText(mdi));
    }

    static String tableText(MdiPanel mdi){
        // The text comes from the table's first child, which must be a JLabel.
        return ((JLabel)((Container)mdi.rightTuneView.findComponent(ClusterLoadTest.TABLE)).getComponent(0)).getText();
    }
}
