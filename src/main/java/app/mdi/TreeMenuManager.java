package app.mdi;

import com.efiAnalytics.ui.treemenu.TreeMenuPopup;

import navigation.TreePanel;

import java.awt.Component;

import javax.swing.JTree;

class TreeMenuManager {

    private static final TreeMenuManager instance = new TreeMenuManager();

    static TreeMenuManager getInstance(){
        return instance;
    }

    /** A popup of the tune tree's panels; picking one opens it as the tree does. */
    TreeMenuPopup createPopup(Component invoker, boolean rootVisible){
        JTree tree = TreePanel.createTree();
        tree.setRootVisible(rootVisible);
        return new TreeMenuPopup(invoker, tree);
    }
}
