package com.gmail.pratikabu.cem.sf.dataObjects;

/**
 * Contact row for the search list; cntCity holds the city name read through the join, not the city
 * id.
 */
public class ContactsData {
	private int cntid;
	private String cntName;
	private String cntCity;
	/**
	 * @param cntid
	 * @param cntName
	 * @param cntCity
	 */
	public ContactsData(int cntid, String cntName, String cntCity) {
		this.cntid = cntid;
		this.cntCity = cntCity;
		this.cntName = cntName;
	}
	
	/**
	 * @return String
	 */
	public String getCntCity() {
		return cntCity;
	}
	/**
	 * @return String
	 */
	public String getCntName() {
		return cntName;
	}
	/**
	 * @return int
	 */
	public int getCntid() {
		return cntid;
	}
	
}
