/*
 * Builds a dashboard cluster that holds one copy of the MDI page's gauge per name, laid out in a
 * grid with a fixed column count. Subclasses override copyFor to copy another template, or pass
 * their own column count.
 */
package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.ClusterProvider;
import com.efiAnalytics.apps.ts.dashboard.DashboardCluster;
import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;

import config.EcuConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a cluster of one copy of the MDI page's gauge per name, at most maxGaugesPerRow a row.
 */
class GaugeArrayClusterBuilder implements ClusterProvider {

    final MdiPanel mdi;
    private final String[] gaugeNames;
    private final int columns;

    GaugeArrayClusterBuilder(MdiPanel mdi, EcuConfiguration context, DashboardStore store, String[] gaugeNames){
        // Columns are capped at maxGaugesPerRow. With 5 names and a cap of 4, addGrid makes 4
        // columns and ceil(5/4) = 2 rows.
        this(mdi, gaugeNames, Math.min(gaugeNames.length, mdi.maxGaugesPerRow));
    }

    GaugeArrayClusterBuilder(MdiPanel mdi, String[] gaugeNames, int columns){
        this.mdi = mdi;
        this.gaugeNames = gaugeNames;
        this.columns = columns;
    }

    TuneViewComponent copyFor(String name){
        return mdi.getGauge().copy(name);
    }

    @Override
    public DashboardCluster build(){
        List<TuneViewComponent> components = new ArrayList<>();
        // Copies follow the order of gaugeNames, so grid cells fill row by row in that order.
        for(String name : gaugeNames){
            components.add(copyFor(name));
        }
        DashboardCluster cluster = new DashboardCluster();
        cluster.addGrid(components, columns);
        return cluster;
    }
}
