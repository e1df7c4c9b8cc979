package com.gmail.pratikabu.cem.boundary;

import java.awt.Frame;
import javax.swing.JDialog;
/** SKELETON: to be written. */
public class AboutSW extends JDialog {
    public AboutSW(Frame parent) { super(parent, false); }
}
