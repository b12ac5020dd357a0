/*
 * When run, lays out the MDI page again and repaints it.
 */
package app.mdi;

class DelayedLayoutTask implements Runnable {

    private final MdiPanel mdi;

    DelayedLayoutTask(MdiPanel mdi){
        this.mdi = mdi;
    }

    @Override
    public void run(){
        mdi.revalidate();
        mdi.repaint();
    }
}
