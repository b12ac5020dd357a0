package com.efiAnalytics.apps.ts.dashboard;

import com.efiAnalytics.apps.ts.dashboard.renderers.Painter;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Shows one named on/off indicator through its painter.
 */
public class Indicator extends TuneViewComponent {

    private Painter<Indicator> painter = null;

    public void setPainter(Painter<Indicator> painter){
        this.painter = painter;
        repaint();
    }

    /** An indicator that looks like this one, under another name. */
    public Indicator copy(String name){
        Indicator copy = new Indicator();
        copy.painter = painter;
        copy.setBackground(getBackground());
        copy.setName(name);
        return copy;
    }

    @Override
    protected void paintComponent(Graphics g){
        painter.paint((Graphics2D)g, this);
    }
}
