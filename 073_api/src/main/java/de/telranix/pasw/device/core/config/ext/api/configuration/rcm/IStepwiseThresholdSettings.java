/*
 * Describes a stepwise threshold table. getStepCount gives the number of steps, and each step
 * index has its own power level, threshold and enabled elements, all annotated as iterated by
 * getStepCount.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IStepwiseThresholdSettings
extends IConfigurationItem
{
	int getStepCount();

	@ElementIteratedBy(method = "getStepCount")
	Element<Double> getPowerLevel(int stepIndex);

	@ElementIteratedBy(method = "getStepCount")
	Element<Double> getThreshold(int stepIndex);

	@ElementIteratedBy(method = "getStepCount")
	Element<Boolean> getStepEnabled(int stepIndex);
}
