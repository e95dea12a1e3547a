/*
 * Configures voltage and current transformer settings for the device. Voltage transformer limits
 * are fixed constants here, while current transformer defaults and limits come from a
 * TransformerLimitSupplier built from the device and an optional measurement group configuration.
 * The constructor creates elements, attaches a listener that resets voltage values when the
 * overall voltage transformer is switched off, and builds locked marker elements for low-power
 * current inputs. Current secondary values are adjusted from the device's deviation description
 * after defaults are set and after loading. On MID devices a factory reset leaves the four overall
 * ratio values untouched.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformerValidating;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.configuration.transformer.TransformerInputTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerDeviation;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.InputCaptionTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerLimitSupplier;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer.TransformerSettingTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Transformer
		extends BaseTransformerValidating
		implements IConfigItemDefaultSetter {

	/**
	 * Voltage transformer ranges, the same for every input: primary 100 to 60000 and secondary 100
	 * to 400, both with step size 1.
	 */
	private static final int VTPRIM_LOWERLIMIT = 100;
	private static final int VTPRIM_UPPERLIMIT = 60000;
	private static final int VTSEC_LOWERLIMIT = 100;
	private static final int VTSEC_UPPERLIMIT = 400;

	/**
	 * The overall input plus L4; returned by getCurrentInputs when the base device reports L4.
	 */
	private static final Set<IType> ITYPES_WITH_L4;

	/**
	 * The input name follows the trailing dot, so each marker element gets a distinct property
	 * name per input.
	 */
	protected static final String PROPNAME_IS_ACTIVE_TRANSFORMER = "CURRENT_IS_ACTIVE_TRANSFORMER.";

	private final IDevice m_Device;
	private final Map<Input, Element<Boolean>> m_IsActiveCurrentTransformer;
	private final IMeasurementGroupConfiguration m_MeasGroupConfig;
	private final TransformerLimitSupplier m_LimitSupplier;

	static {
		final Set<IType> iTypesCurrent = new LinkedHashSet<>();
		iTypesCurrent.add(ITYPE_OVERALL);
		iTypesCurrent.add(TypeBuilder.of(Type.L4).build());
		ITYPES_WITH_L4 = Collections.unmodifiableSet(iTypesCurrent);
	}

	public Transformer(IDevice device) {
		// Without a group configuration no mode listener is registered, and the limit supplier
		// receives null.
		this(device, null);
	}

	public Transformer(IDevice device, IMeasurementGroupConfiguration measGroupConfig) {
		super(false);
		m_Device = device;
		// Elements are created first because the listener registration below reads the overall
		// voltage-active element.
		createElements();
		addVoltageTransformerDeactivationListener(this);

		m_IsActiveCurrentTransformer = createActiveTransformerMarkerElements(device);

		m_MeasGroupConfig = measGroupConfig;
		// Only the first group in order is watched, and get(0) requires the list to be non-empty;
		// a mode change there revalidates this transformer.
		if (m_MeasGroupConfig != null) {
			m_MeasGroupConfig.getModeForGroup(m_MeasGroupConfig.getMeasurementGroupsInOrder().get(0))
					.addPropertyChangeListener(new ValidationListener(this));
		}
		m_LimitSupplier = new TransformerLimitSupplier(device, measGroupConfig);
	}

	protected boolean isVoltageTransformerActiveHandledByImplementation() {
		return true;
	}

	/**
	 * Builds one marker per low-power input, keyed by its legacy Input in an EnumMap; ITypes
	 * mapping to the same Input overwrite one another. Returns an immutable empty map when the
	 * lookup has no deviation.
	 */
	static Map<Input, Element<Boolean>> createActiveTransformerMarkerElements(IDevice device) {
		final ICurrentTransformerDeviation currTransformDeviation
				= device.getLookup().lookup(ICurrentTransformerDeviation.class);
		if (currTransformDeviation != null) {
			final Map<Input, Element<Boolean>> result = new EnumMap<>(Input.class);
			for (IType iType : currTransformDeviation.getLowPowerInputs()) {
				final Input input = InputTools.getInput(iType);
				final Element<Boolean> ele = new Element<>(PROPNAME_IS_ACTIVE_TRANSFORMER + input.name());
				// Disabled and set to true, so each marker always reads as active and cannot be
				// edited.
				ele.setEnabled(false);
				ele.setValue(true);
				result.put(InputTools.getInput(iType), ele);
			}
			return result;
		}
		return Collections.emptyMap();
	}

	@Override
	public Set<IType> getCurrentInputs() {
		final ICurrentTransformerDeviation currTransformDeviation
				= m_Device.getLookup().lookup(ICurrentTransformerDeviation.class);
		// The L4 set is chosen only when the deviation is present and reports L4 in the base
		// device; otherwise the base class decides.
		if (currTransformDeviation != null && currTransformDeviation.hasInBaseDeviceL4()) {
			return ITYPES_WITH_L4;
		}
		return super.getCurrentInputs();
	}

	@Override
	public void setDefaults() {
		// Base defaults come first so the deviation-based current secondary defaults overwrite
		// them rather than the reverse.
		super.setDefaults();
		TransformerSettingTools.setCurrSecFromDeviationDescription(
				m_Device,
				this,
				Element::getDefaultValue,
				Element::setDefaultValue);
	}

	@Override
	public ITransformer getItem() {
		return this;
	}

	private boolean isSubitemProtectedFromChangesByFactoryReset(Element<?> subItem) {
		// Protected from a MID factory reset are the overall current primary and secondary and the
		// overall voltage primary and secondary.
		final Set<Element<?>> protectedSubItems = ImmutableSet.<Element<?>>builder()
				.add(getCurrentPrimary(ITYPE_OVERALL))
				.add(getCurrentSecondary(ITYPE_OVERALL))
				.add(getVoltagePrimary(ITYPE_OVERALL))
				.add(getVoltageSecondary(ITYPE_OVERALL))
				.build();
		return protectedSubItems.contains(subItem);
	}

	@Override
	public void resetToDefaults() {
		// For MID devices every element except the four protected ones goes back to its default;
		// other devices use the full base reset.
		if (m_Device.getLookup().lookup(IIsMIDDevice.class) != null) {
			getElements().stream()
					.filter(ele -> !isSubitemProtectedFromChangesByFactoryReset(ele))
					.forEach(Element::setToDefault);
		} else {
			super.resetToDefaults();
		}
	}

	/**
	 * All current transformer defaults and limits are delegated per input to the limit supplier.
	 */
	protected double getCurrentSecondaryDefault(IType input) {
		return m_LimitSupplier.getCurrentSecondaryDefault(input);
	}

	protected double getCurrentPrimaryDefault(IType input) {
		return m_LimitSupplier.getCurrentPrimaryDefault(input);
	}

	protected double getCtPrimLowerLimit(IType input) {
		return m_LimitSupplier.getCtPrimLowerLimit(input);
	}

	protected int getCtPrimUpperLimit(IType input) {
		return m_LimitSupplier.getCtPrimUpperLimit(input);
	}

	protected double getCtPrimStepSize(IType input) {
		return m_LimitSupplier.getCtPrimStepSize(input);
	}

	protected double getCtSecLowerLimit(IType input) {
		return m_LimitSupplier.getCtSecLowerLimit(input);
	}

	protected double getCtSecUpperLimit(IType input) {
		return m_LimitSupplier.getCtSecUpperLimit(input);
	}

	protected double getCtSecStepSize(IType input) {
		return m_LimitSupplier.getCtSecStepSize(input);
	}

	/**
	 * Voltage transformer limits ignore the input and return the fixed constants.
	 */
	protected int getVtPrimLowerLimit(IType input) {
		return VTPRIM_LOWERLIMIT;
	}

	protected int getVtPrimUpperLimit(IType input) {
		return VTPRIM_UPPERLIMIT;
	}

	protected double getVtPrimStepSize(IType input) {
		return 1.0d;
	}

	protected int getVtSecLowerLimit(IType input) {
		return VTSEC_LOWERLIMIT;
	}

	protected int getVtSecUpperLimit(IType input) {
		return VTSEC_UPPERLIMIT;
	}

	protected double getVtSecStepSize(IType input) {
		return 1.0d;
	}

	/**
	 * Iterated over getCurrentInputs; Map.get yields null for an input without a marker, for
	 * example when the device has no deviation.
	 */
	@ElementIteratedBy(method = "getCurrentInputs")
	public Element<Boolean> getStateCurrentInputActiveTransformer(IType input) {
		return m_IsActiveCurrentTransformer.get(InputTools.getInput(input));
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		super.loadConfig(reader, errList);
		// Applies the same deviation adjustment as setDefaults, but to the loaded current values
		// instead of the defaults.
		TransformerSettingTools.setCurrSecFromDeviationDescription(
				m_Device,
				this,
				Element::getValue,
				Element::setValue);
	}

	@Override
	public String getInputCaption(IType input) {
		// The special captions for the overall and L4 inputs are used only when the feature
		// property is enabled; all other cases use the base caption.
		if (isFeatureDecoPAEnabled()) {
			if (ITYPE_OVERALL.equals(input)) {
				return InputCaptionTools.getCaptionForOverall();
			} else if (TransformerInputTools.getITypeL4().equals(input)) {
				return InputCaptionTools.getCaptionForL4();
			}
		}
		return super.getInputCaption(input);
	}

	private static boolean isFeatureDecoPAEnabled() {
		// Boolean.valueOf is true only for "true" ignoring case, so a missing property falls back
		// to "false" and disables the feature.
		return Boolean.valueOf(System.getProperty("pasw-feature-deco-pa", "false"));
	}

	/**
	 * Static so it can attach to any ITransformer. When the overall voltage-active value becomes
	 * FALSE, the overall voltage primary and secondary return to their defaults; a null or true
	 * value changes nothing.
	 */
	static void addVoltageTransformerDeactivationListener(ITransformer transformer) {
		transformer.getVoltageActive(ITYPE_OVERALL).addPropertyChangeListener(
				new AbstractValueChangeListener() {
			protected void doValueChangeEvent(PropertyChangeEvent pce) {
				if (Boolean.FALSE.equals(transformer.getVoltageActive(ITYPE_OVERALL).getValue())) {
					transformer.getVoltagePrimary(ITYPE_OVERALL).setToDefault();
					transformer.getVoltageSecondary(ITYPE_OVERALL).setToDefault();
				}
			}
		});
	}
}
