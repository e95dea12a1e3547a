/*
 * Declares a device service that takes a PC time as a long and may throw IOException.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

/**
 * The Interface ITimeSetService.
 *
 */
public interface ITimeSetService extends IService {

    public void setTimeToPCTime(long pcTime) throws IOException;

}
