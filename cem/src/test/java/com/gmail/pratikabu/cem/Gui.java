package com.gmail.pratikabu.cem;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers for the windows: run code on the event thread, reach a form's fields, and answer
 * the option panes and file choosers that the program shows, as a user would; and for the rows
 * the tests read and make.
 */
public class Gui {
	/** The messages of the option panes answered so far, oldest first. */
	public static final List<String> messages = new CopyOnWriteArrayList<String>();
	/** The option given to every option pane, YES_OPTION (which is also OK) unless set. */
	public static volatile int answer = JOptionPane.YES_OPTION;
	/** The text typed into input panes. */
	public static volatile String input;
	/** The file picked in file choosers. */
	public static volatile File chooseFile;

	static {
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(Gui::answerAll);
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void answerAll() {
		for (Window w : Window.getWindows()) {
			if (!w.isShowing()) {
				continue;
			}
			JOptionPane pane = find(w, JOptionPane.class);
			if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
				messages.add(String.valueOf(pane.getMessage()));
				if (pane.getWantsInput()) {
					pane.setInputValue(input);
				}
				pane.setValue(answer);
			}
			JFileChooser fc = find(w, JFileChooser.class);
			if (fc != null && chooseFile != null) {
				fc.setSelectedFile(chooseFile);
				fc.approveSelection();
			}
		}
	}

	/** The first component of that type inside c, or null. */
	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs r on the event thread and waits for it, option panes included. */
	public static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The private field name of the form, as its class declares it. */
	@SuppressWarnings("unchecked")
	public static <T> T get(Object form, String name) {
		try {
			Field f = form.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(form);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Clicks the button held in the field name of the form, on the event thread. */
	public static void click(Object form, String name) {
		onEdt(() -> ((javax.swing.AbstractButton) get(form, name)).doClick());
	}

	/** Waits up to ten seconds for a showing window of that type. */
	public static <T extends Window> T window(Class<T> type) {
		T[] found = (T[]) new Window[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					found[0] = type.cast(w);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The first column of the query's first row, or null. */
	public static Object first(String sql, Object... values) {
		DatabaseController dbc = new DatabaseController();
		try {
			ResultSet rset = dbc.getQueryResultSet(sql, values);
			return rset.next() ? rset.getObject(1) : null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			dbc.closeConnection();
		}
	}

	/** Inserts a contact of that name and mobile in city cityid; gives its key. */
	public static int contact(String name, String mobile, int cityid) {
		int id = PrimaryKeyGenerator.getContactKey();
		new DatabaseController().executeSQL("INSERT INTO Contacts VALUES(?, ?, ?, ?, ?, ?, ?)", new Object[]{id, name, mobile, "", "", cityid, ""});
		return id;
	}

	/** Waits up to ten seconds for cond, failing after that. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
