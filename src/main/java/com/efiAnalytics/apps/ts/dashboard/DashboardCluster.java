package com.efiAnalytics.apps.ts.dashboard;

import app.mdi.LegacyGaugeConverter;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.List;

import javax.swing.JPanel;

/**
 * Lays out its gauges and indicators by relative bounds over a background that runs from the
 * background color at the top to the secondary color at the bottom.
 */
public class DashboardCluster extends JPanel {

    private Color backgroundColor = Color.DARK_GRAY;
    private Color secondaryColor = Color.BLACK;
    private transient LegacyGaugeConverter converter = null;
    private boolean converted = false;

    public DashboardCluster(){
        super(null);
    }

    public void setBackgroundColor(Color color){
        backgroundColor = color;
        repaint();
    }

    public void setSecondaryColor(Color color){
        secondaryColor = color;
        repaint();
    }

    public void setConverter(LegacyGaugeConverter converter){
        this.converter = converter;
    }

    public void setConverted(boolean converted){
        this.converted = converted;
    }

    /** Adds the components in rows of the given number of columns, filling the cluster. */
    public void addGrid(List<? extends TuneViewComponent> components, int columns){
        double rows = Math.ceil(components.size() / (double)columns);
        for(int i = 0; i < components.size(); i++){
            TuneViewComponent c = components.get(i);
            c.setRelativeX((i % columns) / (double)columns);
            c.setRelativeY((i / columns) / rows);
            c.setRelativeWidth(1.0 / columns);
            c.setRelativeHeight(1.0 / rows);
            add(c);
        }
    }

    @Override
    public void doLayout(){
        TuneViewComponent.layoutRelative(this);
    }

    @Override
    protected void paintComponent(Graphics g){
        ((Graphics2D)g).setPaint(new GradientPaint(0, 0, backgroundColor, 0, getHeight(), secondaryColor));
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
