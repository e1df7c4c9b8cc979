/*
 * Renders a country list cell as the default Swing label, with the country's name as its text.
 */
package com.gmail.pratikabu.cem.sf.renderers;

import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a country by its name in a list.
 */
public class CountryRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// List items must be CountryData, or the cast throws.
		CountryData data = (CountryData) value;
		return super.getListCellRendererComponent(list, data.getCntrName(), index, isSelected, cellHasFocus);
	}
}
