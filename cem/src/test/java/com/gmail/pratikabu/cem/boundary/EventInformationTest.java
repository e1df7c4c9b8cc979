/*
 * Tests for the event form, plus helpers that insert card types and events with fresh keys and
 * read back event dates. open builds a new event form on the event thread; fill types the date and
 * description and passes card types and contacts through the boxes' enterPressed, skipping any id
 * of -1. One test saves a complete event and finds its date in the table. The other checks the
 * messages for empty fields and for malformed dates, and that nothing is saved.
 */
package com.gmail.pratikabu.cem.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import newComponents.OldDateSelector;
import newComponents.searchBox.SearchableTextBox;

import org.junit.jupiter.api.Test;

public class EventInformationTest {

    public static int cardType(String name) {
        int id = PrimaryKeyGenerator.getCardTypeKey();
        new DatabaseController().executeSQL("INSERT INTO CardType VALUES (?,?)", new Object[]{id, name});
        return id;
    }

    /**
     * The values follow the Events column order: id, date, card type, contact and description.
     */
    public static int event(Date date, int ctid, int cntid, String description) {
        int id = PrimaryKeyGenerator.getEventKey();
        new DatabaseController().executeSQL("INSERT INTO Events VALUES (?,?,?,?,?)", new Object[]{id, date, ctid, cntid, description});
        return id;
    }

    /** The date of the events with that description, as shown, joined by commas. */
    public static String dates(String description) {
        // Matching dates are joined with a comma before each one after the first, so no matches
        // gives an empty string.
        StringBuilder sb = new StringBuilder();
        DatabaseController dbc = new DatabaseController();
        ResultSet rset = dbc.getQueryResultSet("SELECT evDate FROM Events WHERE evDescription=?", new Object[]{description});
        try {
            while (rset.next()) {
                sb.append(sb.length() == 0 ? "" : ",").append(OldDateSelector.getDateShowable(rset.getTimestamp(1)));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            dbc.closeConnection();
        }
        return sb.toString();
    }

    private EventInformation open() {
        EventInformation[] f = new EventInformation[1];
        // -1 opens the form for a new event.
        Gui.onEdt(() -> f[0] = new EventInformation(null, -1, null));
        return f[0];
    }

    /**
     * An id of -1 leaves that box unpicked, which is how the refusal test leaves the card type and
     * contact empty.
     */
    private void fill(EventInformation f, String date, int ctid, int cntid, String description) {
        Gui.onEdt(() -> {
            ((JTextField) Gui.get(f, "jTextField1")).setText(date);
            if (ctid != -1)
                ((SearchableTextBox) Gui.get(f, "jTextField2")).enterPressed(new CardTypeData(ctid, "T"));
            if (cntid != -1)
                ((SearchableTextBox) Gui.get(f, "jTextField3")).enterPressed(new ContactsData(cntid, "C", "MUMBAI"));
            ((JTextArea) Gui.get(f, "jTextArea1")).setText(description);
        });
    }

    @Test
    void newEventIsSaved() {
        String s = "new event " + System.nanoTime();
        EventInformation f = open();
        fill(f, "15-08-2030", cardType("NT" + s), Gui.contact("NC" + s, "", 1), s);
        Gui.click(f, "jButton2");
        // The description is stored in upper case, and the date reads back in the same form it was
        // typed.
        assertEquals("15-08-2030", dates(s.toUpperCase()));
        assertFalse(f.isDisplayable());
    }

    @Test
    void incompleteOrWrongDataIsRefused() {
        String s = "refused " + System.nanoTime();
        EventInformation f = open();
        // A date made of a single space counts as empty.
        fill(f, " ", -1, -1, s);
        Gui.click(f, "jButton2");
        String m = Gui.messages.get(Gui.messages.size() - 1);
        assertTrue(m.contains("-Date cannot be empty.") && m.contains("-Card Type cannot be empty.")
                && m.contains("-Contact cannot be empty."), m);
        int ct = cardType("RT" + s), cnt = Gui.contact("RC" + s, "", 1);
        // "31-02-2030" is not a real day and "20-12-26" has a two-digit year; both are refused as
        // wrongly formed while the card type and contact are filled.
        for (String date : new String[]{"31-02-2030", "20-12-26"}) {
            fill(f, date, ct, cnt, s);
            Gui.click(f, "jButton2");
            m = Gui.messages.get(Gui.messages.size() - 1);
            assertTrue(m.contains("-Date is not in the form dd-MM-yyyy.") && !m.contains("Card Type"), m);
        }
        // An empty string means no event with this description was saved.
        assertEquals("", dates(s.toUpperCase()));
        assertTrue(f.isDisplayable());
        Gui.onEdt(f::dispose);
    }
}
