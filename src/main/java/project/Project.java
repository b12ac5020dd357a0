/*
 * Opens a project folder by reading its ecu.properties, and records it in a static field as the
 * current project that the rest of the program reads back through getCurrent.
 */
package project;

import config.EcuConfiguration;
import exceptions.LoadException;

import java.io.File;

/**
 * A project folder with its ECU configuration file. The last one opened is the current project.
 */
public class Project {

    private static Project current = null;
    private final File directory;
    private final EcuConfiguration ecuConfiguration;

    private Project(File directory) throws LoadException {
        this.directory = directory;
        ecuConfiguration = new EcuConfiguration(new File(directory, EcuConfiguration.FILE_NAME));
    }

    public static Project open(File directory) throws LoadException {
        // current is assigned only after the configuration loads, so a failing open leaves the
        // previous project current.
        current = new Project(directory);
        return current;
    }

    public static Project getCurrent(){
        return current;
    }

    public File getDirectory(){
        return directory;
    }

    public EcuConfiguration getEcuConfiguration(){
        return ecuConfiguration;
    }
}
