/*
 * Lists cities whose name contains the typed text, each with its state's name. An add request
 * opens the city information form with the last unmatched term and this dialog.
 */
package com.gmail.pratikabu.cem.sf.searchDialogs;

import com.gmail.pratikabu.cem.boundary.CityInformation;
import com.gmail.pratikabu.cem.sf.dataObjects.CityData;
import com.gmail.pratikabu.pls.controller.DatabaseController;

import java.sql.ResultSet;
import java.util.Vector;

import newComponents.searchBox.DefaultListDialog;

public class CitySearchDialog extends DefaultListDialog {
	private Vector<Object> vectCity;
	private String text;
	
	public void updateData(String text) {
		vectCity = new Vector<Object>();
		DatabaseController dbc = new DatabaseController();
		// The inner join leaves out cities whose cityState has no matching ADD_State row; column 3
		// holds the state name, not its id.
		String sql = "SELECT ADD_City.cityid, ADD_City.cityName, ADD_State.stName FROM  ADD_State INNER JOIN ADD_City ON ADD_State.stID = ADD_City.cityState WHERE cityName LIKE ? ORDER BY cityName";
		StringBuffer sb = new StringBuffer();
		sb.append('%');
		sb.append(text);
		sb.append('%');
		Object[] value = {sb.toString()};
		ResultSet rset = dbc.getQueryResultSet(sql, value);
		try {
			while (rset.next()) {
				vectCity.add(new CityData(rset.getInt(1), rset.getString(2), rset.getString(3)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbc.closeConnection();
		}
		if (vectCity.size()==0) {
			// Kept only when nothing matched, so addNew receives the latest term that found no
			// city.
			this.text = text;
		}
		setListData(vectCity);
	}

	public void addNew() {
		CityInformation.showCityInfo(null, text, this);
	} 
}
