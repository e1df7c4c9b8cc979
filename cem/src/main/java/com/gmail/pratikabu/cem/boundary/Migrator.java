package com.gmail.pratikabu.cem.boundary;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Data migration from version 1.0.0. Its only menu item, File > Data Migrator From 1.0.0, is
 * disabled and nothing else opens it, so this is only the modal dialog its caller constructs.
 */
public class Migrator extends JDialog {

    public Migrator(Frame parent) {
        super(parent, true);
    }
}
