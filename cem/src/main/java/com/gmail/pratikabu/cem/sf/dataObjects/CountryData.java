package com.gmail.pratikabu.cem.sf.dataObjects;

/**
 * Id and name of a country row; id -1 with an empty name marks a failed add.
 */
public class CountryData {
	private int cntrid;
	private String cntrName;
	/**
	 * @param cntrid
	 * @param cntrName
	 */
	public CountryData(int cntrid, String cntrName) {
		this.cntrid = cntrid;
		this.cntrName = cntrName;
	}
	/**
	 * @return String
	 */
	public String getCntrName() {
		return cntrName;
	}
	/**
	 * @return int
	 */
	public int getCntrid() {
		return cntrid;
	}
	
}
