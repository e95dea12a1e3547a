/*
 * Declares a device service that sets the time to PC time, given an offset in milliseconds.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;

import java.io.IOException;

public interface ITimeSetService extends IService {

	public void setTimeToPCTime(long timeOffsetMillisec) throws IOException;
}
