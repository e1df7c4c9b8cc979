/*
 * Renders a city list cell as the default label, with only the city's name; CityRenderer adds the
 * state.
 */
package com.gmail.pratikabu.cem.sf.renderers;

import com.gmail.pratikabu.cem.sf.dataObjects.CityData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a city by its name alone in a list.
 */
public class CityRendererOnlyCity extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// List items must be CityData, or the cast throws.
		CityData data = (CityData) value;
		return super.getListCellRendererComponent(list, data.getCityName(), index, isSelected, cellHasFocus);
	}
}
