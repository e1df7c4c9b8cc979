/*
 * Lists every card type by name and lets the user rename one or delete one that no event refers
 * to. initCardType fills the list from the CardType table, and getCount counts the Events rows
 * that use a type. The Remove and Edit handlers each change one row through a ContentInfo for that
 * ctid, then call initCardType again so the list shows the new state. Each query opens its own
 * DatabaseController and closes it in a finally block, so no connection is held between calls.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.cem.sf.renderers.CardTypeRenderer;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.controller.DatabaseController;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;

/**
 * Modeless dialog listing the card types, to rename them or remove those no event uses.
 */
public class ManageCardType extends JDialog {

    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JList jList1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;

    public ManageCardType(Frame parent) {
        // The false flag makes the dialog modeless, so the parent frame stays usable while it is
        // open.
        super(parent, false);
        initComponents();
        // Must come after initComponents, because it fills jList1, which initComponents creates.
        initCardType();
        setLocationRelativeTo(parent);
        // The constructor shows the dialog itself, so callers only need to construct it.
        setVisible(true);
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Manage Card Type");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Card Type:"));

        // With single selection, getSelectedValue in both handlers refers to the one row the user
        // picked. The renderer casts each item, which works because initCardType adds only
        // CardTypeData objects.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.setCellRenderer(new CardTypeRenderer());
        jScrollPane1.setViewportView(jList1);

        jButton1.setText("Remove");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Edit");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setMnemonic('C');
        jButton3.setText("Close");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        // The list takes the spare space at a preferred 220 by 220, with Edit and then Remove
        // aligned under its right edge.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
        .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(jButton2)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton1)))
        .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jButton1)
        .addComponent(jButton2))
        .addContainerGap())
                );

        // The titled panel fills the dialog, and Close sits under it on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jButton3))
        .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton3)
        .addContainerGap())
                );

        // Sizes the dialog to the preferred sizes; setResizable(false) keeps it at that size.
        pack();
    }

    /** Removes the selected card type, only while no event uses it. */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // With no selection the click does nothing.
        if (jList1.isSelectionEmpty() == false) {
            CardTypeData cd = (CardTypeData) jList1.getSelectedValue();
            // A count of -1, meaning the count could not be read, also takes the else branch, so
            // removal is refused with the same message.
            if (getCount(cd.getCtid()) == 0) {
                int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this card type?", "Remove Card Type", JOptionPane.YES_NO_OPTION);
                // JOptionPane.OK_OPTION has the same value as YES_OPTION, so this matches the Yes
                // answer.
                if (choice == JOptionPane.OK_OPTION) {
                    ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("CardType", null),
                            cd.getCtid());

                    // The list is reloaded only when the delete reports success; otherwise the row
                    // stays shown.
                    if (ci.executeDeleteTransaction()) {
                        initCardType();
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this,
                        "You can only remove card type when there are no\n" +
                        "events of this card type.\n\n" +
                        "Please change or remove them first.",
                        "Cannot Remove", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Renames the selected card type; names are stored in upper case.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        if (jList1.isSelectionEmpty() == false) {
            CardTypeData cd = (CardTypeData) jList1.getSelectedValue();
            // The prompt starts with the current name, and it returns null when the user cancels.
            String newName = JOptionPane.showInputDialog(this, "Change the card type name:", cd.getCtName());
            // Cancel, or a name that differs only in case, writes nothing. For example, "visa"
            // typed over "VISA" is ignored, while "Gold" over "VISA" is saved as "GOLD".
            if (newName != null && newName.equalsIgnoreCase(cd.getCtName()) == false) {
                ContentInfo ci = ContentRegistryServer.getContentInfo(
                        new TableInfo("CardType", null),
                        cd.getCtid());

                boolean saved = false;
                try {
                    ci.setFieldValue("ctName", newName.toUpperCase());
                    saved = ci.executeTransaction();
                } catch (FieldNameNotFoundException e) {
                    System.err.println(e);
                }

                if (saved) {
                    JOptionPane.showMessageDialog(this, "Card type name changed successfully.");
                    initCardType();
                }
            }
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Reads the columns by position: column 1 is the id and column 2 is the name. Because of this,
     * the column order of CardType must keep ctid first and ctName second.
     */
    private void initCardType() {
        Vector<Object> vectCardType = new Vector<Object>();
        DatabaseController dbc = new DatabaseController();
        ResultSet rset = dbc.getQueryResultSet("SELECT * FROM CardType ORDER BY ctName", new Object[0]);
        try {
            while (rset.next()) {
                vectCardType.add(new CardTypeData(rset.getInt(1), rset.getString(2)));
            }
        } catch (Exception ex) {
        } finally {
            // Runs even when reading stops early; the rows read before that point are still shown.
            dbc.closeConnection();
        }
        // Replaces the list contents with the new rows.
        jList1.setListData(vectCardType);
    }

    /** The number of events of the card type, -1 when it cannot be read. */
    private int getCount(int ctid) {
        // Stays -1 if no row can be read.
        int count = -1;
        DatabaseController dbc = new DatabaseController();
        ResultSet rset = dbc.getQueryResultSet("SELECT COUNT(evid) FROM Events WHERE evCardType=?", new Object[]{ctid});
        try {
            rset.next();
            count = rset.getInt(1);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            dbc.closeConnection();
        }
        return count;
    }
}
