/*
 * Turns the device's stored configuration text into value entries. It obtains the text loader
 * service from the device, parses the text into a values description and returns that
 * description's input values as a new list. A storage failure is logged and gives an empty list
 * instead of an exception. The loader service is closed whether parsing succeeds or not.
 */
package de.telranix.pasw.extdevice.maninputdevice.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.maninputdevice.ConfigTextTools;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValue;
import de.telranix.pasw.extdevice.maninputdevice.ManualInputValuesDescription;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigParserService;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigTextLoaderService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is implementing the parser service for ManualInputDevices.
 *
 */
@SuppressWarnings("PMD.SignatureDeclareThrowsException")
public class ConfigParserService extends BaseService implements IConfigParserService
{

	public ConfigParserService(IDevice device)
	{
		super(device);
	}

    /**
     * The finally block closes the loader service on every path. Parse errors other than
     * StorageException still propagate to the caller after the close.
     */
    @Override
	public List<IValueInputService.IValueEntry> parseConfigText() {
		IConfigTextLoaderService txtloaderSrv = getDevice().getService(IConfigTextLoaderService.class);
        List<ManualInputValue> inputValues;
        try {
            final String configText = txtloaderSrv.getConfigText();
            final ManualInputValuesDescription valueDescription = new ManualInputValuesDescription(
                     ConfigTextTools.parseConfigText(getDevice(), configText));
             inputValues = valueDescription.getInputValues();
        } catch (StorageException ex) {
            inputValues = Collections.emptyList();
            Logger.getLogger(ConfigParserService.class.getName()).log(Level.SEVERE, "error reading items", ex);
        } finally {
			txtloaderSrv.closeService();
		 }
         // The caller always gets a list of its own, which can be changed even in the failure case
         // where an immutable empty list was used.
         return new ArrayList<>(inputValues);
	}

}
