/*
 * Lets the user pick a card type whose name contains the typed text, or add a new one. updateData
 * fills the list and remembers a term that matched nothing; addNew inserts that term in upper case
 * as a CardType row, then dispatches the stored record, or a placeholder with id -1, to the text
 * box before closing.
 */
package com.gmail.pratikabu.cem.sf.searchDialogs;

import com.gmail.pratikabu.cem.components.PrimaryKeyGenerator;
import com.gmail.pratikabu.cem.sf.dataObjects.CardTypeData;
import com.gmail.pratikabu.cem.sf.renderers.CardTypeRenderer;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.controller.DatabaseController;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;

import java.sql.ResultSet;
import java.util.Vector;

import newComponents.searchBox.DefaultListDialog;

public class CardTypeSearchDialog extends DefaultListDialog {
	private Vector<Object> vectCardType;
	/**
	 * Last search term that found no matches; null until such a search, and left unchanged by
	 * later searches that do match.
	 */
	private String text;
	
	public CardTypeSearchDialog() {
		super(new CardTypeRenderer());
		setAddButtonVisible(true);
	}
	
	public void updateData(String text) {
		vectCardType = new Vector<Object>();
		DatabaseController dbc = new DatabaseController();
		String sql = "SELECT * FROM CardType WHERE ctName LIKE ? ORDER BY ctName";
		StringBuffer sb = new StringBuffer();
		// Wraps the term for LIKE, so ab becomes %ab% and matches any name containing ab.
		sb.append('%');
		sb.append(text);
		sb.append('%');
		Object[] value = {sb.toString()};
		ResultSet rset = dbc.getQueryResultSet(sql, value);
		try {
			while (rset.next()) {
				vectCardType.add(new CardTypeData(rset.getInt(1), rset.getString(2)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbc.closeConnection();
		}
		if (vectCardType.size()==0) {
			this.text = text;
		}
		setListData(vectCardType);
	}

	public void addNew() {
		int id = -1;
		ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("CardType", null), null);
		try {
			ci.setFieldValue("ctName", text.toUpperCase());
			// A key is generated only for a new record whose key is not managed automatically;
			// otherwise id stays -1 and the placeholder is sent.
			if (ci.isIsNew() && !ci.isAutoManaged()) {
				id = PrimaryKeyGenerator.getCardTypeKey();
				ci.setPrimaryKeyValue(id);
				ci.executeTransaction();
				if (id != -1) {
					ci.setPrimaryKeyValue(id);
					DatabaseController dbc = new DatabaseController();
					String sql = "SELECT ctName FROM CardType WHERE ctid=?";
					Object[] value = {id};
					// The name is read back from the table, so the box receives what was stored
					// rather than the typed text; if the read fails, the placeholder is sent
					// instead.
					ResultSet rset = dbc.getQueryResultSet(sql, value);
					try {
						rset.next();
						CardTypeData cd = new CardTypeData(id, rset.getString(1));
						dispatchToTextBox(cd);
					} catch (Exception e) {
						CardTypeData cd = new CardTypeData(-1, "");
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
			CardTypeData cd = new CardTypeData(-1, "");
			dispatchToTextBox(cd);
		}
		dispose();
	}
	
}
