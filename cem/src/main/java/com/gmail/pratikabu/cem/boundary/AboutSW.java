/*
 * Builds a fixed-size box of three text lines and a Close button. The constructor lays it out,
 * centres it on the parent and opens it, so creating one blocks the caller until the box is
 * disposed.
 */
package com.gmail.pratikabu.cem.boundary;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Modal about dialog: the program's name, its maker and its address. It shows itself.
 */
public class AboutSW extends JDialog {

    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;

    public AboutSW(Frame parent) {
        // Passing true makes the dialog modal, so the setVisible call at the end of this
        // constructor does not return until the dialog is disposed.
        super(parent, true);
        initComponents();
        // Centring must come after initComponents, because pack there fixes the size that the
        // placement is computed from.
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jButton1 = new JButton();

        // Disposing rather than hiding lets the blocking setVisible call return and frees the
        // window. No reference to the dialog is kept, so it is never reopened.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("About CEM");
        setResizable(false);

        // Only the title label changes: it becomes bold at 14 points and keeps the look-and-feel's
        // font face.
        jLabel1.setFont(jLabel1.getFont().deriveFont(Font.BOLD, 14f));
        jLabel1.setText("Contact and Event Manager");

        jLabel2.setText("by Eighty_Coffee");

        jLabel3.setText("http://project.example");

        jButton1.setMnemonic('C');
        jButton1.setText("Close");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, all four components sit in one centred column with a 30 pixel margin on
        // each side.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(30)
                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jButton1))
                .addGap(30))
                );
        // Vertically: a 20 pixel top margin, a small gap between the first two labels, a larger
        // gap before the third, 20 pixels before the button, then the container's default bottom
        // gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(20)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addGap(20)
                .addComponent(jButton1)
                .addContainerGap())
                );

        // pack sizes the dialog to the layout's preferred size, and setResizable(false) keeps that
        // size fixed.
        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }
}
