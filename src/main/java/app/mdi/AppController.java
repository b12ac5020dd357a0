/*
 * Keeps one shared controller. It creates the tune tree panel on first request. Once an MDI page
 * has been set, it opens a picked panel there as a scaled 400 by 300 internal frame and refreshes
 * the page's right table with the current project's ECU configuration.
 */
package app.mdi;

import com.efiAnalytics.ui.ClosableInternalFrame;
import com.efiAnalytics.ui.UiScale;

import config.PanelDefinition;
import navigation.TreePanel;
import project.Project;

/**
 * Opens the panels picked in the tune tree in the MDI page.
 */
public class AppController {

    private static final AppController instance = new AppController();
    private TreePanel treePanel = null;
    private MdiPanel mdiPanel = null;

    public static AppController getInstance(){
        return instance;
    }

    public TreePanel getTreePanel(){
        if(treePanel == null){
            treePanel = new TreePanel();
        }
        return treePanel;
    }

    void setMdiPanel(MdiPanel mdi){
        mdiPanel = mdi;
    }

    /**
     * mdiPanel starts null, so setMdiPanel must run before any call here.
     */
    public void openPanel(PanelDefinition panel){
        ClosableInternalFrame frame = new ClosableInternalFrame(panel.getName());
        frame.setSize(UiScale.scale(400), UiScale.scale(300));
        frame.setVisible(true);
        mdiPanel.addInternalFrame(frame);
        mdiPanel.refreshRightTable(Project.getCurrent().getEcuConfiguration(), panel);
    }
}
