package app.mdi;

/**
 * Repaints the MDI page, which shows the loading logo, until finish is called.
 */
class LoadingThread extends Thread {

    private final MdiPanel mdi;
    volatile boolean showLogo = true;

    LoadingThread(MdiPanel mdi){
        super("MdiPanel loading");
        this.mdi = mdi;
        setDaemon(true);
    }

    @Override
    public void run(){
        while(showLogo){
            mdi.repaint();
            try{
                Thread.sleep(100);
            } catch(InterruptedException ex){
                return;
            }
        }
    }

    void finish(){
        showLogo = false;
        interrupt();
        mdi.repaint();
    }
}
