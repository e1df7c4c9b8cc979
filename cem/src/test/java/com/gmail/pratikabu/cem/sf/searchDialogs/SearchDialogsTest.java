/*
 * Checks that the country, state and card-type search dialogs add the typed text as a new item
 * when the filter lists nothing. The new item is passed to an attached SearchableTextBox and is
 * listed by the dialog afterwards. The add helper attaches a box, confirms the filter is empty,
 * and calls addNew; shown also checks that the Add button is visible exactly when the list is
 * empty.
 */
package com.gmail.pratikabu.cem.sf.searchDialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;
import com.gmail.pratikabu.cem.sf.dataObjects.StateData;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JList;

import newComponents.searchBox.DefaultListDialog;
import newComponents.searchBox.SearchableTextBox;

import org.junit.jupiter.api.Test;

class SearchDialogsTest {
	/** Adds text through Add, as nothing matches it yet; gives what the box got. */
	private static Object add(DefaultListDialog d, String text) {
		// The array lets the anonymous box's enterPressed hand its argument out of the
		// event-thread task.
		Object[] got = new Object[1];
		Gui.onEdt(() -> {
			d.setAddButtonVisible(true);
			// The box is not kept; the test relies on its constructor tying it to d, so that
			// addNew reaches this enterPressed.
			new SearchableTextBox(d, 200) {
				@Override
				public void enterPressed(Object obj) {
					got[0] = obj;
				}
			};
			// Asserting zero first also proves that Add was visible before addNew is called.
			assertEquals(0, shown(d, text));
			d.addNew();
		});
		return got[0];
	}

	/** How many items are listed for text; Add must show exactly when none. */
	private static int shown(DefaultListDialog d, String text) {
		d.updateData(text);
		// The count is read right after updateData on the same thread, so the filtering must
		// already have finished.
		int n = Gui.find(d, JList.class).getModel().getSize();
		// under the list; its scroll bars hold other buttons
		JButton add = (JButton) ((BorderLayout) d.getContentPane().getLayout()).getLayoutComponent(BorderLayout.PAGE_END);
		assertEquals(n == 0, add.isVisible());
		return n;
	}

	@Test
	void addedItemsGoToTheBoxAndAreListed() {
		String name = "zq" + System.nanoTime();
		CountrySearchDialog cod = new CountrySearchDialog();
		CountryData c = (CountryData) add(cod, name);
		StateSearchDialog sd = new StateSearchDialog();
		// The state dialog is bound to the country just added, so the new state goes under it.
		sd.setCountry(c.getCntrid());
		StateData s = (StateData) add(sd, name);
		CardTypeSearchDialog ctd = new CardTypeSearchDialog();
		CardTypeData t = (CardTypeData) add(ctd, name);
		String n = name.toUpperCase();
		// All three names are expected upper-cased; joining them lets one assertion check them
		// all.
		assertEquals(n + n + n, c.getCntrName() + s.getStName() + t.getCtName());
		Gui.onEdt(() -> {
			// Filtering on the same text now lists exactly the one added item in each dialog.
			assertEquals(1, shown(cod, name));
			assertEquals(1, shown(sd, name));
			assertEquals(1, shown(ctd, name));
		});
		// a state needs a country
		assertEquals(-1, ((StateData) add(new StateSearchDialog(), name + "s")).getStid());
		// Upper-casing name plus "s" gives n plus "S", so a count of zero shows the country-less
		// state was never stored.
		assertEquals(0, ((Number) Gui.first("SELECT COUNT(*) FROM ADD_State WHERE stName=?", n + "S")).intValue());
	}
}
