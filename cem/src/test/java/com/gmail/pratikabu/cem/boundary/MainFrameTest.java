/*
 * Tests for the main frame: its tabs and View menu, the About dialog, the link and the exit
 * question. Flows that end the program run in a child JVM through Child, and child returns that
 * JVM's exit code. Child turns the number of messages shown into the exit code, which lets the
 * parent test check what the child reported. The backup test copies the database file, changes it,
 * restores it, and compares the bytes at each step.
 */
package com.gmail.pratikabu.cem.boundary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.cem.Gui;
import com.gmail.pratikabu.cem.components.BackupResotre;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrameTest {
	/**
	 * Built by build and disposed after each test.
	 */
	private MainFrame f;

	private void build() {
		Gui.onEdt(() -> {
			f = new MainFrame();
			f.setVisible(true);
		});
	}

	@AfterEach
	void close() {
		Gui.answer = JOptionPane.YES_OPTION;
		if (f != null) {
			Gui.onEdt(f::dispose);
		}
		// The static frame is cleared so the next test does not start with this one's frame.
		MainFrame.f = null;
	}

	/** Runs Child in a child JVM; gives its exit code. */
	private static int child(String action, String file) throws Exception {
		// The child runs with this JVM's java and class path, and its output is appended to
		// child.log.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), Child.class.getName(), action, file)
				.redirectErrorStream(true).redirectOutput(Redirect.appendTo(new File("child.log"))).start();
		// If the child has not exited after 60 seconds it is killed, and exitValue then reports
		// the killed process's code.
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly().waitFor();
		}
		return p.exitValue();
	}

	@Test
	void fourTabsWhichTheViewMenuSelects() {
		build();
		JTabbedPane tabs = Gui.get(f, "jTabbedPane1");
		String[] titles = {"Contacts List", "All Event List", "Recent Event List", "Today's Events"};
		String[] items = {"contactsMenuItem", "eventsMenuItem", "jMenuItem2", "jMenuItem8"};
		// Going from the last tab to the first means each click after the first moves the
		// selection away from the tab selected just before it.
		for (int i = 3; i >= 0; i--) {
			assertEquals(titles[i], tabs.getTitleAt(i));
			Gui.click(f, items[i]);
			assertEquals(i, tabs.getSelectedIndex());
		}
	}

	@Test
	void aboutOpensAndCloses() {
		build();
		// invokeLater lets the test thread wait for the window with Gui.window instead of waiting
		// on the click.
		SwingUtilities.invokeLater(((JMenuItem) Gui.get(f, "aboutMenuItem"))::doClick);
		AboutSW about = Gui.window(AboutSW.class);
		Gui.click(about, "jButton1");
		assertFalse(about.isShowing());
	}

	@Test
	void theLinkGoesToTheAddress() {
		build();
		JLabel link = Gui.get(f, "jLabel2");
		// A synthetic single click is sent to the label on the event thread.
		Gui.onEdt(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		// this machine has no browser, so the address is given in a message
		assertTrue(Gui.messages.contains("No browser could be opened. Please visit:\nhttp://project.example"));
	}

	@Test
	void exitAsksFirst() throws Exception {
		build();
		// Answering NO refuses to exit, so the frame stays shown; in the child, the default YES
		// lets the exit go through with code 0.
		Gui.answer = JOptionPane.NO_OPTION;
		Gui.click(f, "exitMenuItem");
		assertTrue(Gui.messages.contains("Are you sure you want to exit?"));
		assertTrue(f.isShowing());
		assertEquals(0, child("exit", ""));
	}

	@Test
	void aStartThatFailsSaysSo() throws Exception {
		// A start that cannot set its look and feel shows one message, which gives exit code 1.
		assertEquals(1, child("start", ""));
	}

	@Test
	void backupThenRestoreUndoesALaterChange(@TempDir Path tmp) throws Exception {
		Path db = Path.of("pls", "cemec.mdb"), backup = tmp.resolve("backup.mdb");
		// the result is shown before the program exits: backup's, and restore's after its question
		assertEquals(1, child("backup", backup.toString()));
		assertArrayEquals(Files.readAllBytes(db), Files.readAllBytes(backup));
		// Renaming country 1 changes the database file, so it no longer matches the backup.
		assertEquals(0, child("change", ""));
		assertFalse(Arrays.equals(Files.readAllBytes(db), Files.readAllBytes(backup)));
		assertEquals(2, child("restore", backup.toString()));
		assertArrayEquals(Files.readAllBytes(backup), Files.readAllBytes(db));
	}

	/**
	 * The child JVM: backup FILE, restore FILE, exit '' or change '' (renames country 1), or start ''
	 * with a look and feel that cannot be had. The exit code of backup, restore and start is the
	 * number of messages shown.
	 */
	public static class Child {
		public static void main(String[] args) {
			// Any file chooser is answered with this file; for exit and change, the argument is
			// empty.
			Gui.chooseFile = new File(args[1]);
			if (!args[0].equals("exit") && !args[0].equals("change")) {
				// Halting in a shutdown hook replaces whatever status System.exit was given, so
				// the exit code becomes the number of messages answered.
				Runtime.getRuntime().addShutdownHook(new Thread(() -> Runtime.getRuntime().halt(Gui.messages.size())));
			}
			switch (args[0]) {
			case "backup":
				Gui.onEdt(() -> BackupResotre.backup(null));
				break;
			case "restore":
				Gui.onEdt(() -> BackupResotre.restore(null));
				break;
			case "exit":
				Gui.onEdt(() -> new MainFrame().setVisible(true));
				// The frame is reached through the static MainFrame.f.
				Gui.click(MainFrame.f, "exitMenuItem");
				break;
			case "start":
				System.setProperty("swing.systemlaf", "no.such.LookAndFeel");
				MainFrame.main(null);
				// Waits until the failure message has been answered.
				Gui.await(() -> !Gui.messages.isEmpty());
				break;
			case "change":
				// The exit code is 0 if the update succeeded and 1 if it did not.
				System.exit(new DatabaseController().executeSQL("UPDATE ADD_Country SET cntrName=? WHERE cntrid=?", new Object[] {"ZQ", 1}) ? 0 : 1);
			}
			// Reached when an action returns; for backup, restore and start, the hook then
			// replaces the 2 with the message count.
			System.exit(2);
		}
	}
}
