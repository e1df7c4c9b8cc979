/*
 * Lets the user pick a country whose name contains the typed text, or add the last unmatched term
 * as a new ADD_Country row. addNew generates a key, inserts the name in upper case, reads it back
 * and dispatches the resulting CountryData to the text box. When no key is obtained, nothing is
 * inserted and a placeholder with id -1 is dispatched; the dialog then closes.
 */
package com.gmail.pratikabu.cem.sf.searchDialogs;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CountryData;
import com.gmail.pratikabu.cem.sf.renderers.CountryRenderer;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.controller.DatabaseController;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.sql.ResultSet;
import java.util.Vector;

import newComponents.searchBox.DefaultListDialog;

public class CountrySearchDialog extends DefaultListDialog {
	private Vector<Object> vectCountry;
	private String text;
	
	public CountrySearchDialog() {
		// The renderer is set after default construction, and the add button's visibility is left
		// at the superclass default.
		super();
		setCellRenderer(new CountryRenderer());
	}
	
	public void updateData(String text) {
		vectCountry = new Vector<Object>();
		DatabaseController dbc = new DatabaseController();
		String sql = "SELECT * FROM ADD_Country WHERE cntrName LIKE ? ORDER BY cntrName";
		StringBuffer sb = new StringBuffer();
		sb.append('%');
		sb.append(text);
		sb.append('%');
		Object[] value = {sb.toString()};
		ResultSet rset = dbc.getQueryResultSet(sql, value);
		try {
			while (rset.next()) {
				vectCountry.add(new CountryData(rset.getInt(1), rset.getString(2)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbc.closeConnection();
		}
		if (vectCountry.size()==0) {
			this.text = text;
		}
		setListData(vectCountry);
	}

	public void addNew() {
		int id = -1;
		ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("ADD_Country", null), null);
		try {
			ci.setFieldValue("cntrName", text.toUpperCase());
			if (ci.isIsNew() && !ci.isAutoManaged()) {
				id = PrimaryKeyGenerator.getCountryKey();
				// The insert runs only with a valid key; the result of executeTransaction is not
				// checked, so the read-back query decides what is dispatched.
				if (id != -1) {
					ci.setPrimaryKeyValue(id);
					ci.executeTransaction();
					DatabaseController dbc = new DatabaseController();
					String sql = "SELECT cntrName FROM ADD_Country WHERE cntrid=?";
					Object[] value = {id};
					ResultSet rset = dbc.getQueryResultSet(sql, value);
					try {
						// If no row comes back, getString throws and the catch dispatches the
						// placeholder instead.
						rset.next();
						CountryData cd = new CountryData(id, rset.getString(1));
						dispatchToTextBox(cd);
					} catch (Exception e) {
						CountryData cd = new CountryData(-1, "");
						dispatchToTextBox(cd);
					} finally {
						dbc.closeConnection();
					}	

				}
			}
		} catch (FieldNameNotFoundException e) {
			System.out.println(e);
		}
		if (id==-1) {
			CountryData cd = new CountryData(-1, "");
			dispatchToTextBox(cd);
		}
		dispose();
	}
	
}
