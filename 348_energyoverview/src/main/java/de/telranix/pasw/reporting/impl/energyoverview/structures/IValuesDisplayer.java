package de.telranix.pasw.reporting.impl.energyoverview.structures;

import java.util.List;

/**
 * Interface for visualization of value results.
 */
public interface IValuesDisplayer {

	/**
	 * Use this method to set the received {@link EnergyValueHolder list} for a graph or
	 * display the values within a table. Implement this method to define the
	 * visualization application.
	 *
	 * @param values The received list of {@link EnergyValueHolder}s for your
	 * visualization.
	 */
	public void display(List<EnergyValueHolder> values);
}
