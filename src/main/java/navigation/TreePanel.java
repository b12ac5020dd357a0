/*
 * Builds the tune tree from the current project's ECU configuration and shows it in a scroll pane;
 * picking a panel node hands that panel to the app controller to open.
 */
package navigation;

import app.mdi.AppController;

import config.EcuConfiguration;
import config.PanelDefinition;
import project.Project;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tune tree: the current project's panels.
 */
public class TreePanel extends JPanel {

    public TreePanel(){
        super(new BorderLayout());
        add(new JScrollPane(createTree()), BorderLayout.CENTER);
    }

    /** A tree of the current project's panels; picking one opens it. */
    public static JTree createTree(){
        // A project must be opened first, or getCurrent gives null and this throws a
        // NullPointerException.
        EcuConfiguration ecu = Project.getCurrent().getEcuConfiguration();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ecu.getName());
        for(PanelDefinition panel : ecu.getPanels()){
            root.add(new DefaultMutableTreeNode(panel));
        }
        JTree tree = new JTree(root);
        tree.addTreeSelectionListener(e -> {
            Object picked = ((DefaultMutableTreeNode)e.getPath().getLastPathComponent()).getUserObject();
            // isAddedPath skips paths that lose selection, and the root holds the ECU name as a
            // String, so only newly picked panel nodes open.
            if(e.isAddedPath() && picked instanceof PanelDefinition){
                AppController.getInstance().openPanel((PanelDefinition)picked);
            }
        });
        return tree;
    }
}
