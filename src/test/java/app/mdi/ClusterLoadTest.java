/*
 * Checks the gauge clusters that opening a project puts into the top, right and bottom tune views.
 * It covers which gauges each one holds, whether they are drawn in the legacy look, when the right
 * view gets the cluster table, the default split positions, and how saved dashboards override the
 * configured groups. Helpers find a cluster by component name, list its gauge names and test the
 * look by painting the first gauge.
 */
package app.mdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.efiAnalytics.apps.ts.dashboard.DashboardCluster;
import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.dashboard.Gauge;
import com.efiAnalytics.apps.ts.dashboard.Indicator;
import com.efiAnalytics.apps.ts.tuningViews.TuneViewPanel;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewGaugeCluster;

import project.Project;
import settings.FeatureRegistry;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ClusterLoadTest extends MdiTestSupport {

    /**
     * Component name of the table that the right tune view holds only in some layouts.
     */
    static final String TABLE = "MDI_Right_Bottom_Cluster_Table";

    @Test
    public void projectOpenedFillsTheViewsWithLegacyClustersAndRestoresDefaultSplits() throws Exception {
        MdiPanel mdi = open(project(""));
        // Top is expected to hold all eight example gauges; the right view splits them four and
        // four, and the bottom repeats the first four.
        assertEquals(List.of("RPM", "MAP", "AFR", "CLT", "IAT", "TPS", "Advance", "Battery"), names(mdi.topTuneView, "MDI_Panel_Top_Cluster"));
        assertEquals(List.of("RPM", "MAP", "AFR", "CLT"), names(mdi.rightTuneView, "MDI_Right_Top_Cluster"));
        assertEquals(List.of("IAT", "TPS", "Advance", "Battery"), names(mdi.rightTuneView, "MDI_Right_Bottom_Cluster"));
        assertEquals(List.of("RPM", "MAP", "AFR", "CLT"), names(mdi.bottomTuneView, "MDI_Panel_Bottom_Cluster"));
        assertTrue(legacy(mdi.topTuneView, "MDI_Panel_Top_Cluster"));
        assertTrue(legacy(mdi.rightTuneView, "MDI_Right_Top_Cluster"));
        assertTrue(legacy(mdi.rightTuneView, "MDI_Right_Bottom_Cluster"));
        assertTrue(legacy(mdi.bottomTuneView, "MDI_Panel_Bottom_Cluster"));
        assertNull(mdi.rightTuneView.findComponent(TABLE));
        // Default splits: the top divider sits 65 pixels down and the right side keeps 250 pixels,
        // measured from the right edge.
        assertEquals(65, mdi.topSplit.getDividerLocation());
        assertEquals(250, mdi.rightSplit.getWidth() - mdi.rightSplit.getDividerLocation());
    }

    @Test
    public void newGaugesKeepTheBasicLookAndGiveFewGaugesTheTable() throws Exception {
        // MdiTestSupport switches this off again after the test.
        FeatureRegistry.getInstance().setEnabled(NEW_GAUGES, true);
        MdiPanel mdi = open(project(""));
        assertFalse(legacy(mdi.topTuneView, "MDI_Panel_Top_Cluster"));
        assertNotNull(mdi.rightTuneView.findComponent(TABLE));

        // Six right gauges still get the table; the thirteenth bottom gauge is an Indicator at the
        // same x as the first, and the bottom height is expected to be 56.
        mdi = open(project("gauges.Right=A, B, C, D, E, F\ngauges.Bottom=1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13\n"));
        assertEquals(List.of("A", "B", "C", "D", "E", "F"), names(mdi.rightTuneView, "MDI_Right_Bottom_Cluster"));
        assertNotNull(mdi.rightTuneView.findComponent(TABLE));
        DashboardCluster bottom = cluster(mdi.bottomTuneView, "MDI_Panel_Bottom_Cluster");
        assertEquals(13, bottom.getComponentCount());
        assertTrue(bottom.getComponent(12) instanceof Indicator);
        assertEquals(bottom.getComponent(0).getX(), bottom.getComponent(12).getX());
        assertEquals(56, mdi.bottomHeight);

        // With nine right gauges the test expects no table, against six above.
        mdi = open(project("gauges.Right=A, B, C, D, E, F, G, H, I\n"));
        assertNull(mdi.rightTuneView.findComponent(TABLE));
    }

    @Test
    public void savedClustersReplaceTheDesignUnlessTheyFailToLoad() throws Exception {
        File dir = project("");
        DashboardCluster saved = new DashboardCluster();
        saved.add(new Gauge().copy("Saved"));
        // The same one-gauge cluster is saved under both the top and bottom cluster names before
        // the window opens.
        new DashboardStore().saveCluster(Project.open(dir), "MDI_Panel_Top_Cluster", saved);
        new DashboardStore().saveCluster(Project.open(dir), "MDI_Panel_Bottom_Cluster", saved);
        MdiPanel mdi = open(dir);
        // Without NEW_GAUGES the saved top cluster is ignored and its eight configured gauges
        // stay, while the saved bottom one replaces the four.
        assertEquals(8, cluster(mdi.topTuneView, "MDI_Panel_Top_Cluster").getComponentCount());
        assertEquals(List.of("Saved"), names(mdi.bottomTuneView, "MDI_Panel_Bottom_Cluster"));

        FeatureRegistry.getInstance().setEnabled(NEW_GAUGES, true);
        // The bottom save becomes unreadable; with NEW_GAUGES on, the top save now loads, and the
        // broken bottom falls back to its four configured gauges.
        Files.writeString(new File(dir, "dashboards/MDI_Panel_Bottom_Cluster.dash").toPath(), "broken");
        mdi = open(dir);
        assertEquals(List.of("Saved"), names(mdi.topTuneView, "MDI_Panel_Top_Cluster"));
        assertEquals(4, cluster(mdi.bottomTuneView, "MDI_Panel_Bottom_Cluster").getComponentCount());
    }

    static DashboardCluster cluster(TuneViewPanel view, String name){
        // A name with no component gives null here and then a NullPointerException.
        return ((TuneViewGaugeCluster)view.findComponent(name)).gaugeCluster();
    }

    static List<String> names(TuneViewPanel view, String clusterName){
        List<String> names = new ArrayList<>();
        for(Component c : cluster(view, clusterName).getComponents()){
            // Each child's component name stands for its gauge name.
            names.add(c.getName());
        }
        return names;
    }

    /** Whether the cluster's first gauge has the legacy look, whose rounded corner is left clear. */
    static boolean legacy(TuneViewPanel view, String clusterName){
        Component gauge = cluster(view, clusterName).getComponent(0);
        // A new ARGB image is fully transparent, so pixel (0,0) keeps alpha 0 unless the gauge
        // paints its top-left corner.
        BufferedImage image = new BufferedImage(gauge.getWidth(), gauge.getHeight(), BufferedImage.TYPE_INT_ARGB);
        gauge.paint(image.getGraphics());
        // >>> 24 keeps only the alpha byte: 0x00FFFFFF gives 0 (legacy), 0xFF000000 gives 255.
        return image.getRGB(0, 0) >>> 24 == 0;
    }
}
