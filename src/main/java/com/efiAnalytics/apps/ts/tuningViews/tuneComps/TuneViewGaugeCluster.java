/*
 * Holds at most one dashboard cluster in the center of a tune view component and lets it be
 * swapped at any time. It also keeps flags for silent editing, full screen and the blockout
 * message, and can push the cluster down with an empty top border.
 */
package com.efiAnalytics.apps.ts.tuningViews.tuneComps;

import com.efiAnalytics.apps.ts.dashboard.DashboardCluster;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/**
 * Shows a dashboard cluster in a tune view.
 */
public class TuneViewGaugeCluster extends TuneViewComponent {

    private DashboardCluster dashboardCluster = null;
    private boolean silentEditMode = false;
    private boolean fullScreenAllowed = true;
    private boolean ignoreStandardBlockoutMessage = false;

    public TuneViewGaugeCluster(){
        // BorderLayout lets the cluster added at CENTER fill the whole component.
        setLayout(new BorderLayout());
    }

    public void setDashboardCluster(DashboardCluster cluster){
        // Removing the old cluster first is needed because adding at CENTER does not drop the
        // previous child; it would stay in the component.
        if(dashboardCluster != null){
            remove(dashboardCluster);
        }
        dashboardCluster = cluster;
        add(cluster, BorderLayout.CENTER);
        revalidate();
    }

    public DashboardCluster gaugeCluster(){
        return dashboardCluster;
    }

    /** In silent edit mode the cluster's dashboard is saved with its tune view. */
    public void setSilentEditMode(boolean silent){
        silentEditMode = silent;
    }

    public boolean isSilentEditMode(){
        return silentEditMode;
    }

    public void setTopBorderHeight(int height){
        // Each call replaces the whole border, so heights never add up; 0 leaves no gap.
        setBorder(BorderFactory.createEmptyBorder(height, 0, 0, 0));
    }

    public void setFullScreenAllowed(boolean allowed){
        fullScreenAllowed = allowed;
    }

    public void setIgnoreStandardBlockoutMessage(boolean ignore){
        ignoreStandardBlockoutMessage = ignore;
    }
}
