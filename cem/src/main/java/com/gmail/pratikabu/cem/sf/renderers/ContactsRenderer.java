/*
 * Renders a contact list cell as the default label, with the text built from the contact's name
 * and city joined by a comma and a space.
 */
package com.gmail.pratikabu.cem.sf.renderers;

import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a contact with its city in a list.
 */
public class ContactsRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// List items must be ContactsData, or the cast throws.
		ContactsData data = (ContactsData) value;
		return super.getListCellRendererComponent(list, data.getCntName() + ", " + data.getCntCity(), index, isSelected, cellHasFocus);
	}
}
