/*
 * Exercises the contacts list panel: live filtering as the search field changes, the checkboxes
 * that choose which fields are searched, and limiting results to a city through
 * ContactsSearchOptionsInfo. It also covers opening a contact by double click and the refusal to
 * untick the last searched field. list and rows are public so that other tests can build a panel
 * and read its table as strings.
 */
package com.gmail.pratikabu.cem.viewPanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.boundary.ContactInformation;
import com.gmail.pratikabu.cem.components.ContactsSearchOptionsInfo;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class ContactsListTest {

    /** A list searching in Name, or with those options. */
    public static ContactsList list(ContactsSearchOptionsInfo csoi) {
        // A null csoi picks the one-argument constructor; the array carries the panel out of the
        // event-thread lambda.
        ContactsList[] list = new ContactsList[1];
        Gui.onEdt(() -> list[0] = csoi == null ? new ContactsList(null) : new ContactsList(null, csoi));
        return list[0];
    }

    /** Each row of the table as "NAME" or, with the mobile, "NAME MOBILE". */
    public static List<String> rows(ContactsList list) {
        JTable table = Gui.get(list, "jTable1");
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Column 1 holds the mobile, cast to String; e.g. "CLT EDIT" with "111" gives "CLT
            // EDIT 111", while an empty mobile gives just the name.
            String mobile = (String) table.getValueAt(i, 1);
            rows.add(table.getValueAt(i, 0) + (mobile.isEmpty() ? "" : " " + mobile));
        }
        return rows;
    }

    /**
     * Only the text is set, and callers read rows right away, so the panel refilters on the text
     * change itself, with no Enter needed.
     */
    private static void type(ContactsList list, String text) {
        Gui.onEdt(() -> ((JTextField) Gui.get(list, "jTextField1")).setText(text));
    }

    @Test
    void searchesAsYouTypeInTheChosenFieldsAndCity() {
        Gui.contact("CLT SEARCH", "98761234", 1);
        ContactsList list = list(null);
        // A partial lower-case text matches the upper-case name.
        type(list, "clt sea");
        assertEquals(List.of("CLT SEARCH 98761234"), rows(list));
        // The number matches nothing while only Name is searched; once jCheckBox2 is ticked, the
        // same text finds the contact by its mobile.
        type(list, "98761234");
        assertEquals(List.of(), rows(list));
        Gui.click(list, "jCheckBox2");
        assertEquals(List.of("CLT SEARCH 98761234"), rows(list));

        ContactsSearchOptionsInfo csoi = new ContactsSearchOptionsInfo();
        csoi.setCityEnabled(true);
        csoi.setCityid(1);
        csoi.setNameEnabled(true);
        ContactsList inCity = list(csoi);
        type(inCity, "CLT SEARCH");
        assertEquals(List.of("CLT SEARCH 98761234"), rows(inCity));
        // The options object is changed after the panel was built; refreshList picks up the
        // change, and -5 matches no city, so the table empties.
        csoi.setCityid(-5);
        Gui.onEdt(inCity::refreshList);
        assertEquals(List.of(), rows(inCity));
    }

    @Test
    void doubleClickOpensTheContactToEdit() {
        int id = Gui.contact("CLT EDIT", "111", 1);
        ContactsList list = list(null);
        type(list, "CLT EDIT");
        Gui.onEdt(() -> {
            JTable table = Gui.get(list, "jTable1");
            // Row 0 is selected explicitly because the click at 5,5 is not computed from a cell;
            // the click count of 2 makes the event a double click.
            table.setRowSelectionInterval(0, 0);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        // Gui.window gives the editor that the double click opened; its jTextField2 holds the
        // mobile.
        ContactInformation ci = Gui.window(ContactInformation.class);
        assertEquals("111", ((JTextField) Gui.get(ci, "jTextField2")).getText());
        Gui.onEdt(() -> ((JTextField) Gui.get(ci, "jTextField2")).setText("222"));
        Gui.click(ci, "jButton2");
        assertEquals("222", Gui.first("SELECT cntMobile FROM Contacts WHERE cntid = ?", id));
        // The list shows the saved mobile only after refreshList.
        Gui.onEdt(list::refreshList);
        assertEquals(List.of("CLT EDIT 222"), rows(list));
    }

    @Test
    void checkBoxesKeepAtLeastOneField() {
        ContactsSearchOptionsInfo csoi = new ContactsSearchOptionsInfo();
        // With Mobile as the only enabled field, clicking jCheckBox2 is refused: the box stays
        // ticked, the options keep Mobile, a message is shown and the label names Mobile in bold.
        csoi.setMobileEnabled(true);
        ContactsList list = list(csoi);
        Gui.click(list, "jCheckBox2");
        assertTrue(((JCheckBox) Gui.get(list, "jCheckBox2")).isSelected());
        assertTrue(csoi.isMobileEnabled());
        assertTrue(Gui.messages.get(Gui.messages.size() - 1).contains("At least one field"));
        assertTrue(((JLabel) Gui.get(list, "jLabel2")).getText().contains("<b>Mobile</b>"));
    }
}
