/*
 * Lists events in a read-only table and re-runs a database query whenever the search text, the
 * card-type filter or an outside call asks for it. refreshList builds a parameterised SQL string,
 * adding clauses according to esoi. It then refills the model and evids together, so a table row
 * index is also an index into evids. The card-type controls store their state in ctid and the
 * check box, and applyCardType copies that state into esoi before each refresh. Because esoi is
 * the object the caller passed in, those writes change the caller's object too.
 */
package com.gmail.pratikabu.cem.viewPanels;

import com.gmail.pratikabu.cem.boundary.EventInformation;
import com.gmail.pratikabu.cem.boundary.MainFrame;
import com.gmail.pratikabu.cem.components.EventSearchOptionsInfo;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.cem.sf.searchDialogs.CardTypeSearchDialog;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

import newComponents.OldDateSelector;
import newComponents.searchBox.SearchableTextBox;

/**
 * Table of events ordered by date, searched as the user types over description and contact name,
 * limited by the date range of its EventSearchOptionsInfo and by an optional card type. A
 * double-click opens the event in EventInformation.
 */
public class EventList extends JPanel {

    private MainFrame f;
    /**
     * Read by refreshList for the date range, the card-type flag and ctid, and written by
     * applyCardType.
     */
    private EventSearchOptionsInfo esoi;
    /** The card type picked in jTextField2, -1 for none. */
    private int ctid = -1;
    /** The evid of each table row, in row order. */
    private Vector<Integer> evids = new Vector<Integer>();
    /**
     * Rows are never edited in place; refreshList clears the model and adds every row again.
     */
    private DefaultTableModel model;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JTextField jTextField1;
    private JTextField jTextField2;

    /** All events, with no date range. */
    public EventList(MainFrame f) {
        this(f, new EventSearchOptionsInfo());
    }

    /**
     * initComponents has to run before refreshList, because refreshList writes to jLabel2 and
     * model and reads jTextField1.
     */
    public EventList(MainFrame f, EventSearchOptionsInfo esoi) {
        this.f = f;
        this.esoi = esoi;
        initComponents();
        // Fills the table once at construction; after that, only the listeners and outside calls
        // refresh it.
        refreshList();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jCheckBox1 = new JCheckBox();
        // The picked CardTypeData arrives in enterPressed and goes to setSelectedCardType, which
        // sets both the shown name and ctid.
        jTextField2 = new SearchableTextBox(new CardTypeSearchDialog(), 200) {
            @Override
            public void enterPressed(Object obj) {
                setSelectedCardType((CardTypeData) obj);
            }
        };
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        // With every cell non-editable, the table is read-only and rows change only through
        // refreshList.
        model = new DefaultTableModel(new Object[]{"Date", "Card Type", "Contact", "Description"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        jTable1 = new JTable(model);

        jLabel1.setText("Search:");

        // Each edit re-queries the database, so typing "abc" runs three queries; setText on a
        // non-empty field fires a remove and then an insert, which gives two refreshes.
        jTextField1.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                refreshList();
            }

            public void removeUpdate(DocumentEvent evt) {
                refreshList();
            }

            public void changedUpdate(DocumentEvent evt) {
                refreshList();
            }
        });

        jCheckBox1.setText("Card Type");
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        // The field starts disabled to match the unchecked box; jCheckBox1ActionPerformed keeps
        // the two in step from then on.
        jTextField2.setEnabled(false);

        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        // The search row sits above jLabel2, which sits above the table; the label and the table
        // stretch with the panel, while jTextField2 stays 180 wide.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jCheckBox1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jCheckBox1)
                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
                );
    }

    /**
     * The shown name and ctid change together; a failed Add hands in id -1, which leaves the
     * filter off.
     */
    private void setSelectedCardType(CardTypeData obj) {
        jTextField2.setText(obj.getCtName());
        ctid = obj.getCtid();
        applyCardType();
    }

    private void jCheckBox1ActionPerformed(ActionEvent evt) {
        // ctid is kept when the box is unchecked, so checking it again restores the earlier card
        // type without picking it a second time.
        jTextField2.setEnabled(jCheckBox1.isSelected());
        applyCardType();
    }

    /** The card type filter is on only while the box is checked and a card type is picked. */
    private void applyCardType() {
        // For example, if the box is checked and ctid is 7, the flag is true and refreshList adds
        // evCardType=7; if the box is unchecked, the flag is false while 7 stays stored.
        esoi.setEventTypeEnabled(jCheckBox1.isSelected() && ctid != -1);
        // ctid is written even while the filter is off; refreshList only reads it when
        // isEventTypeEnabled is true.
        esoi.setCtid(ctid);
        refreshList();
    }

    private void jTable1MouseClicked(MouseEvent evt) {
        // rowAtPoint gives -1 below the last row. The table has no sorter and rows are added in
        // evids order, so the view row can be used directly as an index into evids.
        int row = jTable1.rowAtPoint(evt.getPoint());
        if (evt.getClickCount() == 2 && row != -1) {
            new EventInformation(f, evids.get(row), null);
        }
    }

    /**
     * Reloads the table with the current search text and options. With a date range, it runs
     * from the start of the start date's day to the end of the end date's day.
     */
    public void refreshList() {
        // jLabel2 shows esoi's own description of the current search.
        jLabel2.setText(esoi.getSearchingInfo());
        // Wrapping the text in % makes LIKE match it anywhere in the value. Empty text gives "%%",
        // which matches any non-null description or name. A typed % or _ also acts as a wildcard.
        String text = "%" + jTextField1.getText() + "%";
        Vector<Object> values = new Vector<Object>();
        // The same pattern is bound twice, once for each LIKE placeholder; the order of values has
        // to match the order of ? marks in sql.
        values.add(text);
        values.add(text);
        // The LEFT JOINs keep events that have no matching card type or contact; for those, the
        // joined columns come back null.
        StringBuffer sql = new StringBuffer("SELECT Events.evid, Events.evDate, CardType.ctName, Contacts.cntName, Events.evDescription"
                + " FROM (Events LEFT JOIN CardType ON Events.evCardType = CardType.ctid)"
                + " LEFT JOIN Contacts ON Events.evContact = Contacts.cntid"
                + " WHERE (Events.evDescription LIKE ? OR Contacts.cntName LIKE ?)");
        // Each optional clause appends its placeholders and their values together, so the two stay
        // in the same order.
        if (esoi.isEventTypeEnabled()) {
            sql.append(" AND Events.evCardType=?");
            values.add(esoi.getCtid());
        }
        if (esoi.isDateRangeEnabled()) {
            sql.append(" AND Events.evDate BETWEEN ? AND ?");
            // For example, a start date of 5 March at 14:30 becomes 5 March 00:00:00.000 and the
            // end date becomes 23:59:59.999 of its day, so the inclusive BETWEEN covers both whole
            // days.
            values.add(dayBound(esoi.getStartDate(), 0, 0, 0, 0));
            values.add(dayBound(esoi.getEndDate(), 23, 59, 59, 999));
        }
        // Oldest events come first.
        sql.append(" ORDER BY Events.evDate");

        // Both are cleared before the query so that the rows and evids stay parallel even when the
        // query returns nothing.
        evids.clear();
        model.setRowCount(0);
        DatabaseController dbc = new DatabaseController();
        ResultSet rset = dbc.getQueryResultSet(sql.toString(), values.toArray());
        try {
            while (rset.next()) {
                // Column 1 goes into evids only; columns 2 to 5 fill the four visible cells, with
                // the timestamp formatted by OldDateSelector.getDateShowable.
                evids.add(rset.getInt(1));
                model.addRow(new Object[]{OldDateSelector.getDateShowable(rset.getTimestamp(2)),
                            rset.getString(3), rset.getString(4), rset.getString(5)});
            }
        } catch (Exception e) {
        } finally {
            // The connection is closed in finally, whether reading succeeds or fails.
            dbc.closeConnection();
        }
    }

    /** The given time of day on the day of date. */
    private static Date dayBound(Date date, int hour, int minute, int second, int milli) {
        // Calendar.setTime throws on a null date, so both dates of an enabled range must be set.
        // The fields are set in the default time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, milli);
        return cal.getTime();
    }
}
