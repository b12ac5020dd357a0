/*
 * Hosts one tune-view page at a time: showPage or load swaps a page in, and close removes it. A
 * right-click menu holds a design-mode toggle. While design mode is on, pressing a component and
 * dragging it rewrites its relative position. The key dispatcher, once a caller registers it with
 * the focus manager, turns design mode off on Escape. save serializes the page and also stores the
 * dashboards of gauge clusters in silent edit mode.
 */
package com.efiAnalytics.apps.ts.tuningViews;

import com.efiAnalytics.apps.ts.dashboard.DashboardStore;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewGaugeCluster;

import diagnostics.Log;
import exceptions.LoadException;
import project.Project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Shows one tune-view page. In design mode its components can be dragged; Escape ends it.
 */
public class TuneViewPanel extends JPanel {

    private final JPopupMenu popupMenu = new JPopupMenu();
    private final JCheckBoxMenuItem designModeItem = new JCheckBoxMenuItem("Design Mode");
    private final KeyEventDispatcher keyEventDispatcher = e -> {
        // Only an Escape KEY_PRESSED while design mode is on is consumed, by returning true; every
        // other key event goes on to its normal target.
        if(designModeItem.isSelected() && e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ESCAPE){
            designModeItem.setSelected(false);
            return true;
        }
        return false;
    };
    private final MouseAdapter designMouseHandler = new MouseAdapter(){
        private Component dragged = null;
        private Point offset = null;

        @Override
        public void mousePressed(MouseEvent e){
            requestFocusInWindow();
            Component c = page.getComponentAt(e.getPoint());
            // The drag target is fixed at press time, and only when design mode is on and the
            // pressed child is a TuneViewComponent; otherwise later drags move nothing.
            dragged = designModeItem.isSelected() && c instanceof TuneViewComponent ? c : null;
            // Keeps the press point relative to the component's corner so the component does not
            // jump under the cursor. Pressing at (50, 40) on a component at (30, 30) keeps (20,
            // 10).
            offset = new Point(e.getX() - c.getX(), e.getY() - c.getY());
        }

        @Override
        public void mouseDragged(MouseEvent e){
            // Position is stored as a fraction of the page size. With offset (20, 10), dragging to
            // (220, 110) on a 400 by 200 page gives relative (0.5, 0.5).
            if(dragged != null){
                ((TuneViewComponent)dragged).setRelativeX((e.getX() - offset.x) / (double)page.getWidth());
                ((TuneViewComponent)dragged).setRelativeY((e.getY() - offset.y) / (double)page.getHeight());
                // Lays the page out now so the new fractions take effect during the drag.
                page.doLayout();
                page.repaint();
            }
        }
    };
    private boolean editingAllowed = false;
    private TuneViewPage page = null;

    public TuneViewPanel(){
        super(new BorderLayout());
        popupMenu.add(designModeItem);
    }

    public void setEditingAllowed(boolean allowed){
        editingAllowed = allowed;
    }

    public boolean isReadOnly(){
        return !editingAllowed;
    }

    public void setDesignModeAllowed(boolean allowed){
        designModeItem.setEnabled(allowed);
    }

    public void setPopupMenuEnabled(boolean enabled){
        setComponentPopupMenu(enabled ? popupMenu : null);
    }

    public KeyEventDispatcher getKeyEventDispatcher(){
        return keyEventDispatcher;
    }

    public void showPage(TuneViewPage newPage){
        removeAll();
        page = newPage;
        // The page inherits the panel's popup menu, so right-clicks on the page also open the
        // design-mode menu.
        page.setInheritsPopupMenu(true);
        page.addMouseListener(designMouseHandler);
        page.addMouseMotionListener(designMouseHandler);
        add(page, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    public void load(String path) throws LoadException {
        showPage((TuneViewPage)DashboardStore.read(new File(path)));
    }

    /** Writes the page, and the dashboards of its gauge clusters in silent edit mode. */
    public void save(String path){
        try{
            DashboardStore.write(new File(path), page);
            for(Component c : page.getComponents()){
                // Only gauge clusters that sit directly on the page and have silent edit mode on
                // get saved, each under the component's name in the project's dashboards folder.
                if(c instanceof TuneViewGaugeCluster && ((TuneViewGaugeCluster)c).isSilentEditMode()){
                    new DashboardStore().saveCluster(Project.getCurrent(), c.getName(), ((TuneViewGaugeCluster)c).gaugeCluster());
                }
            }
        } catch(IOException ex){
            Log.warning("Could not save " + path + ": " + ex);
        }
    }

    public void close(){
        removeAll();
        page = null;
        // Design mode is switched off so the next page shown does not start in it.
        designModeItem.setSelected(false);
        revalidate();
        repaint();
    }

    public Component findComponent(String name){
        if(page != null){
            for(Component c : page.getComponents()){
                if(name.equals(c.getName())){
                    return c;
                }
            }
        }
        return null;
    }
}
