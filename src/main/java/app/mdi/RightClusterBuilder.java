package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.DashboardStore;

import config.EcuConfiguration;

/**
 * Builds the right view's cluster: the gauges two a row.
 */
class RightClusterBuilder extends GaugeArrayClusterBuilder {

    RightClusterBuilder(MdiPanel mdi, EcuConfiguration context, DashboardStore store, String[] gaugeNames){
        super(mdi, gaugeNames, 2);
    }
}
