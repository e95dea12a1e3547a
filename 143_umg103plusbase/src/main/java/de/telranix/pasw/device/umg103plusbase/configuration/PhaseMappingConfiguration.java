/*
 * Phase mapping for the device: each current input maps to a voltage reference and has an invert
 * flag, and each voltage input maps to a voltage input. Which current inputs and references exist
 * depends on whether the device is low-power with firmware 3.4995 or later. The constructor
 * attaches a ValidationListener to every mapping and invert element. It also listens to the
 * voltage connection mode and to the L2 current measurement mode when those configs are given.
 * When either mode rules out phase mapping, onChangeMeasCircuit resets all mappings and disables
 * them. loadConfig turns loaded L4 current mappings into no assignment.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configuration.measinputs.MeasInputsDeclaration;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.value.core.api.tag.IType;

import java.beans.PropertyChangeEvent;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration implements IConfigItemDefaultSetter,
        IConfigItemFactory<IPhaseMappingConfiguration> {

  /**
   * The three-phase set serves as voltage inputs, as current inputs without L4 support, and as
   * voltage references.
   */
  private static final Set<IType> INPUT_SET = InputHelper.getImmutableTypesSortedLN3();
  private static final Set<IType> INPUT_SET_CURRENT_WITH_L4 = InputHelper.getImmutableTypesSortedLN4();
  private static final Set<IType> VOLTAGE_REFERENCES = INPUT_SET; // for all
  /**
   * This reference set adds the no-assignment type and is selectable only when supportsInBaseL4 is
   * true.
   */
  private static final Set<IType> VOLTAGE_REFERENCES_WITH_NO_ASSIGNMENT = InputHelper
          .getImmutableTypesSortedLN3WithTypeForNoAssignment(); // from 3.4995.
  private final ValidationListener m_ValidationLstnr;
  private final Element<IMeasCircuitConfig.VoltageConnectionMode> m_VoltageMeasCircuitEle;
  private final Element<IMeasMode> m_CurrentMeasCircuitEle;
  private final VoltageMeasCircuitLstnr m_VoltageMeasCircuitLstnr;
  private final CurrentMeasCircuitLstnr m_CurrentMeasCircuitLstnr;
  /**
   * Fixed in the constructor from the device and the firmware release, and never changed
   * afterwards.
   */
  private final Set<IType> m_CurrentSelectableVoltageReferences;

  public PhaseMappingConfiguration(IDevice device, Optional<Float> fwRelease) {
    // Without circuit configs no circuit listeners are registered, so onChangeMeasCircuit never
    // runs for this instance.
    this(device, fwRelease, null, null);
  }

  public PhaseMappingConfiguration(IDevice device,
                                   Optional<Float> fwRelease,
                                   IMeasCircuitConfig voltageMeasCircuitConfig,
                                   IMeasCircuitByInputConfig currentMeasCircuitConfig) {
    // getCurrentInputsInternal must be static because the language forbids calling instance
    // methods inside the super(...) argument list.
    super(INPUT_SET, getCurrentInputsInternal(device, fwRelease));
    m_CurrentSelectableVoltageReferences = getCurrentSelectableVoltageReferencesInternal(device, fwRelease);
    // validation
    m_ValidationLstnr = new ValidationListener(this);
    // Current inputs get listeners on both the mapping and the invert element, while voltage
    // inputs get one on the mapping only.
    getCurrentInputs().stream().forEach(input -> {
      getMappingI(input).addPropertyChangeListener(m_ValidationLstnr);
      getInvertI(input).addPropertyChangeListener(m_ValidationLstnr);
    });
    getVoltageInputs().stream().forEach(input -> getMappingU(input).addPropertyChangeListener(m_ValidationLstnr));
    // measurement circuit
    m_VoltageMeasCircuitLstnr = new VoltageMeasCircuitLstnr();
    m_VoltageMeasCircuitEle =
            voltageMeasCircuitConfig != null ? voltageMeasCircuitConfig.getVoltageConnectionMode() : null;
    if (m_VoltageMeasCircuitEle != null) {
      m_VoltageMeasCircuitEle.addPropertyChangeListener(m_VoltageMeasCircuitLstnr);
    }
    m_CurrentMeasCircuitLstnr = new CurrentMeasCircuitLstnr();
    // Only the measurement mode of the L2 input index is watched. Aron mode is detected from that
    // single input.
    m_CurrentMeasCircuitEle = currentMeasCircuitConfig != null ? currentMeasCircuitConfig
            .getMeasMode(MeasInputsDeclaration.getInputIndexL2()) : null;
    if (m_CurrentMeasCircuitEle != null) {
      m_CurrentMeasCircuitEle.addPropertyChangeListener(m_CurrentMeasCircuitLstnr);
    }
  }

  /**
   * Example: the voltage mode changes to ThreeWire, so hasNoPhaseMapping is true and everything is
   * reset and then disabled. A later change to a mode outside the set, with no Aron mode on L2,
   * re-enables every input but leaves the reset values in place.
   */
  private void onChangeMeasCircuit() {
    boolean hasNoPhaseMappingDueVoltageCircuit = m_VoltageMeasCircuitEle != null
            && CONNECTION_MODES_VOLTAGE_WITHOUT_PHASEMAPPING.contains(m_VoltageMeasCircuitEle.getValue());
    boolean isAronMode = m_CurrentMeasCircuitEle != null
            && MeasurementGroupConstants.calculatedAronMode().equals(m_CurrentMeasCircuitEle.getValue());
    boolean hasNoPhaseMapping = hasNoPhaseMappingDueVoltageCircuit || isAronMode;
    if (hasNoPhaseMapping) {
      // Resetting comes before disabling, so disabled inputs hold their default mapping rather
      // than a stale user choice.
      resetToDefaults();
    }
    setEnabledStateAllInputs(!hasNoPhaseMapping);
  }

  /**
   * Voltage connection modes in which phase mapping is switched off.
   */
  private static final EnumSet<IMeasCircuitConfig.VoltageConnectionMode> CONNECTION_MODES_VOLTAGE_WITHOUT_PHASEMAPPING =
  EnumSet.of(IMeasCircuitConfig.VoltageConnectionMode.ThreeWire,
          IMeasCircuitConfig.VoltageConnectionMode.L3_X3_MEASUREMENT);

  /**
   * Current inputs toggle both mapping and invert, and voltage inputs toggle only their mapping,
   * matching the elements registered in the constructor.
   */
  private void setEnabledStateAllInputs(boolean enabledState) {
    for (IType type : getCurrentInputs()) {
      getMappingI(type).setEnabled(enabledState);
      getInvertI(type).setEnabled(enabledState);
    }
    for (IType type : getVoltageInputs()) {
      getMappingU(type).setEnabled(enabledState);
    }
  }

  /**
   * Both listener classes delegate to the same handler, so a change from either circuit
   * re-evaluates both conditions together.
   */
  private class VoltageMeasCircuitLstnr extends AbstractValueChangeListener {

    protected void doValueChangeEvent(PropertyChangeEvent pce) {
      onChangeMeasCircuit();
    }
  }

  private class CurrentMeasCircuitLstnr extends AbstractValueChangeListener {

    protected void doValueChangeEvent(PropertyChangeEvent pce) {
      onChangeMeasCircuit();
    }
  }

  /**
   * @return Returns the voltage references selectable for current input phase mapping.
   */
  public Set<IType> getCurrentSelectableVoltageReferences() {
    return m_CurrentSelectableVoltageReferences;
  }

  private Set<IType> getCurrentSelectableVoltageReferencesInternal(IDevice device, Optional<Float> fwRelease) {
    // With L4 support the references include no assignment, which the L4 current input uses as its
    // default.
    return supportsInBaseL4(device, fwRelease) ? VOLTAGE_REFERENCES_WITH_NO_ASSIGNMENT : VOLTAGE_REFERENCES;
  }

  private static Set<IType> getCurrentInputsInternal(IDevice device, Optional<Float> fwRelease) {
    return supportsInBaseL4(device, fwRelease) ? INPUT_SET_CURRENT_WITH_L4 : INPUT_SET;
  }

  /**
   * Example: a low-power device with an empty fwRelease uses Float.MAX_VALUE and returns true.
   * With 3.4F it returns false. A null device, or one without ILowPowerDevice in its lookup,
   * always returns false.
   */
  private static boolean supportsInBaseL4(IDevice device, Optional<Float> fwRelease) {
    if (device != null && device.getLookup().lookup(ILowPowerDevice.class) != null) {
      // low power devices support the L4 current input from firmware 3.4995 on
      return fwRelease.orElse(Float.MAX_VALUE) >= 3.49950F;
    }
    return false;
  }

  @Override
  public Class<IPhaseMappingConfiguration> getConfigClass() {
    return IPhaseMappingConfiguration.class;
  }

  @Override
  public IPhaseMappingConfiguration getItem() {
    return this;
  }

  @Override
  public boolean validate() {
    boolean result = true;
    for (IType input : getCurrentInputs()) {
      result &= validateCurrentInput(this, input);
    }
    for (IType input : getVoltageInputs()) {
      result &= validateVoltageInput(this, input);
    }
    return result;
  }

  private boolean validateCurrentInput(IPhaseMappingConfiguration pmConfig, IType input) {
    boolean result = true;
    // A current mapping must be one of the selectable references. An L4 mapping therefore fails
    // here, because neither reference set contains L4.
    result &= CheckTools.validateOneFromSet(pmConfig.getMappingI(input), getCurrentSelectableVoltageReferences());
    // The invert flag only has to hold a value; both true and false pass.
    result &= CheckTools.validateValuePresent(pmConfig.getInvertI(input));
    return result;
  }

  private boolean validateVoltageInput(IPhaseMappingConfiguration pmConfig, IType input) {
    // Voltage mappings are checked against the voltage inputs themselves, which form the same
    // three-phase set used as references.
    return CheckTools.validateOneFromSet(pmConfig.getMappingU(input), getVoltageInputs());
  }

  @Override
  public void loadConfig(IConfigReader reader, List<Message> errList) {
    // The base class loads the stored values first, so the loop below sees and rewrites them.
    super.loadConfig(reader, errList);
    // after load replace a current mapping to L4 with no assignment
    for (IType input : getCurrentInputs()) {
      // Example: a current input loaded with mapping L4 is set to no assignment, which keeps it
      // inside the selectable references checked by validate.
      if (InputHelper.getTypeL4().equals(getMappingI(input).getValue())) {
        getMappingI(input).setValue(InputHelper.getTypeForNoAssignment());
      }
    }
  }

  @Override
  public void setDefaults() {
    getCurrentInputs().stream().forEach(input -> {
      // The L4 current input defaults to no assignment. Every other current input defaults to a
      // mapping equal to its own type, and every invert flag defaults to false.
      if (InputHelper.getTypeL4().equals(input)) {
        getMappingI(input).setDefaultValue(InputHelper.getTypeForNoAssignment());
      } else {
        getMappingI(input).setDefaultValue(input);
      }
      getInvertI(input).setDefaultValue(false);
    });
    // Each voltage input defaults to mapping onto itself.
    getVoltageInputs().stream().forEach(input -> getMappingU(input).setDefaultValue(input));
  }

}
