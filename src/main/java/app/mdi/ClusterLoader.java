/*
 * When run, fills the top, right and bottom tune views of an MDI page from the current project's
 * ECU configuration. For each view it first tries a page saved in the project directory under that
 * view's file name. Only when that file is missing or fails to load does it show the page built
 * here. The right and bottom views use the configuration's "Right" and "Bottom" gauge groups when
 * those exist, and otherwise build their default pages.
 */
package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.tuningViews.TuneViewPage;
import com.efiAnalytics.apps.ts.tuningViews.TuneViewPanel;

import config.EcuConfiguration;
import diagnostics.Log;
import exceptions.LoadException;
import project.Project;
import settings.ProjectPaths;

import java.io.File;
import java.util.List;

/**
 * Fills the three tune views from the current project's ECU configuration.
 */
class ClusterLoader implements Runnable {

    private final MdiPanel mdi;

    ClusterLoader(MdiPanel mdi){
        this.mdi = mdi;
    }

    @Override
    public void run(){
        EcuConfiguration ecu = Project.getCurrent().getEcuConfiguration();
        DashboardStore store = new DashboardStore();
        show(mdi.topTuneView, mdi.createTopGaugesPage(ecu, store.getGaugeNames(ecu, "Default")), mdi.topTuneViewName);
        List<String> right = ecu.getGaugeGroup("Right");
        // A null group means the configuration has no "Right" group, so the default right page is
        // built instead.
        show(mdi.rightTuneView, right != null ? mdi.createRightGaugesListPage(ecu, right) : mdi.createRightGaugesPage(ecu, null), mdi.rightTuneViewName);
        List<String> bottom = ecu.getGaugeGroup("Bottom");
        // Without a "Bottom" group, the bottom page is built from the "FrontPage" gauge names,
        // which are empty when that group is missing too.
        show(mdi.bottomTuneView, bottom != null ? mdi.createBottomGaugesListPage(ecu, bottom)
                : mdi.createBottomGaugesPage(ecu, store.getGaugeNames(ecu, "FrontPage")), mdi.bottomTuneViewName);
    }

    /** Shows the page saved in the project folder under fileName where it loads, else page. */
    private void show(TuneViewPanel view, TuneViewPage page, String fileName){
        File saved = new File(ProjectPaths.getProjectDirectory(Project.getCurrent()), fileName);
        if(saved.isFile()){
            try{
                view.load(saved.getAbsolutePath());
                return;
            } catch(LoadException ex){
                // A failed load is only logged; control falls through so the built page is shown
                // instead.
                Log.warning(ex.getMessage());
            }
        }
        view.showPage(page);
    }
}
