/*
 * Lists the states of one country whose name contains the typed text, and adds the last unmatched
 * term as a new state of that country. setCountry must be called first, because both the query and
 * addNew use stCountry and addNew refuses to insert while it is 0. A successful save is read back
 * and dispatched as StateData; any other outcome dispatches a placeholder with id -1, and the
 * dialog then closes.
 */
package com.gmail.pratikabu.cem.sf.searchDialogs;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.StateData;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.controller.DatabaseController;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.sql.ResultSet;
import java.util.Vector;

import newComponents.searchBox.DefaultListDialog;

public class StateSearchDialog extends DefaultListDialog {

	private Vector<Object> vectState;
	/**
	 * Country id that filters the states; 0 until setCountry is called, and until then the search
	 * matches only rows whose stCountry is 0.
	 */
	private int stCountry;
	private String text;

	public void updateData(String text) {
		vectState = new Vector<Object>();
		DatabaseController dbc = new DatabaseController();
		String sql = "SELECT * FROM ADD_State WHERE stCountry=? AND stName LIKE ? ORDER BY stName";
		StringBuffer sb = new StringBuffer();
		sb.append('%');
		sb.append(text);
		sb.append('%');
		// Parameters follow the order of the placeholders: country id first, then the %text%
		// pattern.
		Object[] value = { stCountry, sb.toString() };
		ResultSet rset = dbc.getQueryResultSet(sql, value);
		try {
			while (rset.next()) {
				vectState.add(new StateData(rset.getInt(1), rset.getString(2)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbc.closeConnection();
		}
		if (vectState.size() == 0) {
			this.text = text;
		}
		setListData(vectState);
	}

	public void addNew() {
		int id = -1;
		ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo(
				"ADD_State", null), null);
		boolean saved = false;
		if (stCountry != 0) {
			try {
				ci.setFieldValue("stName", text.toUpperCase());
				ci.setFieldValue("stCountry", stCountry);
				// The transaction runs even when this branch is skipped, and id then stays -1;
				// saved records only whether executeTransaction reported success.
				if (ci.isIsNew() && !ci.isAutoManaged()) {
					id = PrimaryKeyGenerator.getStateKey();
					ci.setPrimaryKeyValue(id);
				}
				saved = ci.executeTransaction();			
			} catch (FieldNameNotFoundException e) {
				System.out.println(e);
			}
		}
		if (saved) {
				DatabaseController dbc = new DatabaseController();
				String sql = "SELECT stName FROM ADD_State WHERE stid=?";
				Object[] value = { id };
				ResultSet rset = dbc.getQueryResultSet(sql, value);
				try {
					rset.next();
					StateData sd = new StateData(id, rset.getString(1));
					dispatchToTextBox(sd);
				} catch (Exception e) {
					StateData sd = new StateData(-1, "");
					dispatchToTextBox(sd);
				} finally {
					dbc.closeConnection();
				}
		} else {
			StateData sd = new StateData(-1, "");
			dispatchToTextBox(sd);
		}
		dispose();
	}

	public void setCountry(int stCountry) {
		this.stCountry = stCountry;
	}

}
