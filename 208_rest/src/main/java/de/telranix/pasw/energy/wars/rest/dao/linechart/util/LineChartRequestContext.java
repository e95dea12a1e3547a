package de.telranix.pasw.energy.wars.rest.dao.linechart.util;

import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.common.DeviceValueCommonBuilder;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.energy.wars.rest.model.jaxb.common.DeviceCommon;
import de.telranix.pasw.energy.wars.rest.model.jaxb.linechart.LineChartRequest;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds one line chart request together with five UTC calendars derived from it; the LineChartUtil
 * helpers read and change these calendars in place.
 */
public final class LineChartRequestContext {

	private LineChartRequest m_LineChartRequest;
	
	//Calendars
	private Calendar m_CalNow;
	private Calendar m_CalStart;
	private Calendar m_CalEnd;
	private Calendar m_CalBefore;
	private Calendar m_CalNext;

	//a line chart handles many devices
	/**
	 * @param lineChartRequest the line chart request
	 */
	public LineChartRequestContext(LineChartRequest lineChartRequest) throws ParseException {
		setLineChartRequest(lineChartRequest);
		// The calendars must exist before the start value is parsed, because the start helpers
		// write into getCalStart() rather than replacing it.
		LineChartUtil.initLineChartRequestHelperCalendars(this);
		
		// A start containing "_" is a date-picker value, "0" keeps the start at now, and any other
		// value is read as epoch milliseconds.
		if (getLineChartRequest().getStart().contains("_")){
			LineChartUtil.initCalStartDateFromDatePicker(this);
		}else 
			if (!getLineChartRequest().getStart().equals("0")){
				LineChartUtil.initCalStartDate(this);
			}
	}
	
	/**
	 * Builds new adapters on each call. Devices that fail to load are skipped, so the result can
	 * be shorter than the request's ids, or empty.
	 */
	public List<BaseRestServiceAdapter> getIds(){
		ArrayList<BaseRestServiceAdapter> ret = new ArrayList<>();
		ArrayList<DeviceCommon> ids = getLineChartRequest().getIds();
		for(DeviceCommon id : ids) {
			try {
				ret.add(new BaseRestServiceAdapter(
							new DeviceValueCommonBuilder()
							.addDeviceCommon(id)
							.build()));
			} catch (DeviceNotLoadedException ex) {
				//Only log - the next devices are maybe valid
				//If all fails then we return an empty list
				Logger.getLogger(LineChartRequestContext.class.getName())
						.log(Level.INFO, "Device load failed for lineChart", ex);
			}
		}
		return ret;		
	}

	/**
	 * @return the m_CalNow
	 */
	public Calendar getCalNow() {
		return m_CalNow;
	}

	/**
	 * @param calNow the m_CalNow to set
	 */
	public void setCalNow(Calendar calNow) {
		this.m_CalNow = calNow;
	}

	/**
	 * @return the m_CalStart
	 */
	public Calendar getCalStart() {
		return m_CalStart;
	}

	/**
	 * @param calStart the m_CalStart to set
	 */
	public void setCalStart(Calendar calStart) {
		this.m_CalStart = calStart;
	}

	/**
	 * @return the m_CalEnd
	 */
	public Calendar getCalEnd() {
		return m_CalEnd;
	}

	/**
	 * @param calEnd the m_CalEnd to set
	 */
	public void setCalEnd(Calendar calEnd) {
		this.m_CalEnd = calEnd;
	}

	/**
	 * @return the m_CalBefore
	 */
	public Calendar getCalBefore() {
		return m_CalBefore;
	}

	/**
	 * @param calBefore the m_CalBefore to set
	 */
	public void setCalBefore(Calendar calBefore) {
		this.m_CalBefore = calBefore;
	}

	/**
	 * @return the m_CalNext
	 */
	public Calendar getCalNext() {
		return m_CalNext;
	}

	/**
	 * @param calNext the m_CalNext to set
	 */
	public void setCalNext(Calendar calNext) {
		this.m_CalNext = calNext;
	}

	public LineChartRequest getLineChartRequest() {
		return m_LineChartRequest;
	}

	public void setLineChartRequest(LineChartRequest lineChartRequest) {
		this.m_LineChartRequest = lineChartRequest;
	}

}
