package com.gmail.pratikabu.cem.boundary;

import java.awt.Frame;
import javax.swing.JDialog;
/** SKELETON: to be written. */
public class ManageCardType extends JDialog {
    public ManageCardType(Frame parent) { super(parent, false); }
}
