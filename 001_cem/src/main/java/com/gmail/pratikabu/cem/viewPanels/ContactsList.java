package com.gmail.pratikabu.cem.viewPanels;

import com.gmail.pratikabu.cem.boundary.MainFrame;
import com.gmail.pratikabu.cem.components.ContactsSearchOptionsInfo;
import javax.swing.JPanel;
/** SKELETON: to be written. */
public class ContactsList extends JPanel {
    public ContactsList(MainFrame f) { }
    public ContactsList(MainFrame f, ContactsSearchOptionsInfo csoi) { }
    public void refreshList() { }
}
