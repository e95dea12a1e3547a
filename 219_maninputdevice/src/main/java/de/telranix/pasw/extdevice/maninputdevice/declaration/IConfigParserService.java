package de.telranix.pasw.extdevice.maninputdevice.declaration;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;

import java.util.List;

/**
 * Service providing parsing of data input device configuration text
 * into a list of value entries.
 */
public interface IConfigParserService extends IService {

    /**
     * Parses the device configuration text and returns a list
     * of IValueEntry elements.
     *
     * @return List of value entries.
     */
    public List<IValueInputService.IValueEntry> parseConfigText();

}
