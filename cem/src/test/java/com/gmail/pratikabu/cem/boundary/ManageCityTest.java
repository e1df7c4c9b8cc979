/*
 * Drives the city form against a city inserted directly with pin 400099 and one contact living
 * there. After country 1, state 1 and that city are selected, it checks the pin field and the
 * contact count label. It then saves a new pin, sees removal refused because of the contact, and
 * renames the city.
 */
package com.gmail.pratikabu.cem.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;
import com.gmail.pratikabu.cem.sf.dataObjects.StateData;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ManageCityTest {
	/** Selects the item with that id in the form's list. */
	private static void select(Object form, String list, int id) {
		// Must run on the event thread; the caller wraps it in Gui.onEdt.
		JList<?> l = Gui.get(form, list);
		for (int i = 0; i < l.getModel().getSize(); i++) {
			Object o = l.getModel().getElementAt(i);
			// The id is read by the item's type: CountryData, then StateData, and any other item
			// is cast to CityData.
			if (id == (o instanceof CountryData ? ((CountryData) o).getCntrid()
					: o instanceof StateData ? ((StateData) o).getStid() : ((CityData) o).getCityid())) {
				l.setSelectedIndex(i);
			}
		}
	}

	@Test
	void showsPinAndCountKeepsACityWithContactsAndRenames() {
		int city = PrimaryKeyGenerator.getCityKey();
		DatabaseController dbc = new DatabaseController();
		assertTrue(dbc.executeSQL("INSERT INTO ADD_City VALUES (?, ?, ?, ?)", new Object[] {city, "ZQMC" + city, 1, "400099"}));
		// A single contact in the city makes jLabel3 read "1" and blocks the removal below.
		Gui.contact("ZQMC", "", city);
		ManageCity[] form = new ManageCity[1];
		Gui.onEdt(() -> {
			form[0] = new ManageCity(null);
			// The lists are selected country first, then state, then city, all in one event-thread
			// task.
			select(form[0], "jList1", 1);
			select(form[0], "jList2", 1);
			select(form[0], "jList4", city);
		});
		JTextField pin = Gui.get(form[0], "jTextField1");
		assertEquals("400099", pin.getText());
		assertEquals("1", ((JLabel) Gui.get(form[0], "jLabel3")).getText());
		Gui.onEdt(() -> pin.setText("400100"));
		// The pin is saved with jButton5 before jButton7 attempts the removal; the later pin
		// assertion shows the save stands although the removal was refused.
		Gui.click(form[0], "jButton5");
		Gui.click(form[0], "jButton7");
		assertTrue(Gui.messages.get(Gui.messages.size() - 1).startsWith("You can only remove city"));
		assertEquals("400100", Gui.first("SELECT cityPin FROM ADD_City WHERE cityid=?", city));

		// The lower-case answer is expected back upper-cased, e.g. "zqr" plus the id is stored as
		// "ZQR" plus the id.
		Gui.input = "zqr" + city;
		Gui.click(form[0], "jButton8");
		Gui.input = null;
		assertEquals("ZQR" + city, Gui.first("SELECT cityName FROM ADD_City WHERE cityid=?", city));
		Gui.onEdt(form[0]::dispose);
	}
}
