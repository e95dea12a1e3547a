/*
 * Reports the end time and the last value of a manual value entry, filled either directly or
 * through of from an IValueInputService.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Restful entity for manual value details
 * 
 */
@XmlRootElement(name = "manualvaluedetails")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ManualValueDetailsEnt {
    /**
     * Both stay 0 when the no-argument constructor is used.
     */
    private long m_EndTime = 0;
    private double m_LastValue = 0;

    /**
     * Constructor with no params
     */
    public ManualValueDetailsEnt() {
    }

    public ManualValueDetailsEnt(long endTime, double lastValue) {
        this.m_EndTime   = endTime;
        this.m_LastValue = lastValue;
    }

    /**
     * 
     * @return last value of manual value
     */
    public double getLastValue() {
        return m_LastValue;
    }

    public void setLastValue(double lastValue) {
        this.m_LastValue = lastValue;
    }

    /**
     * 
     * @return endTime (timestamp of the last sync)
     */
    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long endTime) {
        this.m_EndTime = endTime;
    }

	public static ManualValueDetailsEnt getExample() {
		// Fixed sample with end time 132314230000 and last value 230.44.
		return new ManualValueDetailsEnt(132314230000L, 230.44);
	}

	/**
	 * Calls getLastSync and then getLastValue on the service for the same entry, in that order
	 * because Java evaluates arguments left to right; a StorageException from either call
	 * propagates and no entity is built.
	 */
	public static ManualValueDetailsEnt of(IValueInputService service, IValueInputService.IValueEntry valType) throws StorageException {
        return new ManualValueDetailsEnt(
				service.getLastSync(valType),
				service.getLastValue(valType));
	}
}
