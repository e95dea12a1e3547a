package de.telranix.pasw.device.umg801.configuration.measurementgroup;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupBuilder;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IResidualCurrentType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.ITransformerType;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Stellt eine Messgruppe des UMG801 aus Spannungsnetzsichtweite dar, deren
 * Strom Eingänge nur Strom Messen dürfen (Sowohl Spannungseingänge als auch
 * Umdefinierte Messgruppen sind unzulässig).
 */
public class CurrentMeasurementGroup extends MeasurementGroup {

    /**
     * Gibt die Defaulteinstellung für die IEffektiv Eingänge.
     */
    private static final double DEFAULT_CURRENT = 5.000;
    
    /**
     * When true, primary and secondary currents are disabled at construction. Nothing in this
     * class enables them again.
     */
    private final boolean m_AreCurrentInputsReadOnly;

    /**
     * Konstruiert eine Messgruppe aus Strom Eingängen.
     *
     * @param inputs Die in der Messgruppe enthaltenen Eingänge.
     * @param id Die eindeutige Id dieser Messgruppe.
     * @param transformerMode Der Transformer Modus.
     */
    CurrentMeasurementGroup(final List<IType> inputs, final String id, TransformerMode transformerMode) {
        this(inputs, id, transformerMode, false);
    }

    /**
     * Konstruiert eine Messgruppe aus Strom Eingängen.
     *
     * @param currentInputs Die in der Messgruppe enthaltenen Eingänge.
     * @param id Die eindeutige Id dieser Messgruppe.
     * @param transformerMode Der Transformer Modus.
     * @param areCurrentInputsReadOnly Ob die Primär und Sekundär Ströme
     * nur lesbar sind.
     */
    CurrentMeasurementGroup(final List<IType> currentInputs, final String id, TransformerMode transformerMode, final boolean areCurrentInputsReadOnly) {
        super(currentInputs, id, transformerMode);
        // Default and initial group mode are both the three-phase system mode.
        measurementGroupMode().setDefaultValue(MeasurementGroupConstants.threePhaseSystemMode());
        measurementGroupMode().setInitialValue(MeasurementGroupConstants.threePhaseSystemMode());
        // Every input is fixed to current measurement. Temperature sensor and offset are cleared
        // before they are validated, so validation sees the null values.
        inputsInOrder().forEach(input -> {
            //Wir setzen inital die richtigen Werte im Bezug auf die Spannungsmessgruppe
            measurementMode(input).setInitialValue(MeasurementGroupConstants.currentMeasMode());
            measurementMode(input).setEnabled(false);
            temperatureSensor(input).setInitialValue(null);
            temperatureSensor(input).setEnabled(false);
            validateTemperatureSensor(input);
            temperatureOffset(input).setInitialValue(null);
            temperatureOffset(input).setEnabled(false);
            validateTemperatureOffset(input);
        });
        //Nun können wir den zweiten Eingang auf sein Default gesetzt freigeben.
        measurementMode(inputsInOrder().get(1)).setEnabled(true);
        m_AreCurrentInputsReadOnly = areCurrentInputsReadOnly;
        if (areCurrentInputsReadOnly) {
            // Runs after the super constructor has created the current elements.
            disableCurrentInputs();
        }
    }

    @Override
    public void setDefaultCurrents() {
        // Fails with IllegalStateException for any input that has no legacy Types.
        final IBridgeIValueToLegacyValues iBridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        inputsInOrder().forEach(input -> {
            final Types types = iBridgeIValueToLegacyValues
                    .getTypes(input)
                    .orElseThrow(() -> new IllegalStateException("Developer is trying to access non existing Types for IType " + input.toString()));

            // Primary default is 5.0 A for every input. Secondary is also 5.0 A, except in
            // LOWPOWER mode where it is a 0.333 voltage value.
            final ISingleValue defaultCurrent = SingleValueFactory.createCurrentSV(DEFAULT_CURRENT, types);
            currentPrimary(input).setDefaultValue(defaultCurrent);
            if (m_TransformerMode == TransformerMode.LOWPOWER) {
                //Wir setzen die Default Einstellungen für den Low Power Messwandler
                final ISingleValue defaultVoltage = SingleValueFactory.createVoltageSV(0.333, types);
                currentSecondary(input).setDefaultValue(defaultVoltage);
            } else {
                currentSecondary(input).setDefaultValue(defaultCurrent);
            }
        });
    }

    @Override
    void saveMeasurementMode(IType ipt, IConfigWriter writer) {
        //Nichts zu speichern
    }

    @Override
    void loadMeasurementMode(IType ipt, IConfigReader reader) {
        //Nichts zu laden
    }

    @Override
    protected void onMeasurementGroupModeChange(final IMeasurementGroupMode newMeasurementGroupMode) {
        if (MeasurementGroupConstants.threePhaseSystemMode().equals(newMeasurementGroupMode)) {
            //Haben wir ein Drehstromsystem so muss der Spannungsbezug der Eingänge gesperrt werden, da er fest definiert ist
            //Außerdem wird der Messmodus des zweiten Eingangs freigegeben
            for (int i = 0; i < 3; i++) {
                final Element<IType> voltageReferenceElement = voltageReference(inputsInOrder().get(i));
                voltageReferenceElement.setValue(MeasurementGroupConstants.voltageReferences().get(i));
                voltageReferenceElement.setEnabled(false);
                if (i == 1) {
                    measurementMode(inputsInOrder().get(i)).setEnabled(true);
                }
            }
        } else {
            //Vor einem Wechsel in seinselphasige Messung muss auf AronModi deaktiviert davor Prüfen
            final Element<IMeasMode> measurementModeL2 = measurementMode(inputsInOrder().get(1));
            // Aron is offered only for L2 in system mode (see measurementModes), so it must not
            // remain selected after the switch.
            if (MeasurementGroupConstants.calculatedAronMode().equals(measurementModeL2.getValue())) {
                measurementModeL2.setValue(MeasurementGroupConstants.currentMeasMode());
            }
            // References are unlocked but keep their previous values.
            for (int i = 0; i < 3; i++) {
                voltageReference(inputsInOrder().get(i)).setEnabled(true);
                if (i == 1) {
                    measurementMode(inputsInOrder().get(i)).setEnabled(false);
                }
            }
        }
    }

    @Override
    public void setMeasuringTemperature(IType ipt, ITempMeasMode meass, double offset) {
        // Always throws: this group measures currents only.
        throw new IllegalStateException("This measurement group can only measure currents. It cannot be set to measure resistance.");
    }

    @Override
    public void setRCMMeasurement(IType ipt, double primary, double secondary, IResidualCurrentType residualCurrentType, ITransformerType type) {
        // Always throws: RCM measurement is not supported here.
        throw new IllegalStateException("This measurement group can only measure currents. It cannot be set to rcm measurement.");
    }

    @Override
    public void savePrimaryAndSecondaryCurrent(final IType input, final IConfigWriter writer) {
        // These keys must match the ones read in loadPrimaryAndSecondaryCurrent.
        writer.saveSingleValueElement("MeasurementGroupCURRENT_PRIMARY", currentPrimary(input));
        writer.saveSingleValueElement("MeasurementGroupCURRENT_SECONDARY", currentSecondary(input));
    }

    @Override
    public void loadPrimaryAndSecondaryCurrent(final IType input, final IConfigReader reader) {
        // Primary is always read as a current. In LOWPOWER mode the secondary is read as a
        // voltage, matching the voltage default from setDefaultCurrents.
        ValueType vt = ValueType.valueOf(Values.I_Effective, InputHelper.map(input));
        reader.loadSingleValueElement("MeasurementGroupCURRENT_PRIMARY", currentPrimary(input), vt);
        if (m_TransformerMode == TransformerMode.LOWPOWER) {
            vt = ValueType.valueOf(Values.U_Effective, InputHelper.map(input));
        }
        reader.loadSingleValueElement("MeasurementGroupCURRENT_SECONDARY", currentSecondary(input), vt);
    }

    @Override
    protected void onMeasurementModeChange(final IType input, final IMeasMode newMeasurementMode) {
        //Außer L2 in spannungsnetzsichtweite können wir stets nur einen Strommeasmode wählen Aron muss in diesem Modus lauten.
        if (inputsInOrder().indexOf(input) != 1 && !newMeasurementMode.equals(MeasurementGroupConstants.currentMeasMode())) {
            // Any mode is accepted for index 1. An input outside the group has index -1 and is
            // treated like inputs 1, 3 and 4.
            throw new IllegalStateException("Inputs 1, 3 and 4 of this measurement group can only measure currents. The measurement mode can never change.");
        }
    }

    /**
     * Gibt alle zulässigen MeasurementModes für den AnalogIn dieser Messgruppe
     *
     * @param input Der Eingang für welchen die zulässigen MeasurmentModes
     * geliefert werden sollen.
     *
     * @return Alle zulässigen MeasurmentModes für den AnalogIn dieser Messgruppe
     */
    @Override
    public Set<IMeasMode> measurementModes(final IType input) {
        // Aron is offered only for index 1 and only while isSystem() holds.
        if (isSystem() && inputsInOrder().indexOf(input) == 1) {
            // Sonderfall L2, für diesen tritt immer Aron auf
            return ImmutableSet.of(MeasurementGroupConstants.currentMeasMode(), MeasurementGroupConstants.calculatedAronMode());
        } else {
            return ImmutableSet.of(MeasurementGroupConstants.currentMeasMode());
        }
    }

    @Override
    public ChannelMode channelMode(final IType input) {
        if (isSystem()) {
            // In system mode, indices 0 to 2 report SYSTEM. The fourth input, and every input
            // outside system mode, is SINGLE with a voltage reference and INDEPENDENT without one.
            // An input not in the list has index -1 and reports SYSTEM.
            if (inputsInOrder().indexOf(input) != 3) {
                return ChannelMode.SYSTEM;
            } else {
                if (voltageReference(input).getValue() != null) {
                    return ChannelMode.SINGLE;
                } else {
                    return ChannelMode.INDEPENDENT;
                }
            }
        } else {
            if (voltageReference(input).getValue() != null) {
                return ChannelMode.SINGLE;
            } else {
                return ChannelMode.INDEPENDENT;
            }
        }
    }
    
    @Override
    public boolean areCurrentInputsReadOnly() {
        return m_AreCurrentInputsReadOnly;
    }
    
    @Override
    public void disableCurrentInputs() {
        // Disables only; the elements' values are left unchanged.
        inputsInOrder().forEach(input -> {
            currentPrimary(input).setEnabled(false);
            currentSecondary(input).setEnabled(false);
        });
    }

    /**
     * Ein Builder für eine Current Messgruppe.
     */
    public static class Builder implements IMeasurementGroupBuilder {

        final List<IType> m_CurrentInputs;
        final TransformerMode m_TransformerMode;
        final boolean m_AreCurrentInputsReadOnly;

        /**
         * Konstruiert einen Current Messgruppen Builder.
         *
         * @param currentInputs Die Eingänge.
         */
        Builder(final List<IType> currentInputs) {
            m_CurrentInputs = currentInputs;
            // Defaults: DEFAULT transformer mode and editable currents. No constructor combines
            // LOWPOWER with read-only currents.
            m_TransformerMode = TransformerMode.DEFAULT;
            m_AreCurrentInputsReadOnly = false;
        }

        /**
         * Konstruiert einen Current Messgruppen Builder.
         *
         * @param currentInputs Die Eingänge.
         * @param transformerMode Der Transformer Modus.
         */
        Builder(final List<IType> currentInputs, final TransformerMode transformerMode) {
            m_CurrentInputs = currentInputs;
            m_TransformerMode = transformerMode;
            m_AreCurrentInputsReadOnly = false;
        }

        /**
         * Konstruiert einen Current Messgruppen Builder.
         *
         * @param currentInputs Die Eingänge.
         * @param areCurrentInputsReadOnly Ob die Primär und Sekundärströme nur
         * lesbar sind.
         */
        Builder(final List<IType> currentInputs, final boolean areCurrentInputsReadOnly) {
            m_CurrentInputs = currentInputs;
            m_TransformerMode = TransformerMode.DEFAULT;
            m_AreCurrentInputsReadOnly = areCurrentInputsReadOnly;
        }

        /**
         * Erzeugt eine Current Messgruppe.
         *
         * @param id Eine {@link MeasurementGroup#id() eindeutige Id}.
         * @return Die erzeugte Messgruppe.
         */
        @Override
        public CurrentMeasurementGroup create(final String id) {
            // Every call creates a new group from the same input list.
            return new CurrentMeasurementGroup(m_CurrentInputs, id, m_TransformerMode, m_AreCurrentInputsReadOnly);
        }
    }
}
