/*
 * Builds the tuning page: a tree on the left, a desktop pane for internal frames, and three
 * TuneViewPanels (top, right, bottom), all held in nested split panes. activate builds the layout
 * lazily on the event thread while a LoadingThread shows a logo through paint. Opening a project
 * queues cluster loading and then the restore of the divider positions. Closing a project saves
 * those positions and each non-read-only tune view to files in the project directory. The page
 * factories fill TuneViewPages with gauge clusters whose builders are registered in
 * ClusterProviderRegistry under fixed names, using a saved project dashboard for the top and
 * bottom pages when one applies.
 */
package app.mdi;

import com.efiAnalytics.apps.ts.dashboard.ClusterProviderRegistry;
import com.efiAnalytics.apps.ts.dashboard.DashboardCluster;
import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.dashboard.Gauge;
import com.efiAnalytics.apps.ts.dashboard.Indicator;
import com.efiAnalytics.apps.ts.dashboard.renderers.PainterRegistry;
import com.efiAnalytics.apps.ts.tuningViews.TuneViewPage;
import com.efiAnalytics.apps.ts.tuningViews.TuneViewPanel;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.GaugeClusterFactory;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.SelectableTable;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewGaugeCluster;
import com.efiAnalytics.ui.ClosableInternalFrame;
import com.efiAnalytics.ui.ImageDesktopPane;
import com.efiAnalytics.ui.ImageRepository;
import com.efiAnalytics.ui.UiScale;
import com.efiAnalytics.ui.treemenu.TreeMenuPopup;

import config.EcuConfiguration;
import config.PanelDefinition;
import diagnostics.Log;
import exceptions.LoadException;
import navigation.TreePanel;
import project.Project;
import project.ProjectListener;
import settings.AppSettings;
import settings.FeatureRegistry;
import settings.ProjectPaths;
import tabs.ActivatablePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This is the mdi tuning page.
 */
public class MdiPanel extends JPanel implements ProjectListener, ActivatablePanel{

    /**
     * File names, relative to the project directory, that projectClosing writes the right, bottom
     * and top tune views to when they are not read-only.
     */
    public final String rightTuneViewName = "rightMain.tuneView";
    public final String bottomTuneViewName = "bottomMain.tuneView";
    public final String topTuneViewName = "topMain.tuneView";

    /**
     * Set by startRefresh and cleared by stopRefresh; paint draws the logo only while this is
     * non-null and its showLogo flag is set.
     */
    LoadingThread refreshThread = null;
    /**
     * Stays null if fetching the logo failed, so each later paint tries the fetch again.
     */
    private Image cachedImage = null;
    JPanel leftPanel = null;
    /**
     * Created only when its feature flag is enabled, so the divider listener in buildLayout checks
     * it for null.
     */
    SidePanel sidePanel = null;
    TreePanel treePanel = null;
    /**
     * mainSplit holds the tree and topSplit; topSplit holds leftPanel above bottomSplit;
     * bottomSplit holds rightSplit above the bottom view; rightSplit holds the desktop beside the
     * right view. All stay null until buildLayout runs.
     */
    JSplitPane topSplit = null;
    JSplitPane mainSplit = null;
    JSplitPane bottomSplit = null;
    JSplitPane rightSplit = null;
    TuneViewPanel topTuneView = null;
    TuneViewPanel bottomTuneView = null;
    TuneViewPanel rightTuneView = null;
    /**
     * Also marks whether buildLayout has run, since buildLayout and activate only do their work
     * while it is null.
     */
    ImageDesktopPane desktop = null;
    SplitPreferences splitPrefs = new SplitPreferences();
    /**
     * Already scaled by UiScale. The top view's minimum height is clusterHeight/2 and the right
     * view's minimum width is rightWidth/2, both using integer division.
     */
    int clusterHeight = UiScale.scale(65);
    int rightWidth = UiScale.scale(250);
    /**
     * Overwritten by both bottom page factories with a height derived from the gauge count.
     */
    int bottomHeight = UiScale.scale(50);
    /**
     * Built on first request by getGauge and getIndicator, and the same instance is returned on
     * every later call.
     */
    Gauge gauge = null;
    Indicator indicator = null;
    /**
     * Controls editing, design mode and popup menus on all three tune views, applied once in
     * buildLayout.
     */
    boolean allowEdit = FeatureRegistry.getInstance().isEnabled(";'GD;';'G");
    /**
     * When true, fresh clusters go through LegacyGaugeConverter, the top page ignores saved
     * dashboards, and the right pages never add a table.
     */
    boolean useLegacyGauges = !FeatureRegistry.getInstance().isEnabled("sesrhsfghyuf754");
    /**
     * Read by createBottomGaugesPage and GaugeArrayClusterBuilder. The list variant caps at 12 columns instead.
     */
    int maxGaugesPerRow = 11;

    /**
     * Runs its body only once, because it sets desktop. It must run on the event thread, which
     * activate arranges. Besides building the components, it registers this panel with
     * AppController and ends the loading thread that activate started.
     */
    private void buildLayout() {
        if(desktop == null){
            desktop = new ImageDesktopPane();
            desktop.setPreferredSize(new Dimension(500, 500));
            String splashPath = AppSettings.getInstance().getValue(AppSettings.SPLASH_IMAGE);
            // With no configured splash path, the desktop gets no background image.
            if(splashPath == null){
                Log.warning("No splash Image found, not showing splash screen.");
            } else {
                Image bgImage = Toolkit.getDefaultToolkit().getImage(splashPath);
                // Blocks for at most 2000 ms. After a timeout or an interrupt the image is still
                // set and can finish loading asynchronously.
                MediaTracker mediaTracker = new MediaTracker(this);
                mediaTracker.addImage(bgImage, 0);
                try{
                    mediaTracker.waitForAll(2000);
                } catch(InterruptedException intEx){
                    Logger.getLogger(MdiPanel.class.getName()).log(Level.SEVERE, null, intEx);
                }
                desktop.setBackgroundImage(bgImage);
            }
            //Tune Tree
            treePanel = AppController.getInstance().getTreePanel();

            topSplit  = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            bottomSplit  = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            rightSplit  = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

            //LeftPanel
            topTuneView = new TuneViewPanel();
            topTuneView.setEditingAllowed(allowEdit);
            topTuneView.setDesignModeAllowed(allowEdit);
            topTuneView.setPopupMenuEnabled(allowEdit);
            topTuneView.addFocusListener(new TopViewFocusListener(this));
            // With clusterHeight 65 the top view can shrink to 32 and prefers 65.
            Dimension tvMinDim = new Dimension(10, clusterHeight/2);
            topTuneView.setMinimumSize(tvMinDim);
            Dimension tvPreDim = new Dimension(10, clusterHeight);
            topTuneView.setPreferredSize(tvPreDim);
            leftPanel = new JPanel();
            leftPanel.setLayout(new BorderLayout());

            // The BorderLayout wrapper makes the view fill the center of leftPanel, leaving WEST
            // free for the optional side panel.
            JPanel topTuneViewPanel = new JPanel();
            topTuneViewPanel.setLayout(new BorderLayout());
            topTuneViewPanel.add(topTuneView, BorderLayout.CENTER);
            leftPanel.add(topTuneViewPanel, BorderLayout.CENTER);
            
            // If this flag is off, sidePanel stays null and leftPanel holds only the top view.
            if(FeatureRegistry.getInstance().isEnabled("a6574s;esfes]re[5324gqd5")){
            	sidePanel = new SidePanel(this);
            	leftPanel.add(sidePanel, BorderLayout.WEST);
            }

            //Bottom Gauge View
            bottomTuneView = new TuneViewPanel();
            bottomTuneView.setEditingAllowed(allowEdit);
            bottomTuneView.setDesignModeAllowed(allowEdit);
            bottomTuneView.setPopupMenuEnabled(allowEdit);
            bottomTuneView.setMinimumSize(new Dimension(10, clusterHeight));
            bottomTuneView.addFocusListener(new BottomViewFocusListener(this));


            rightTuneView = new TuneViewPanel();
            rightTuneView.setEditingAllowed(allowEdit);
            rightTuneView.setDesignModeAllowed(allowEdit);
            rightTuneView.setPopupMenuEnabled(allowEdit);
            // With rightWidth 250 the right view prefers 250 wide and can be dragged down to 125.
            rightTuneView.setMinimumSize(new Dimension(rightWidth/2, 100));
            rightTuneView.setPreferredSize(new Dimension(rightWidth, 200));
            rightTuneView.addFocusListener(new RightViewFocusListener(this));


            // rightSplit puts the desktop on the left and the right tune view on the right.
            rightSplit.setLeftComponent(desktop);
            JPanel rightTuneViewPanel = new JPanel();
            rightTuneViewPanel.setLayout(new BorderLayout());
            rightTuneViewPanel.add(rightTuneView,  BorderLayout.CENTER);
            rightSplit.setRightComponent(rightTuneViewPanel);
            rightSplit.setOneTouchExpandable(true);
            rightSplit.setDividerSize(UiScale.scale(8));
            
            // bottomSplit stacks the desktop and right view above the bottom tune view.
            bottomSplit.setTopComponent(rightSplit);
            JPanel bottomTuneViewPanel = new JPanel();
            bottomTuneViewPanel.setLayout(new BorderLayout());
            bottomTuneViewPanel.add(bottomTuneView, BorderLayout.CENTER);
            bottomSplit.setBottomComponent(bottomTuneViewPanel);
            bottomSplit.setOneTouchExpandable(true);
            bottomSplit.setDividerSize(UiScale.scale(8));


            // topSplit puts leftPanel (the top view and the optional side panel) above the rest.
            topSplit.setTopComponent(leftPanel);
            topSplit.setBottomComponent(bottomSplit);
            topSplit.setOneTouchExpandable(true);
            topSplit.setDividerSize(UiScale.scale(8));

            mainSplit  = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            mainSplit.setOneTouchExpandable(true);
            mainSplit.setLeftComponent(treePanel);
            mainSplit.setRightComponent(topSplit);            

            mainSplit.setDividerSize(UiScale.scale(8));
            // the side panel is only shown while the tree is collapsed
            mainSplit.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, evt ->{
                // A location of 0 means the tree is fully collapsed, for example through the
                // one-touch arrow. Any other value hides the side panel again.
                int treeX = (Integer)evt.getNewValue();
                if(sidePanel !=null){
                	if(treeX == 0){
                		sidePanel.setVisible(true);
                	} else {
                		sidePanel.setVisible(false);
                	}
                }
            });

            setLayout(new BorderLayout());
            add(BorderLayout.CENTER, mainSplit);
            AppController.getInstance().setMdiPanel(this);
            // A resize weight of 1 gives all extra space to the desktop side, so the right and
            // bottom views keep their size when the window grows.
            rightSplit.setResizeWeight(1);
            bottomSplit.setResizeWeight(1);
            
            // Ends the loading logo now that the real components exist.
            stopRefresh();
        }
    }

    /**
     * Called first in projectClosing. The bottom and right dividers are stored as distances from
     * the far edge, not as raw locations. For example, a bottomSplit 600 high with its divider at
     * 540 stores 60.
     */
    private void saveSplitLocations(){
        splitPrefs.put("treeSplit", mainSplit.getDividerLocation());
        splitPrefs.put("topClusterSplit", topSplit.getDividerLocation());
        int clusterSplitLoc = bottomSplit.getHeight() - bottomSplit.getDividerLocation();
        splitPrefs.put("bottomClusterSplit", clusterSplitLoc);
        int rightSideSplitLoc = rightSplit.getWidth() - rightSplit.getDividerLocation();
        splitPrefs.put("rightSideSplit", rightSideSplitLoc);
    }

    /**
     * The tree divider comes from the saved value, or from the tree's preferred width if none was
     * saved. The cluster and right-side splits are restored on later event-queue turns.
     * DelayedLayoutTask is queued only after a 200 ms pause, so it lands after the two restorers
     * already queued.
     */
    private void restoreSplitLocations(){
        int minDefaultTree = treePanel.getPreferredSize().width;
        int treeDivLoc = splitPrefs.get("treeSplit", minDefaultTree);
        mainSplit.setDividerLocation(treeDivLoc);
        SwingUtilities.invokeLater(new ClusterSplitRestorer(this));
        SwingUtilities.invokeLater(new RightSideSplitRestorer(this));
        
        final DelayedLayoutTask runnable = new DelayedLayoutTask(this);
        // The pause runs on a separate thread so the event thread is not blocked. An interrupt is
        // only logged, and the task is still queued.
        new Thread(() ->{
                    try{
                        Thread.sleep(200);
                    } catch(Exception ex){
                        Logger.getLogger(MdiPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    SwingUtilities.invokeLater(runnable);
                }).start();
    }

    /**
     * Both tasks go on the event queue in order, so the split restore runs after ClusterLoader.
     * The log line records when the work was queued, not when loading finished.
     */
    private void loadClusters(){        
        SwingUtilities.invokeLater(new ClusterLoader(this));        
               SwingUtilities.invokeLater(() -> restoreSplitLocations());
        Log.info("MdiPanel Clusters Loaded!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! " + System.currentTimeMillis());
    }

    /**
     * Builds a page with one cluster filling it. The builder's design is always built and
     * registered under the cluster's name. A saved project dashboard of that name replaces the
     * design only when legacy gauges are off, a project is open and a save exists; a LoadException
     * falls back to the design. Legacy conversion applies only on the design path.
     */
    TuneViewPage createTopGaugesPage(EcuConfiguration context, String[] gaugeNames){
        TuneViewPage topCluster = new TuneViewPage();
        topCluster.setEcuSignature(context.getSignature());
        topCluster.setTitle("Default Top Gauges");
        //Add Gauge Cluster
        TuneViewGaugeCluster gCluster = new TuneViewGaugeCluster();
        gCluster.setRelativeX(0);
        gCluster.setRelativeY(0);
        gCluster.setRelativeWidth(1);
        gCluster.setRelativeHeight(1);
        gCluster.setSilentEditMode(true);
        gCluster.setTopBorderHeight(6);
        gCluster.setFullScreenAllowed(false);
        
        gCluster.setName("MDI_Panel_Top_Cluster");
        topCluster.add(gCluster);
        DashboardStore dashBucket  = new DashboardStore();
        Project aproject = Project.getCurrent();
        GaugeArrayClusterBuilder builder = new GaugeArrayClusterBuilder(this, context, dashBucket, gaugeNames);
        DashboardCluster designDCluster = builder.build();        
        // The registry key is the same string as the component name and the saved-dashboard name
        // used below.
        ClusterProviderRegistry.getInstance().register("MDI_Panel_Top_Cluster", builder);
        if(!useLegacyGauges && aproject != null && dashBucket.hasSavedCluster(aproject, "MDI_Panel_Top_Cluster") ){
            try{ //Load Dashboard in Use
                gCluster.setDashboardCluster(dashBucket.loadCluster(context, aproject, DashboardStore.PROJECT_DASHBOARDS, "MDI_Panel_Top_Cluster"));
            } catch(LoadException pcEx){
                gCluster.setDashboardCluster(designDCluster);
            }
        } else {
            gCluster.setDashboardCluster(designDCluster);
            if(useLegacyGauges){
                LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), gCluster.gaugeCluster());
                legacyConverter.convert( gCluster.gaugeCluster());
                gCluster.gaugeCluster().setConverted(true);
                gCluster.gaugeCluster().setConverter(legacyConverter);
            }
        }
        return topCluster;
        
    }

    /**
     * Splits the page into thirds. A factory-built cluster fills the top third, a builder-built
     * cluster sits below it, and a selectable table fills the bottom third when there are at most
     * 5 gauges and legacy mode is off. Without the table, the second cluster takes the lower 0.66.
     * This page never loads a saved dashboard.
     */
    TuneViewPage createRightGaugesPage(EcuConfiguration context, String[] gaugeNames){
        TuneViewPage rightCluster = new TuneViewPage();
        rightCluster.setEcuSignature(context.getSignature());
        rightCluster.setTitle("Default Right Gauges");
        TuneViewGaugeCluster rgCluster = GaugeClusterFactory.createCluster(context);
        rgCluster.setRelativeX(0);
        rgCluster.setRelativeY(0);
        rgCluster.setRelativeHeight(0.33);
        rgCluster.setRelativeWidth(1.0);
        rgCluster.setName("MDI_Right_Top_Cluster");
        rightCluster.add(rgCluster);
        rgCluster.setIgnoreStandardBlockoutMessage(true);
        if(useLegacyGauges){
            LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), rgCluster.gaugeCluster());
            legacyConverter.convert( rgCluster.gaugeCluster());
            rgCluster.gaugeCluster().setConverter(legacyConverter);
            rgCluster.gaugeCluster().setConverted(true);
        }
        DashboardStore dashBucket  = new DashboardStore();
        // A null or empty array is replaced by the Default set minus the FrontPage set. For
        // example, Default {A,B,C} and FrontPage {B} give {A,C}.
        if(gaugeNames == null || gaugeNames.length == 0){
            String[] otherGauges = dashBucket.getGaugeNames(context, "Default");
            String[] exceptGauges = dashBucket.getGaugeNames(context, "FrontPage");
            gaugeNames = excludeNames(otherGauges, exceptGauges);
        }
        boolean hasTable = false;
        // The count is taken after the fallback above, so 5 or fewer names leaves room for the
        // table.
        if(!useLegacyGauges && gaugeNames.length <= 5){
            hasTable = true;
        }        
        TuneViewGaugeCluster gCluster = new TuneViewGaugeCluster();
        gCluster.setRelativeX(0);
        gCluster.setRelativeY(0.33);
        gCluster.setRelativeWidth(1);
        gCluster.setRelativeHeight(hasTable? 0.33 : 0.66);
        gCluster.setSilentEditMode(true);
        gCluster.setName("MDI_Right_Bottom_Cluster");
        rightCluster.add(gCluster);
        RightClusterBuilder builder = new RightClusterBuilder(this, context, dashBucket, gaugeNames);
        DashboardCluster designDCluster = builder.build();
        ClusterProviderRegistry.getInstance().register("MDI_Right_Bottom_Cluster", builder);
        gCluster.setDashboardCluster(designDCluster);
        gCluster.setIgnoreStandardBlockoutMessage(true);
        if(useLegacyGauges){
            LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), gCluster.gaugeCluster());
            legacyConverter.convert( gCluster.gaugeCluster());
            gCluster.gaugeCluster().setConverter(legacyConverter);
            gCluster.gaugeCluster().setConverted(true);
        }
        
        if(hasTable){
            SelectableTable sTable = new SelectableTable();
            sTable.setRelativeX(0);
            sTable.setRelativeY(0.66);
            sTable.setRelativeWidth(1);
            sTable.setRelativeHeight(0.33);
            sTable.setName("MDI_Right_Bottom_Cluster_Table");
            sTable.setShowTablesIn3DByDefault(true);
            sTable.setHideToolbar(true);
            sTable.initializeComponents();
            rightCluster.add(sTable);
        }
        return rightCluster;        
    }
    
    /**
     * Keeps the order of known, including any duplicates in it, and drops each name that appears
     * in exclude. A null array in either argument throws NullPointerException.
     */
    private String[] excludeNames(String[] known, String[] exclude){
        Set<String> excludeSet = new HashSet<>(Arrays.asList(exclude));
        List<String> filtered = new ArrayList<>();
        for(String name : known){
            if(!excludeSet.contains(name)){
                filtered.add(name);
            }
        }
        return filtered.toArray(new String[0]);
    }
    
    /**
     * Same layout as createRightGaugesPage, but the table appears for up to 8 names instead of 5,
     * and an empty list is not replaced. gaugeNames must be non-null because size() is called
     * first.
     */
    TuneViewPage createRightGaugesListPage(EcuConfiguration context, List<String> gaugeNames){
        TuneViewPage rightCluster = new TuneViewPage();
        rightCluster.setEcuSignature(context.getSignature());
        rightCluster.setTitle("Default Right Gauges");
        boolean hasTable = false;
        if(!useLegacyGauges && gaugeNames.size() <= 8){
            hasTable = true;
        }
        
        TuneViewGaugeCluster rgCluster = GaugeClusterFactory.createCluster(context);
        rgCluster.setRelativeX(0);
        rgCluster.setRelativeY(0);
        rgCluster.setRelativeHeight(0.33);
        rgCluster.setRelativeWidth(1.0);
        rgCluster.setName("MDI_Right_Top_Cluster");
        rgCluster.setIgnoreStandardBlockoutMessage(true);
        rightCluster.add(rgCluster);
        if(useLegacyGauges){
            LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), rgCluster.gaugeCluster());
            legacyConverter.convert( rgCluster.gaugeCluster());
            rgCluster.gaugeCluster().setConverter(legacyConverter);
            rgCluster.gaugeCluster().setConverted(true);
        }
        
        
        TuneViewGaugeCluster gCluster = new TuneViewGaugeCluster();
        gCluster.setRelativeX(0);
        gCluster.setRelativeY(0.33);
        gCluster.setRelativeWidth(1);
        gCluster.setRelativeHeight(hasTable? 0.33 : 0.66);
        gCluster.setSilentEditMode(true);        
        gCluster.setName("MDI_Right_Bottom_Cluster");
        rightCluster.add(gCluster);
        DashboardStore dashBucket  = new DashboardStore();
        RightListClusterBuilder builder = new RightListClusterBuilder(this, context, dashBucket, gaugeNames);
        DashboardCluster designDCluster = builder.build();
        ClusterProviderRegistry.getInstance().register("MDI_Right_Bottom_Cluster", builder);
        gCluster.setDashboardCluster(designDCluster);
        gCluster.setIgnoreStandardBlockoutMessage(true);
        if(useLegacyGauges){
            LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), gCluster.gaugeCluster());
            legacyConverter.convert( gCluster.gaugeCluster());
            gCluster.gaugeCluster().setConverter(legacyConverter);
            gCluster.gaugeCluster().setConverted(true);
        }
        
        if(hasTable){
            SelectableTable sTable = new SelectableTable();
            sTable.setRelativeX(0);
            sTable.setRelativeY(0.66);
            sTable.setRelativeWidth(1);
            sTable.setRelativeHeight(0.33);
            sTable.setName("MDI_Right_Bottom_Cluster_Table");
            sTable.setShowTablesIn3DByDefault(true);
            sTable.setHideToolbar(true);
            sTable.initializeComponents();
            rightCluster.add(sTable);
        }
        return rightCluster;
    }

    /**
     * Sizes the bottom view with up to 12 columns, rows = ceil(total/columns) and height
     * scale(rows*24 + 8). For example, 20 gauges give 12 columns, 2 rows and scale(56). An empty
     * list gives 0f/0 = NaN, which casts to 0 rows and scale(8). A saved project dashboard is used
     * whenever one exists, in either legacy mode.
     */
    TuneViewPage createBottomGaugesListPage(EcuConfiguration context, List<String> gaugeNames){
        TuneViewPage bottomCluster = new TuneViewPage();
        bottomCluster.setEcuSignature(context.getSignature());
        bottomCluster.setTitle("Default Bottom Gauges");
        //Add Gauge Cluster
        TuneViewGaugeCluster gCluster = new TuneViewGaugeCluster();
        gCluster.setRelativeX(0);
        gCluster.setRelativeY(0);
        gCluster.setRelativeWidth(1);
        gCluster.setRelativeHeight(1);
        gCluster.setSilentEditMode(true);
        gCluster.setFullScreenAllowed(false);
        gCluster.setName("MDI_Panel_Bottom_Cluster");
        bottomCluster.add(gCluster);
        DashboardStore dashBucket  = new DashboardStore();
        Project aproject = Project.getCurrent();
        int total = gaugeNames.size();
        BottomListClusterBuilder builder = new BottomListClusterBuilder(this, context, gaugeNames, dashBucket);
        int columns = Math.min(gaugeNames.size(), 12);
        int rows = (int)Math.ceil((float)total / columns);
        int height = UiScale.scale(rows*24 + 8);
        bottomHeight = height;
        bottomTuneView.setPreferredSize(new Dimension(100, bottomHeight));


        DashboardCluster designDCluster = builder.build();
        ClusterProviderRegistry.getInstance().register("MDI_Panel_Bottom_Cluster", builder);
        // The colours are set only on the design, so a saved dashboard loaded below keeps its own
        // colours.
        applyDesktopColors(designDCluster);
        
        if(aproject != null && dashBucket.hasSavedCluster(aproject, "MDI_Panel_Bottom_Cluster")){
            try{ //Load Dashboard in Use
                gCluster.setDashboardCluster(dashBucket.loadCluster(context, aproject, DashboardStore.PROJECT_DASHBOARDS, "MDI_Panel_Bottom_Cluster"));
            } catch(LoadException pcEx){
                gCluster.setDashboardCluster(designDCluster);
            }
        } else {
            gCluster.setDashboardCluster(designDCluster);
            if(useLegacyGauges){
                LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), gCluster.gaugeCluster());
                legacyConverter.convert( gCluster.gaugeCluster());
                gCluster.gaugeCluster().setConverter(legacyConverter);
                gCluster.gaugeCluster().setConverted(true);
            }
        }
        return bottomCluster;
    }
    
    /**
     * Uses the look-and-feel desktop colour only when it is dark, meaning red+green+blue is below
     * 192. For example, 40,40,40 sums to 120, so it is used with brighter() as the secondary
     * colour. A missing or lighter colour falls back to dark gray with black.
     */
    private void applyDesktopColors(DashboardCluster designDCluster){
        Color bColor = UIManager.getColor("Desktop.background");
        if(bColor != null && (bColor.getRed()+ bColor.getBlue() + bColor.getGreen()) < 192){
            designDCluster.setBackgroundColor(bColor);
            designDCluster.setSecondaryColor( bColor.brighter());
        } else {
            designDCluster.setBackgroundColor(Color.DARK_GRAY);
            designDCluster.setSecondaryColor(Color.BLACK);
        }
    }
    
    /**
     * Array counterpart of createBottomGaugesListPage. It uses maxGaugesPerRow columns and 50
     * units per row with no fixed padding, and it registers the builder before calling build()
     * rather than after.
     */
    final TuneViewPage createBottomGaugesPage(EcuConfiguration context, String[] gaugeNames){
        TuneViewPage bottomCluster = new TuneViewPage();
        bottomCluster.setEcuSignature(context.getSignature());
        bottomCluster.setTitle("Default Bottom Gauges");
        //Add Gauge Cluster
        TuneViewGaugeCluster gCluster = new TuneViewGaugeCluster();
        gCluster.setRelativeX(0);
        gCluster.setRelativeY(0);
        gCluster.setRelativeWidth(1);
        gCluster.setRelativeHeight(1);
        gCluster.setSilentEditMode(true);
        gCluster.setName("MDI_Panel_Bottom_Cluster");
        bottomCluster.add(gCluster);
        DashboardStore dashBucket  = new DashboardStore();
        Project aproject = Project.getCurrent();
        GaugeArrayClusterBuilder builder = new GaugeArrayClusterBuilder(this, context, dashBucket, gaugeNames);
        int columns = Math.min(gaugeNames.length, maxGaugesPerRow);
        // With 12 gauges and maxGaugesPerRow of 11 there are 11 columns and ceil(12/11) = 2 rows, so
        // the height is scale(100). An empty array gives 0f/0, which is NaN and casts to 0 rows.
        bottomHeight  = UiScale.scale((int)Math.ceil((float)gaugeNames.length/columns)*50);
        bottomTuneView.setPreferredSize(new Dimension(100, bottomHeight));

        ClusterProviderRegistry.getInstance().register("MDI_Panel_Bottom_Cluster", builder);
        DashboardCluster designDCluster = builder.build();
        applyDesktopColors(designDCluster);
        if(aproject != null && dashBucket.hasSavedCluster(aproject, "MDI_Panel_Bottom_Cluster")){
            try{ //Load Dashboard in Use
                gCluster.setDashboardCluster(dashBucket.loadCluster(context, aproject, DashboardStore.PROJECT_DASHBOARDS, "MDI_Panel_Bottom_Cluster"));
            } catch(LoadException pcEx){
                gCluster.setDashboardCluster(designDCluster);
            }
        } else {
            gCluster.setDashboardCluster(designDCluster);
            if(useLegacyGauges){
                LegacyGaugeConverter legacyConverter = new LegacyGaugeConverter(context.getName(), gCluster.gaugeCluster());
                legacyConverter.convert( gCluster.gaugeCluster());
                gCluster.gaugeCluster().setConverter(legacyConverter);
                gCluster.gaugeCluster().setConverted(true);
            }
        }
        return bottomCluster;
    }

    /**
     * Colours are fixed on the first call, so a later look-and-feel change does not reach the
     * cached gauge. The darkness test matches applyDesktopColors, but the fallback is black. Warn
     * and critical colours copy the back colour.
     */
    final Gauge getGauge(){
        if(gauge == null){
            gauge  = new Gauge();
            Color desktopColor = UIManager.getColor("Desktop.background");
            if(desktopColor != null && (desktopColor.getRed()+ desktopColor.getBlue() + desktopColor.getGreen()) < 192){
                gauge.setBackColor(desktopColor);
            } else {
                gauge.setBackColor(Color.BLACK);
            }
            gauge.setFontColor(Color.white);
            gauge.setWarnColor(gauge.getBackColor());
            gauge.setCriticalColor(gauge.getBackColor());
            gauge.setBorderWidth(UiScale.scale(4));
            Color selectbColor = UIManager.getColor("Desktop.highlight");
            if(selectbColor != null){
                gauge.setTrimColor(selectbColor);
            } else {
                gauge.setTrimColor(Color.GRAY);
            }
            gauge.setGaugePainter(PainterRegistry.getGaugePainter(PainterRegistry.BASIC_READOUT));
        }
        return gauge;
    }

    /**
     * Unlike getGauge, the background is recomputed on every call from the current
     * Desktop.background; only the painter is set once.
     */
    final Indicator getIndicator(){
        if(indicator == null){
            indicator  = new Indicator();
            indicator.setPainter(PainterRegistry.getIndicatorPainter(PainterRegistry.DEFAULT_INDICATOR));
        }
        Color desktopColor = UIManager.getColor("Desktop.background");
        if(desktopColor != null && (desktopColor.getRed()+ desktopColor.getBlue() + desktopColor.getGreen()) < 192){
            indicator.setBackground(desktopColor);
        } else {
            indicator.setBackground(Color.DARK_GRAY);
        }
        return indicator;
    }


    /**
     * Frames that are ClosableInternalFrame get close() first, then every frame is removed whether
     * or not it was closed. Requires buildLayout to have run, since desktop is dereferenced.
     */
    public void closeFrames(){
        JInternalFrame[]frames = desktop.getAllFrames();
        for(JInternalFrame jif: frames){
            if(jif instanceof ClosableInternalFrame){
                ((ClosableInternalFrame)jif).close();
            }
            desktop.remove(jif);
        }
        repaint();
    }

    /**
     * Disposes the frames already on the desktop, then clamps the new frame. A height above the
     * desktop's is cut to it. A frame whose right edge passes the desktop's is moved to x 0 with
     * full desktop width. For example, on an 800x600 desktop, a frame at x 300 and width 600
     * reaches 900 > 800, so it becomes x 0, width 800, with its height unchanged. Maximized frames
     * keep their bounds.
     */
    public void addInternalFrame(JInternalFrame jif){
        disposeFrames();
        int x,y,w,h;
        x = jif.getX();
        y = jif.getY();
        w = jif.getWidth();
        h = jif.getHeight();
        boolean hReset = false;
        boolean wReset = false;

        if(h > desktop.getHeight()){
            h = desktop.getHeight();
            hReset = true;
        }

        if(w + x > desktop.getWidth()){
            w = desktop.getWidth();
            x = 0;
            wReset = true;
        }
        if(!jif.isMaximum() && hReset && wReset) {
        	jif.setBounds(x,y,w,h);
        } else if (!jif.isMaximum() && wReset) {
        	jif.setBounds(x,y,w, jif.getHeight());
        } else if( !jif.isMaximum() && hReset){
        	jif.setBounds(x,y,jif.getWidth(), h);
        }

        desktop.add(jif);
    }

    /**
     * Checks every child of the desktop and disposes only the JInternalFrame ones; other children
     * are left in place.
     */
    private void disposeFrames(){
        Component[] components = desktop.getComponents();
        for(Component c :components){
            if(c instanceof JInternalFrame){
                ((JInternalFrame)c).dispose();
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (this.refreshThread != null && this.refreshThread.showLogo) {
            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

            Image logoImage = loadLogoImage();
            if (logoImage != null) {
                int lgW = logoImage.getWidth(null)/2;
                int lgH = logoImage.getHeight(null)/2;
                g.drawImage(logoImage, (this.getWidth() - lgW) / 2, (this.getHeight() - lgH) / 2, lgW, lgH, null);
            }
        }
    }

    /**
     * The first successfully fetched image is cached. A LoadException is logged and null is
     * returned, so paint skips the logo.
     */
    protected Image loadLogoImage()
    {
        if (this.cachedImage == null) {
            try {
                this.cachedImage = ImageRepository.getInstance().getImage(ImageRepository.LOADING_LOGO);
            } catch (LoadException iEx) {
                Logger.getLogger(TuneViewPanel.class.getName()).log(Level.SEVERE, null, iEx);
            }
        }
        return this.cachedImage;
    }

    /**
     * Ends any earlier loading thread before starting a new one, so only one LoadingThread is held
     * here.
     */
    public void startRefresh()
    {
        stopRefresh();
        this.refreshThread = new LoadingThread(this);
        this.refreshThread.start();
    }

    /**
     * Does nothing when no thread is held. Otherwise it asks the thread to finish and drops the
     * reference, which stops paint from drawing the logo.
     */
    public void stopRefresh()
    {
        if (this.refreshThread != null) {
            this.refreshThread.finish();
            this.refreshThread = null;
        }
    }

	@Override
	public void projectOpened(Project projectIn, EcuConfiguration ecu) {
                // Only queues work; the clusters are built later on the event thread.
                loadClusters();
	}

	@Override
	public void projectChanged() {
	}

	@Override
	public void projectClosing(Project project) {
            // Split positions are saved first. Then each tune view that has components is written
            // to its named file unless it is read-only, closed, and has its key dispatcher
            // removed. Views with no components are skipped. The directory comes from
            // Project.getCurrent(), not from the project argument.
            saveSplitLocations();
            if(topTuneView != null && topTuneView.getComponentCount() > 0){
                if(!topTuneView.isReadOnly()){
					File projectDir = ProjectPaths.getProjectDirectory(Project.getCurrent());
					File topConfig = new File(projectDir, topTuneViewName);
					topTuneView.save(topConfig.getAbsolutePath());
				}
				topTuneView.close();
				// The focus manager passes every key event to registered dispatchers, so the
				// closed view's dispatcher is taken off here.
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(topTuneView.getKeyEventDispatcher());
            }
            if(bottomTuneView != null && bottomTuneView.getComponentCount() > 0){
                if(!bottomTuneView.isReadOnly()){
					File projectDir = ProjectPaths.getProjectDirectory(Project.getCurrent());
					File bottomConfig = new File(projectDir, bottomTuneViewName);
					bottomTuneView.save(bottomConfig.getAbsolutePath());
				}
				bottomTuneView.close();
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(bottomTuneView.getKeyEventDispatcher());
            }
            if(rightTuneView != null &&rightTuneView.getComponentCount() > 0){
                if(!rightTuneView.isReadOnly()){
					File projectDir = ProjectPaths.getProjectDirectory(Project.getCurrent());
					File rightConfig = new File(projectDir, rightTuneViewName);
					rightTuneView.save(rightConfig.getAbsolutePath());
				}
				rightTuneView.close();
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(rightTuneView.getKeyEventDispatcher());
            }
	}

	@Override
	public boolean activate() {
		// Acts only on the first activation. It starts the loading logo, then builds the layout on
		// a later event-queue turn. The top divider is set to proportion 0 and the right and
		// bottom dividers to this panel's full width and height, so those three views start pushed
		// out of sight. Always returns true.
		if(desktop == null){
                startRefresh();
				SwingUtilities.invokeLater(() ->{
					buildLayout();
					treePanel.requestFocus();
					topSplit.setDividerLocation(0d);
					rightSplit.setDividerLocation(getWidth());
					bottomSplit.setDividerLocation(getHeight());
				});				
		}
		return true;
	}

    /**
     * Looks for the named table in the top, then right, then bottom view, and returns if none
     * holds it. A reference panel that resolves points the table at that panel in this
     * configuration. A non-reference or unresolved panel clears the selection. Each path
     * re-initialises the table. selectedPanel must be non-null.
     */
    public void refreshRightTable(EcuConfiguration context, PanelDefinition selectedPanel) {
        SelectableTable sTable = (SelectableTable)topTuneView.findComponent("MDI_Right_Bottom_Cluster_Table");
        if(sTable == null){
            sTable = (SelectableTable)rightTuneView.findComponent("MDI_Right_Bottom_Cluster_Table");
        }
        if(sTable == null){
            sTable = (SelectableTable)bottomTuneView.findComponent("MDI_Right_Bottom_Cluster_Table");
        }
        if(sTable == null){
            return;
        }
        if(selectedPanel.isReference()){
            PanelDefinition panel = selectedPanel.resolve(context);
            if(panel == null){
                sTable.panelSelectionChanged(null, null);
                sTable.initializeComponents();
                return;
            }
            sTable.panelSelectionChanged(context.getName(), panel.getName());
            sTable.initializeComponents();
        } else {
            sTable.panelSelectionChanged(null, null);
            sTable.initializeComponents();
        }
    }

    /**
     * Opens the tree menu just below parent, as wide as the tree's preferred width. Its height is
     * topSplit's height minus the bottom view and parent heights; for example 700 - 60 - 30 gives
     * 610.
     */
    void showPopupMenu(Component parent){
		TreeMenuPopup popupMenu = TreeMenuManager.getInstance().createPopup(parent, false);
		Point p = parent.getLocationOnScreen();
		Dimension treeDim = treePanel.getPreferredSize();
		int height = topSplit.getSize().height - bottomTuneView.getHeight() - parent.getHeight();
		popupMenu.showAt(p.x, p.y + parent.getHeight(), treeDim.width, height);
	}

}
