/*
 * Supplies the upgrade stages for an extension module. When the optional device module is present
 * and reports an extension, it returns the bootloader stage followed by the firmware stage.
 * Otherwise it returns an empty Optional, and the device state is never read.
 */
package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.IStageDefinitions;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.tools.StageDefinitionsModule;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/** Bereitstellung der Upgrade Transfer-Liste für Gerätemodule ( Extension); 
 *
 */
public class TransferListSupplierModule implements ITransferListSupplier {

    private static final IStageDefinitions PARTITION_FIRMWARE = StageDefinitionsModule.STAGE_FIRMWARE;
    private static final IStageDefinitions PARTITION_BOOTLOADER = StageDefinitionsModule.STAGE_BOOTLOADER;

    /**
     * An empty Optional is handled exactly like a module that reports no extension.
     */
    private final Optional<IDeviceModule> m_DeviceModule;

    /**
     * Konstruktor
     *
     * @param deviceModule
     */
    public TransferListSupplierModule(Optional<IDeviceModule> deviceModule) {
        m_DeviceModule = deviceModule;
    }

    /**
     * Rückgabe des Aggregation-Typ
     *
     * @return extension-Aggregation-Typ
     */
    @Override
    public EAggregationType getAggregationType() {
        return EAggregationType.EXTENSION;
    }

    /**
     * Rückgabe der initialen Transferliste
     * 
     * @return Initiale Transferliste
     * @throws IOException
     */
    @Override
    public Optional<List<IStageDefinitions>> buildTransferList() throws IOException {

        Boolean hasModule = m_DeviceModule.
                                 map(IDeviceModule::hasExtension).
                                 orElse( false );

        // Bootloader comes before firmware, in that order. Arrays.asList gives a fixed-size list,
        // so callers cannot add or remove stages.
        return hasModule ? Optional.of( Arrays.asList( PARTITION_BOOTLOADER,
                                                       PARTITION_FIRMWARE ) )
                         : Optional.empty();
    }
}
