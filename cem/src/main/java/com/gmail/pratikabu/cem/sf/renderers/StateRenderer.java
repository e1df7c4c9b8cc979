/*
 * Renders a state list cell as the default Swing label, with the state's name as its text.
 */
package com.gmail.pratikabu.cem.sf.renderers;

import com.gmail.pratikabu.cem.sf.dataObjects.StateData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a state by its name in a list.
 */
public class StateRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// List items must be StateData, or the cast throws.
		StateData data = (StateData) value;
		return super.getListCellRendererComponent(list, data.getStName(), index, isSelected, cellHasFocus);
	}
}
