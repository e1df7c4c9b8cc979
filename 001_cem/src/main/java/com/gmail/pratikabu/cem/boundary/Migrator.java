package com.gmail.pratikabu.cem.boundary;

import java.awt.Frame;
import javax.swing.JDialog;
/** SKELETON: to be written. */
public class Migrator extends JDialog {
    public Migrator(Frame parent) { super(parent, false); }
}
