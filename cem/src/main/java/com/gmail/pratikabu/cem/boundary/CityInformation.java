/*
 * Collects a new city's name, country, state and pin in a modal form and writes them as one
 * ADD_City row. The country and state boxes are search boxes whose Enter callbacks store the
 * picked ids in cntrid and stid. Picking a different country clears the state and points the state
 * search at that country. Save validates the form, draws a key from PrimaryKeyGenerator, fills a
 * ContentInfo and executes it. On success it hands a CityData back to the calling city search
 * dialog and disposes the form.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;
import com.gmail.pratikabu.cem.sf.dataObjects.StateData;
import com.gmail.pratikabu.cem.sf.renderers.StateRenderer;
import com.gmail.pratikabu.cem.sf.searchDialogs.CitySearchDialog;
import com.gmail.pratikabu.cem.sf.searchDialogs.CountrySearchDialog;
import com.gmail.pratikabu.cem.sf.searchDialogs.StateSearchDialog;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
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
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import newComponents.searchBox.SearchableTextBox;

/**
 * Modal dialog that creates a city from the city search box's Add: a name, a country and one of
 * its states (all mandatory) and an optional pin. The saved city is handed back to that box.
 */
public class CityInformation extends JDialog {

    /** -1 means no country has been chosen; set only with the shown name in setSelectedCountry. */
    private int cntrid=-1;
    /** -1 means no state has been chosen; set only with the shown name in setSelectedState. */
    private int stid=-1;
    /**
     * Kept alongside stid so the saved CityData can carry the state's name without another lookup.
     */
    private String stName="";
    /**
     * Receives the saved city. It is set once, by the constructor.
     */
    private CitySearchDialog csd;
    /**
     * cosd and ssd are created per form and feed the country and state boxes. The constructor
     * shows their Add buttons.
     */
    private CountrySearchDialog cosd=new CountrySearchDialog();
    private StateSearchDialog ssd=new StateSearchDialog();
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JSeparator jSeparator1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;

    /**
     * Private, so callers go through showCityInfo. The search dialogs are configured before
     * initComponents hands them to the search boxes.
     */
    private CityInformation(Frame parent, String cityName, CitySearchDialog csd) {
        super(parent, true);
        this.csd = csd;
        cosd.setAddButtonVisible(true);
        ssd.setCellRenderer(new StateRenderer());
        ssd.setAddButtonVisible(true);
        initComponents();
        // The name is preset after initComponents, which creates jTextField1. It is not trimmed or
        // upper-cased until Save.
        jTextField1.setText(cityName);
        setLocationRelativeTo(parent);
    }

    /**
     * Opens the form with the name preset to cityName; returns when it closes. A saved city goes
     * to csd's text box.
     */
    public static void showCityInfo(Frame parent, String cityName, CitySearchDialog csd) {
        new CityInformation(parent, cityName, csd).setVisible(true);
    }

    /**
     * A different country drops the chosen state, and the state list then searches the new
     * country. A failed Add (id -1) gives the state list 0, under which it adds no state.
     */
    private void setSelectedCountry(CountryData obj)
    {
        // This compares against the stored id before it is overwritten. Picking the same country
        // again keeps the state: for example, choosing country 7 while cntrid is already 7 leaves
        // stid untouched.
        if(obj.getCntrid()!=cntrid)
            setSelectedState(new StateData(-1, ""));
        jTextField2.setText(obj.getCntrName());
        cntrid=obj.getCntrid();
        ssd.setCountry(cntrid==-1 ? 0 : cntrid);
    }

    /**
     * Also called with StateData(-1, "") to clear the state. That empties the box and stName, and
     * ensureDataCorrect then rejects the form until a state is picked again.
     */
    private void setSelectedState(StateData obj)
    {
        jTextField3.setText(obj.getStName());
        stid=obj.getStid();
        stName=obj.getStName();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        // Enter in the country box passes the picked item as an Object. The cast assumes cosd
        // yields CountryData.
        jTextField2 = new SearchableTextBox(cosd, 200)
        {
            @Override
            public void enterPressed(Object obj)
            {
                setSelectedCountry((CountryData)obj);
            }
        };
        jLabel4 = new JLabel();
        // Enter in the state box stores the picked state's id and name through setSelectedState.
        jTextField3 = new SearchableTextBox(ssd, 200)
        {
            @Override
            public void enterPressed(Object obj)
            {
                setSelectedState((StateData)obj);
            }
        };
        jLabel5 = new JLabel();
        jTextField4 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // Closing by the window control disposes the form without saving and without calling csd,
        // which ends the blocking setVisible in showCityInfo.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("New City");

        jLabel1.setText("Enter the new city, its country and its state.");

        jLabel2.setText("City: *");

        jLabel3.setText("Country: *");

        jLabel4.setText("State: *");

        jLabel5.setText("Pin:");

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels form one column and fields another. The pin box keeps a fixed 100 pixel width
        // while the other three fields stretch, and Save and Close are right-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(20, Short.MAX_VALUE))
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel4)
                .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
                .addGroup(Alignment.TRAILING,
                layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
                );
        // Each label shares a baseline with its field, and the flexible gap above the buttons
        // takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel3)
                .addComponent(jTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(jTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2))
                .addContainerGap())
                );

        pack();
    }

    /**
     * Close saves nothing and hands nothing back to csd.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Nothing is written unless the name, country and state are all set.
        if(ensureDataCorrect())
        {
            // The stored name is trimmed and upper-cased, so " new york " becomes "NEW YORK". The
            // same value goes into the CityData handed back.
            String name=jTextField1.getText().trim().toUpperCase();
            boolean saved=false;
            // If the generator returns -1, the write is skipped, saved stays false and the error
            // message is shown.
            int id=PrimaryKeyGenerator.getCityKey();
            if(id!=-1)
            {
                // The row is requested with a null key, as for a new row, and its key and fields
                // are set below before executeTransaction runs.
                ContentInfo ci=ContentRegistryServer.getContentInfo(new TableInfo("ADD_City",null),null);
                try
                {
                    ci.setPrimaryKeyValue(id);
                    ci.setFieldValue("cityName", name);
                    // Only the state id is stored. The chosen country is not written to the city
                    // row.
                    ci.setFieldValue("cityState", stid);
                    // The pin is stored exactly as typed: untrimmed, and possibly empty.
                    ci.setFieldValue("cityPin", jTextField4.getText());
                    // The result of executeTransaction decides saved. If any setter throws
                    // FieldNameNotFoundException, this call is skipped, saved stays false and the
                    // generic error is shown.
                    saved=ci.executeTransaction();
                }catch(FieldNameNotFoundException e){}
            }
            if (saved) {
                // The calling search dialog receives the new id, name and state name, and then the
                // form closes.
                csd.dispatchToTextBox(new CityData(id, name, stName));
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "There is some problem while saving. Try again.");
            }
        }
    }

    /**
     * Name, country and state are mandatory; each missing one adds its own line to one message.
     */
    private boolean ensureDataCorrect()
    {
        // Every missing field is collected first so one message names them all. For example, an
        // empty name and no state give two lines.
        StringBuffer error=new StringBuffer("");
        if(jTextField1.getText().trim().length()==0)
            error.append("\n-City cannot be empty.");
        // The check looks at ids, not box text, so a country typed without pressing Enter in its
        // search box still counts as empty.
        if(cntrid==-1)
            error.append("\n-Country cannot be empty.");
        if(stid==-1)
            error.append("\n-State cannot be empty.");

        if (error.length() == 0) {
            return true;
        } else {
            JOptionPane.showMessageDialog(this, "Some mandatory fields are left empty:\n" + error.toString());
            return false;
        }
    }
}
