/*
 * Keeps transformer ratio settings for each input type: primary and secondary voltage, primary and
 * secondary current, and a voltage-active flag, each held in its own map keyed by IType.
 * Subclasses decide which inputs exist by overriding getVoltageInputs and getCurrentInputs (the
 * base returns only the overall input) and supply per-input defaults. Each element is named as a
 * fixed prefix followed by the input's enum name, is registered with putElement, and gets a shared
 * listener that re-runs validate on most property changes. The constructor with false leaves the
 * maps empty until createElements is called, and until then every element getter returns null.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class BaseTransformer extends AbstractConfigurationItem implements IConfigItemDefaultSetter, ITransformer {

	/**
	 * Both constants are 1, and the getDecPlaces methods return them whatever the input.
	 */
	private static final int DEFDECPLACESCURRTRANSF = 1;
	private static final int DEFDECPLACESVOLTTRANSF = 1;

	private final Map<IType, Element<ISingleValue>> m_VoltagePrim;
	private final Map<IType, Element<ISingleValue>> m_VoltageSec;
	private final Map<IType, Element<ISingleValue>> m_CurrentPrim;
	private final Map<IType, Element<ISingleValue>> m_CurrentSec;
	/**
	 * Not final, because setVoltageActive can replace the whole map. getVoltageActive then reads
	 * from the replacement.
	 */
	private Map<IType, Element<Boolean>> m_VoltageActive;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * createElementsIntern attaches it.
	 */
	private final ValidationLstnr m_ValidationListener = new ValidationLstnr();

	protected static final IType ITYPE_OVERALL = InputHelper.convertInput(Input.Overall);

	public BaseTransformer() {
		this(true);
	}

	public BaseTransformer(boolean createElements) {
		m_VoltagePrim = new HashMap<>();
		m_VoltageSec = new HashMap<>();
		m_CurrentPrim = new HashMap<>();
		m_CurrentSec = new HashMap<>();
		m_VoltageActive = new HashMap<>();
		if (createElements) {
			createElementsIntern();
		}
	}

	/**
	 * Returns an empty string when InputHelper yields no Input for the type or when the
	 * translation is null.
	 */
	public String getInputCaption(IType input) {
		return Optional.ofNullable(InputHelper.convertIType(input)).map(Input::getTranslation).orElse("");
	}

	public String getDisplayName() {
		return Bundle.Device_Transformer();
	}

	@Override
	public void setDefaults() {
		setVoltageDefaults();
		setCurrentDefaults();
	}

	/**
	 * For each current input, builds single values tagged with the input's Types. For the overall
	 * input this gives 5.0 primary and 5.0 secondary. The elements must already exist, since the
	 * getters return null otherwise.
	 */
	private void setCurrentDefaults() {
		getCurrentInputs().forEach(input -> {
			ISingleValue currentDefPrim = SingleValueFactory.createCurrentSV(getCurrentPrimaryDefault(input), mapITypeToTypes(input));
			ISingleValue currentDefSec = SingleValueFactory.createCurrentSV(getCurrentSecondaryDefault(input), mapITypeToTypes(input));
			getCurrentPrimary(input).setDefaultValue(currentDefPrim);
			getCurrentSecondary(input).setDefaultValue(currentDefSec);
		});
	}

	/**
	 * Same pattern as the current defaults, with 400.0 for both primary and secondary voltage and
	 * TRUE for the active flag.
	 */
	protected void setVoltageDefaults() {
		getVoltageInputs().forEach(input -> {
			ISingleValue voltageDefPrim = SingleValueFactory.createVoltageSV(Double.valueOf(getVoltagePrimaryDefault(input)), mapITypeToTypes(input));
			ISingleValue voltageDefSec = SingleValueFactory.createVoltageSV(Double.valueOf(getVoltageSecondaryDefault(input)), mapITypeToTypes(input));
			getVoltagePrimary(input).setDefaultValue(voltageDefPrim);
			getVoltageSecondary(input).setDefaultValue(voltageDefSec);
			getVoltageActive(input).setDefaultValue(Boolean.TRUE);
		});
	}

	public Set<IType> getVoltageInputs() {
		return Collections.singleton(ITYPE_OVERALL);
	}

	@Override
	public Set<IType> getCurrentInputs() {
		return Collections.singleton(ITYPE_OVERALL);
	}

	/**
	 * Collected into a HashSet, so an input present in both sets appears once.
	 */
	public Set<IType> getVoltageAndCurrentInputs() {
		Set<IType> result = new HashSet<>(getVoltageInputs());
		result.addAll(getCurrentInputs());
		return result;
	}

	protected double getVoltagePrimaryDefault(IType input) {
		return 400.0;
	}

	protected double getVoltageSecondaryDefault(IType input) {
		return 400.0;
	}

	protected double getCurrentPrimaryDefault(IType input) {
		return 5.0;
	}

	protected double getCurrentSecondaryDefault(IType input) {
		return 5.0;
	}

	/**
	 * Returns null for an input that has no created element.
	 */
	@Override
	public Element<ISingleValue> getVoltagePrimary(IType input) {
		return m_VoltagePrim.get(input);
	}

	public int getDecPlacesVoltPrim(IType input) {
		return DEFDECPLACESVOLTTRANSF;
	}

	@Override
	public Element<ISingleValue> getVoltageSecondary(IType input) {
		return m_VoltageSec.get(input);
	}

	public int getDecPlacesVoltSec(IType input) {
		return DEFDECPLACESVOLTTRANSF;
	}

	@Override
	public Element<ISingleValue> getCurrentPrimary(IType input) {
		return m_CurrentPrim.get(input);
	}

	public int getDecPlacesCurrPrim(IType input) {
		return DEFDECPLACESCURRTRANSF;
	}

	@Override
	public Element<ISingleValue> getCurrentSecondary(IType input) {
		return m_CurrentSec.get(input);
	}

	public int getDecPlacesCurrSec(IType input) {
		return DEFDECPLACESCURRTRANSF;
	}

	protected void createElements() {
		createElementsIntern();
	}

	protected Types mapITypeToTypes(IType input) {
		return InputHelper.mapITypeToTypes(input);
	}

	/**
	 * For example, Input.Overall with the prefix "VOLTAGE_PRIMARY" gives the name
	 * "VOLTAGE_PRIMARYOverall". Unlike getInputCaption, there is no null handling here.
	 */
	protected String createEleNamePostFix(IType itype) {
		Input input = InputHelper.convertIType(itype);
		return input.name();
	}

	/**
	 * Returning true in a subclass skips the forced initial value and the disabling of the
	 * voltage-active elements in createElementsIntern.
	 */
	protected boolean isVoltageTransformerActiveHandledByImplementation() {
		return false;
	}

	/**
	 * The third loop runs only after all elements exist, so getVoltageActive finds an element for
	 * every voltage input.
	 */
	private void createElementsIntern() {
		getVoltageInputs().forEach(inp -> {
			createElement(inp, "VOLTAGE_PRIMARY", m_VoltagePrim);
			createElement(inp, "VOLTAGE_SECONDARY", m_VoltageSec);
			createElement(inp, "VOLTAGE_ACTIVE", m_VoltageActive);
		});
		getCurrentInputs().forEach(inp -> {
			createElement(inp, "CURRENT_PRIMARY", m_CurrentPrim);
			createElement(inp, "CURRENT_SECONDARY", m_CurrentSec);
		});
		getVoltageInputs().forEach(inp -> {
			if (!isVoltageTransformerActiveHandledByImplementation()) {
				// Sets each active flag to true and disables it, so it stays at its initial value.
				getVoltageActive(inp).setInitialValue(true);
				getVoltageActive(inp).setEnabled(false);
			}
		});
	}

	/**
	 * The element is stored both in the given map, for lookup by input, and under its name through
	 * putElement.
	 */
	private <T> void createElement(IType input, String namePrefix, Map<IType, Element<T>> eleMap) {
		String eleNamePostFix = createEleNamePostFix(input);
		Element<T> ele = new Element<>(namePrefix + eleNamePostFix);
		eleMap.put(input, ele);
		putElement(ele.getName(), ele);
		ele.addPropertyChangeListener(m_ValidationListener);
	}

	/**
	 * The base class offers no send-allow element or text, so both methods return null.
	 */
	public Element<Boolean> getTransformSendAllow(IType input) {
		return null;
	}

	public String getTransformSendAllowText(IType input) {
		return null;
	}

	public String getSaveID() {
		return "Device_Transformer";
	}

	/**
	 * Voltage elements load with a U_Effective value type and current elements with I_Effective,
	 * each combined with the input's Types. A missing voltage-active flag is loaded as TRUE, and
	 * errList is not used.
	 */
	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {

		getVoltageInputs().forEach(input -> {
			ValueType vt = ValueType.valueOf(Values.U_Effective, mapITypeToTypes(input));
			reader.loadSingleValueElement(getSaveID(), getVoltagePrimary(input), vt);
			reader.loadSingleValueElement(getSaveID(), getVoltageSecondary(input), vt);
			reader.loadBooleanElement(getSaveID(), getVoltageActive(input), Boolean.TRUE);
		});
		getCurrentInputs().forEach(input -> {
			ValueType vt = ValueType.valueOf(Values.I_Effective, mapITypeToTypes(input));
			reader.loadSingleValueElement(getSaveID(), getCurrentPrimary(input), vt);
			reader.loadSingleValueElement(getSaveID(), getCurrentSecondary(input), vt);
		});

	}

	/**
	 * Writes the same elements in the same order that loadConfig reads them.
	 */
	@Override
	public void saveConfig(IConfigWriter writer) {
		getVoltageInputs().forEach(input -> {
			writer.saveSingleValueElement(getSaveID(), getVoltagePrimary(input));
			writer.saveSingleValueElement(getSaveID(), getVoltageSecondary(input));
			writer.saveBooleanElement(getSaveID(), getVoltageActive(input));
		});
		getCurrentInputs().forEach(input -> {
			writer.saveSingleValueElement(getSaveID(), getCurrentPrimary(input));
			writer.saveSingleValueElement(getSaveID(), getCurrentSecondary(input));
		});
	}

	/**
	 * A property name ending in ":Failure", ":Enabled" or ":HintText" never triggers validation.
	 * Every other change re-runs validate.
	 */
	private class ValidationLstnr implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			String evtPropName = evt.getPropertyName();
			// Only the suffix is tested, so any property name with one of these endings is
			// ignored, whichever element fired it.
			if (!(evtPropName.endsWith(":Failure") || evtPropName.endsWith(":Enabled") || evtPropName.endsWith(":HintText"))) {
				validate();
			}
		}

	}

	/**
	 * The replacement map is only stored here. Its elements are not passed to putElement and do
	 * not get the validation listener.
	 */
	public void setVoltageActive(Map<IType, Element<Boolean>> m_VoltageActive) {
		this.m_VoltageActive = m_VoltageActive;
	}

	public Element<Boolean> getVoltageActive(IType input) {
		return m_VoltageActive.get(input);
	}

}
