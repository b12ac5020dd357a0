/*
 * Gives a project's folder, as passed to Project.open.
 */
package settings;

import project.Project;

import java.io.File;

public class ProjectPaths {

    public static File getProjectDirectory(Project project){
        return project.getDirectory();
    }
}
