/*
 * Builds the right view's two-column gauge cluster from a list of gauge names, copied into an
 * array in list order.
 */
package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.DashboardStore;

import config.EcuConfiguration;

import java.util.List;

class RightListClusterBuilder extends RightClusterBuilder {

    RightListClusterBuilder(MdiPanel mdi, EcuConfiguration context, DashboardStore store, List<String> gaugeNames){
        super(mdi, context, store, gaugeNames.toArray(new String[0]));
    }
}
