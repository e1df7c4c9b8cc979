package com.gmail.pratikabu.cem.sf.dataObjects;

/**
 * Id and name of a card type row; id -1 with an empty name is sent when adding fails.
 */
public class CardTypeData {
	private int ctid;
	private String ctName;
	/**
	 * @param ctid
	 * @param ctName
	 */
	public CardTypeData(int ctid, String ctName) {
		this.ctid = ctid;
		this.ctName = ctName;
	}
	/**
	 * @return String
	 */
	public String getCtName() {
		return ctName;
	}
	/**
	 * @return int
	 */
	public int getCtid() {
		return ctid;
	}
	
}
