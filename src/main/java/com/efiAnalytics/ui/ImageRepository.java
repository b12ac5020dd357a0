/*
 * Loads images from the class path through one shared instance, turning a missing resource or a
 * read failure into a LoadException.
 */
package com.efiAnalytics.ui;

import exceptions.LoadException;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Images from the class path.
 */
public class ImageRepository {

    /** A blank placeholder. */
    public static final String LOADING_LOGO = "/images/loading.png";
    private static final ImageRepository instance = new ImageRepository();

    public static ImageRepository getInstance(){
        return instance;
    }

    public Image getImage(String name) throws LoadException {
        // Names are resolved relative to this class's package unless they start with "/", as
        // LOADING_LOGO does.
        URL url = ImageRepository.class.getResource(name);
        if(url == null){
            throw new LoadException("No image " + name);
        }
        try{
            return ImageIO.read(url);
        } catch(IOException ex){
            throw new LoadException("Could not read image " + name, ex);
        }
    }
}
