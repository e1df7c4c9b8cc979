/*
 * Non-modal dialog that edits one stored local-address record: a city chosen through a searchable
 * box, plus a free-text address. The constructor builds the widgets, then renderOldData loads
 * record 1 of LocalAddress and looks up its city name in ADD_City, so the fields open pre-filled.
 * Picking a city in the box calls setSelectedCity, which keeps the shown text, cityid and cityName
 * in step. Save runs ensureDataCorrect on that pair, then writes laCity and an upper-cased
 * laAddress back to record 1. The dialog shows itself from its constructor and disposes itself on
 * Close or after a successful save.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.cem.sf.renderers.CityRenderer;
import com.gmail.pratikabu.cem.sf.searchDialogs.CitySearchDialog;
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
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import newComponents.searchBox.SearchableTextBox;

/**
 * Beyond the constructor it declares no public members, and creating it is enough to show it.
 */
public class LocalInformation extends JDialog {

    /**
     * -1 means no city has been chosen, and ensureDataCorrect refuses to save while it holds. Only
     * setSelectedCity and renderOldData change it.
     */
    private int cityid=-1;
    /**
     * The name shown for cityid; Save refuses other text typed in the city box.
     */
    private String cityName;
    /**
     * Search dialog that the city box queries; the constructor turns on its add button and gives
     * it a CityRenderer before initComponents hands it to the SearchableTextBox.
     */
    private CitySearchDialog ctysd=new CitySearchDialog();
    /**
     * Close button (mnemonic C); jButton2 is Save (mnemonic S).
     */
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTextArea jTextArea1;
    /**
     * City box: declared as a JTextField but built as a SearchableTextBox in initComponents, and
     * its text is compared with cityName when saving.
     */
    private JTextField jTextField3;

    public LocalInformation(Frame parent) {
        // false makes the dialog non-modal, so the caller's new LocalInformation(...) returns at
        // once while the dialog stays open.
        super(parent, false);
        ctysd.setAddButtonVisible(true);
        ctysd.setCellRenderer(new CityRenderer());
        initComponents();
        // Must follow initComponents, because renderOldData writes into jTextField3 and
        // jTextArea1, which are null until then.
        renderOldData(1);
        setLocationRelativeTo(parent);
        setVisible(true);
    }
    /**
     * Sets the box text and cityName to the same string, so a pick made this way passes the text
     * check in ensureDataCorrect until the user edits the box again.
     */
    private void setSelectedCity(CityData obj)
    {
        jTextField3.setText(obj.getCityName());
        cityid=obj.getCityid();
        cityName=obj.getCityName();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        // enterPressed is the box's hook for a chosen entry; the object is cast to CityData, so
        // the search dialog's items must be CityData.
        jTextField3 = new SearchableTextBox(ctysd, 200)
        {
            @Override
            public void enterPressed(Object obj)
            {
                setSelectedCity((CityData)obj);
            }
        };
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // The title-bar close button disposes the dialog without saving, the same as Close.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Local Address Information");

        jLabel1.setText("Change your local information so that default locations are automatically filled.");

        jLabel4.setText("City: *");

        jLabel6.setText("Address:");

        jTextArea1.setColumns(20);
        // The area starts one row high, but the layout gives its scroll pane a preferred height of
        // 64 that can grow.
        jTextArea1.setRows(1);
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

        // Horizontally each row spans the width: a stretchable leading gap (preferred 268) pushes
        // the buttons right, the city box and address pane stretch, and the separator runs edge to
        // edge. Vertically the rows are stacked, the city and button rows are baseline-aligned,
        // and only the address pane takes extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(14, Short.MAX_VALUE))
                .addGroup(Alignment.TRAILING,
                layout.createSequentialGroup()
                .addContainerGap(268, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addContainerGap(347, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel4)
                .addComponent(jTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2))
                .addContainerGap())
                );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Stays false unless executeTransaction reports success; a FieldNameNotFoundException from
        // either setFieldValue also leaves it false, so the failure message is shown and the
        // dialog stays open.
        boolean saved=false;
        if(ensureDataCorrect())
        {
            // Always record 1, matching renderOldData(1), so Save overwrites the record the dialog
            // loaded.
            ContentInfo ci=ContentRegistryServer.getContentInfo(new TableInfo("LocalAddress",null),1);
            try
            {
                ci.setFieldValue("laCity", cityid);
                // The address is stored upper-cased; for example, "12 mg road" is saved as "12 MG
                // ROAD" and renderOldData later shows it as stored.
                ci.setFieldValue("laAddress", jTextArea1.getText().toUpperCase());
                saved=ci.executeTransaction();
            }catch(FieldNameNotFoundException e){}
            if (saved) {
                JOptionPane.showMessageDialog(this, "Successfully saved. Now closing.");
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "There is some problem while saving. Try again.");
            }
        }
    }
    private void renderOldData(int i)
    {
        try {
            // Reads laCity from LocalAddress record i, then uses that id as the key into ADD_City
            // to get the name. Both the box text and cityName get that name, so an unchanged box
            // passes the save check.
            ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("LocalAddress", null), i);
            cityid=(Integer) ci.getFieldValue("laCity");
            ContentInfo ciCity = ContentRegistryServer.getContentInfo(new TableInfo("ADD_City", null), cityid);
            cityName=ciCity.getFieldValue("cityName").toString();
            jTextField3.setText(cityName);
            jTextArea1.setText(ci.getFieldValue("laAddress").toString());
        }catch(FieldNameNotFoundException e){}
    }
    private boolean ensureDataCorrect()
    {
        StringBuffer error=new StringBuffer("");
        // At most one city message is added: the empty check comes first, and the list check
        // applies only once a city id exists. For example, after picking "Pune" and then typing
        // "Pune West", cityid is set but the text differs, so Save is refused.
        if(cityid==-1)
            error.append("\n-City cannot be empty.");
        else if(!jTextField3.getText().equals(cityName))
            error.append("\n-City must be picked from the list.");

        // An empty buffer means every check passed; otherwise the collected lines are shown under
        // one heading, and returning false stops the save.
        if (error.length() == 0) {
            return true;
        } else {
            JOptionPane.showMessageDialog(this, "Some mandatory fields are left emtpy:\n" + error.toString());
            return false;
        }
    }
}
