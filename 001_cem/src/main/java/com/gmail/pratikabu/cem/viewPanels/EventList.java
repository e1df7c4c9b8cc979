package com.gmail.pratikabu.cem.viewPanels;

import com.gmail.pratikabu.cem.boundary.MainFrame;
import com.gmail.pratikabu.cem.components.EventSearchOptionsInfo;
import javax.swing.JPanel;
/** SKELETON: to be written. */
public class EventList extends JPanel {
    public EventList(MainFrame f) { }
    public EventList(MainFrame f, EventSearchOptionsInfo esoi) { }
    public void refreshList() { }
}
