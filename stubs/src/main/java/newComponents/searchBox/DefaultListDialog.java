/*
 * Stand-in for DefaultListDialog of the maker's component library (newComponents), which cannot be
 * had: only the members this program calls.
 */
package newComponents.searchBox;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * The popup list of a SearchableTextBox. Subclasses fill it in updateData and create the typed
 * item in addNew, offered by the Add button only while the list is empty.
 */
public abstract class DefaultListDialog extends JDialog {
	private JList list = new JList();
	private JButton addButton = new JButton("Add");
	private boolean addButtonVisible;
	private SearchableTextBox textBox;

	public DefaultListDialog() {
		setUndecorated(true);
		// the typing stays in the text box, and the list stays usable over a modal form
		setFocusableWindowState(false);
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		addButton.setVisible(false);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				addNew();
			}
		});
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2 && list.getSelectedValue() != null) {
					dispatchToTextBox(list.getSelectedValue());
				}
			}
		});
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(addButton, BorderLayout.PAGE_END);
	}

	public DefaultListDialog(ListCellRenderer renderer) {
		this();
		setCellRenderer(renderer);
	}

	public void setCellRenderer(ListCellRenderer renderer) {
		list.setCellRenderer(renderer);
	}

	/**
	 * Shows these items, the first one selected; Add is offered when there are none.
	 */
	public void setListData(Vector data) {
		list.setListData(data);
		if (!data.isEmpty()) {
			list.setSelectedIndex(0);
		}
		addButton.setVisible(addButtonVisible && data.isEmpty());
		validate();
	}

	public void setAddButtonVisible(boolean addButtonVisible) {
		this.addButtonVisible = addButtonVisible;
	}

	/**
	 * Hides the list and hands obj to the text box through its enterPressed.
	 */
	public void dispatchToTextBox(Object obj) {
		setVisible(false);
		if (textBox != null) {
			textBox.enterPressed(obj);
		}
	}

	/** Fills the list with the items matching text, through setListData. */
	public abstract void updateData(String text);

	/** Creates the item from the typed text and hands it on through dispatchToTextBox. */
	public abstract void addNew();

	void setTextBox(SearchableTextBox textBox) {
		this.textBox = textBox;
	}

	/** Moves the selection by step, staying inside the list. */
	void moveSelection(int step) {
		int index = list.getSelectedIndex() + step;
		if (index >= 0 && index < list.getModel().getSize()) {
			list.setSelectedIndex(index);
			list.ensureIndexIsVisible(index);
		}
	}

	Object getSelectedItem() {
		return list.getSelectedValue();
	}
}
