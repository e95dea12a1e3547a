/*
 * Holds one measuring mode element for each of the three current inputs, L1, L2 and L3. The L1 and
 * L3 elements are disabled and allowed only the plain current mode. L2 is selectable, and the
 * modes it may take depend on the voltage connection mode, which getConnectionVariants() maps to a
 * pair of modes each. Validation checks every input against the set from getMeasModes(input).
 * Loading instead restricts L2 to the union of the variants over all supported voltage connection
 * modes. On MID devices, resetting to defaults is skipped.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.measinputs.MeasInputsDeclaration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MeasCircuitConfig class for currents.
 */
public class MeasCircuitCurrentConfig extends AbstractConfigurationItem
        implements IMeasCircuitByInputConfig, IConfigItemDefaultSetter, IConfigItemFactory<IMeasCircuitByInputConfig> {

    /**
     * Input indexes come from the shared input declaration, so lookups by equal indexes elsewhere
     * hit the entries of m_MeasModes.
     */
    private static final IInOutChannelIndex INDEX_L1 = MeasInputsDeclaration.getInputIndexL1();
    private static final IInOutChannelIndex INDEX_L2 = MeasInputsDeclaration.getInputIndexL2();
    private static final IInOutChannelIndex INDEX_L3 = MeasInputsDeclaration.getInputIndexL3();
    /** The currently supported connections for measurement */
    private static final Set<IInOutChannelIndex> INPUTS = ImmutableSet.of(INDEX_L1, INDEX_L2, INDEX_L3);

    private static final IMeasMode MEASMODE_CURRENT       = MeasurementGroupConstants.currentMeasMode();
    private static final IMeasMode MEASMODE_CURRENT_ARON  = MeasurementGroupConstants.calculatedAronMode();
    private static final IMeasMode MEASMODE_CURRENT_3W2U = MeasurementGroupConstants.currentMeasMode3w2u();
    private static final IMeasMode MEASMODE_CURRENT_ARON_3W2M = MeasurementGroupConstants.calculatedAronMode3w2m();
    private static final IMeasMode MEASMODE_CURRENT_4W3M = MeasurementGroupConstants.currentMeasMode4w3m();
    private static final IMeasMode MEASMODE_CURRENT_3W1P = MeasurementGroupConstants.currentMeasMode3w1p();

    /** unchangeable measurement possibilities for L1 and L3 */
    private static final Set<IMeasMode> MEASMODES_L1_AND_L3 = Collections.singleton(MEASMODE_CURRENT);
    /** All possible MeasModes for L2 */
    private static final Set<IMeasMode> MEASMODES_L2           =    ImmutableSet.of(MEASMODE_CURRENT
                                                                                                  , MEASMODE_CURRENT_ARON);
    /* All possible MeasModes for L2 if Voltage Mode is three wire */
    private static final Set<IMeasMode> MEASMODES_L2_THREE_WIRE = ImmutableSet.of(
            MEASMODE_CURRENT_3W2U,
            MEASMODE_CURRENT_ARON_3W2M
    );
    /** all possible MeasModes for L2 if Voltage Mode is four wire */
    private static final Set<IMeasMode> MEASMODES_L2_FOUR_WIRE = ImmutableSet.of(
            MEASMODE_CURRENT_4W3M,
            MEASMODE_CURRENT_ARON
    );
    /**
     * All possible MeasModes for L2 if Voltage Mode is L3_X3_MEASUREMENT.
     */
    private static final Set<IMeasMode> MEASMODES_L2_L3_X3_MEASUREMENT = ImmutableSet.of(
            MEASMODE_CURRENT_3W1P,
            MEASMODE_CURRENT_ARON
    );
    /**
     * Used only to look up whether the device is a MID device when resetting.
     */
    private final IDevice m_Device;

    /**
     * Holds the same Element instances that are registered through putElement, so a value set
     * through either route changes one shared object. Its keys are exactly the members of INPUTS.
     */
    private final Map<IInOutChannelIndex, Element<IMeasMode>> m_MeasModes;

    /** Supported voltage connection modes */
    private static final Set<IMeasCircuitConfig.VoltageConnectionMode> VOLTAGE_CONNECTION_MODES = Collections.unmodifiableSet(EnumSet.of(
            IMeasCircuitConfig.VoltageConnectionMode.FourWire,
            IMeasCircuitConfig.VoltageConnectionMode.ThreeWire,
            IMeasCircuitConfig.VoltageConnectionMode.L3_X3_MEASUREMENT));

    /**
     * Each element is named "MeasMode.Input." followed by the input's ID string, which gives each
     * input its own element name.
     */
    public MeasCircuitCurrentConfig(IDevice device) {
        m_Device = device;
        m_MeasModes = new HashMap<>();
        for (IInOutChannelIndex index : INPUTS) {
            final Element<IMeasMode> measModeEle = new Element<>("MeasMode.Input." + index.getIDString());
            putElement(measModeEle);
            m_MeasModes.put(index, measModeEle);
        }
        /*
         * L1 and L3 have a fixed measuring mode and can not be changed
         */
        m_MeasModes.get(INDEX_L1).setEnabled(false);
        // Disabling only blocks editing; loadConfig still limits these two inputs to
        // MEASMODES_L1_AND_L3.
        m_MeasModes.get(INDEX_L3).setEnabled(false);
    }

    /**
     * Only the default value is set here. The current values stay as they are until a reset copies
     * the defaults into them.
     */
    @Override
    public void setDefaults() {
        // All inputs default to MEASMODE_CURRENT
        INPUTS.forEach(index -> m_MeasModes.get(index).setDefaultValue(MEASMODE_CURRENT));
    }

    /**
     * When the device lookup finds IIsMIDDevice, the method returns before
     * super.resetToDefaults(), so every measuring mode keeps its present value.
     */
    @Override
    public void resetToDefaults() {
        // MID devices keep their current settings
        if (m_Device.getLookup().lookup(IIsMIDDevice.class) != null) {
            return;
        }
        super.resetToDefaults();
    }

    @Override
    public Class<IMeasCircuitByInputConfig> getConfigClass() {
        return IMeasCircuitByInputConfig.class;
    }

    @Override
    public IMeasCircuitByInputConfig getItem() {
        return this;
    }

    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // &= always evaluates the right side, so every input is checked and can report its own
        // failure even after an earlier one fails. For example, with L2 set to a mode outside
        // MEASMODES_L2, the overall result is false while L1 and L3 are still checked.
        for (IInOutChannelIndex index : getCurrentConnections()) {
            result &= CheckTools.validateOneFromSet(getMeasMode(index), getMeasModes(index));
        }
        return result;
    }

    @Override
    public String getSaveID() {
        return "Device_MeasCircuit_Current";
    }

    public void saveConfig(IConfigWriter writer) {
        // All three inputs are written under the same save ID in the fixed order L1, L2, L3. Their
        // distinct element names keep the entries apart.
        writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L1));
        writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L2));
        writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L3));
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The third argument is the set of modes accepted on reading. For L2 it is the union from
        // getPossibleConnectionVariants(), not MEASMODES_L2.
        reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L1), MEASMODES_L1_AND_L3);
        reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L2), getPossibleConnectionVariants());
        reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L3), MEASMODES_L1_AND_L3);
    }


    /**
     * Collects the L2 variants for ThreeWire, FourWire and L3_X3_MEASUREMENT into one set. These
     * are {3W2U, ARON_3W2M}, {4W3M, ARON} and {3W1P, ARON}. The HashSet keeps ARON once, so the
     * result holds at most five modes. It is rebuilt on every call.
     */
    private Set<IMeasMode> getPossibleConnectionVariants() {
        final Set<IMeasMode> result = new HashSet<>();
        getMeasModes().forEach(measMode -> {
                    Set<IMeasMode> currentMeasModeConnectionVariants = getConnectionVariants(measMode);
                currentMeasModeConnectionVariants.forEach(iMeasMode -> result.add( iMeasMode));
                }
                );
        return result;
    }
// #############################################################################
// Interface IMeasCircuitByInputConfig
// #############################################################################

    @Override
    public Set<IInOutChannelIndex> getCurrentConnections() {
        // Returns the same immutable set of L1, L2 and L3 on every call, so callers cannot add
        // inputs.
        return INPUTS;
    }

    public Set<IMeasCircuitConfig.VoltageConnectionMode> getMeasModes() {
        return VOLTAGE_CONNECTION_MODES;
    }

    /**
     * Selection of possible measuring modes for L2 depends on the given voltage measuring mode.
     * @param mode as {@link IMeasCircuitConfig.VoltageConnectionMode}
     * @return Return all possible {@link IMeasMode} as set with the given voltage mode or an empty set if the param is null.
     */
    @Override
    public Set<IMeasMode> getConnectionVariants(IMeasCircuitConfig.VoltageConnectionMode mode) {
        // A null mode skips the switch and gets the empty set.
        if (null != mode) {
            switch (mode) {
                case ThreeWire:
                    return MEASMODES_L2_THREE_WIRE;
                case FourWire:
                    return MEASMODES_L2_FOUR_WIRE;
                case L3_X3_MEASUREMENT:
                    return MEASMODES_L2_L3_X3_MEASUREMENT;
                // A voltage connection mode other than the three listed also ends up with the
                // empty set.
                default:
                    break;
            }
        }
        return Collections.emptySet();
    }

    /**
     * L1 and L3 have a fixed measuring mode, the measuring mode of L2 is selectable.
     * @param input the input to get the modes for
     * @return Return the possible modes for the given Input.
     */
    public Set<IMeasMode> getMeasModes(IInOutChannelIndex input) {
        // The comparison is called on INDEX_L2, so a null input is safe here. Any input other than
        // L2, including an unknown or null one, gets the fixed current-only set.
        if (INDEX_L2.equals(input)) {
            return MEASMODES_L2;
        }
        return MEASMODES_L1_AND_L3;
    }

    @Override
    public Element<IMeasMode> getMeasMode(IInOutChannelIndex input) {
        // Returns null for an input that is not in INPUTS, since only those three keys are ever
        // put into the map.
        return m_MeasModes.get(input);
    }
}
