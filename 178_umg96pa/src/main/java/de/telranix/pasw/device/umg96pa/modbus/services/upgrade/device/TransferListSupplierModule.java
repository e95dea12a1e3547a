/*
 * Decides which extension partitions a module upgrade transfers, based on the optional device
 * module given at construction. buildTransferList returns the bootloader and then the firmware
 * when a module other than DeviceModuleCommon.MODULE_NONE is present, and an empty Optional
 * otherwise. The device's own firmware is therefore never in the list. Both partition specifiers
 * are static and use the EXTENSION aggregation type, which getAggregationType also reports.
 */
package de.telranix.pasw.device.umg96pa.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class TransferListSupplierModule implements ITransferListSupplier {

    private static final UpgradeTargetPartitionSpecifier PARTITION_FIRMWARE
            = new UpgradeTargetPartitionSpecifier(EAggregationType.EXTENSION, PartitionType.APPLICATION);
    private static final UpgradeTargetPartitionSpecifier PARTITION_BOOTLOADER
            = new UpgradeTargetPartitionSpecifier(EAggregationType.EXTENSION, PartitionType.BOOTLOADER);

    private final Optional<IDeviceModule> m_DeviceModule;

    public TransferListSupplierModule(Optional<IDeviceModule> deviceModule) {
        m_DeviceModule = deviceModule;
    }

    @Override
    public EAggregationType getAggregationType() {
        return EAggregationType.EXTENSION;
    }

    /**
     * the Module upgrade does NOT upgrade the device firmware; bootloader and
     * firmware of the extension are only transferred if a module is present.
     */
    @Override
    public Optional<List<UpgradeTargetPartitionSpecifier>> buildTransferList() throws IOException {

        // An absent Optional and MODULE_NONE both give false; any other module gives true.
        Boolean hasModule = m_DeviceModule.map((module) -> DeviceModuleCommon.MODULE_NONE.equals(module) ? false : true).orElse(false);

        // The bootloader is listed before the firmware, and Arrays.asList returns a fixed-size
        // list.
        return hasModule ? Optional.of(Arrays.asList(PARTITION_BOOTLOADER, PARTITION_FIRMWARE))
                : Optional.empty();
    }
}
