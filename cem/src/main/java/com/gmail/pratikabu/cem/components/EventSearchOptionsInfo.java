/*
 * Carries the options of an event search: flags for a date range and a card type filter, the two
 * dates and the card type id, plus an HTML summary. Values and flags are stored independently, so
 * setting a date or ctid does not turn on its flag.
 */
package com.gmail.pratikabu.cem.components;

import java.util.Date;

public class EventSearchOptionsInfo {
	private boolean dateRangeEnabled, eventTypeEnabled;
	
	private Date startDate, endDate;
	private int ctid;

	public int getCtid() {
		return ctid;
	}

	/**
	 * @param ctid
	 */
	public void setCtid(int ctid) {
		this.ctid = ctid;
	}

	public boolean isDateRangeEnabled() {
		return dateRangeEnabled;
	}

	/**
	 * @param dateRangeEnabled
	 */
	public void setDateRangeEnabled(boolean dateRangeEnabled) {
		this.dateRangeEnabled = dateRangeEnabled;
	}

	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isEventTypeEnabled() {
		return eventTypeEnabled;
	}

	/**
	 * @param eventTypeEnabled
	 */
	public void setEventTypeEnabled(boolean eventTypeEnabled) {
		this.eventTypeEnabled = eventTypeEnabled;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * The text always names Description and Contact; when both flags are on, the card type
	 * sentence comes before the date range sentence.
	 */
	public String getSearchingInfo() {
		StringBuffer sb = new StringBuffer("<html><body>Searching in <b>");
		sb.append("Description and Contact");
		sb.append("</b>.");
		if (eventTypeEnabled) {
			sb.append(" For a selected Card Type.");
		}
		if (dateRangeEnabled) {
			sb.append(" For a specific date range.");
		}
		sb.append("</body></html>");
		return sb.toString();
	}
}
