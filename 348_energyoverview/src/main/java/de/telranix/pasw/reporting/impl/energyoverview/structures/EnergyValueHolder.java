package de.telranix.pasw.reporting.impl.energyoverview.structures;

/**
 * Mutable row for one inner time slot, holding the values for the current period and for a
 * comparison period side by side. No setter validates its input.
 */
public class EnergyValueHolder {

	/**
	 * Starts empty rather than null; setCaption stores whatever it is given, including null.
	 */
	private String m_Caption = "";
	/**
	 * Dates default to 0 until they are set, and start is never checked against end.
	 */
	private long m_StartDate = 0L;
	private long m_EndDate = 0L;
	/**
	 * The comparison dates are set independently of the main dates and may cover a different
	 * period.
	 */
	private long m_StartDateCmp = 0L;
	private long m_EndDateCmp = 0L;
	/**
	 * The values stay NaN until set, so a missing value differs from a real 0. NaN is never equal
	 * to itself, so test with Double.isNaN.
	 */
	private double m_EnergyValue = Double.NaN;
	private double m_EnergyValueCmp = Double.NaN;
	private double m_PowerValue = Double.NaN;
	private double m_PowerValueCmp = Double.NaN;

	/**
	 * Returns the caption for this item.
	 * @return The text displayed for this item
	 */
	public String getCaption() {
		return m_Caption;
	}

	/**
	 * Sets the caption for this item.
	 * @param caption The text specifying this item
	 */
	public void setCaption(String caption) {
		m_Caption = caption;
	}

	/**
	 * Returns the ending time of this item.
	 * @return A long representing the end date value of this item
	 */
	public long getEndDate() {
		return m_EndDate;
	}

	/**
	 * Sets the ending time of this item.
	 * @param endDate A long representing the end date of this item
	 */
	public void setEndDate(long endDate) {
		this.m_EndDate = endDate;
	}

	/**
	 * Returns the ending time of this item for the comparison data.
	 * @return A long representing the end date value of the compare item
	 */
	public long getEndDateCmp() {
		return m_EndDateCmp;
	}

	/**
	 * Sets the ending time for this item comparision data
	 * @param endDateCmp A long representing the end date of this item
	 */
	public void setEndDateCmp(long endDateCmp) {
		m_EndDateCmp = endDateCmp;
	}

	/**
	 * Returns the starting date of this item.
	 * @return A long representing the start date value of this item
	 */
	public long getStartDate() {
		return m_StartDate;
	}

	/**
	 * Sets the starting time of this item.
	 * @param startDate A long representing the start date of this item
	 */
	public void setStartDate(long startDate) {
		this.m_StartDate = startDate;
	}

	/**
	 * Returns the starting time of this item for the comparison data.
	 * @return A long representing the startDateCmp value of the compare item
	 */
	public long getStartDateCmp() {
		return m_StartDateCmp;
	}

	/**
	 * Sets the starting time for this item comparision data 
	 * @param startDateCmp A long representing the start date of this item
	 */
	public void setStartDateCmp(long startDateCmp) {
		m_StartDateCmp = startDateCmp;
	}

	/**
	 * Returns the energy value for the inner time slot of this item.
	 * @return A double representing the consumption energy
	 */
	public double getEnergyValue() {
		return m_EnergyValue;
	}

	/**
	 * Sets the energy value for this item.
	 * @param value A double holding the energy value
	 */
	public void setEnergyValue(double value) {
		m_EnergyValue = value;
	}

	/**
	 * Returns the power value for the inner time slot of this item.
	 * @return A double holding the power value
	 */
	public double getPowerValue() {
		return m_PowerValue;
	}

	/**
	 * Sets the power value for this item.
	 * @param value A double containing the power value
	 */
	public void setPowerValue(double value) {
		m_PowerValue = value;
	}

	/**
	 * Returns the comparison energy value.
	 * @return A double representing the consumption energy
	 */
	public double getEnergyValueCmp() {
		return m_EnergyValueCmp;
	}

	/**
	 * Sets the comparison energy value for this item.
	 * @param valueCmp A double holding the comparison energy value
	 */
	public void setEnergyValueCmp(double valueCmp) {
		m_EnergyValueCmp = valueCmp;
	}

	/**
	 * Returns the power value for the comparison data of this item.
	 * @return A double holding the power value
	 */
	public double getPowerValueCmp() {
		return m_PowerValueCmp;
	}

	/**
	 * Sets the comparison power value for this item.
	 * @param valueCmp A double containing the comparison power value
	 */
	public void setPowerValueCmp(double valueCmp) {
		m_PowerValueCmp = valueCmp;
	}
}
