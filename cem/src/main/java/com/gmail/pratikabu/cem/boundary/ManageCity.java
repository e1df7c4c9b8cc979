/*
 * A non-modal Swing dialog for browsing and maintaining a three-level country, state and city
 * hierarchy held in the ADD_Country, ADD_State and ADD_City tables, plus each city's pin and the
 * number of contacts mapped to it. Selecting a country runs initState to fill the state list,
 * selecting a state runs initCity to fill the city list, and selecting a city runs getPin and
 * getCount to fill the details panel. Edits and removals fetch a ContentInfo for the selected
 * row's id from ContentRegistryServer, run a transaction, and on success reload the affected list.
 * The list selections and the text of the count label are the state that all handlers share.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.components.ContactsSearchOptionsInfo;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;
import com.gmail.pratikabu.cem.sf.dataObjects.StateData;
import com.gmail.pratikabu.cem.sf.renderers.CityRendererOnlyCity;
import com.gmail.pratikabu.cem.sf.renderers.CountryRenderer;
import com.gmail.pratikabu.cem.sf.renderers.StateRenderer;
import com.gmail.pratikabu.cem.viewPanels.ContactsList;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.controller.DatabaseController;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.awt.Font;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Each list's selection drives what the next list holds, so handlers always act on the currently
 * selected row of jList1, jList2 or jList4 rather than on any cached id.
 */
public class ManageCity extends JDialog {

    /**
     * Hold the rows from the most recent load of each list; every init method builds a fresh
     * Vector and hands it to its list, so a vector is never edited after it is shown.
     */
    private Vector<Object> vectCountry, vectState, vectCity;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton5;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JList jList1;
    private JList jList2;
    private JList jList4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JTextField jTextField1;

    /**
     * Builds the widgets before loading countries, because initCountry writes into jList1 and
     * would fail on a null list. The dialog shows itself at the end, so callers only construct it.
     */
    public ManageCity(Frame parent) {
        // Passing false makes the dialog non-modal, so the parent frame stays usable while cities
        // are managed.
        super(parent, false);
        initComponents();
        // Only the country list is filled here; the state and city lists stay empty until a
        // country and then a state are selected.
        initCountry();
        setLocationRelativeTo(parent);
        // Centring on the parent must come after pack() in initComponents has set the size, or the
        // position would be worked out from a zero-size window.
        setVisible(true);
    }

    /**
     * Creates the three list panels (country, state, city) side by side with Edit and Remove
     * buttons under each, and the city details panel below them, then wires each list and button
     * to its handler. Show All starts disabled and is only turned on by getCount, while the pin
     * field and Save Pin start enabled.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList<>();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jButton9 = new JButton();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextField1 = new JTextField();
        jButton5 = new JButton();
        jPanel2 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jList2 = new JList<>();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jPanel4 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jList4 = new JList<>();
        jButton7 = new JButton();
        jButton8 = new JButton();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("Manage Country, State and City");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Country/Region:"));

        // Single selection is what lets every handler read one row with getSelectedValue and cast
        // it to the list's data type.
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList1.setCellRenderer(new CountryRenderer());
        // The listener forwards every event; the handler itself ignores events still adjusting, so
        // a drag across rows triggers only one reload.
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
        .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        .addGroup(jPanel1Layout.createSequentialGroup()
        .addComponent(jButton2)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton1)))
        .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jButton1)
        .addComponent(jButton2))
        .addContainerGap())
                );

        jPanel5.setBorder(BorderFactory.createTitledBorder("City Details:"));

        jLabel1.setText("Show all contacts from the selected city:");

        jButton9.setText("Show All");
        // Kept off until getCount finds at least one contact for the selected city, so its handler
        // can assume a city is selected.
        jButton9.setEnabled(false);
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jLabel2.setText("Total Contacts in this City:");

        // The placeholder text "Count" stands for "no city loaded"; every reset path puts it back.
        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel3.setText("Count");

        jLabel4.setText("Pin:");

        jButton5.setText("Save Pin");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
        .addComponent(jLabel2)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jLabel3))
        .addGroup(jPanel5Layout.createSequentialGroup()
        .addComponent(jLabel1)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton9))
        .addGroup(jPanel5Layout.createSequentialGroup()
        .addComponent(jLabel4)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton5)))
        .addContainerGap(265, Short.MAX_VALUE))
                );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
        .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jLabel4)
        .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jButton5))
        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jLabel2)
        .addComponent(jLabel3))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jLabel1)
        .addComponent(jButton9))
        .addContainerGap())
                );

        jPanel2.setBorder(BorderFactory.createTitledBorder("State:"));

        jList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList2.setCellRenderer(new StateRenderer());
        jList2.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jList2ValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(jList2);

        jButton3.setText("Remove");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Edit");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
        .addComponent(jScrollPane2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        .addGroup(jPanel2Layout.createSequentialGroup()
        .addComponent(jButton4)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton3)))
        .addContainerGap())
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jButton3)
        .addComponent(jButton4))
        .addContainerGap())
                );

        jPanel4.setBorder(BorderFactory.createTitledBorder("City:"));

        jList4.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jList4.setCellRenderer(new CityRendererOnlyCity());
        jList4.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jList4ValueChanged(evt);
            }
        });
        jScrollPane4.setViewportView(jList4);

        jButton7.setText("Remove");
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jButton8.setText("Edit");
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(Alignment.TRAILING)
        .addComponent(jScrollPane4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
        .addGroup(jPanel4Layout.createSequentialGroup()
        .addComponent(jButton8)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jButton7)))
        .addContainerGap())
                );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
        .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
        .addComponent(jButton7)
        .addComponent(jButton8))
        .addContainerGap())
                );

        // The outer layout puts the country and state panels at preferred width and lets the city
        // panel and details panel stretch to fill the rest.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
                );

        // pack() fixes the dialog size from the preferred sizes above; with setResizable(false)
        // that size is final.
        pack();
    }

    /**
     * Removes the selected country, but only when the state list is empty. The state list mirrors
     * the selected country because selecting a country reloads it, so an empty list means no
     * states were found for this country.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if(jList1.isSelectionEmpty() == false){
            // Example: with "X" selected and two states listed, count is 2 and the error dialog is
            // shown instead of the confirm dialog.
            int count = jList2.getModel().getSize();
            if(count == 0){
                int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this country?", "Remove Country", JOptionPane.YES_NO_OPTION);
                // For a YES_NO dialog the Yes answer is YES_OPTION, which has the same value as
                // OK_OPTION, so this test is true exactly when the user picks Yes.
                if(choice == JOptionPane.OK_OPTION){
                    CountryData cd = (CountryData) jList1.getSelectedValue();

                    ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("ADD_Country", null),
                            cd.getCntrid());

                    // The list is reloaded only when the delete succeeds; a failed delete leaves
                    // the list as it was, still showing the country.
                    if(ci.executeDeleteTransaction()){
                        initCountry();
                    }
                }
            }
            else{
                    JOptionPane.showMessageDialog(this,
                        "You can only remove country when there are no\n" +
                        "states associated with this country.\n\n" +
                        "Please remove them first.",
                        "Cannot Remove", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Renames the selected country. A cancelled dialog returns null and does nothing, and a name
     * that differs only in letter case is treated as unchanged, since names are stored upper case.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        if(jList1.isSelectionEmpty() == false){
            CountryData cd = (CountryData) jList1.getSelectedValue();
            String newName = JOptionPane.showInputDialog(this, "Change the country name:", cd.getCntrName());
            // Example: current name "INDIA", input "india" gives equalsIgnoreCase true and no
            // save; input "Nepal" passes and is stored as "NEPAL".
            if(newName != null && newName.equalsIgnoreCase(cd.getCntrName()) == false){
                ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("ADD_Country", null),
                            cd.getCntrid());

                boolean saved = false;
                try {
                    // If the field name is not known, the exception skips executeTransaction, so
                    // saved stays false and neither the message nor the reload happens.
                    ci.setFieldValue("cntrName", newName.toUpperCase());
                    saved = ci.executeTransaction();
                } catch (FieldNameNotFoundException e) {
                    System.err.println(e);
                }

                // Reloading rebuilds the country list from the database, which is sorted by name,
                // so the renamed row may move to a new position.
                if(saved){
                        JOptionPane.showMessageDialog(this, "Country name changed successfully.");
                        initCountry();
                }
            }
        }
    }

    /**
     * Removes the selected state under the same rule as countries: the city list, which always
     * shows the selected state's cities, must be empty first.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        if(jList2.isSelectionEmpty() == false){
            // The city list is only cleared or reloaded through initCity, so its size here is the
            // number of cities read for the selected state.
            int count = jList4.getModel().getSize();
            if(count == 0){
                int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this state?", "Remove State", JOptionPane.YES_NO_OPTION);
                if(choice == JOptionPane.OK_OPTION){
                    StateData sd = (StateData) jList2.getSelectedValue();

                    ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("ADD_State", null),
                            sd.getStid());

                    if(ci.executeDeleteTransaction()){
                        initState();
                    }
                }
            }
            else{
                    JOptionPane.showMessageDialog(this,
                        "You can only remove state when there are no\n" +
                        "cities associated with this state.\n\n" +
                        "Please remove them first.",
                        "Cannot Remove", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Renames the selected state; cancel, or an input equal to the current name ignoring case,
     * leaves the row unchanged, and a saved name is converted to upper case.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
        if(jList2.isSelectionEmpty() == false){
            StateData sd = (StateData) jList2.getSelectedValue();
            String newName = JOptionPane.showInputDialog(this, "Change the state name:", sd.getStName());
            if(newName != null && newName.equalsIgnoreCase(sd.getStName()) == false){
                ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("ADD_State", null),
                            sd.getStid());

                boolean saved = false;
                try {
                    ci.setFieldValue("stName", newName.toUpperCase());
                    saved = ci.executeTransaction();
                } catch (FieldNameNotFoundException e) {
                    System.err.println(e);
                }

                if(saved){
                        JOptionPane.showMessageDialog(this, "State name changed successfully.");
                        initState();
                }
            }
        }
    }

    /**
     * Removes the selected city only when no contacts refer to it; the contact count comes from
     * the label that getCount filled when the city was selected.
     */
    private void jButton7ActionPerformed(ActionEvent evt) {
        if(jList4.isSelectionEmpty() == false){
            // Parses the label text that getCount wrote, for example "0" allows removal and "3"
            // shows the error that points the user to Show All.
            int count = Integer.parseInt(jLabel3.getText());
            if(count == 0){
                int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this city?", "Remove City", JOptionPane.YES_NO_OPTION);
                if(choice == JOptionPane.OK_OPTION){
                    CityData cd = (CityData) jList4.getSelectedValue();

                    ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("ADD_City", null),
                            cd.getCityid());

                    // After a delete the details panel is reset to its no-city state before the
                    // city list is reloaded, because the deleted city can no longer be selected.
                    if(ci.executeDeleteTransaction()){
                        jButton9.setEnabled(false);
                        jButton5.setEnabled(false);
                        jTextField1.setEnabled(false);
                        jLabel3.setText("Count");
                        initCity();
                    }
                }
            }
            else{
                    JOptionPane.showMessageDialog(this,
                        "You can only remove city when there are no\n" +
                        "contacts mapped to this city.\n\n" +
                        "Please change them first. Click \"Show All\" button and change them.",
                        "Cannot Remove", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Renames the selected city with the same cancel and case rules as the other Edit buttons,
     * then resets the details panel and reloads the city list.
     */
    private void jButton8ActionPerformed(ActionEvent evt) {
        if(jList4.isSelectionEmpty() == false){
            CityData cd = (CityData) jList4.getSelectedValue();
            String newName = JOptionPane.showInputDialog(this, "Change the city name:", cd.getCityName());
            if(newName != null && newName.equalsIgnoreCase(cd.getCityName()) == false){
                ContentInfo ci = ContentRegistryServer.getContentInfo(
                            new TableInfo("ADD_City", null),
                            cd.getCityid());

                boolean saved = false;
                try {
                    ci.setFieldValue("cityName", newName.toUpperCase());
                    saved = ci.executeTransaction();
                } catch (FieldNameNotFoundException e) {
                    System.err.println(e);
                }

                if(saved){
                        JOptionPane.showMessageDialog(this, "City name changed successfully.");

                        // The reload replaces the list model and the selection with it, so the pin
                        // field, count and buttons are cleared here to avoid showing details of a
                        // city that is no longer selected.
                        jButton9.setEnabled(false);
                        jButton5.setEnabled(false);
                        jTextField1.setEnabled(false);
                        jLabel3.setText("Count");

                        initCity();
                }
            }
        }
    }

    /**
     * Loads the details panel for the newly selected city: the pin into the text field, then the
     * contact count and the Show All state.
     */
    private void jList4ValueChanged(ListSelectionEvent evt) {
        if(evt.getValueIsAdjusting() == false){
            // An event that empties the selection does nothing here; the callers that clear the
            // list reset the details panel themselves.
            if(jList4.isSelectionEmpty() == false){
                // Get the pin.
                getPin();
                jButton5.setEnabled(true);
                jTextField1.setEnabled(true);

                // Get the count.
                getCount();
            }
        }
    }

    /**
     * A new country invalidates the city details, so they are reset before the state list is
     * reloaded for the new selection.
     */
    private void jList1ValueChanged(ListSelectionEvent evt) {
        if(evt.getValueIsAdjusting() == false){
            // clear the "count", "pin" and disabled "save" and "show all".
            jButton9.setEnabled(false);
            jButton5.setEnabled(false);
            jTextField1.setEnabled(false);
            jLabel3.setText("Count");
            
            // load all the states.
            initState();
        }
    }

    /**
     * A new state invalidates the selected city, so the details panel is reset and the city list
     * is reloaded; with no state selected initCity empties it.
     */
    private void jList2ValueChanged(ListSelectionEvent evt) {
        if(evt.getValueIsAdjusting() == false){
            // clear the "count", "pin" and disabled "save" and "show all".
            jButton9.setEnabled(false);
            jButton5.setEnabled(false);
            jTextField1.setEnabled(false);
            jLabel3.setText("Count");
            
            // Replacing the city model also drops any city selection, which is why the reset above
            // comes first rather than relying on jList4ValueChanged.
            initCity();
        }
    }

    /**
     * Opens a contact list filtered to the selected city. The button is only enabled when getCount
     * found contacts for a selected city, so the casts below have a row to read.
     */
    private void jButton9ActionPerformed(ActionEvent evt) {
        ContactsSearchOptionsInfo csoi = new ContactsSearchOptionsInfo();
        csoi.setCityEnabled(true);
        // Both the city filter flag and the city id are set; the id alone is not enough for the
        // search options to filter on it.
        csoi.setCityid(((CityData) jList4.getSelectedValue()).getCityid());
        csoi.setNameEnabled(true);

        // The title uses the selected city's name, for example "Contacts in PUNE".
        new PanelsView(this, "Contacts in " + ((CityData) jList4.getSelectedValue()).getCityName(), new ContactsList(null, csoi));
    }

    /**
     * Writes the pin field's text, exactly as typed and not upper-cased, into the selected city's
     * cityPin column.
     */
    private void jButton5ActionPerformed(ActionEvent evt) {
        // the button starts enabled, so a city may not be selected yet
        if(jList4.isSelectionEmpty()){
            return;
        }

        ContentInfo ci = ContentRegistryServer.getContentInfo(
                new TableInfo("ADD_City", null),
                ((CityData) jList4.getSelectedValue()).getCityid());

        boolean saved = false;
        try {
            ci.setFieldValue("cityPin", jTextField1.getText());
            saved = ci.executeTransaction();
        } catch (FieldNameNotFoundException e) {
            System.err.println(e);
        }

        if(saved){
                JOptionPane.showMessageDialog(this, "Pin changed successfully.");
        }
    }

    /**
     * Reads every country sorted by name and shows them in jList1. Columns are read by position,
     * so column 1 must be the id and column 2 the name.
     */
    private void initCountry(){
        vectCountry = new Vector<Object>();

        DatabaseController dbc = new DatabaseController();
        // The query has no parameters, so it is paired with an empty value array.
        String sql = "SELECT * FROM ADD_Country ORDER BY cntrName";
        Object value[] = {};

        ResultSet rset = dbc.getQueryResultSet(sql, value);

        try {
            while(rset.next()){
                // Each row becomes a CountryData holding the numeric id used later as the key for
                // edits, deletes and the state query.
                vectCountry.add(new CountryData(rset.getInt(1), rset.getString(2)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "There is some problem while reading the countries.");
        }
        finally{
            dbc.closeConnection();
        }
        // If reading fails partway, the list shows whatever rows were read before the failure,
        // after a warning.
        jList1.setListData(vectCountry);
    }

    /**
     * Fills the state list with the states whose stCountry matches the selected country's id,
     * sorted by name; with no country selected the list is emptied.
     */
    private void initState(){
        if(jList1.isSelectionEmpty() == false){
            vectState = new Vector<Object>();
            
            DatabaseController dbc = new DatabaseController();
            String sql = "SELECT * FROM ADD_State WHERE stCountry=? ORDER BY stName";
            // The single placeholder is bound from this array, so the country id comes in as a
            // query parameter rather than as part of the SQL text.
            Object value[] = {((CountryData) jList1.getSelectedValue()).getCntrid()};

            ResultSet rset = dbc.getQueryResultSet(sql, value);

            try {
                while(rset.next()){
                    vectState.add(new StateData(rset.getInt(1), rset.getString(2)));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, "There is some problem while reading the states.");
            }
            finally{
                dbc.closeConnection();
            }

            jList2.setListData(vectState);
        }
        else{
            // An empty array clears the list, which also clears any state selection, so the city
            // list is emptied in turn through jList2ValueChanged.
            jList2.setListData(new Object[0]);
        }
    }

    /**
     * Fills the city list with the cities whose cityState matches the selected state's id, sorted
     * by name, or empties it when no state is selected.
     */
    private void initCity(){
        if(jList2.isSelectionEmpty() == false){
            vectCity = new Vector<Object>();
            
            DatabaseController dbc = new DatabaseController();
            String sql = "SELECT * FROM ADD_City WHERE cityState=? ORDER BY cityName";
            Object value[] = {((StateData) jList2.getSelectedValue()).getStid()};

            ResultSet rset = dbc.getQueryResultSet(sql, value);

            try {
                while(rset.next()){
                    // Only the id and name are read here; the pin is loaded separately by getPin
                    // when a city is selected, so the list needs no pin data.
                    vectCity.add(new CityData(rset.getInt(1), rset.getString(2), ""));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, "There is some problem while reading the cities.");
            }
            finally{
                dbc.closeConnection();
            }
            jList4.setListData(vectCity);
        }
        else{
            // Clearing the city list leaves the details panel alone; the callers of initCity reset
            // it before this point.
            jList4.setListData(new Object[0]);
        }
    }

    /**
     * Counts the contacts whose cntCity is the selected city, shows the number in the count label
     * and enables Show All only for a count above zero. Example: 0 contacts gives label "0" with
     * Show All off, which in turn allows city removal.
     */
    private void getCount(){
        DatabaseController dbc = new DatabaseController();
        String sql = "SELECT COUNT(cntid) FROM Contacts WHERE cntCity=?";
        Object value[] = {((CityData) jList4.getSelectedValue()).getCityid()};

        ResultSet rset = dbc.getQueryResultSet(sql, value);

        try {
            // A COUNT query returns one row even when no contact matches, so next() is called once
            // without checking its result.
            rset.next();
            int count = rset.getInt(1);
            jLabel3.setText(count + "");
            // If the query fails, this line is skipped and the label keeps its earlier text and
            // the button its earlier state.
            jButton9.setEnabled(count > 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally{
            dbc.closeConnection();
        }
    }

    /**
     * Reads the selected city's cityPin and puts it into the pin field, so the field shows the
     * stored pin and is ready for Save Pin.
     */
    private void getPin(){
        DatabaseController dbc = new DatabaseController();
        String sql = "SELECT cityPin FROM Add_City WHERE cityid=?";
        Object value[] = {((CityData) jList4.getSelectedValue()).getCityid()};

        ResultSet rset = dbc.getQueryResultSet(sql, value);

        try {
            // If no row comes back, getString throws, the exception is printed and the pin field
            // keeps whatever text it held before.
            rset.next();
            jTextField1.setText(rset.getString(1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        finally{
            dbc.closeConnection();
        }
    }
}
