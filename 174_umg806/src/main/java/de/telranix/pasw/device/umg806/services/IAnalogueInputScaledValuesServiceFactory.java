/*
 * Service that creates an analogue input scaled values service; loading can fail with IOException.
 */
package de.telranix.pasw.device.umg806.services;

import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;

public interface IAnalogueInputScaledValuesServiceFactory extends IService{
    IAnalogueInputScaledValuesService loadService() throws IOException;
}
