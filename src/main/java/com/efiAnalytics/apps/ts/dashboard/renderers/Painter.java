package com.efiAnalytics.apps.ts.dashboard.renderers;

import java.awt.Graphics2D;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Paints a dashboard component. Painters are saved with their components.
 */
public interface Painter<T extends JComponent> extends Serializable {

    void paint(Graphics2D g, T component);
}
