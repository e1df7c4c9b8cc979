/*
 * Stand-in for UsefulMethods of the maker's component library (newComponents), which cannot be
 * had: only the member this program calls.
 */
package newComponents.components;

import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

/**
 * Small helpers for the windows.
 */
public class UsefulMethods {
	/**
	 * Opens url in the browser; where none can be reached, a message gives the address.
	 */
	public static void openPageInBrowser(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "No browser could be opened. Please visit:\n" + url);
		}
	}
}
