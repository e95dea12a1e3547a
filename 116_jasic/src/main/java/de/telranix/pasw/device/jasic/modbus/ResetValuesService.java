package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractResetValuesService;

/**
 * Modbus-Implementierung Werte zurücksetzen Service
 *
 */
public class ResetValuesService extends AbstractResetValuesService
{
    /**
     * Konstruktor
     * @param device Gerät, für das der Dienst erstellt wird
     */
    public ResetValuesService(IDevice device)
    {
        // Adds nothing; all behaviour comes from AbstractResetValuesService.
        super(device);
    }
}
