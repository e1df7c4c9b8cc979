/*
 * Checks that the local-information form shows the city of LocalAddress record 1 and saves a newly
 * picked city there, using a city inserted just for the test; record 1 is put back in finally.
 */
package com.gmail.pratikabu.cem.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import javax.swing.JTextField;

import newComponents.searchBox.SearchableTextBox;

import org.junit.jupiter.api.Test;

class LocalInformationTest {
	/** Opens the form into form[0]; gives the city shown. */
	private static String open(LocalInformation[] form) {
		Gui.onEdt(() -> form[0] = new LocalInformation(null));
		return ((JTextField) Gui.get(form[0], "jTextField3")).getText();
	}

	@Test
	void savesTheChosenCityAsRecordOne() {
		// The current city is kept so that finally can restore it.
		Object old = Gui.first("SELECT laCity FROM LocalAddress WHERE laid=?", 1);
		int city = PrimaryKeyGenerator.getCityKey();
		String name = "ZQL" + System.nanoTime();
		assertTrue(new DatabaseController().executeSQL("INSERT INTO ADD_City VALUES (?, ?, ?, ?)", new Object[] {city, name, 1, ""}));
		LocalInformation[] form = new LocalInformation[1];
		try {
			assertEquals(Gui.first("SELECT cityName FROM ADD_City WHERE cityid=?", old), open(form));
			Gui.onEdt(() -> ((SearchableTextBox) Gui.get(form[0], "jTextField3")).enterPressed(new CityData(city, name, "MAHARASHTRA")));
			Gui.click(form[0], "jButton2");
			assertFalse(form[0].isShowing());
			// Reopening the form and seeing the new name shows the choice was stored.
			assertEquals(name, open(form));
			Gui.onEdt(form[0]::dispose);
		} finally {
			// This runs even when an assertion fails, so later tests see the original local city.
			new DatabaseController().executeSQL("UPDATE LocalAddress SET laCity=? WHERE laid=?", new Object[] {old, 1});
		}
	}
}
