/*
 * Firmware upgrade service that reuses the shared upgrade logic and supplies this device's own
 * upgrade parameters.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg20cm.modbus.services.AbstractUpgradeServiceUMG20CM;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.IUpgradeParams20CM;
import de.telranix.pasw.device.umg20cm.modbus.upgradeparams.ImmutableIUpgradeParams20CM;

public class UpgradeServiceUMG20CMCT6 extends AbstractUpgradeServiceUMG20CM {

	/**
	 * Shared immutable parameters; 10_000 ms sets a 10-second wait after the device restarts.
	 */
	private static final ImmutableIUpgradeParams20CM UPGRADE_PARAMS = 	ImmutableIUpgradeParams20CM.builder()
																				.waitTimeAfterRestartInMilliSecs(10_000)
																				.build();
	
	public UpgradeServiceUMG20CMCT6(final IDevice device) {
		super(device);
	}

	@Override
	protected IUpgradeParams20CM getUpgradeParams() {
		return UPGRADE_PARAMS;
	}

}
