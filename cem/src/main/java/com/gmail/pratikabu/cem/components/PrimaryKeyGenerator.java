package com.gmail.pratikabu.cem.components;

import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.sql.ResultSet;

/**
 * Gives the next free key of a table: the largest key plus one, 1 for an empty table, -1 when the
 * table cannot be read.
 */
public class PrimaryKeyGenerator {
	public static int getCountryKey() {
		return getKey("SELECT MAX(cntrid) FROM ADD_Country");
	}

	public static int getStateKey() {
		return getKey("SELECT MAX(stid) FROM ADD_State");
	}

	public static int getCityKey() {
		return getKey("SELECT MAX(cityid) FROM ADD_City");
	}

	public static int getCardTypeKey() {
		return getKey("SELECT MAX(ctid) FROM CardType");
	}

	public static int getContactKey() {
		return getKey("SELECT MAX(cntid) FROM Contacts");
	}

	public static int getEventKey() {
		return getKey("SELECT MAX(evid) FROM Events");
	}

	private static int getKey(String sql) {
		int key = -1;
		DatabaseController dbc = new DatabaseController();
		ResultSet rset = dbc.getQueryResultSet(sql, new Object[0]);
		try {
			rset.next();
			// MAX of an empty table is NULL, which getInt reads as 0
			key = rset.getInt(1) + 1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbc.closeConnection();
		}
		return key;
	}
}
