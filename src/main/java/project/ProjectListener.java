/*
 * Callbacks for a project being opened with its configuration, changed, or closing.
 */
package project;

import config.EcuConfiguration;

public interface ProjectListener {

    void projectOpened(Project project, EcuConfiguration ecu);

    void projectChanged();

    void projectClosing(Project project);
}
