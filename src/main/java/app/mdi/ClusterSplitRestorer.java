package app.mdi;

/**
 * Restores the top and bottom cluster dividers that saveSplitLocations kept.
 */
class ClusterSplitRestorer implements Runnable {

    private final MdiPanel mdi;

    ClusterSplitRestorer(MdiPanel mdi){
        this.mdi = mdi;
    }

    @Override
    public void run(){
        // The window's pending layout may not have run yet; the page is laid out first, so this and
        // RightSideSplitRestorer, queued behind it, read the splits' real sizes.
        mdi.validate();
        mdi.topSplit.setDividerLocation(mdi.splitPrefs.get("topClusterSplit", mdi.clusterHeight));
        // The bottom split takes the height that the top divider leaves it before its divider is set.
        mdi.topSplit.validate();
        mdi.bottomSplit.setDividerLocation(mdi.bottomSplit.getHeight() - mdi.splitPrefs.get("bottomClusterSplit", mdi.bottomHeight));
    }
}
