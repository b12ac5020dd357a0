/*
 * Paints an optional background image stretched over the whole desktop, repainting whenever the
 * image is set.
 */
package com.efiAnalytics.ui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JDesktopPane;

/**
 * A desktop that paints its background image scaled to its size.
 */
public class ImageDesktopPane extends JDesktopPane {

    private Image backgroundImage = null;

    public void setBackgroundImage(Image image){
        backgroundImage = image;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g){
        // The default painting runs first so the image lands on top of it; with null nothing more
        // is drawn.
        super.paintComponent(g);
        if(backgroundImage != null){
            g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
