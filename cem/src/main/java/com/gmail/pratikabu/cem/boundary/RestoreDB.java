package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.components.BackupResotre;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The restore menu action: a chosen backup file is copied over pls/cemec.mdb, after which the
 * program exits.
 */
public class RestoreDB {
	public static void restore(Frame f) {
		JFileChooser jfc = new JFileChooser();
		jfc.setDialogTitle("Restore Backup from:");
		int choice = jfc.showOpenDialog(f);
		if (choice == JFileChooser.APPROVE_OPTION) {
			File backupFile = jfc.getSelectedFile();
			choice = JOptionPane.showConfirmDialog(f,
					"The current data will be replaced by this backup and the program will close.\nDo you want to continue?",
					"Restore Database", JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				// the program ends after the copy, whether or not it succeeds
				if (BackupResotre.copy(backupFile.getAbsolutePath(), "pls" + File.separatorChar + "cemec.mdb")) {
					JOptionPane.showMessageDialog(f, "Restore done successfully.");
				} else {
					JOptionPane.showMessageDialog(f, "There is some problem while restoring the database.");
				}
				System.exit(0);
			}
		}
	}
}
