/*
 * Edits one Contacts row in a modeless form whose city is picked through a city search box. The
 * constructor loads either the existing contact or, for a new one, defaults from LocalAddress, and
 * then shows the form. Save validates the name and city, inserts or updates the row, refreshes the
 * main frame's lists and, when a contact search dialog opened the form, hands the result back to
 * it. Delete queues an Events delete and the contact's delete in one TransactionHandler.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;
import com.gmail.pratikabu.cem.sf.renderers.CityRenderer;
import com.gmail.pratikabu.cem.sf.searchDialogs.CitySearchDialog;
import com.gmail.pratikabu.cem.sf.searchDialogs.ContactSearchDialog;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.components.Transaction;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.controller.TransactionHandler;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import newComponents.searchBox.SearchableTextBox;

/**
 * Modeless dialog that creates, edits or deletes one contact. The constructor loads the data and
 * shows the dialog.
 */
public class ContactInformation extends JDialog {

    /** The contact's key, -1 for a new contact. */
    private int cntid;
    /** -1 while no city is chosen; changed only with the shown city name. */
    private int cityid = -1;
    /** Handed the saved contact, when not null. */
    private ContactSearchDialog csd;
    /**
     * A city search created per form. Its Add button is shown and CityRenderer draws its items.
     */
    private CitySearchDialog ctysd = new CitySearchDialog();
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JTextField jTextField5;

    /**
     * cntid -1 opens a new contact, its city and address taken from the local information.
     */
    public ContactInformation(Frame parent, int cntid, ContactSearchDialog csd) {
        // Passing false makes the dialog modeless: setVisible at the end returns at once, and the
        // caller carries on while the form stays open.
        super(parent, false);
        this.cntid = cntid;
        this.csd = csd;
        ctysd.setAddButtonVisible(true);
        ctysd.setCellRenderer(new CityRenderer());
        initComponents();
        // This must follow initComponents, because it fills the fields that method creates.
        renderOldData();
        // Delete is enabled only for an existing contact. A new contact has no row to remove.
        jButton3.setEnabled(cntid != -1);
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Opens a new contact with the name already filled in.
     */
    public static void showOneTime(Frame parent, ContactSearchDialog csd, String name) {
        // The dialog is modeless, so the constructor has already returned with the form showing.
        // The name is filled in afterwards, and it overwrites nothing because a new contact loads
        // no name.
        ContactInformation ci = new ContactInformation(parent, -1, csd);
        ci.jTextField1.setText(name);
    }

    /**
     * After loading, this is the only place cityid changes. Text typed into the city box without
     * pressing Enter leaves the previous id in place.
     */
    private void setSelectedCity(CityData obj) {
        jTextField5.setText(obj.getCityName());
        cityid = obj.getCityid();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        jLabel3 = new JLabel();
        jTextField3 = new JTextField();
        jLabel4 = new JLabel();
        jTextField4 = new JTextField();
        jLabel5 = new JLabel();
        // Enter in the city box passes the picked item. The cast assumes ctysd yields CityData.
        jTextField5 = new SearchableTextBox(ctysd, 200) {

            @Override
            public void enterPressed(Object obj) {
                setSelectedCity((CityData) obj);
            }
        };
        jLabel6 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        // Closing by the window control discards any edits, just like the Close button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Contact Information");

        jLabel1.setText("Name: *");

        jLabel2.setText("Mobile:");

        jLabel3.setText("Phone:");

        jLabel4.setText("Company:");

        jLabel5.setText("City: *");

        jLabel6.setText("Address:");

        // The address area shows three rows, and the scroll pane handles longer text.
        jTextArea1.setRows(3);
        jScrollPane1.setViewportView(jTextArea1);

        jButton1.setMnemonic('C');
        jButton1.setText("Close");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setMnemonic('S');
        jButton2.setText("Save");
        jButton2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton3.setMnemonic('D');
        jButton3.setText("Delete");
        jButton3.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels and fields form two columns above the address area. In the button row, Delete
        // sits at the left and a flexible gap pushes Save and Close to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel4)
                .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(jTextField4, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(jTextField5, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)))
                .addComponent(jLabel6)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jButton3)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton1)))
                .addContainerGap())
                );
        // Fields sit on shared baselines with their labels, and only the address pane grows
        // vertically, starting from 64 pixels.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel1)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(jTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2)
                .addComponent(jButton3))
                .addContainerGap())
                );

        pack();
    }

    /**
     * Closes without saving, leaving MainFrame's lists and csd untouched.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        if (!ensureDataCorrect()) {
            return;
        }
        boolean saved = false;
        // A null key requests a fresh row, while cntid loads the existing one. isIsNew then tells
        // the two apart, so insert and update share the code below.
        ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("Contacts", null), cntid == -1 ? null : cntid);
        int id = cntid;
        if (ci.isIsNew()) {
            // Only a new row takes a generated key. An existing contact keeps its cntid.
            id = PrimaryKeyGenerator.getContactKey();
            ci.setPrimaryKeyValue(id);
        }
        // The name and the other text fields are stored upper-cased, so "abc ltd" becomes "ABC
        // LTD". The same upper-cased name is handed to csd.
        String name = jTextField1.getText().toUpperCase();
        try {
            ci.setFieldValue("cntName", name);
            ci.setFieldValue("cntMobile", jTextField2.getText().toUpperCase());
            ci.setFieldValue("cntPhone", jTextField3.getText().toUpperCase());
            ci.setFieldValue("cntCompany", jTextField4.getText().toUpperCase());
            // This stores the id picked in the search box or loaded by renderOldData, never the
            // box's text.
            ci.setFieldValue("cntCity", cityid);
            ci.setFieldValue("cntAddress", jTextArea1.getText().toUpperCase());
            // If the generator returned -1, the && short-circuits, so nothing is executed and
            // saved stays false.
            saved = id != -1 && ci.executeTransaction();
        } catch (FieldNameNotFoundException e) {
        }
        if (saved) {
            JOptionPane.showMessageDialog(this, "Successfully saved. Now closing.");
            // The static frame reference is checked first because it can be null. The lists are
            // refreshed only when it is set.
            if (MainFrame.f != null) {
                MainFrame.f.refreshLists();
            }
            // csd is set only when a contact search dialog opened this form. That dialog's box
            // receives the contact's key, its upper-cased name and the city text shown in the
            // form.
            if (csd != null) {
                csd.dispatchToTextBox(new ContactsData(id, name, jTextField5.getText()));
            }
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "There is some problem while saving. Try again.");
        }
    }

    /** Deletes the contact and its events in one transaction. */
    private void jButton3ActionPerformed(ActionEvent evt) {
        // Any answer other than Yes, including closing the confirm box, cancels the delete.
        int choice = JOptionPane.showConfirmDialog(this, "Delete this contact and all its events?", "Confirm Delete", JOptionPane.YES_NO_OPTION);
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }
        // The contact row is loaded here only to build its delete statement.
        ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("Contacts", null), cntid);
        TransactionHandler th = new TransactionHandler();
        // The Events rows that name this contact are queued before the contact's own delete, so
        // both run in the same batch.
        th.addQuery(new Transaction("DELETE FROM Events WHERE evContact=?", new Object[]{cntid}));
        th.addQuery(ci.getDeleteTransaction());
        // If the batch fails, the form stays open and no message is shown.
        if (th.executeQuery()) {
            if (MainFrame.f != null) {
                MainFrame.f.refreshLists();
            }
            dispose();
        }
    }

    /**
     * Loads the contact, or for a new one the city and address of LocalAddress record 1.
     */
    private void renderOldData() {
        try {
            // For a new contact, cityid is also set from laCity, so the form passes the city check
            // without the user picking a city.
            if (cntid == -1) {
                ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("LocalAddress", null), 1);
                cityid = (Integer) ci.getFieldValue("laCity");
                jTextArea1.setText(text(ci.getFieldValue("laAddress")));
            } else {
                ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("Contacts", null), cntid);
                jTextField1.setText(text(ci.getFieldValue("cntName")));
                jTextField2.setText(text(ci.getFieldValue("cntMobile")));
                jTextField3.setText(text(ci.getFieldValue("cntPhone")));
                jTextField4.setText(text(ci.getFieldValue("cntCompany")));
                // The cast expects the stored city column to hold an Integer.
                cityid = (Integer) ci.getFieldValue("cntCity");
                jTextArea1.setText(text(ci.getFieldValue("cntAddress")));
            }
            // Both branches end here. The city's name is looked up by cityid, because the contact
            // and LocalAddress rows hold only the key.
            ContentInfo ciCity = ContentRegistryServer.getContentInfo(new TableInfo("ADD_City", null), cityid);
            jTextField5.setText(text(ciCity.getFieldValue("cityName")));
        } catch (FieldNameNotFoundException e) {
        }
    }

    /** Empty text for a column left NULL. */
    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    /** Name and city are mandatory. */
    private boolean ensureDataCorrect() {
        // All failures are collected so one message lists them. For example, a blank name and no
        // city give two lines.
        StringBuffer error = new StringBuffer("");
        // A name made only of spaces counts as empty, although Save stores the untrimmed text.
        if (jTextField1.getText().trim().length() == 0) {
            error.append("\n-Name cannot be empty.");
        }
        if (cityid == -1) {
            error.append("\n-City cannot be empty.");
        }

        if (error.length() == 0) {
            return true;
        } else {
            JOptionPane.showMessageDialog(this, "Some mandatory fields are left empty:\n" + error.toString());
            return false;
        }
    }
}
