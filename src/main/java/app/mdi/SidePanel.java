package app.mdi;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Stands in for the tune tree while it is collapsed: its button opens the tree as a popup.
 */
class SidePanel extends JPanel {

    SidePanel(MdiPanel mdi){
        super(new BorderLayout());
        JButton button = new JButton(">>");
        button.addActionListener(e -> mdi.showPopupMenu(button));
        add(button, BorderLayout.NORTH);
    }
}
