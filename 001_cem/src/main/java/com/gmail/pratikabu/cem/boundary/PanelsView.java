package com.gmail.pratikabu.cem.boundary;

import java.awt.Dialog;
import javax.swing.JDialog;
import javax.swing.JPanel;
/** SKELETON: to be written. */
public class PanelsView extends JDialog {
    public PanelsView(Dialog parent, String title, JPanel panel) { super(parent, title, false); }
}
