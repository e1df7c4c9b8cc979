package com.gmail.pratikabu.cem.boundary;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modeless dialog that shows one view panel, such as the contacts of a city. The constructor shows
 * it.
 */
public class PanelsView extends JDialog {

    private JPanel jPanel1;

    public PanelsView(Dialog parent, String title, JPanel panel) {
        super(parent, title, false);
        jPanel1 = panel;
        initComponents();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initComponents() {

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }
}
