package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.sf.searchDialogs.ContactSearchDialog;
import java.awt.Frame;
import javax.swing.JDialog;
/** SKELETON: to be written. */
public class ContactInformation extends JDialog {
    public ContactInformation(Frame parent, int cntid, ContactSearchDialog csd) { super(parent, false); }
    public static void showOneTime(Frame parent, ContactSearchDialog csd, String name) { }
}
