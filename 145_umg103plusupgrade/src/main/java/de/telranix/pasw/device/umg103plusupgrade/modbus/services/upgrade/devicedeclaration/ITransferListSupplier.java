/*
 * Declares a source of stage definitions for one aggregation type. The list is optional, and
 * building it may fail with IOException.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

public interface ITransferListSupplier
{
    public EAggregationType getAggregationType();

    public Optional<List<IStageDefinitions>> buildTransferList() throws IOException;
}
