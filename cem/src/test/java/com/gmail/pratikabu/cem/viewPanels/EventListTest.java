/*
 * Tests the event list panel: text search over descriptions and contact names, date-range
 * filtering, and card-type filtering through a checkbox and search box. It also opens an event by
 * double click to edit and then delete it. Events get card types and contacts from the
 * EventInformationTest helpers and carry a nanoTime suffix, so only this run's rows match the
 * search.
 */
package com.gmail.pratikabu.cem.viewPanels;

import static com.gmail.pratikabu.cem.boundary.EventInformationTest.cardType;
import static com.gmail.pratikabu.cem.boundary.EventInformationTest.dates;
import static com.gmail.pratikabu.cem.boundary.EventInformationTest.event;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.boundary.EventInformation;
import com.gmail.pratikabu.cem.components.EventSearchOptionsInfo;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import newComponents.searchBox.SearchableTextBox;

import org.junit.jupiter.api.Test;

public class EventListTest {

    /**
     * GregorianCalendar months count from zero, so 2 is the third month, and minutes are always
     * 30; e.g. at(12, 23) is day 12 at 23:30.
     */
    private static Date at(int day, int hour) {
        return new GregorianCalendar(2031, 2, day, hour, 30).getTime();
    }

    /**
     * The panel is built and its search text set in one event-thread task, so the table is already
     * filtered when it is returned.
     */
    private static EventList list(EventSearchOptionsInfo esoi, String text) {
        EventList[] l = new EventList[1];
        Gui.onEdt(() -> {
            l[0] = new EventList(null, esoi);
            ((JTextField) Gui.get(l[0], "jTextField1")).setText(text);
        });
        return l[0];
    }

    /** The description column, joined by commas. */
    private static String rows(EventList l) {
        JTable t = Gui.get(l, "jTable1");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < t.getRowCount(); i++) {
            // Column 3 holds the description.
            sb.append(i == 0 ? "" : ",").append(t.getValueAt(i, 3));
        }
        return sb.toString();
    }

    @Test
    void searchDateRangeAndCardType() {
        String s = "L" + System.nanoTime();
        // "OTHER" does not contain s, so BEFORE matches only through contact c, and UNMATCHED
        // matches neither by description nor by contact.
        int a = cardType("A" + s), b = cardType("B" + s), c = Gui.contact("C" + s, "", 1), other = Gui.contact("OTHER", "", 1);
        event(at(10, 0), a, other, "START " + s);
        event(at(12, 23), b, other, "END " + s);
        event(at(13, 0), a, other, "AFTER " + s);
        event(at(9, 23), a, c, "BEFORE");
        event(at(11, 12), a, other, "UNMATCHED");

        EventList l = list(new EventSearchOptionsInfo(), s);
        // Rows come in date order, days 9, 10, 12 and 13, with BEFORE included through its contact
        // name.
        assertEquals("BEFORE,START " + s + ",END " + s + ",AFTER " + s, rows(l));

        EventSearchOptionsInfo esoi = new EventSearchOptionsInfo();
        esoi.setDateRangeEnabled(true);
        // The range runs from day 10 at 15:30 to day 12 at 1:30, yet START (day 10, 0:30) and END
        // (day 12, 23:30) are kept, so the bounds are compared by day.
        esoi.setStartDate(at(10, 15));
        esoi.setEndDate(at(12, 1));
        l = list(esoi, s);
        assertEquals("START " + s + ",END " + s, rows(l));

        EventList all = list(new EventSearchOptionsInfo(), s);
        Gui.onEdt(() -> {
            ((JCheckBox) Gui.get(all, "jCheckBox1")).doClick();
            ((SearchableTextBox) Gui.get(all, "jTextField2")).enterPressed(new CardTypeData(b, "B" + s));
        });
        // Ticking jCheckBox1 and passing type b to the box's enterPressed leaves only END, and the
        // label then names the card type.
        assertEquals("END " + s, rows(all));
        assertTrue(((JLabel) Gui.get(all, "jLabel2")).getText().contains("Card Type"));
        Gui.onEdt(() -> ((JCheckBox) Gui.get(all, "jCheckBox1")).doClick());
        // Unticking the box drops the filter, bringing back all four matching rows.
        assertEquals(4, ((JTable) Gui.get(all, "jTable1")).getRowCount());
    }

    @Test
    void doubleClickOpensEventToEditAndDelete() {
        String s = "D" + System.nanoTime();
        event(at(20, 9), cardType("T" + s), Gui.contact("C" + s, "", 1), s);
        EventList l = list(new EventSearchOptionsInfo(), s);
        EventInformation f = open(l);
        // The date is shown as day-month-year with dashes, followed by the card type name and the
        // contact name.
        assertEquals("20-03-2031", ((JTextField) Gui.get(f, "jTextField1")).getText());
        assertEquals("T" + s, ((JTextField) Gui.get(f, "jTextField2")).getText());
        assertEquals("C" + s, ((JTextField) Gui.get(f, "jTextField3")).getText());
        Gui.onEdt(() -> {
            ((JTextField) Gui.get(f, "jTextField1")).setText("21-03-2031");
            ((JTextArea) Gui.get(f, "jTextArea1")).setText(s + " edited");
        });
        Gui.click(f, "jButton2");
        // dates() looks the event up by the upper-cased description, which shows the text is
        // stored upper-cased along with the new date.
        assertEquals("21-03-2031", dates(s + " EDITED"));

        // Searching for the edited description puts that event in row 0 for open.
        Gui.onEdt(() -> ((JTextField) Gui.get(l, "jTextField1")).setText(s + " EDITED"));
        EventInformation g = open(l);
        Gui.click(g, "jButton3");
        // After deletion nothing matches, so dates() gives an empty string, and the form is
        // disposed.
        assertEquals("", dates(s + " EDITED"));
        assertTrue(!g.isDisplayable());
    }

    /**
     * Double-clicks one pixel inside cell (0, 0) and returns the EventInformation window that
     * opens.
     */
    private static EventInformation open(EventList l) {
        Gui.onEdt(() -> {
            JTable t = Gui.get(l, "jTable1");
            Rectangle r = t.getCellRect(0, 0, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false));
        });
        return Gui.window(EventInformation.class);
    }
}
