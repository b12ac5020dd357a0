package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;

import config.EcuConfiguration;

import java.util.List;

/**
 * Builds a cluster of one copy of the MDI page's indicator per name, 12 a row.
 */
class BottomListClusterBuilder extends GaugeArrayClusterBuilder {

    BottomListClusterBuilder(MdiPanel mdi, EcuConfiguration context, List<String> names, DashboardStore store){
        super(mdi, names.toArray(new String[0]), Math.min(names.size(), 12));
    }

    @Override
    TuneViewComponent copyFor(String name){
        return mdi.getIndicator().copy(name);
    }
}
