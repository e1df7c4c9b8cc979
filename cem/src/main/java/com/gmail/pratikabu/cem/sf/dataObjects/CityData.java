package com.gmail.pratikabu.cem.sf.dataObjects;

/**
 * City row for the search list; cityState holds the state name read through the join, not the
 * state id.
 */
public class CityData {
	private int cityid;
	private String cityName;
	private String cityState;
	/**
	 * @param cityid
	 * @param cityName
	 * @param cityState
	 */
	public CityData(int cityid, String cityName, String cityState) {
		this.cityid = cityid;
		this.cityName = cityName;
		this.cityState = cityState;
	}
	/**
	 * @return String
	 */
	public String getCityName() {
		return cityName;
	}
	/**
	 * @return int
	 */
	public int getCityid() {
		return cityid;
	}
	/**
	 * @return String
	 */
	public String getCityState() {
		return cityState;
	}
	
}
