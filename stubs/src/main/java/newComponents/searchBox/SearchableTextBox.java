/*
 * Stand-in for SearchableTextBox of the maker's component library (newComponents), which cannot be
 * had: only the members this program calls.
 */
package newComponents.searchBox;

import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * A text field that lists, as the user types, what its DefaultListDialog finds for the text, just
 * below the field. Up and Down move in the list, Enter or a double-click picks the item and hands
 * it to enterPressed, Escape hides the list.
 */
public class SearchableTextBox extends JTextField {
	private DefaultListDialog dialog;
	private int listWidth;

	/**
	 * @param dialog the list to search with
	 * @param n the width of the list in pixels
	 */
	public SearchableTextBox(DefaultListDialog dialog, int n) {
		this.dialog = dialog;
		this.listWidth = n;
		dialog.setTextBox(this);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				keyPressedInBox(evt);
			}

			@Override
			public void keyReleased(KeyEvent evt) {
				int code = evt.getKeyCode();
				if (code != KeyEvent.VK_UP && code != KeyEvent.VK_DOWN && code != KeyEvent.VK_ENTER
						&& code != KeyEvent.VK_ESCAPE && !evt.isActionKey() && evt.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
					showList();
				}
			}
		});
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				if (evt.getOppositeComponent() != null) {
					SearchableTextBox.this.dialog.setVisible(false);
				}
			}
		});
	}

	/**
	 * Called with the item picked from the list; callers override it to take the item.
	 */
	public void enterPressed(Object obj) {
	}

	private void keyPressedInBox(KeyEvent evt) {
		switch (evt.getKeyCode()) {
		case KeyEvent.VK_DOWN:
			dialog.moveSelection(1);
			break;
		case KeyEvent.VK_UP:
			dialog.moveSelection(-1);
			break;
		case KeyEvent.VK_ENTER:
			if (dialog.isVisible() && dialog.getSelectedItem() != null) {
				dialog.dispatchToTextBox(dialog.getSelectedItem());
			}
			break;
		case KeyEvent.VK_ESCAPE:
			dialog.setVisible(false);
			break;
		}
	}

	private void showList() {
		dialog.updateData(getText());
		if (isShowing()) {
			Point p = getLocationOnScreen();
			dialog.setBounds(p.x, p.y + getHeight(), listWidth, 150);
			dialog.setVisible(true);
		}
	}
}
