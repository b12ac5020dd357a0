package app.mdi;

/**
 * Restores the right view's divider that saveSplitLocations kept.
 */
class RightSideSplitRestorer implements Runnable {

    private final MdiPanel mdi;

    RightSideSplitRestorer(MdiPanel mdi){
        this.mdi = mdi;
    }

    @Override
    public void run(){
        mdi.rightSplit.setDividerLocation(mdi.rightSplit.getWidth() - mdi.splitPrefs.get("rightSideSplit", mdi.rightWidth));
    }
}
