/*
 * Tests for the contact form, covering both new and existing contacts. open builds the form on the
 * event thread for a given cntid, where -1 means new. A new contact is expected to start with the
 * city and address of LocalAddress record 1, and to appear in ContactsList after saving. The other
 * tests check that deleting removes the contact's events, that the contact search's Add returns
 * the saved contact to its box, and that saving is refused without a name or a city. Option panes
 * are answered by Gui, and the tests read the last answered message to see what the form reported.
 */
package com.gmail.pratikabu.cem.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;
import com.gmail.pratikabu.cem.sf.searchDialogs.ContactSearchDialog;
import com.gmail.pratikabu.cem.viewPanels.ContactsList;
import com.gmail.pratikabu.cem.viewPanels.ContactsListTest;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.util.Date;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import newComponents.searchBox.SearchableTextBox;

import org.junit.jupiter.api.Test;

public class ContactInformationTest {

    private static String text(Object form, String field) {
        return ((JTextField) Gui.get(form, field)).getText();
    }

    /**
     * The array lets the lambda hand the form, created on the event thread, back to the test
     * thread.
     */
    private static ContactInformation open(int cntid) {
        ContactInformation[] ci = new ContactInformation[1];
        Gui.onEdt(() -> ci[0] = new ContactInformation(null, cntid, null));
        return ci[0];
    }

    /**
     * This is the city that a new contact is preset to.
     */
    private static String localCityName() {
        return (String) Gui.first("SELECT cityName FROM ADD_City INNER JOIN LocalAddress ON cityid = laCity WHERE laid = ?", 1);
    }

    @Test
    void newContactIsPresetFromLocalAddressAndSaved() {
        // The list is created before saving, so the refresh at the end has to pick up the row
        // added afterwards.
        ContactsList list = ContactsListTest.list(null);
        ContactInformation ci = open(-1);
        assertEquals(localCityName(), text(ci, "jTextField5"));
        assertEquals(Gui.first("SELECT laAddress FROM LocalAddress WHERE laid = ?", 1), ((JTextArea) Gui.get(ci, "jTextArea1")).getText());
        // jButton3, which the delete test clicks, is disabled for a contact that has not been
        // saved yet.
        assertFalse(((javax.swing.JButton) Gui.get(ci, "jButton3")).isEnabled());
        Gui.onEdt(() -> ((JTextField) Gui.get(ci, "jTextField1")).setText("cit new"));
        // The name is stored in upper case, so "cit new" is looked up as "CIT NEW".
        Gui.click(ci, "jButton2");
        // isDisplayable being false means the form was disposed, not only hidden.
        assertFalse(ci.isDisplayable());
        assertEquals(Gui.first("SELECT laCity FROM LocalAddress WHERE laid = ?", 1), Gui.first("SELECT cntCity FROM Contacts WHERE cntName = ?", "CIT NEW"));
        Gui.onEdt(list::refreshList);
        assertTrue(ContactsListTest.rows(list).contains("CIT NEW"));
    }

    @Test
    void deleteRemovesTheContactAndItsEvents() {
        int id = Gui.contact("CIT DELETE", "", 1);
        // The event is inserted with card type 0 and is tied to this contact, so the last check
        // shows that deleting the contact also removes its events.
        new DatabaseController().executeSQL("INSERT INTO Events VALUES(?, ?, ?, ?, ?)", new Object[]{PrimaryKeyGenerator.getEventKey(), new Date(), 0, id, "CIT"});
        ContactInformation ci = open(id);
        // Any option pane shown here is answered with Gui's default YES.
        Gui.click(ci, "jButton3");
        assertFalse(ci.isDisplayable());
        assertNull(Gui.first("SELECT cntid FROM Contacts WHERE cntid = ?", id));
        assertNull(Gui.first("SELECT evid FROM Events WHERE evContact = ?", id));
    }

    @Test
    void addNewOfTheContactSearchHandsTheSavedContactToItsBox() {
        ContactSearchDialog csd = new ContactSearchDialog();
        Object[] got = new Object[1];
        Gui.onEdt(() -> {
            new SearchableTextBox(csd, 200) {
                @Override
                public void enterPressed(Object obj) {
                    got[0] = obj;
                }
            };
            // The text typed into the search seeds the new form's name, which is shown in upper
            // case.
            csd.updateData("cit added");
            csd.addNew();
        });
        ContactInformation ci = Gui.window(ContactInformation.class);
        assertEquals("CIT ADDED", text(ci, "jTextField1"));
        Gui.click(ci, "jButton2");
        ContactsData cd = (ContactsData) got[0];
        assertEquals(Gui.first("SELECT cntid FROM Contacts WHERE cntName = ?", "CIT ADDED"), cd.getCntid());
        assertEquals("CIT ADDED", cd.getCntName());
        // The city handed back comes from the local-address preset.
        assertEquals(localCityName(), cd.getCntCity());
    }

    @Test
    void nameAndCityAreMandatory() {
        ContactInformation ci = open(-1);
        Gui.click(ci, "jButton2");
        assertTrue(Gui.messages.get(Gui.messages.size() - 1).contains("-Name cannot be empty."));
        Gui.onEdt(() -> {
            ((JTextField) Gui.get(ci, "jTextField1")).setText("CIT NO CITY");
            ((SearchableTextBox) Gui.get(ci, "jTextField5")).enterPressed(new CityData(-1, "", ""));
        });
        Gui.click(ci, "jButton2");
        String message = Gui.messages.get(Gui.messages.size() - 1);
        // Once a name is filled in, the message no longer mentions Name.
        assertTrue(message.contains("-City cannot be empty.") && !message.contains("Name"));
        assertTrue(ci.isDisplayable());
        assertNull(Gui.first("SELECT cntid FROM Contacts WHERE cntName = ?", "CIT NO CITY"));
        // A refused save leaves the form open, so the test disposes of it.
        Gui.onEdt(ci::dispose);
    }
}
