package com.efiAnalytics.ui;

import javax.swing.JInternalFrame;

public class ClosableInternalFrame extends JInternalFrame {

    public ClosableInternalFrame(String title){
        super(title, true, true);
    }

    /** Closes and disposes the frame, which takes it off its desktop. */
    public void close(){
        dispose();
    }
}
