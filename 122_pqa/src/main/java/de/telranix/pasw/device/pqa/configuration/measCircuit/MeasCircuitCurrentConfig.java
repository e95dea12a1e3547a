/*
 * Holds the current measurement mode of each phase input L1, L2 and L3 as one Element per input.
 * Each Element is registered with the base item and also kept in a per-input map. Only L2 stays
 * editable: L1 and L3 are disabled and are validated against the plain current mode alone, while
 * L2 may be plain current or calculated Aron. The same object also reports which voltage
 * connection modes exist and which L2 modes belong to each, and loadConfig uses that to decide
 * which L2 values it accepts. ThreeFourWireConfiguration reads and changes the L2 element through
 * getMeasMode.
 */
package de.telranix.pasw.device.pqa.configuration.measCircuit;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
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

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeasCircuitCurrentConfig extends AbstractConfigurationItem implements IMeasCircuitByInputConfig, IConfigItemDefaultSetter, IConfigItemFactory<IMeasCircuitByInputConfig> {

    private static final IInOutChannelIndex INDEX_L1 = MeasInputsDeclaration.getInputIndexL1();
    private static final IInOutChannelIndex INDEX_L2 = MeasInputsDeclaration.getInputIndexL2();
    private static final IInOutChannelIndex INDEX_L3 = MeasInputsDeclaration.getInputIndexL3();
    /**
     * ImmutableSet keeps insertion order, so every loop over the inputs runs L1, L2, L3.
     */
    private static final Set<IInOutChannelIndex> INPUTS = ImmutableSet.of(INDEX_L1, INDEX_L2, INDEX_L3);

    private static final IMeasMode MEAS_MODE_CURRENT = MeasurementGroupConstants.currentMeasMode();
    private static final IMeasMode MEAS_MODE_CURRENT_ARON = MeasurementGroupConstants.calculatedAronMode();
    private static final IMeasMode MEAS_MODE_CURRENT_3W2U = MeasurementGroupConstants.currentMeasMode3w2u();
    private static final IMeasMode MEAS_MODE_CURRENT_ARON_3W2M = MeasurementGroupConstants.calculatedAronMode3w2m();
    private static final IMeasMode MEAS_MODE_CURRENT_4W3M = MeasurementGroupConstants.currentMeasMode4w3m();
    /**
     * The first two sets are what validate allows per input; the three-wire and four-wire sets are
     * what getConnectionVariants returns, and as ImmutableSets they yield their first-listed mode
     * first, which ThreeFourWireConfiguration picks via findFirst.
     */
    private static final Set<IMeasMode> MEAS_MODES_L1_AND_L3 = Collections.singleton(MEAS_MODE_CURRENT);
    private static final Set<IMeasMode> MEAS_MODES_L2 = ImmutableSet.of(MEAS_MODE_CURRENT, MEAS_MODE_CURRENT_ARON);
    private static final Set<IMeasMode> MEAS_MODES_L2_THREE_WIRE = ImmutableSet.of(MEAS_MODE_CURRENT_3W2U, MEAS_MODE_CURRENT_ARON_3W2M);
    private static final Set<IMeasMode> MEAS_MODES_L2_FOUR_WIRE = ImmutableSet.of(MEAS_MODE_CURRENT_4W3M, MEAS_MODE_CURRENT_ARON);

    /**
     * Filled once in the constructor with exactly the three inputs; a lookup with any other index
     * returns null.
     */
    private final Map<IInOutChannelIndex, Element<IMeasMode>> m_MeasModes = new HashMap<>();

    private static final Set<IMeasCircuitConfig.VoltageConnectionMode> VOLTAGE_CONNECTION_MODES =
        Collections.unmodifiableSet(EnumSet.of(IMeasCircuitConfig.VoltageConnectionMode.FourWire, IMeasCircuitConfig.VoltageConnectionMode.ThreeWire));

    public MeasCircuitCurrentConfig() {
        for (IInOutChannelIndex index : INPUTS) {
            // The element ID is the fixed prefix plus the input's ID string, so each of the three
            // elements gets its own name.
            Element<IMeasMode> measModeEle = new Element<>("MeasMode.Input." + index.getIDString());
            this.putElement(measModeEle);
            m_MeasModes.put(index, measModeEle);
        }
        // L2 is left enabled here; its enabled state is later switched by
        // ThreeFourWireConfiguration when the voltage wiring changes.
        m_MeasModes.get(INDEX_L1).setEnabled(false);
        m_MeasModes.get(INDEX_L3).setEnabled(false);
    }

    @Override
    public void setDefaults() {
        // All three inputs, including the disabled L1 and L3, default to the plain current mode.
        INPUTS.forEach(index -> m_MeasModes.get(index).setDefaultValue(MEAS_MODE_CURRENT));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<IMeasCircuitByInputConfig> getConfigClass() {
        return IMeasCircuitByInputConfig.class;
    }

    @Override
    public IMeasCircuitByInputConfig getItem() {
        return this;
    }

    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean validate() {
        boolean result = true;

        // `&=` still evaluates the check on its right side, so every input is checked even after
        // an earlier one fails; L1 and L3 must hold plain current, L2 plain current or calculated
        // Aron.
        for (IInOutChannelIndex index : getCurrentConnections()) {
            result &= CheckTools.validateOneFromSet(getMeasMode(index), getMeasModes(index));
        }

        return result;
    }

    @Override
    public String getSaveID() {
        return "Device_MeasCircuit_Current";
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // All three elements are written under the same save ID, each carrying its own per-input
        // element name.
        writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L1));
        writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L2));
        writer.saveValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L3));
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L1), MEAS_MODES_L1_AND_L3);
        // L2 akzeptiert beim Laden alle Verbindungsvarianten sämtlicher Spannungsanschlussarten
        reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L2), getPossibleConnectionVariants());
        reader.loadValuesFromInterfaceElement(getSaveID(), m_MeasModes.get(INDEX_L3), MEAS_MODES_L1_AND_L3);
    }

    /**
     * Example: ThreeWire contributes 3W2U and Aron 3W2M, FourWire contributes 4W3M and Aron, so
     * the result is the union of those modes, with duplicates merged by the HashSet.
     */
    private Set<IMeasMode> getPossibleConnectionVariants() {
        Set<IMeasMode> result = new HashSet<>();
        getMeasModes().forEach(measMode -> {
            Set<IMeasMode> currentMeasModeConnectionVariants = getConnectionVariants(measMode);
            result.addAll(currentMeasModeConnectionVariants);
        });
        return result;
    }

    @Override
    public Set<IInOutChannelIndex> getCurrentConnections() {
        return INPUTS;
    }

    /**
     * Despite the name, this returns voltage connection modes; the overload taking an input
     * returns measurement modes.
     */
    @Override
    public Set<IMeasCircuitConfig.VoltageConnectionMode> getMeasModes() {
        return VOLTAGE_CONNECTION_MODES;
    }

    @Override
    public Set<IMeasMode> getConnectionVariants(IMeasCircuitConfig.VoltageConnectionMode mode) {
        // A null mode or any mode other than ThreeWire or FourWire yields an empty set rather than
        // null.
        if (null != mode) {
            switch (mode) {
                case ThreeWire:
                    return MEAS_MODES_L2_THREE_WIRE;
                case FourWire:
                    return MEAS_MODES_L2_FOUR_WIRE;
                default:
                    break;
            }
        }
        return Collections.emptySet();

    }

    public Set<IMeasMode> getMeasModes(IInOutChannelIndex input) {
        // Any index other than L2, including null, gets the L1/L3 set.
        if (INDEX_L2.equals(input)) {
            return MEAS_MODES_L2;
        }
        return MEAS_MODES_L1_AND_L3;
    }

    @Override
    public Element<IMeasMode> getMeasMode(IInOutChannelIndex input) {
        // Returns null for an index that is not one of the three inputs.
        return m_MeasModes.get(input);
    }

}
