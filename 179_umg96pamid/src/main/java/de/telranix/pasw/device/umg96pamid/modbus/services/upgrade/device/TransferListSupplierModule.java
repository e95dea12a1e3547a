/*
 * Tells the upgrade process which partitions of an extension module to transfer. A list is built
 * only when the optional device module is present and reports an extension. Otherwise the result
 * is empty, meaning there is nothing to transfer. When a list is built, the bootloader partition
 * comes before the firmware (application) partition.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration.ITransferListSupplier;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.image.UpgradeTargetPartitionSpecifier;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.PartitionType;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.EAggregationType;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class TransferListSupplierModule implements ITransferListSupplier
{

	/**
	 * Both partition specifiers use the EXTENSION aggregation, matching what getAggregationType
	 * reports.
	 */
	private static final UpgradeTargetPartitionSpecifier PARTITION_FIRMWARE = new UpgradeTargetPartitionSpecifier(
			EAggregationType.EXTENSION,
			PartitionType.APPLICATION);

	private static final UpgradeTargetPartitionSpecifier PARTITION_BOOTLOADER = new UpgradeTargetPartitionSpecifier(
			EAggregationType.EXTENSION,
			PartitionType.BOOTLOADER);
	
	private final Optional<IDeviceModule> m_DeviceModule;
	
	public TransferListSupplierModule(Optional<IDeviceModule> p_DeviceModule)
	{
		m_DeviceModule = p_DeviceModule;
	}

    @Override
    public EAggregationType getAggregationType()
    {
        return EAggregationType.EXTENSION;
    }
	@Override
    public Optional<List<UpgradeTargetPartitionSpecifier>> buildTransferList() throws IOException
    {
		// An absent module and a module without an extension both give false.
		Boolean hasModule = m_DeviceModule.map(IDeviceModule::hasExtension).orElse(false);
		// Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
		return hasModule ? Optional.of(Arrays.asList(PARTITION_BOOTLOADER, PARTITION_FIRMWARE)) : Optional.empty();
	}
}
