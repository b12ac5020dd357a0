/*
 * Reads gauge-name groups from an ECU configuration, and saves and loads dashboard clusters as
 * Java-serialized files. A cluster file lives at project directory, then folder, then name plus
 * ".dash", as built by clusterFile. Saving and the saved-cluster check use the "dashboards"
 * folder, while loading takes the folder as an argument. The static read and write pair serialize
 * any object, and TuneViewPanel also uses them for whole pages.
 */
package com.efiAnalytics.apps.ts.dashboard;

import config.EcuConfiguration;
import exceptions.LoadException;
import project.Project;
import settings.ProjectPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Gauge groups of the ECU configuration, and dashboards saved in a project's folder.
 */
public class DashboardStore {

    public static final String PROJECT_DASHBOARDS = "dashboards";

    /** The gauge names of a group, empty when the configuration has no such group. */
    public String[] getGaugeNames(EcuConfiguration ecu, String group){
        List<String> names = ecu.getGaugeGroup(group);
        return names == null ? new String[0] : names.toArray(new String[0]);
    }

    public boolean hasSavedCluster(Project project, String name){
        return clusterFile(project, PROJECT_DASHBOARDS, name).isFile();
    }

    public DashboardCluster loadCluster(EcuConfiguration ecu, Project project, String where, String name) throws LoadException {
        // The cast throws ClassCastException when the file holds something other than a
        // DashboardCluster.
        return (DashboardCluster)read(clusterFile(project, where, name));
    }

    public void saveCluster(Project project, String name, DashboardCluster cluster) throws IOException {
        File file = clusterFile(project, PROJECT_DASHBOARDS, name);
        // Creates the dashboards folder first, because opening a FileOutputStream fails when the
        // parent folder is missing.
        file.getParentFile().mkdirs();
        write(file, cluster);
    }

    private File clusterFile(Project project, String where, String name){
        return new File(new File(ProjectPaths.getProjectDirectory(project), where), name + ".dash");
    }

    /** Reads an object that write saved. */
    public static Object read(File file) throws LoadException {
        try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))){
            return in.readObject();
        } catch(IOException | ClassNotFoundException ex){
            // I/O and unknown-class failures both become one LoadException that names the file and
            // keeps the cause.
            throw new LoadException("Could not load " + file, ex);
        }
    }

    public static void write(File file, Object object) throws IOException {
        try(ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))){
            out.writeObject(object);
        }
    }
}
