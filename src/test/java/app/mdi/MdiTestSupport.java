package app.mdi;

import config.EcuConfiguration;
import project.Project;
import settings.FeatureRegistry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Opens copies of the example project in the main class's window; every feature is off again after
 * each test.
 */
public abstract class MdiTestSupport {

    static final String EDITING = ";'GD;';'G";
    static final String NEW_GAUGES = "sesrhsfghyuf754";
    static final String SIDE_PANEL = "a6574s;esfes]re[5324gqd5";

    @After
    public void closeWindowsAndFeatures() throws Exception {
        for(String key : new String[]{EDITING, NEW_GAUGES, SIDE_PANEL}){
            FeatureRegistry.getInstance().setEnabled(key, false);
        }
        SwingUtilities.invokeAndWait(() -> {
            for(Window window : Window.getWindows()){
                window.dispose();
            }
        });
    }

    /** A copy of the example project with lines added to its ECU file, and no kept split locations. */
    static File project(String extraLines) throws Exception {
        Preferences.userNodeForPackage(MdiPanel.class).clear();
        File dir = Files.createTempDirectory("mdi").toFile();
        String ecu = Files.readString(Path.of("example", EcuConfiguration.FILE_NAME)) + extraLines;
        Files.writeString(new File(dir, EcuConfiguration.FILE_NAME).toPath(), ecu);
        return dir;
    }

    /** Opens the project as main does and waits until its clusters and splits are in place. */
    static MdiPanel open(File dir) throws Exception {
        Project project = Project.open(dir);
        MdiFrame[] frame = new MdiFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new MdiFrame(project);
            frame[0].setVisible(true);
        });
        settle();
        return frame[0].mdi;
    }

    static void settle() throws Exception {
        for(int i = 0; i < 3; i++){
            Thread.sleep(150);
            SwingUtilities.invokeAndWait(() -> {});
        }
    }

    static <T> T find(Container container, Class<T> type){
        for(Component c : container.getComponents()){
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container)c, type) : null;
            if(found != null){
                return found;
            }
        }
        return null;
    }

    /** Picks the named panel in the tree. */
    static void pick(JTree tree, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            tree.clearSelection();
            for(int row = 0; row < tree.getRowCount(); row++){
                if(tree.getPathForRow(row).getLastPathComponent().toString().equals(name)){
                    tree.setSelectionRow(row);
                }
            }
        });
    }
}
