/*
 * A panel whose position and size are stored as fractions of its parent's inner area, and which
 * fills that area by default. Containers call the static layoutRelative from doLayout to turn
 * those fractions into pixel bounds.
 */
package com.efiAnalytics.apps.ts.tuningViews.tuneComps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A component placed by relative bounds: fractions of its parent's size.
 */
public class TuneViewComponent extends JPanel {

    private double relativeX = 0;
    private double relativeY = 0;
    private double relativeWidth = 1;
    private double relativeHeight = 1;

    public void setRelativeX(double x){
        relativeX = x;
    }

    public void setRelativeY(double y){
        relativeY = y;
    }

    public void setRelativeWidth(double width){
        relativeWidth = width;
    }

    public void setRelativeHeight(double height){
        relativeHeight = height;
    }

    /** Gives each relatively placed child of parent its bounds. */
    public static void layoutRelative(Container parent){
        Insets in = parent.getInsets();
        int w = parent.getWidth() - in.left - in.right;
        int h = parent.getHeight() - in.top - in.bottom;
        for(Component c : parent.getComponents()){
            if(c instanceof TuneViewComponent){
                TuneViewComponent t = (TuneViewComponent)c;
                int x = (int)Math.round(t.relativeX * w);
                int y = (int)Math.round(t.relativeY * h);
                // Each edge is rounded on its own and the width is the difference, so neighbours
                // meet without gaps. With w = 100 split into thirds, x runs 0, 33, 67 and the
                // widths are 33, 34, 33.
                c.setBounds(in.left + x, in.top + y, (int)Math.round((t.relativeX + t.relativeWidth) * w) - x,
                        (int)Math.round((t.relativeY + t.relativeHeight) * h) - y);
            }
        }
    }
}
