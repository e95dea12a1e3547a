/*
 * Holds a min/max values request together with UTC month boundaries fixed at construction, and
 * turns the request's items into service adapters for the devices that can be loaded. Callers read
 * the request and dates through the accessors; the setters replace them without recomputing
 * anything, so each date keeps whatever value was set last.
 */
package de.telranix.pasw.energy.wars.rest.dao.minmaxvalues.util;

import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.input.MinMaxValuesItem;
import de.telranix.pasw.energy.wars.rest.model.jaxb.minmaxvalues.input.MinMaxValuesRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MinMaxValuesRequestContext {

	private MinMaxValuesRequest m_MinMaxValuesRequest;

	private Calendar m_StartDateOfLastMonth;

	private Calendar m_EndDateOfLastMonth;

	private Calendar m_StartDateOfThisMonth;

	private Calendar m_EndDateOfThisMonth;

	/**
	 * All four boundaries are at midnight UTC. On 15 March they are 1 Feb, 28 Feb (the last day of
	 * last month in a non-leap year), 1 Mar and 1 Apr. The end of this month is the first day of
	 * the next month, while the end of last month is its own last day.
	 */
	public MinMaxValuesRequestContext(MinMaxValuesRequest minMaxValuesRequest) {
		this.m_MinMaxValuesRequest = minMaxValuesRequest;
		this.m_StartDateOfLastMonth = MinMaxValuesUtil.getStartDateOfLastMonth();
		this.m_EndDateOfLastMonth = MinMaxValuesUtil.getEndDateOfLastMonth();
		this.m_StartDateOfThisMonth = MinMaxValuesUtil.getStartDateOfThisMonth();
		this.m_EndDateOfThisMonth = MinMaxValuesUtil.getEndDateOfThisMonth();
	}

	public MinMaxValuesRequest getMinMaxValuesRequest() {
		return m_MinMaxValuesRequest;
	}

	public void setMinMaxValuesRequest(MinMaxValuesRequest minMaxValuesRequest) {
		this.m_MinMaxValuesRequest = minMaxValuesRequest;
	}

	public Calendar getStartDateOfLastMonth() {
		return m_StartDateOfLastMonth;
	}

	public void setStartDateOfLastMonth(Calendar StartDateOfLastMonth) {
		this.m_StartDateOfLastMonth = StartDateOfLastMonth;
	}

	public Calendar getEndDateOfLastMonth() {
		return m_EndDateOfLastMonth;
	}

	public void setEndDateOfLastMonth(Calendar EndDateOfLastMonth) {
		this.m_EndDateOfLastMonth = EndDateOfLastMonth;
	}

	public Calendar getStartDateOfThisMonth() {
		return m_StartDateOfThisMonth;
	}

	public void setStartDateOfThisMonth(Calendar StartDateOfThisMonth) {
		this.m_StartDateOfThisMonth = StartDateOfThisMonth;
	}

	public Calendar getEndDateOfThisMonth() {
		return m_EndDateOfThisMonth;
	}

	public void setEndDateOfThisMonth(Calendar EndDateOfThisMonth) {
		this.m_EndDateOfThisMonth = EndDateOfThisMonth;
	}

	/**
	 * Creates a list of BaseRestServiceAdapter for the items of the min/max
	 * values request, each with the prefix of its item. Items whose device
	 * is not loaded are logged and skipped.
	 * 
	 * @return List of adapters for the requested devices
	 */
	public List<BaseRestServiceAdapter> getIds() {
		ArrayList<BaseRestServiceAdapter> ret = new ArrayList<>();
		// Items are visited in request order, so the returned adapters keep that order, minus any
		// skipped items.
		ArrayList<MinMaxValuesItem> MinMaxValues = getMinMaxValuesRequest().getMinMaxValuesItems();

		for (MinMaxValuesItem minMaxValuesItem : MinMaxValues) {
			try {
				// Each adapter pairs the built device value with the item's prefix. If the device
				// cannot be loaded, the exception jumps past the add, so nothing is added for this
				// item.
				ret.add(new BaseRestServiceAdapter(new DeviceValueCommonBuilder()
						.addDeviceCommon(minMaxValuesItem.getMinMaxValuesItemDevice()).build(), minMaxValuesItem.getPrefix()));
			} catch (DeviceNotLoadedException e) {
				// The item is only logged at INFO level, so a request whose devices all fail
				// yields an empty list rather than an error.
				Logger
						.getLogger(MinMaxValuesRequestContext.class.getName())
						.log(Level.INFO, e.getMessage(), e);
			}
		}

		return ret;
	}

}
