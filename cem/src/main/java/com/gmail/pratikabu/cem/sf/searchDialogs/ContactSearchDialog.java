/*
 * Searches contacts by a substring of their name and shows each with its city name. An add request
 * opens the contact form once, passing this dialog and the last unmatched term in upper case.
 */
package com.gmail.pratikabu.cem.sf.searchDialogs;

import com.gmail.pratikabu.cem.boundary.ContactInformation;
import com.gmail.pratikabu.cem.sf.dataObjects.ContactsData;
import com.gmail.pratikabu.cem.sf.renderers.ContactsRenderer;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.sql.ResultSet;
import java.util.Vector;

import newComponents.searchBox.DefaultListDialog;

/**
 * Dialog for searching a contact name in the database
 */
public class ContactSearchDialog extends DefaultListDialog {

	private Vector<Object> vectContacts;
	private String text;
	
	public ContactSearchDialog() {
		super(new ContactsRenderer());
		setAddButtonVisible(true);
	}
	
	public void updateData(String text) {
		vectContacts = new Vector<Object>();
		DatabaseController dbc = new DatabaseController();
		// The inner join leaves out contacts whose cntCity has no matching ADD_City row; results
		// are sorted by name.
		String sql = "SELECT Contacts.cntid, Contacts.cntName, ADD_City.cityName FROM ADD_City INNER JOIN Contacts ON ADD_City.cityid = Contacts.cntCity WHERE Contacts.cntName LIKE ? ORDER BY Contacts.cntName";
		StringBuffer sb = new StringBuffer();
		sb.append('%');
		sb.append(text);
		sb.append('%');
		Object[] value = {sb.toString()};
		ResultSet rset = dbc.getQueryResultSet(sql, value);
		try {
			while (rset.next()) {
				vectContacts.add(new ContactsData(rset.getInt(1), rset.getString(2), rset.getString(3)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbc.closeConnection();
		}
		// Only an empty result replaces the stored term, so addNew works with the most recent
		// search that found nothing.
		if (vectContacts.size()==0) {
			this.text = text;
		}
		setListData(vectContacts);
	}

	public void addNew() {
		ContactInformation.showOneTime(null, this, text.toUpperCase());
	}
	
}
