package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;
import java.awt.Frame;
import javax.swing.JDialog;
/** SKELETON: to be written. */
public class EventInformation extends JDialog {
    public EventInformation(Frame parent, int evid, ContactsData contact) { super(parent, false); }
}
