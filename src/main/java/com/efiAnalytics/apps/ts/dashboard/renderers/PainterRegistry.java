/*
 * Holds static tables that map painter names to gauge and indicator painters. They are filled
 * once, when the class loads, with two gauge painters and one indicator painter, each a reference
 * to a private drawing method. Both gauge painters draw the same face and differ only in corner
 * rounding. Every painter centers the component's name. Looking up an unknown name returns null.
 */
package com.efiAnalytics.apps.ts.dashboard.renderers;

import com.efiAnalytics.apps.ts.dashboard.Gauge;
import com.efiAnalytics.apps.ts.dashboard.Indicator;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

/**
 * The gauge and indicator painters by name.
 */
public class PainterRegistry {

    public static final String BASIC_READOUT = "Basic Readout";
    public static final String LEGACY_READOUT = "Legacy Readout";
    public static final String DEFAULT_INDICATOR = "Basic Indicator";
    private static final Map<String, Painter<Gauge>> gaugePainters = new HashMap<>();
    private static final Map<String, Painter<Indicator>> indicatorPainters = new HashMap<>();

    static {
        // Painter extends Serializable, so these method references serialize along with the
        // components that hold them.
        gaugePainters.put(BASIC_READOUT, PainterRegistry::paintReadout);
        gaugePainters.put(LEGACY_READOUT, PainterRegistry::paintLegacyReadout);
        indicatorPainters.put(DEFAULT_INDICATOR, PainterRegistry::paintIndicator);
    }

    public static Painter<Gauge> getGaugePainter(String name){
        return gaugePainters.get(name);
    }

    public static Painter<Indicator> getIndicatorPainter(String name){
        return indicatorPainters.get(name);
    }

    /** A box in the trim color, its border wide, holding the name on the back color. */
    private static void paintReadout(Graphics2D g, Gauge gauge){
        paintFace(g, gauge, 0);
    }

    /** The legacy look: the same face with fully rounded ends. */
    private static void paintLegacyReadout(Graphics2D g, Gauge gauge){
        // The arc equals the shorter side, so a 100 by 30 gauge gets arc 30 and its short ends
        // become full semicircles.
        paintFace(g, gauge, Math.min(gauge.getWidth(), gauge.getHeight()));
    }

    private static void paintFace(Graphics2D g, Gauge gauge, int arc){
        int b = gauge.getBorderWidth();
        g.setColor(gauge.getTrimColor());
        g.fillRoundRect(0, 0, gauge.getWidth(), gauge.getHeight(), arc, arc);
        g.setColor(gauge.getBackColor());
        // The inner face is inset by the border width on every side. With width 2, a 100 by 30
        // gauge gets a 96 by 26 face starting at (2, 2).
        g.fillRoundRect(b, b, gauge.getWidth() - 2 * b, gauge.getHeight() - 2 * b, arc, arc);
        paintName(g, gauge.getName(), gauge.getFontColor(), gauge.getWidth(), gauge.getHeight());
    }

    /** An indicator that is off: its name in gray on its background. */
    private static void paintIndicator(Graphics2D g, Indicator indicator){
        g.setColor(indicator.getBackground());
        g.fillRect(0, 0, indicator.getWidth(), indicator.getHeight());
        paintName(g, indicator.getName(), Color.GRAY, indicator.getWidth(), indicator.getHeight());
    }

    private static void paintName(Graphics2D g, String name, Color color, int width, int height){
        FontMetrics fm = g.getFontMetrics();
        g.setColor(color);
        // The baseline is placed so the text's ascent-minus-descent box sits centered. For
        // example, height 30, ascent 12 and descent 3 give (30 + 12 - 3) / 2 = 19 in integer
        // division.
        g.drawString(name, (width - fm.stringWidth(name)) / 2, (height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
