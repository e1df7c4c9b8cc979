/*
 * Holds which contact fields a search covers (name, mobile, phone, company) plus an optional city
 * filter, and turns them into a count and an HTML summary. The four field setters raise a dirty
 * flag, and getCount recounts only while that flag is set, so the cached count stays valid between
 * changes.
 */
package com.gmail.pratikabu.cem.components;

public class ContactsSearchOptionsInfo {
	private boolean nameEnabled, mobileEnabled, phoneEnabled, companyEnabled;
	private boolean cityEnabled;
	private int cityid;
	private int count;
	/**
	 * Raised only by the four field setters; the city setters leave it alone because the city
	 * filter is never counted.
	 */
	private boolean setted;

		
	public boolean isCityEnabled() {
		return cityEnabled;
	}
	public void setCityEnabled(boolean cityEnabled) {
		this.cityEnabled = cityEnabled;
	}
	public int getCityid() {
		return cityid;
	}
	public void setCityid(int cityid) {
		this.cityid = cityid;
	}
	public boolean isCompanyEnabled() {
		return companyEnabled;
	}
	public void setCompanyEnabled(boolean companyEnabled) {
		setted = true;
		this.companyEnabled = companyEnabled;
	}
	public boolean isMobileEnabled() {
		return mobileEnabled;
	}
	public void setMobileEnabled(boolean mobileEnabled) {
		setted = true;
		this.mobileEnabled = mobileEnabled;
	}
	public boolean isNameEnabled() {
		return nameEnabled;
	}
	public void setNameEnabled(boolean nameEnabled) {
		setted = true;
		this.nameEnabled = nameEnabled;
	}
	public boolean isPhoneEnabled() {
		return phoneEnabled;
	}
	public void setPhoneEnabled(boolean phoneEnabled) {
		setted = true;
		this.phoneEnabled = phoneEnabled;
	}
	public boolean ensureAtleastOne() {
		return nameEnabled || mobileEnabled || phoneEnabled || companyEnabled;
	}
	public int getCount() {
		if (setted) {
			countEnabled();
		}
		return count;
	}
	/**
	 * Clears the dirty flag, then counts the enabled fields; for example, name and company enabled
	 * gives 2.
	 */
	private void countEnabled() {
		setted = false;
		count = 0;
		if (nameEnabled) {
			count++;
		}
		if (mobileEnabled) {
			count++;
		}
		if (phoneEnabled) {
			count++;
		}
		if (companyEnabled) {
			count++;
		}
	}
	public String getSearchingInfo() {
		StringBuffer sb = new StringBuffer("<html><body>Searching in <b>");
		// Tells each later field whether a comma must come first; with name and phone enabled and
		// no city, the result reads Searching in <b>Name, Phone</b>. Without any constraints. If
		// no field is enabled, the bold part is empty.
		boolean hasMore = false;
		if (nameEnabled) {
			sb.append("Name");
			hasMore = true;
		}
		if (mobileEnabled) {
			if (hasMore) {
				sb.append(", ");
			}
			sb.append("Mobile");
			hasMore = true;
		}
		if (phoneEnabled) {
			if (hasMore) {
				sb.append(", ");
			}
			sb.append("Phone");
			hasMore = true;
		}
		if (companyEnabled) {
			if (hasMore) {
				sb.append(", ");
			}
			sb.append("Company");
			hasMore = true;
		}
		sb.append("</b>.");
		if (cityEnabled) {
			sb.append(" With <b>City</b> constraint enabled.");
		} else {
			sb.append(" Without any constraints.");
		}
		sb.append("</body></html>");
		return sb.toString();
	}
}
