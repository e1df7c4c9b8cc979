/*
 * Builds a parameterised LIKE query from the search text and from the field flags held in a
 * ContactsSearchOptionsInfo, then fills a read-only table with the matching rows. Each keystroke
 * in the search field and each checkbox change reruns refreshList. The checkbox handlers write
 * their state into the shared options object before refreshing. refreshList keeps vectIds in step
 * with the table rows, which lets a double-click turn a row index into a contact id.
 */
package com.gmail.pratikabu.cem.viewPanels;

import com.gmail.pratikabu.cem.boundary.ContactInformation;
import com.gmail.pratikabu.cem.boundary.MainFrame;
import com.gmail.pratikabu.cem.components.ContactsSearchOptionsInfo;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

/**
 * Table of the contacts matching the typed text in the chosen fields, optionally limited to one
 * city. A double-click opens the contact in ContactInformation.
 */
public class ContactsList extends JPanel {

    /**
     * Passed to ContactInformation as the parent of each contact it opens.
     */
    private MainFrame f;
    /**
     * The caller's options object is stored by reference, not copied; the checkbox handlers change
     * it in place, so its owner sees those changes too.
     */
    private ContactsSearchOptionsInfo csoi;
    /** The cntid of each table row, in row order. */
    private Vector<Integer> vectIds = new Vector<Integer>();
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JTextField jTextField1;

    /**
     * All contacts, searching in Name.
     */
    public ContactsList(MainFrame f) {
        // Passes a new options object with only Name switched on.
        this(f, searchInName());
    }

    /**
     * f may be null; the opened contacts then have no parent window.
     */
    public ContactsList(MainFrame f, ContactsSearchOptionsInfo csoi) {
        this.f = f;
        this.csoi = csoi;
        initComponents();
        // setSelected fires no ActionEvent, so these lines do not run the handlers; they only
        // mirror the options in the boxes.
        jCheckBox1.setSelected(csoi.isNameEnabled());
        jCheckBox2.setSelected(csoi.isMobileEnabled());
        jCheckBox3.setSelected(csoi.isPhoneEnabled());
        jCheckBox4.setSelected(csoi.isCompanyEnabled());
        jLabel2.setText(csoi.getSearchingInfo());
        // The table is filled once here, before any search text is typed.
        refreshList();
    }

    private static ContactsSearchOptionsInfo searchInName() {
        ContactsSearchOptionsInfo csoi = new ContactsSearchOptionsInfo();
        csoi.setNameEnabled(true);
        return csoi;
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        jLabel1.setText("Search:");

        // Each insert or removal of text runs a new database query; there is no delay or batching
        // between keystrokes.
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

        jLabel3.setText("Search in:");

        jCheckBox1.setText("Name");
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jCheckBox2.setText("Mobile");
        jCheckBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox2ActionPerformed(evt);
            }
        });

        jCheckBox3.setText("Phone");
        jCheckBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox3ActionPerformed(evt);
            }
        });

        jCheckBox4.setText("Company");
        jCheckBox4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox4ActionPerformed(evt);
            }
        });

        // Cells cannot be edited, so the table only displays and selects rows.
        jTable1.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{"Name", "Mobile", "Phone", "Company", "City"}) {

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // No row sorter is set, so the selected view row equals the model row and indexes vectIds
        // directly.
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addComponent(jCheckBox2)
                .addComponent(jCheckBox3)
                .addComponent(jCheckBox4))
                .addComponent(jLabel2))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel3)
                .addComponent(jCheckBox1)
                .addComponent(jCheckBox2)
                .addComponent(jCheckBox3)
                .addComponent(jCheckBox4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addContainerGap())
                );
    }

    /**
     * Each box handler stores its new state in csoi first, so that optionChanged checks the
     * updated options.
     */
    private void jCheckBox1ActionPerformed(ActionEvent evt) {
        csoi.setNameEnabled(jCheckBox1.isSelected());
        optionChanged(jCheckBox1);
    }

    private void jCheckBox2ActionPerformed(ActionEvent evt) {
        csoi.setMobileEnabled(jCheckBox2.isSelected());
        optionChanged(jCheckBox2);
    }

    private void jCheckBox3ActionPerformed(ActionEvent evt) {
        csoi.setPhoneEnabled(jCheckBox3.isSelected());
        optionChanged(jCheckBox3);
    }

    private void jCheckBox4ActionPerformed(ActionEvent evt) {
        csoi.setCompanyEnabled(jCheckBox4.isSelected());
        optionChanged(jCheckBox4);
    }

    /**
     * Called after box changed its option. Unchecking the last field is undone: a click on the box
     * checks it again and its handler sets the option back.
     */
    private void optionChanged(JCheckBox box) {
        if (!csoi.ensureAtleastOne()) {
            JOptionPane.showMessageDialog(this, "At least one field must be selected for searching.");
            // doClick runs the box's own handler again; that handler restores the option and comes
            // back through this method.
            box.doClick();
            return;
        }
        jLabel2.setText(csoi.getSearchingInfo());
        refreshList();
    }

    private void jTable1MouseClicked(MouseEvent evt) {
        int row = jTable1.getSelectedRow();
        // Opens the contact only on a double-click when a row is selected.
        if (evt.getClickCount() == 2 && row != -1) {
            new ContactInformation(f, vectIds.get(row), null);
        }
    }

    /**
     * Reloads the table with the contacts whose enabled fields contain the search text, ordered by
     * name.
     */
    public void refreshList() {
        // The columns and enabled flags are read pairwise by index, so they must stay in the same
        // order.
        String[] columns = {"cntName", "cntMobile", "cntPhone", "cntCompany"};
        boolean[] enabled = {csoi.isNameEnabled(), csoi.isMobileEnabled(), csoi.isPhoneEnabled(), csoi.isCompanyEnabled()};
        StringBuffer sql = new StringBuffer("SELECT Contacts.cntid, Contacts.cntName, Contacts.cntMobile, Contacts.cntPhone, Contacts.cntCompany, ADD_City.cityName FROM ADD_City INNER JOIN Contacts ON ADD_City.cityid = Contacts.cntCity WHERE (");
        Vector<Object> values = new Vector<Object>();
        for (int i = 0; i < columns.length; i++) {
            if (enabled[i]) {
                // values doubles as a check for whether a term is already written. It works
                // because the city value is added only after this loop. For example, with Name and
                // Phone on, the clause is "(Contacts.cntName LIKE ? OR Contacts.cntPhone LIKE ?)".
                if (!values.isEmpty()) {
                    sql.append(" OR ");
                }
                sql.append("Contacts.").append(columns[i]).append(" LIKE ?");
                // Each enabled field gets its own copy of the pattern. Typing "ab" binds "%ab%"
                // for each field, and an empty search binds "%%", which lists every contact.
                values.add("%" + jTextField1.getText() + "%");
            }
        }
        sql.append(")");
        // With a city set, the values end with the cityid after the LIKE patterns. The parameters
        // then run "%ab%", "%ab%", then the id, in the same order as the placeholders.
        if (csoi.isCityEnabled()) {
            sql.append(" AND Contacts.cntCity=?");
            values.add(csoi.getCityid());
        }
        // Because of the INNER JOIN, a contact without a matching ADD_City row is never listed.
        sql.append(" ORDER BY Contacts.cntName");

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // Rows and ids are cleared together so that row i keeps matching vectIds.get(i).
        model.setRowCount(0);
        vectIds.clear();
        DatabaseController dbc = new DatabaseController();
        ResultSet rset = dbc.getQueryResultSet(sql.toString(), values.toArray());
        try {
            while (rset.next()) {
                // Column 1 is the contact id, kept only in vectIds, and columns 2 to 6 fill the
                // five table columns in order.
                vectIds.add(rset.getInt(1));
                model.addRow(new Object[]{rset.getString(2), rset.getString(3), rset.getString(4), rset.getString(5), rset.getString(6)});
            }
        } catch (Exception e) {
        } finally {
            // The connection is closed even when reading the rows fails partway; the rows added
            // before that point stay in the table.
            dbc.closeConnection();
        }
    }
}
