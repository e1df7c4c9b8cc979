package com.gmail.pratikabu.cem.sf.dataObjects;

/**
 * Id and name of a state row; id -1 with an empty name marks a failed add.
 */
public class StateData {
	private int stid;
	private String stName;
	/**
	 * @param stid
	 * @param stName
	 */
	public StateData(int stid, String stName) {
		this.stid = stid;
		this.stName = stName;
	}
	/**
	 * @return String
	 */
	public String getStName() {
		return stName;
	}
	/**
	 * @return int
	 */
	public int getStid() {
		return stid;
	}
	
}
