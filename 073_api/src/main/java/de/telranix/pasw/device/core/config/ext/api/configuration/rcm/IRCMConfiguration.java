/*
 * Declares the residual current monitoring configuration as elements per input. getInputs supplies
 * the input types, and almost every accessor takes one of them and is annotated as iterated by
 * getInputs. For selection elements, the annotation names the method that supplies the options.
 * The reference value is instead linked to its per-input options through a shared key.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.rcm;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public interface IRCMConfiguration
extends IConfigurationItem
{
	/**
	 * Used by both getReferenceValues, as the provider, and getReferenceValue, as the selection
	 * source. Changing the key on only one side breaks that link.
	 */
	String RCM_REFERENCE_VALUES_KEY = "RCM_REFERENCE_VALUES";

	/**
	 * @return Die verfuegbaren RCM-Inputs
	 */
	Set<IType> getInputs();

	/**
	 * @return Die Auswahloptionen für Residualstromtyp.<br />
	 *     Nutze {@link #getResidualCurrentType(IType)} um auf das zugehörige Element zuzugreifen.
	 */
	Set<IResidualCurrentType> getResidualCurrentTypes();

	/**
	 * There is one element per input, but the options come from getResidualCurrentTypes, which
	 * takes no argument, so every input offers the same set.
	 */
	@ElementIteratedBy(method = "getInputs")
	@ElementSelectionSource(method = "getResidualCurrentTypes")
	Element<IResidualCurrentType> getResidualCurrentType(IType type);

	/**
	 * @return Die Auswahloptionen für den Wandlertyp.<br />
	 *     Nutze {@link #getTransformerType(IType)} um auf das zugehörige Element zuzugreifen.
	 */
	Set<ITransformerType> getTransformerTypes();

	@ElementIteratedBy(method = "getInputs")
	@ElementSelectionSource(method = "getTransformerTypes")
	Element<ITransformerType> getTransformerType(IType type);

	/**
	 * @return Die Auswahloptionen für den Schwellwertmodus.<br />
	 *     Nutze {@link #getThresholdMode(IType)} um auf das zugehörige Element zuzugreifen.
	 */
	Set<IThresholdMode> getThresholdModes();

	@ElementIteratedBy(method = "getInputs")
	@ElementSelectionSource(method = "getThresholdModes")
	Element<IThresholdMode> getThresholdMode(IType type);

	/**
	 * The threshold, the warning level and the minimal exceeding time are each a single measured
	 * value with its own element per input.
	 */
	@ElementIteratedBy(method = "getInputs")
	Element<ISingleValue> getThreshold(IType type);

	@ElementIteratedBy(method = "getInputs")
	Element<ISingleValue> getWarningLevel(IType type);

	@ElementIteratedBy(method = "getInputs")
	Element<ISingleValue> getMinimalThresholdExceedingTime(IType type);

	/**
	 * This is a plain Double element per input and carries no unit, unlike the ISingleValue
	 * elements above.
	 */
	@ElementIteratedBy(method = "getInputs")
	Element<Double> getReferenceScaleFactor(IType type);

	/**
	 * Unlike the fixed option sets above, this option set depends on the input, so it is published
	 * under RCM_REFERENCE_VALUES_KEY rather than named by method.
	 */
	@ElementSelectionSourceProvider(key = RCM_REFERENCE_VALUES_KEY)
	@ElementIteratedBy(method = "getInputs")
	Set<ModuleValueType> getReferenceValues(IType inputs);

	@ElementSelectionSource(key = RCM_REFERENCE_VALUES_KEY)
	@ElementIteratedBy(method = "getInputs")
	Element<ModuleValueType> getReferenceValue(IType type);

	@ElementIteratedBy(method = "getInputs")
	Element<Boolean> getCableBreakDetection(IType type);

	/**
	 * Returns a nested configuration item rather than an Element, one per input. That item has its
	 * own elements indexed by step.
	 */
	@ElementIteratedBy(method = "getInputs")
	IStepwiseThresholdSettings getStepwiseThresholdSettings(IType type);
}
