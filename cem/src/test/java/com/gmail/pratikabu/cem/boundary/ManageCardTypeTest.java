/*
 * Checks that the card-type manager renames a card type, refuses to remove one that an event uses,
 * and removes one that nothing uses, with each result read straight from the CardType table. Two
 * card types get a unique suffix, and an event is attached to only one of them. The test then
 * selects rows in the form's list and clicks its buttons through the Gui helpers.
 */
package com.gmail.pratikabu.cem.boundary;

import static com.gmail.pratikabu.cem.boundary.EventInformationTest.cardType;
import static com.gmail.pratikabu.cem.boundary.EventInformationTest.event;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

public class ManageCardTypeTest {

    /**
     * Reads ctName with its own controller, giving null when no row matches, which is how a
     * removal is detected. A failed read is rethrown as a RuntimeException, and the finally hands
     * the connection back either way.
     */
    private static String name(int ctid) {
        DatabaseController dbc = new DatabaseController();
        ResultSet rset = dbc.getQueryResultSet("SELECT ctName FROM CardType WHERE ctid=?", new Object[]{ctid});
        try {
            return rset.next() ? rset.getString(1) : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            dbc.closeConnection();
        }
    }

    /**
     * Runs on the event thread and selects the row whose CardTypeData id matches; with no match,
     * the selection is left as it was.
     */
    private static void select(ManageCardType m, int ctid) {
        Gui.onEdt(() -> {
            JList l = Gui.get(m, "jList1");
            ListModel model = l.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                if (((CardTypeData) model.getElementAt(i)).getCtid() == ctid)
                    l.setSelectedIndex(i);
            }
        });
    }

    @Test
    void renameAndRemoveOnlyUnused() {
        // The nanoTime suffix keeps names from clashing with rows left by earlier runs.
        String s = "M" + System.nanoTime();
        int used = cardType("U" + s), unused = cardType("N" + s);
        // This event references the "used" type, which is what blocks its removal later.
        event(new Date(), used, Gui.contact("C" + s, "", 1), s);
        // A one-element array lets the lambda on the event thread hand the form back out.
        ManageCardType[] m = new ManageCardType[1];
        Gui.onEdt(() -> m[0] = new ManageCardType(null));

        select(m[0], used);
        // The prompt answer is set before the click and cleared after it, so later prompts don't
        // receive it; the assertion expects the name stored upper-cased.
        Gui.input = "renamed " + s;
        Gui.click(m[0], "jButton2");
        Gui.input = null;
        assertEquals("RENAMED " + s, name(used));

        select(m[0], used);
        Gui.click(m[0], "jButton1");
        // The refused removal leaves a message, and the name is still stored.
        assertTrue(Gui.messages.get(Gui.messages.size() - 1).startsWith("You can only remove card type"));
        assertEquals("RENAMED " + s, name(used));

        select(m[0], unused);
        Gui.click(m[0], "jButton1");
        assertEquals(null, name(unused));
        Gui.onEdt(m[0]::dispose);
    }
}
