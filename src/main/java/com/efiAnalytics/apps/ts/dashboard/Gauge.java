/*
 * A tune-view component that draws itself only through a swappable painter, which reads the
 * gauge's colors, border width, size and name. A new gauge starts with the basic readout painter,
 * a black back, white text and a 2-pixel gray trim. copy carries every look field and the painter
 * over to a fresh gauge under a new name. Setting the painter repaints the gauge, but the color
 * and border setters do not, so their changes show at the next repaint.
 */
package com.efiAnalytics.apps.ts.dashboard;

import com.efiAnalytics.apps.ts.dashboard.renderers.Painter;
import com.efiAnalytics.apps.ts.dashboard.renderers.PainterRegistry;
import com.efiAnalytics.apps.ts.tuningViews.tuneComps.TuneViewComponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Shows one gauge, by its name, through its painter.
 */
public class Gauge extends TuneViewComponent {

    private Color backColor = Color.BLACK;
    private Color fontColor = Color.WHITE;
    private Color warnColor = Color.YELLOW;
    private Color criticalColor = Color.RED;
    private Color trimColor = Color.GRAY;
    private int borderWidth = 2;
    private Painter<Gauge> gaugePainter = PainterRegistry.getGaugePainter(PainterRegistry.BASIC_READOUT);

    public Gauge(){
        // Not opaque, so outside a rounded face the parent's background shows through.
        setOpaque(false);
    }

    public void setBackColor(Color color){
        backColor = color;
    }

    public Color getBackColor(){
        return backColor;
    }

    public void setFontColor(Color color){
        fontColor = color;
    }

    public Color getFontColor(){
        return fontColor;
    }

    public void setWarnColor(Color color){
        warnColor = color;
    }

    public void setCriticalColor(Color color){
        criticalColor = color;
    }

    public void setTrimColor(Color color){
        trimColor = color;
    }

    public Color getTrimColor(){
        return trimColor;
    }

    public void setBorderWidth(int width){
        borderWidth = width;
    }

    public int getBorderWidth(){
        return borderWidth;
    }

    public void setGaugePainter(Painter<Gauge> painter){
        gaugePainter = painter;
        repaint();
    }

    /** A gauge that looks like this one, under another name. */
    public Gauge copy(String name){
        Gauge copy = new Gauge();
        copy.backColor = backColor;
        copy.fontColor = fontColor;
        copy.warnColor = warnColor;
        copy.criticalColor = criticalColor;
        copy.trimColor = trimColor;
        copy.borderWidth = borderWidth;
        // The painter instance is shared with the original, not duplicated.
        copy.gaugePainter = gaugePainter;
        copy.setName(name);
        return copy;
    }

    @Override
    protected void paintComponent(Graphics g){
        // The superclass painting is not called, so the painter alone draws the whole gauge.
        gaugePainter.paint((Graphics2D)g, this);
    }
}
