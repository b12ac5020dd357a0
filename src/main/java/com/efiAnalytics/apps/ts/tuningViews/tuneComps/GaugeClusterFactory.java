/*
 * Builds a tune-view gauge cluster with one default-looking gauge for each name in the
 * configuration's "FrontPage" group. All gauges sit in a single row, each taking an equal share of
 * the width, and the cluster is empty when the group has no names.
 */
package com.efiAnalytics.apps.ts.tuningViews.tuneComps;

import com.efiAnalytics.apps.ts.dashboard.DashboardCluster;
import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.dashboard.Gauge;

import config.EcuConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GaugeClusterFactory {

    /** A cluster of the "FrontPage" gauges in one row. */
    public static TuneViewGaugeCluster createCluster(EcuConfiguration ecu){
        List<Gauge> gauges = new ArrayList<>();
        for(String name : new DashboardStore().getGaugeNames(ecu, "FrontPage")){
            // Copying a fresh Gauge gives the default colors and painter under the wanted name.
            gauges.add(new Gauge().copy(name));
        }
        DashboardCluster cluster = new DashboardCluster();
        cluster.addGrid(gauges, gauges.size());
        TuneViewGaugeCluster gCluster = new TuneViewGaugeCluster();
        gCluster.setDashboardCluster(cluster);
        return gCluster;
    }
}
