/*
 * Edits one Events row in a modeless form: a date typed as text, a card type and a contact picked
 * through search boxes, and a description. For a new event the constructor presets today's date
 * and an optional contact; for an existing one it loads the event and looks up the names of its
 * card type and contact, then it shows the form. Save runs ensureDataCorrect, which parses the
 * date into evDate, and then inserts or updates the row and refreshes the main frame's lists.
 * Delete removes the row after the user confirms.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;
import com.gmail.pratikabu.cem.sf.searchDialogs.CardTypeSearchDialog;
import com.gmail.pratikabu.cem.sf.searchDialogs.ContactSearchDialog;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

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

import newComponents.DateSelector;
import newComponents.OldDateSelector;
import newComponents.searchBox.SearchableTextBox;

/**
 * Modeless dialog that creates, edits or deletes one event: a date, a card type and a contact,
 * all mandatory, and an optional description. The constructor loads the event and shows the
 * dialog.
 */
public class EventInformation extends JDialog {

    /** The Events key, -1 for a new event. */
    private int evid;
    /** The picked card type and contact, -1 for none; set only with their shown names. */
    private int ctid = -1;
    private int cntid = -1;
    /** The date read by ensureDataCorrect, saved by Save. */
    private Date evDate;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JTextArea jTextArea1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;

    /**
     * @param evid the event to edit, -1 for a new one dated today
     * @param contact the contact preset on a new event, or null
     */
    public EventInformation(Frame parent, int evid, ContactsData contact) {
        // Passing false makes the dialog modeless, so the constructor returns with the form
        // showing.
        super(parent, false);
        this.evid = evid;
        initComponents();
        if (evid == -1) {
            // A new event starts with today's date written by OldDateSelector. ensureDataCorrect
            // later reads that text back with DateSelector.getDate.
            jTextField1.setText(OldDateSelector.getDateShowable(new Date()));
            if (contact != null) {
                // This sets both the box text and cntid, so a preset contact passes validation
                // without a search.
                setSelectedContact(contact);
            }
            // Delete is disabled for a new event, which has no row yet.
            jButton3.setEnabled(false);
        } else {
            // An existing event leaves Delete enabled and fills every field from its stored row.
            renderOldData(evid);
        }
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Called only from the card type box's Enter. Typed text on its own leaves ctid unchanged.
     */
    private void setSelectedCardType(CardTypeData obj) {
        jTextField2.setText(obj.getCtName());
        ctid = obj.getCtid();
    }

    private void setSelectedContact(ContactsData obj) {
        jTextField3.setText(obj.getCntName());
        cntid = obj.getCntid();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        // Both search dialogs are created inline. The casts in the two enterPressed methods assume
        // they yield CardTypeData and ContactsData.
        jTextField2 = new SearchableTextBox(new CardTypeSearchDialog(), 200) {
            @Override
            public void enterPressed(Object obj) {
                setSelectedCardType((CardTypeData) obj);
            }
        };
        jLabel4 = new JLabel();
        jTextField3 = new SearchableTextBox(new ContactSearchDialog(), 250) {
            @Override
            public void enterPressed(Object obj) {
                setSelectedContact((ContactsData) obj);
            }
        };
        jLabel5 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();

        // Closing by the window control discards edits, just like Close.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Event Information");

        jLabel1.setText("Fill in the event. Fields marked * are mandatory.");

        jLabel2.setText("Date (dd-MM-yyyy): *");

        jLabel3.setText("Card Type: *");

        jLabel4.setText("Contact: *");

        jLabel5.setText("Description:");

        jTextArea1.setColumns(20);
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
        // The date field keeps a fixed 100 pixel width while the card type and contact fields
        // stretch. The buttons are right-aligned in the order Delete, Save, Close.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel1)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jLabel3)
                .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextField2, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addComponent(jTextField3, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)))
                .addComponent(jLabel5)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jButton3)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton2)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jButton1)))
                .addContainerGap())
                );
        // Each label shares a baseline with its field, and the description pane takes any extra
        // height, starting from 70 pixels.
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
                .addComponent(jLabel5)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton2)
                .addComponent(jButton3))
                .addContainerGap())
                );

        pack();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        dispose();
    }

    /** Inserts a new event under the next free key, or updates the loaded one. */
    private void jButton2ActionPerformed(ActionEvent evt) {
        // ensureDataCorrect must run first, because it fills evDate, which is written below.
        if (ensureDataCorrect()) {
            boolean saved = false;
            // A null key requests a fresh row. isIsNew then decides between insert and update, so
            // both share the code below.
            ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("Events", null), evid == -1 ? null : evid);
            try {
                int key = evid;
                if (ci.isIsNew()) {
                    // Only a new row draws a generated key. If the generator returns -1, the save
                    // below is blocked.
                    key = PrimaryKeyGenerator.getEventKey();
                    ci.setPrimaryKeyValue(key);
                }
                ci.setFieldValue("evDate", evDate);
                ci.setFieldValue("evCardType", ctid);
                ci.setFieldValue("evContact", cntid);
                // Only the description is upper-cased. The other values are ids and a Date.
                ci.setFieldValue("evDescription", jTextArea1.getText().toUpperCase());
                // When the key is -1, the && skips executeTransaction and saved stays false.
                saved = key != -1 && ci.executeTransaction();
            } catch (FieldNameNotFoundException e) {
                // The exception is printed, saved stays false, and the user sees the generic
                // message.
                System.err.println(e);
            }
            if (saved) {
                JOptionPane.showMessageDialog(this, "Successfully saved. Now closing.");
                // The static frame reference is checked because it can be null.
                if (MainFrame.f != null) MainFrame.f.refreshLists();
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "There is some problem while saving. Try again.");
            }
        }
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        // Any answer other than Yes, including closing the confirm box, leaves the event in place.
        int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to delete this event?", "Remove Event", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            // Delete is enabled only for a loaded event, so evid is an existing key here.
            ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("Events", null), evid);
            if (ci.executeDeleteTransaction()) {
                if (MainFrame.f != null) MainFrame.f.refreshLists();
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "There is some problem while deleting. Try again.");
            }
        }
    }

    /**
     * The event holds only the card type and contact keys; their names come from their own
     * rows.
     */
    private void renderOldData(int i) {
        try {
            ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("Events", null), i);
            // The stored Date is shown through OldDateSelector, the same formatter used for a new
            // event's date.
            jTextField1.setText(OldDateSelector.getDateShowable((Date) ci.getFieldValue("evDate")));
            ctid = (Integer) ci.getFieldValue("evCardType");
            // The card type's name is read from its own CardType row using the stored key. The
            // contact's name is read the same way from Contacts below.
            ContentInfo ciCt = ContentRegistryServer.getContentInfo(new TableInfo("CardType", null), ctid);
            jTextField2.setText(ciCt.getFieldValue("ctName").toString());
            cntid = (Integer) ci.getFieldValue("evContact");
            ContentInfo ciCnt = ContentRegistryServer.getContentInfo(new TableInfo("Contacts", null), cntid);
            jTextField3.setText(ciCnt.getFieldValue("cntName").toString());
            jTextArea1.setText(ci.getFieldValue("evDescription").toString());
        } catch (FieldNameNotFoundException e) {
        }
    }

    /**
     * Date, card type and contact are mandatory, and the date must read as dd-MM-yyyy; each
     * failed check adds its own line to one message. Keeps the date read in evDate.
     */
    private boolean ensureDataCorrect() {
        StringBuffer error = new StringBuffer("");
        // A blank date skips parsing and reports only as empty. Any other text is parsed, and a
        // parse failure adds its own line.
        if (jTextField1.getText().trim().length() == 0) {
            error.append("\n-Date cannot be empty.");
        } else {
            try {
                // evDate changes only when parsing succeeds. On failure the old value stays, but
                // Save does not proceed.
                evDate = DateSelector.getDate(jTextField1.getText());
            } catch (ParseException e) {
                error.append("\n-Date is not in the form dd-MM-yyyy.");
            }
        }
        // The check looks at ids, not box text, so a name typed without pressing Enter in its
        // search box still counts as empty.
        if (ctid == -1)
            error.append("\n-Card Type cannot be empty.");
        if (cntid == -1)
            error.append("\n-Contact cannot be empty.");

        if (error.length() == 0) {
            return true;
        } else {
            // For example, an unreadable date and no contact give two lines under this heading,
            // and Save stops.
            JOptionPane.showMessageDialog(this, "Some mandatory fields are left empty or incorrect:\n" + error.toString());
            return false;
        }
    }
}
