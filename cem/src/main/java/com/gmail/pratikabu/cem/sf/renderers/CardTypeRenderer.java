/*
 * Renders a card type list cell as the default Swing label, with the type's name as its text in
 * place of the object's toString.
 */
package com.gmail.pratikabu.cem.sf.renderers;

import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a card type by its name in a list.
 */
public class CardTypeRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every list item must be a CardTypeData; any other value fails this cast with a
		// ClassCastException.
		CardTypeData data = (CardTypeData) value;
		return super.getListCellRendererComponent(list, data.getCtName(), index, isSelected, cellHasFocus);
	}
}
