/*
 * Configures one input channel for differential measurement with a fixed ten steps and no
 * temperature measurement. Its offered modes and value types come from DiffMeasHelper. The
 * constructor adds one Boolean enable element per step and registers each with the base class.
 * Each element revalidates the channel on a relevant change and carries a
 * StepEnabledChangeListener. Compensation settings and the transformer connection check apply only
 * in AC mode.
 */
package de.telranix.pasw.device.jasic.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.BaseDiffMeasConfigChannel;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DiffMeasConfigChannel extends BaseDiffMeasConfigChannel {
	private static final int NRDIFFSTEPS = 10;

	private final IInOutChannelIndex m_Type;
	private final List<Element<Boolean>> m_StepEnabled;

	public DiffMeasConfigChannel(IInOutChannelIndex type) {
		super(type, NRDIFFSTEPS, false, Compatibility.DECO_COMPATIBLE);
		m_Type = type;
		// m_Type must be set before this call, since createElementList builds element IDs from
		// getSaveID, which reads m_Type.
		m_StepEnabled = createElementList("STEP_ENABLED");

		for (int i = 0; i < m_StepEnabled.size(); i++) {
			Element<Boolean> el = m_StepEnabled.get(i);
			// The listener receives step index i and a getter into the whole list.
			el.addPropertyChangeListener(new StepEnabledChangeListener(i, m_StepEnabled::get));
		}
	}

	/**
	 * Builds getStepCount elements with IDs like "<save id>.Step3.STEP_ENABLED" and registers each
	 * via putElement. They are returned in step order, so list index equals step number.
	 */
	private <T> List<Element<T>> createElementList(String property) {
		List<Element<T>> elementList = new ArrayList<>();
		for (int i = 0; i < getStepCount(); i++) {
			Element<T> ele = new Element<>(getSaveID() + ".Step" + i + "." + property);
			ele.addPropertyChangeListener((PropertyChangeEvent evt) -> {
				if (isRelevantForValidation(evt)) {
					validate();
				}
			});
			putElement(ele);
			elementList.add(ele);
		}
		return elementList;
	}

	@Override
	public String getSaveID() {
		return m_Type.getIDString();
	}


	@Override
	public Set<IMeasMode> getMeasModes() {
		return Collections.unmodifiableSet(DiffMeasHelper.getMeasModes());
	}

	@Override
	public boolean canEnableTransformerConnCheck() {
		// This is false when the meas mode element or its value is null, because equals(null) is
		// false.
		return MeasMode.MODE_AC.getIMeasMode().equals(getMeasModeValue());
	}

	@Override
	public boolean hasDiffCompConfig() {
		return MeasMode.MODE_AC.getIMeasMode().equals(getMeasModeValue());
	}

	@Override
	public boolean hasTempMeasConfig() {
		return false;
	}

	private IMeasMode getMeasModeValue() {
		return Optional.ofNullable(getMeasMode()).map(Element::getValue).orElse(null);
	}

	@Override
	public Set<ITempMeasMode> getTempMeasModes() {
		return Collections.emptySet();
	}

	@Override
	public Set<IDiffCompMode> getDiffCompModes() {
		return DiffMeasHelper.getDiffCompModes();
	}

	@Override
	public Set<ValueType> getValueTypes() {
		return DiffMeasHelper.getRefValueTypes();
	}

	@Override
	public Set<ValueType> getSelectableValueTypes() {
		return DiffMeasHelper.getRefValueTypes();
	}

	@Override
	public int getCountSteps() {
		return NRDIFFSTEPS;
	}

	@Override
	public String getMinTimeUnit() {
		return Bundle.DiffMeasConfig_Device_MinTimeUnit();
	}

	@Override
	public int getStepCount() {
		// Delegating keeps both step counts equal to NRDIFFSTEPS, which also sizes m_StepEnabled.
		return getCountSteps();
	}

	@Override
	public List<Element<Boolean>> getEnabledSteps() {
		return m_StepEnabled;
	}

	@Override
	public Element<Boolean> getStepEnabled (int stepIndex) {
		// stepIndex must lie in 0 to 9; otherwise the list throws IndexOutOfBoundsException.
		return m_StepEnabled.get(stepIndex);
	}

}
