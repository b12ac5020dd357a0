/*
 * Switches each Gauge that is a direct child of the cluster passed to convert to the legacy
 * readout painter. Other components, and gauges nested deeper, keep their painters.
 */
package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.DashboardCluster;
import com.efiAnalytics.apps.ts.dashboard.Gauge;
import com.efiAnalytics.apps.ts.dashboard.renderers.PainterRegistry;

import java.awt.Component;

/**
 * Gives the gauges of a cluster the legacy look.
 */
public class LegacyGaugeConverter {

    private final String ecuName;
    private final DashboardCluster cluster;

    public LegacyGaugeConverter(String ecuName, DashboardCluster cluster){
        this.ecuName = ecuName;
        this.cluster = cluster;
    }

    /**
     * PainterRegistry returns the one registered instance, so every converted gauge shares the
     * same painter.
     */
    public void convert(DashboardCluster target){
        for(Component c : target.getComponents()){
            if(c instanceof Gauge){
                ((Gauge)c).setGaugePainter(PainterRegistry.getGaugePainter(PainterRegistry.LEGACY_READOUT));
            }
        }
    }
}
