package com.efiAnalytics.apps.ts.tuningViews.tuneComps;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Shows the table of the panel selected in the ECU configuration.
 */
public class SelectableTable extends TuneViewComponent {

    private boolean showTablesIn3DByDefault = false;
    private boolean hideToolbar = false;
    private String ecuName = null;
    private String panelName = null;

    public SelectableTable(){
        setLayout(new BorderLayout());
    }

    public void setShowTablesIn3DByDefault(boolean show){
        showTablesIn3DByDefault = show;
    }

    public void setHideToolbar(boolean hide){
        hideToolbar = hide;
    }

    /** Selects a panel; null for both clears the selection. */
    public void panelSelectionChanged(String ecuName, String panelName){
        this.ecuName = ecuName;
        this.panelName = panelName;
    }

    public void initializeComponents(){
        removeAll();
        add(new JLabel(panelName == null ? "No table selected" : ecuName + ": " + panelName, JLabel.CENTER));
        revalidate();
        repaint();
    }
}
