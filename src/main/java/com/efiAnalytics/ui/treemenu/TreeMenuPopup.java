package com.efiAnalytics.ui.treemenu;

import java.awt.Component;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;

/**
 * A popup holding a tree. Picking in the tree closes it.
 */
public class TreeMenuPopup extends JPopupMenu {

    public TreeMenuPopup(Component invoker, JTree tree){
        setInvoker(invoker);
        add(new JScrollPane(tree));
        tree.addTreeSelectionListener(e -> setVisible(false));
    }

    /** Shows the popup at this point of the screen, in this size. */
    public void showAt(int x, int y, int width, int height){
        setPopupSize(width, height);
        setLocation(x, y);
        setVisible(true);
    }
}
