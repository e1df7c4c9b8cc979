/*
 * Main application window: a tabbed view of contacts and events, with File, View and Help menus.
 * main builds it on the Swing event thread after sending System.err to a log file and choosing the
 * system look and feel. The constructor lays out the menus and bottom toolbar, then loadPanels
 * adds four list panels as tabs 0 to 3; only after that is the frame stored in the static f. File
 * items open editing, local-information, migration and backup/restore dialogs with this frame as
 * parent, View items switch tabs by index or open management dialogs, and refreshLists reloads all
 * four lists. Closing the window or choosing Exit goes through close(), which asks for
 * confirmation, closes the connection pool and exits the JVM.
 */
package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.components.BackupResotre;
import com.gmail.pratikabu.cem.components.EventSearchOptionsInfo;
import com.gmail.pratikabu.cem.viewPanels.ContactsList;
import com.gmail.pratikabu.cem.viewPanels.EventList;
import com.gmail.pratikabu.pls.components.ErrorPrintStream;
import com.gmail.pratikabu.pls.controller.ConnectionPool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import newComponents.DateSelector;
import newComponents.components.UsefulMethods;

/**
 * This is the main frame of the application.
 */
public class MainFrame extends JFrame {

    /**
     * Assigned as the constructor's last step, so it stays null until a frame has finished
     * loadPanels, and each newly built frame replaces it.
     */
    public static MainFrame f;//allow a static member access.
    /**
     * The four list panels sit in tabs 0 to 3 in the order loadPanels adds them (cel, el, rel,
     * tel); the View menu's setSelectedIndex calls depend on that order.
     */
    public ContactsList cel;//for contact list view.
    public EventList rel;//for recent event list view.
    public EventList el;//for event list view.
    public EventList tel;//for today's event list view.

    /** Creates new form MainFrame */
    public MainFrame() {
        // initComponents must run first, because loadPanels adds tabs to jTabbedPane1, which
        // initComponents creates.
        initComponents();
        loadPanels();

        // Because the default close operation does nothing, this listener is the only way the
        // title-bar close takes effect, and it goes through the same confirmation as Exit.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        f = this;
        // Centers the frame on screen using the size pack() set in initComponents; the tabs added
        // later in loadPanels don't change the frame's size.
        setLocationRelativeTo(null);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // All widgets are created first, then configured and added. The content pane keeps the
        // JFrame default BorderLayout, with jPanel1 at PAGE_END and jPanel2 in CENTER.
        jPanel1 = new JPanel();
        jSeparator3 = new JSeparator();
        jToolBar1 = new JToolBar();
        jLabel1 = new JLabel();
        jSeparator4 = new JToolBar.Separator();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newContactsMenuItem = new JMenuItem();
        newEventsMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        jMenuItem1 = new JMenuItem();
        jSeparator5 = new JSeparator();
        jMenuItem3 = new JMenuItem();
        jMenuItem4 = new JMenuItem();
        jSeparator2 = new JSeparator();
        jMenuItem6 = new JMenuItem();
        jSeparator6 = new JSeparator();
        exitMenuItem = new JMenuItem();
        viewMenu = new JMenu();
        contactsMenuItem = new JMenuItem();
        eventsMenuItem = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenuItem8 = new JMenuItem();
        jSeparator7 = new JSeparator();
        jMenuItem7 = new JMenuItem();
        jMenuItem5 = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Contact and Event Manager- Eighty_Coffee");

        // The bottom strip puts a separator in the centre of jPanel1 and the toolbar below it.
        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(jSeparator3, java.awt.BorderLayout.CENTER);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        jLabel1.setText("Eighty_Coffee");
        jToolBar1.add(jLabel1);
        jToolBar1.add(jSeparator4);

        // The link label starts in the same blue (0, 0, 204) that jLabel2MouseExited restores.
        // Hovering turns it red with a hand cursor, and clicking opens the page in a browser.
        jLabel2.setForeground(new java.awt.Color(0, 0, 204));
        jLabel2.setText("http://project.example");
        jLabel2.setToolTipText("Click here to visit CEMEC on sourceforge.net");
        jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                jLabel2MouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                jLabel2MouseExited(evt);
            }
        });
        jToolBar1.add(jLabel2);

        jPanel1.add(jToolBar1, java.awt.BorderLayout.PAGE_END);

        getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The tabbed pane fills jPanel2 horizontally (preferred 836) and vertically (preferred
        // 470), below a single container gap at the top.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 836, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        fileMenu.setMnemonic('F');
        fileMenu.setText("File");

        // Shortcuts: Ctrl+Shift+C and Ctrl+Shift+E open the new contact and new event dialogs,
        // Ctrl+Q exits, and Ctrl+1 to Ctrl+4 switch tabs.
        newContactsMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        newContactsMenuItem.setMnemonic('C');
        newContactsMenuItem.setText("New Contacts");
        newContactsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newContactsMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(newContactsMenuItem);

        newEventsMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.SHIFT_MASK | java.awt.event.InputEvent.CTRL_MASK));
        newEventsMenuItem.setMnemonic('E');
        newEventsMenuItem.setText("New Events");
        newEventsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newEventsMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(newEventsMenuItem);
        fileMenu.add(jSeparator1);

        jMenuItem1.setMnemonic('L');
        jMenuItem1.setText("Set Local Information");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItem1);
        fileMenu.add(jSeparator5);

        jMenuItem3.setText("Backup Database");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItem3);

        jMenuItem4.setText("Restore Database");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItem4);
        fileMenu.add(jSeparator2);

        jMenuItem6.setText("Data Migrator From 1.0.0");
        // The item is disabled, so jMenuItem6ActionPerformed cannot be reached from the menu while
        // this holds.
        jMenuItem6.setEnabled(false);
        jMenuItem6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        fileMenu.add(jMenuItem6);
        fileMenu.add(jSeparator6);

        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        exitMenuItem.setMnemonic('x');
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        viewMenu.setMnemonic('V');
        viewMenu.setText("View");

        contactsMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_1, java.awt.event.InputEvent.CTRL_MASK));
        contactsMenuItem.setMnemonic('C');
        contactsMenuItem.setText("Contacts");
        contactsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contactsMenuItemActionPerformed(evt);
            }
        });
        viewMenu.add(contactsMenuItem);

        eventsMenuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_2, java.awt.event.InputEvent.CTRL_MASK));
        eventsMenuItem.setMnemonic('E');
        eventsMenuItem.setText("Events");
        eventsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                eventsMenuItemActionPerformed(evt);
            }
        });
        viewMenu.add(eventsMenuItem);

        jMenuItem2.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_3, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem2.setText("Recent Events");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        viewMenu.add(jMenuItem2);

        jMenuItem8.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_4, java.awt.event.InputEvent.CTRL_MASK));
        jMenuItem8.setText("Today's Events");
        jMenuItem8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem8ActionPerformed(evt);
            }
        });
        viewMenu.add(jMenuItem8);
        viewMenu.add(jSeparator7);

        jMenuItem7.setText("Manage City");
        jMenuItem7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem7ActionPerformed(evt);
            }
        });
        viewMenu.add(jMenuItem7);

        jMenuItem5.setText("Manage Card Type");
        jMenuItem5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem5ActionPerformed(evt);
            }
        });
        viewMenu.add(jMenuItem5);

        menuBar.add(viewMenu);

        helpMenu.setMnemonic('H');
        helpMenu.setText("Help");

        aboutMenuItem.setMnemonic('A');
        aboutMenuItem.setText("About CEM");
        aboutMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // pack sizes the frame here from the tabbed pane's preferred size, before loadPanels adds
        // any tab.
        pack();
    }

    private void exitMenuItemActionPerformed(ActionEvent evt) {
        close();
    }

    private void newContactsMenuItemActionPerformed(ActionEvent evt) {
        new ContactInformation(this, -1,null);
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        // Each choice builds a new non-modal LocalInformation, which shows itself, so several can
        // be open at once.
        new LocalInformation(this);
    }

    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        new AboutSW(this);
    }

    private void newEventsMenuItemActionPerformed(ActionEvent evt) {
        new EventInformation(this, -1,null);
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        // Tab 2 is the recent event list, the third tab loadPanels adds.
        jTabbedPane1.setSelectedIndex(2);
    }

    private void contactsMenuItemActionPerformed(ActionEvent evt) {
        // Tab 0 is the contacts list, the first tab loadPanels adds.
        jTabbedPane1.setSelectedIndex(0);
    }

    private void eventsMenuItemActionPerformed(ActionEvent evt) {
        // Tab 1 is the list of all events.
        jTabbedPane1.setSelectedIndex(1);
    }

    private void jLabel2MouseEntered(MouseEvent evt) {
        jLabel2.setForeground(Color.RED);
        // A component's cursor only shows while the pointer is over it, so setting it here is
        // enough and the exit handler leaves it alone.
        jLabel2.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    private void jLabel2MouseExited(MouseEvent evt) {
        jLabel2.setForeground(new Color(0, 0, 204));
    }

    private void jLabel2MouseClicked(MouseEvent evt) {
        UsefulMethods.openPageInBrowser("http://project.example");
    }

    private void jMenuItem3ActionPerformed(ActionEvent evt) {
        // Backup and restore are delegated to BackupResotre's static methods, with this frame as
        // the dialog parent.
        BackupResotre.backup(this);
    }

    private void jMenuItem4ActionPerformed(ActionEvent evt) {
        BackupResotre.restore(this);
    }

    private void jMenuItem6ActionPerformed(ActionEvent evt) {
        new Migrator(this);
    }

    private void jMenuItem7ActionPerformed(ActionEvent evt) {
        new ManageCity(this);
    }

    private void jMenuItem5ActionPerformed(ActionEvent evt) {
        new ManageCardType(this);
    }

    private void jMenuItem8ActionPerformed(ActionEvent evt) {
        // Tab 3 is today's events, the last tab loadPanels adds.
        jTabbedPane1.setSelectedIndex(3);
    }

    private JMenuItem aboutMenuItem;
    private JMenuItem eventsMenuItem;
    private JMenuItem contactsMenuItem;
    private JMenu viewMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem5;
    private JMenuItem jMenuItem6;
    private JMenuItem jMenuItem7;
    private JMenuItem jMenuItem8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    private JMenuBar menuBar;
    private JMenuItem newContactsMenuItem;
    private JMenuItem newEventsMenuItem;

    public static void main(String args[]) {
        // The whole startup runs on the Swing event thread, so the frame is built and shown there.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                // Any throwable here, including a missing "pls" directory for the log file, ends
                // startup with no frame; it is printed and shown in a message.
                try {
                    // for redirecting the stacktrace or System.err.print() statements
                    // into a file.
                    System.setErr(new ErrorPrintStream(new FileOutputStream("pls" + File.separatorChar + "cem.log")));

                    // Set before new MainFrame() so that every component the constructor creates
                    // picks up the system look and feel.
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

                    // The constructor does not show the frame; setVisible here does, after all
                    // tabs exist.
                    new MainFrame().setVisible(true);
                } catch (Throwable th) {
                    // If the redirect above succeeded, this trace lands in cem.log; the message
                    // dialog is shown either way.
                    th.printStackTrace();
                    JOptionPane.showMessageDialog(null, "The program could not start:\n" + th, "Contact and Event Manager", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }

    /**
     * Loads different views.
     */
    private void loadPanels() {
        // The order of these addTab calls fixes the tab indexes that the View menu handlers use.
        cel = new ContactsList(this);
        jTabbedPane1.addTab("Contacts List", cel);
        cel.requestFocus();

        el = new EventList(this);
        jTabbedPane1.addTab("All Event List", el);

        // Recent list: a date range with offsets of -3 and 30 from now, computed by
        // DateSelector.getAnotherDate, is passed to EventList with range filtering switched on.
        EventSearchOptionsInfo esoi = new EventSearchOptionsInfo();
        esoi.setDateRangeEnabled(true);
        esoi.setStartDate(DateSelector.getAnotherDate(new Date(), -3));
        esoi.setEndDate(DateSelector.getAnotherDate(new Date(), 30));
        rel = new EventList(this, esoi);
        jTabbedPane1.addTab("Recent Event List", rel);

        //todays event
        EventSearchOptionsInfo esoit = new EventSearchOptionsInfo();
        esoit.setDateRangeEnabled(true);
        // Today's list: both range ends are the time this panel is built, each taken from its own
        // new Date().
        esoit.setStartDate(new Date());
        esoit.setEndDate(new Date());
        tel = new EventList(this, esoit);
        jTabbedPane1.addTab("Today's Events", tel);
    }

    /**
     * Reloads the four lists after a contact or an event is saved or deleted.
     */
    public void refreshLists() {
        // All four fields are set in loadPanels, so this must only be called after the constructor
        // has run it.
        cel.refreshList();
        el.refreshList();
        rel.refreshList();
        tel.refreshList();
    }

    /**
     * Closes the program.
     */
    private void close() {
        int choice = JOptionPane.showConfirmDialog(this, "Are you sure you want to exit?", "Confirm Exit", JOptionPane.YES_NO_OPTION);
        // No, or closing the prompt (CLOSED_OPTION, -1), keeps the program running.
        if (choice == JOptionPane.YES_OPTION) {
            // Connections are closed before System.exit(0), which ends the JVM at once along with
            // any other open windows.
            ConnectionPool.closeAllConnections();
            System.exit(0);
        }
    }
}
