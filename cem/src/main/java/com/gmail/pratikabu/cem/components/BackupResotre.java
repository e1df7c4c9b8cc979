/*
 * Copies the database file pls/cemec.mdb, resolved against the working directory, to a file the
 * user picks, and reports the outcome in a message dialog. backup runs the file chooser and passes
 * both paths to copy, which streams the bytes in 4096-byte blocks. restore hands the frame to
 * RestoreDB.
 */
package com.gmail.pratikabu.cem.components;

import com.gmail.pratikabu.cem.boundary.RestoreDB;
import com.gmail.pratikabu.pls.controller.ConnectionPool;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class BackupResotre {
	private static Frame f;
	public static void backup(Frame f) {
			File savingFile = null;
			JFileChooser jfc = new JFileChooser();
			jfc.setDialogTitle("Save Backup to:");
			int choice = jfc.showSaveDialog(f);
			// Cancelling or closing the chooser returns here without copying, and the application
			// keeps running.
			if (choice == JFileChooser.APPROVE_OPTION) {
				savingFile = jfc.getSelectedFile();
				if (copy("pls"+File.separatorChar+"cemec.mdb", savingFile.getAbsolutePath())) {
					JOptionPane.showMessageDialog(f, "Backup done successfully.");
				} else {
					JOptionPane.showMessageDialog(f, "There is some problem while backuping the database.");
				}
				// the application terminates after every copy, once its result is shown
				System.exit(0);
			}
	}
	
	public static void restore(Frame f) {
		BackupResotre.f = f;
		RestoreDB.restore(f);
	}
	
	public static boolean copy(String source, String destination) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			// Pooled connections are closed here and again in finally, so they end up closed
			// whether the copy succeeds or fails.
			ConnectionPool.closeAllConnections();
			fis = new FileInputStream(source);
			fos = new FileOutputStream(destination);
			int offset;
			byte[] data = new byte[4096];
			// read returns how many bytes it filled, so only that many are written; -1 marks end
			// of file.
			while ((offset = fis.read(data))!=-1) {
				fos.write(data, 0, offset);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs after the catch's return false as well; a stream that was never opened fails
			// its close inside the empty catch, and the failure is ignored.
			try {
				fis.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
			ConnectionPool.closeAllConnections();
		}
		return true;
	}
}
