package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade;

import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Interface of component upgrading Firmware of Extension Module.
 * 
 */
@FunctionalInterface
public interface IModuleUpgrader
{
    /**
     * Perform Update of Firmware.
     * 
     * @param task
     *  The upgrade task.
     * @throws IOException
     *  If an I/O exception occurs during communication.
     * @see Task
     */
    void doUpdate (final Task task) throws IOException;
}
