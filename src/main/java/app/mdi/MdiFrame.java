package app.mdi;

import exceptions.LoadException;
import project.Project;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The program: a window holding the MDI page of the project folder given as the argument.
 */
public class MdiFrame extends JFrame {

    final MdiPanel mdi = new MdiPanel();

    MdiFrame(Project project){
        super(project.getEcuConfiguration().getName());
        // Without a border the tree's divider collapses to 0, where MdiPanel shows the side panel.
        UIManager.put("SplitPane.border", BorderFactory.createEmptyBorder());
        add(mdi);
        setSize(1000, 700);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter(){
            @Override
            public void windowClosing(WindowEvent e){
                mdi.projectClosing(project);
            }
        });
        mdi.activate();
        mdi.projectOpened(project, project.getEcuConfiguration());
    }

    public static void main(String[] args) throws LoadException {
        Project project = Project.open(new File(args[0]));
        SwingUtilities.invokeLater(() -> new MdiFrame(project).setVisible(true));
    }
}
