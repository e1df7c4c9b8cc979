/*
 * Tests for the city form opened from a city search dialog's Add. open builds a SearchableTextBox
 * around the dialog, which records whatever is handed back in got, and then waits for the form's
 * window. The first test fills in the country, state and pin and saves, then checks both the
 * CityData returned and the database row. The second test checks that clearing the country also
 * clears the state, that the save is refused, and that cancelling hands nothing back.
 */
package com.gmail.pratikabu.cem.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;
import com.gmail.pratikabu.cem.sf.dataObjects.StateData;
import com.gmail.pratikabu.cem.sf.searchDialogs.CitySearchDialog;
import com.gmail.pratikabu.cem.sf.searchDialogs.StateSearchDialog;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import newComponents.searchBox.SearchableTextBox;

import org.junit.jupiter.api.Test;

public class CityInformationTest {
	/**
	 * Set only by the box's enterPressed; a new test instance starts it at null, which the cancel
	 * check depends on.
	 */
	private Object got;

	/** Opens the form as the box's Add does. */
	private CityInformation open(String name) {
		CitySearchDialog csd = new CitySearchDialog();
		Gui.onEdt(() -> {
			// The box is built around csd so that a city saved from the form reaches got through
			// enterPressed.
			new SearchableTextBox(csd, 200) {
				@Override
				public void enterPressed(Object obj) {
					got = obj;
				}
			};
			csd.updateData(name);
		});
		// invokeLater keeps the test thread from waiting on addNew, so it can poll for the window
		// with Gui.window instead.
		SwingUtilities.invokeLater(csd::addNew);
		return Gui.window(CityInformation.class);
	}

	private static void pick(Object form, String box, Object item) {
		// Calls enterPressed directly, in the same way that choosing an item in the box would.
		Gui.onEdt(() -> ((SearchableTextBox) Gui.get(form, box)).enterPressed(item));
	}

	@Test
	void savesTheCityAndHandsItToTheBox() {
		String name = "zqc" + System.nanoTime();
		CityInformation form = open(name);
		assertEquals(name, ((JTextField) Gui.get(form, "jTextField1")).getText());
		pick(form, "jTextField2", new CountryData(1, "INDIA"));
		StateSearchDialog ssd = Gui.get(form, "ssd");
		Gui.onEdt(() -> ssd.updateData("MAHARASHTRA"));
		// After country 1 is picked, searching for MAHARASHTRA finds exactly one state.
		assertEquals(1, Gui.find(ssd, JList.class).getModel().getSize());
		pick(form, "jTextField3", new StateData(1, "MAHARASHTRA"));
		Gui.onEdt(() -> ((JTextField) Gui.get(form, "jTextField4")).setText("411001"));
		Gui.click(form, "jButton2");
		assertFalse(form.isShowing());
		CityData cd = (CityData) got;
		// The name is saved in upper case.
		assertEquals(name.toUpperCase(), cd.getCityName());
		assertEquals("MAHARASHTRA", cd.getCityState());
		assertEquals(name.toUpperCase(), Gui.first("SELECT cityName FROM ADD_City WHERE cityid=? AND cityState=? AND cityPin=?", cd.getCityid(), 1, "411001"));
	}

	@Test
	void failedCountryAddDropsTheState() {
		String name = "zqc" + System.nanoTime();
		CityInformation form = open(name);
		pick(form, "jTextField2", new CountryData(1, "INDIA"));
		pick(form, "jTextField3", new StateData(1, "MAHARASHTRA"));
		// A country with id -1 and an empty name, as handed in by a failed Add, empties both the
		// country and the state, and the message lists both.
		pick(form, "jTextField2", new CountryData(-1, ""));
		Gui.click(form, "jButton2");
		assertTrue(Gui.messages.get(Gui.messages.size() - 1).endsWith(":\n\n-Country cannot be empty.\n-State cannot be empty."));
		assertTrue(form.isShowing());
		assertNull(Gui.first("SELECT cityid FROM ADD_City WHERE cityName=?", name.toUpperCase()));
		// jButton1 closes the form without saving, so got stays null.
		Gui.click(form, "jButton1");
		assertNull(got);
	}
}
