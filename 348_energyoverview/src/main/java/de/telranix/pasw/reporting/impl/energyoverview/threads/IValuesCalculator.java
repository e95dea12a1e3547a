/*
 * Contract for a task that produces report rows and may fail with a storage error.
 */
package de.telranix.pasw.reporting.impl.energyoverview.threads;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.reporting.impl.energyoverview.structures.EnergyValueHolder;

import java.util.List;

@FunctionalInterface
public interface IValuesCalculator {
	List<EnergyValueHolder> calculate() throws StorageException;
}
