/*
 * Configures a measurement circuit that offers only voltage connection modes: three-wire and
 * four-wire, plus L3_X3 when the device's firmware feature check passes. It never offers current
 * modes. The constructor attaches a validating listener to the voltage mode element and to every
 * current input's measurement mode. It also attaches a change listener that enables or resets the
 * L2 current mode to match the voltage mode. Validation runs the superclass checks and a
 * membership check, then marks the voltage element as failed when L2 uses calculated Aron current
 * measurement with a voltage mode other than three-wire.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.voltagemode.grid;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.measinputs.MeasInputsDeclaration;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ThreeFourWireConfiguration extends BaseMeasCircuitConfig implements IMeasCircuitConfig, IConfigItemDefaultSetter, IConfigItemFactory<IMeasCircuitConfig> {
    
    /**
     * This base set is returned as is when L3_X3 is unsupported, and it is copied into a new set
     * when L3_X3 is supported.
     */
    private static final Set<VoltageConnectionMode> VOLTAGE_CONNECTION_MODES = Collections.unmodifiableSet(EnumSet.of(VoltageConnectionMode.FourWire, VoltageConnectionMode.ThreeWire));
    private final IDevice m_Device;
    private final IMeasCircuitByInputConfig m_CurrentConnectionModeCfg;
    /**
     * Stays null when the two-argument constructor is used, and is passed unchanged to the
     * firmware feature check.
     */
    private Float m_FwRelease;

    public ThreeFourWireConfiguration(IDevice device, IMeasCircuitByInputConfig currentConnectionModeCfg, Float fwRelease) {
        // The other constructor registers the listeners first, so any validation fired before the
        // next line sees m_FwRelease as null.
        this(device, currentConnectionModeCfg);
        m_FwRelease = fwRelease;
    }
     
    public ThreeFourWireConfiguration(IDevice device, IMeasCircuitByInputConfig currentConnectionModeCfg) {
        m_Device = device;
        m_CurrentConnectionModeCfg = currentConnectionModeCfg;
        
        // Each listener instance is shared by every element it is attached to.
        ValidationListener validationLstnr = new ValidationListener();
        ChangeListener changeLstnr = new ChangeListener();
        // Register Listener
        getVoltageConnectionMode().addPropertyChangeListener(validationLstnr);
        getVoltageConnectionMode().addPropertyChangeListener(changeLstnr);

        // Without a current configuration, only the voltage mode element is listened to.
        if (m_CurrentConnectionModeCfg != null) {
                    // The Aron cross-check depends on the L2 current mode, so changing any input's
                    // measurement mode triggers a revalidation of the voltage mode.
                    m_CurrentConnectionModeCfg
                            .getCurrentConnections()
                            .forEach((input) -> m_CurrentConnectionModeCfg.getMeasMode(input).addPropertyChangeListener(validationLstnr));
        }
    }

    @Override
    public Class<IMeasCircuitConfig> getConfigClass() {
        return IMeasCircuitConfig.class;
    }

    @Override
    public IMeasCircuitConfig getItem() {
        return this;
    }

    
    /**
     * @return 3 bzw. 4 Leiter Messungen + 3x3 wenn von der FW unterstützt
     */
    @Override
    public Set<VoltageConnectionMode> getVoltageConnectionModes() {
        // With the feature supported, this returns a newly built mutable set {FourWire, ThreeWire,
        // L3_X3_MEASUREMENT}.
        if (hasL3X3Measurement()) {
            return Stream.of(
                    VOLTAGE_CONNECTION_MODES,
                    Collections.singleton(VoltageConnectionMode.L3_X3_MEASUREMENT))
                    .flatMap(Collection::stream)
                    .collect(Collectors.toSet());
        } else {
            return VOLTAGE_CONNECTION_MODES;
        }
    }

    @Override
    public Set<CurrentConnectionMode> getCurrentConnectionModes() {
        // Paired with hasCurrentConfig returning false, because this circuit only configures
        // voltage.
        return Collections.emptySet();
    
    }
    
    
    @Override
    public  boolean hasCurrentConfig(){
        return false;
    }

    @Override
    public boolean hasVoltageConfig() { return true; }
    
    public boolean hasL3X3Measurement() {
        // With no device there is nothing to check the firmware against, so L3_X3 is treated as
        // unsupported.
        if (m_Device == null) {
            return false;
        }
        return FeatureFWRelCheckUtils.isConditionMetForFeature(m_Device, FeatureDescriptions.L3_X3_MEASUREMENT, m_FwRelease);

    }

    @Override
    public void setDefaults() {
        // m_Voltage is the voltage element held by the base class.
        m_Voltage.setDefaultValue(VoltageConnectionMode.FourWire);
    }

    @Override
    public void resetToDefaults() {
        // For MID devices do nothing - The own relevant content is set at 'setDefaults' method
        if(m_Device.getLookup().lookup(IIsMIDDevice.class) != null) {return;}
               
        // Call superclass reset
        super.resetToDefaults();
    }
    
    @Override
    public boolean validate() {
        boolean validationResult = super.validate();
        // Short-circuits, so the membership check against the currently allowed modes runs only
        // when the superclass validation passed.
        validationResult = validationResult
                && CheckTools.validateOneFromSet(getVoltageConnectionMode(), getVoltageConnectionModes());

        // Returns before the Aron check, so a basic failure is never combined with the Aron
        // failure message.
        if (validationResult == false) {
            return false;
        }

        // Abbruch nur wenn es Fehlermeldung zu diesem Eintrag gibt
        boolean isCurrAron = Optional.ofNullable(m_CurrentConnectionModeCfg)
                .map(currConfig -> currConfig.getMeasMode(MeasInputsDeclaration.getInputIndexL2()))
                .map(Element::getValue)
                .map(currMode -> MeasurementGroupConstants.calculatedAronMode().equals(currMode))
                .orElse(false);
        // This is true only when a current configuration exists and its L2 measurement mode equals
        // the calculated Aron mode.
        if (isCurrAron) {
            checkVoltConnModeForCurrAron(); // check innerhalb der Methode validate & set failure
        }

        // The result comes from the element's failure flag, because checkVoltConnModeForCurrAron
        // reports its finding only by setting that flag.
        return !getVoltageConnectionMode().hasFailure();
    }


    /**
     * Only three-wire is compatible, so four-wire or L3_X3 combined with Aron on L2 fails
     * validation.
     */
    private static final Set<VoltageConnectionMode> SETTINGS_COMPATIBLE_WITH_CURR_ARON = EnumSet.of(VoltageConnectionMode.ThreeWire);
    /**
     * Prüft ob Spannungsmesselement mit Aronstrommessung kompatibel
     */
    private boolean isCompatibleWithAronCurrMeas(Element<VoltageConnectionMode> voltModeEle) {
        // A null value is not contained in the EnumSet, so an unset voltage mode counts as
        // incompatible.
        return SETTINGS_COMPATIBLE_WITH_CURR_ARON.contains(voltModeEle.getValue());
    }

    /**
     * Bei der Aronstrommessung sind nur bestimmte Spannungen zulässig - Wenn
     * Spannungskonfiguration hierzu nicht passt -> Failure auf Spannung setzen
     */
    private void checkVoltConnModeForCurrAron() {
        // This local variable shadows the inherited m_Voltage field but refers to the same element
        // returned by getVoltageConnectionMode.
        final Element<VoltageConnectionMode> m_Voltage = getVoltageConnectionMode();
        // Keeps the failure and message that are already set, rather than replacing them with the
        // Aron message.
        if (m_Voltage.hasFailure()) {
            // Hier nur validieren - Wenn schon Fehler existieren, werden diese nicht überdeckt
            return;
        }
        // setze Failure, wenn Spannungskonfig nicht passt
        if (!isCompatibleWithAronCurrMeas(m_Voltage)) {
            // The message names the Aron mode as the current setting and three-wire as the only
            // allowed voltage connection.
            m_Voltage.setFailure(true, Bundle.Device_MeasCircuit_VoltageModeFailure(MeasurementGroupConstants.calculatedAronMode().getDisplayString(), VoltageConnectionMode.ThreeWire.getDisplayString()));
        }
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        /**
         * Nur wenn ein gespeicherter Wert für den Spannungsanschluss existiert,
         * wird die Konfiguration geladen - sonst wird der Default gesetzt
         */
        if (reader.loadString(getSaveID(), getVoltageConnectionMode().getName(), null) != null) {
            // The load happens only when a value for the voltage mode's name is stored under this
            // save ID, because a missing key yields the null default.
            super.loadConfig(reader, errList);
        } else {
            // If nothing is stored, the voltage mode falls back to its default, which is FourWire
            // after setDefaults.
            getVoltageConnectionMode().setToDefault();            
        }
    }
    
    /**
     * The boolean returned by validate is ignored, because the effect is the failure flag set on
     * the voltage element.
     */
    private class ValidationListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            validate();
        }

    }
    
    private class ChangeListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Without a current configuration there is no L2 mode to adjust.
            if (m_CurrentConnectionModeCfg == null) {
                return;
            }
            final Element actualCurrentL2Mode = m_CurrentConnectionModeCfg.getMeasMode(MeasInputsDeclaration.getInputIndexL2());
            final boolean allowsCurrAron = isCompatibleWithAronCurrMeas(getVoltageConnectionMode());
            // L2 stays editable only while the voltage mode is three-wire.
            actualCurrentL2Mode.setEnabled(allowsCurrAron);
            if (!allowsCurrAron) {
                // Wenn Aron nicht zulässig ist (Spanneinstellung) -> beliebigen Wert setzen - es darf kein nicht gültiger Wert stehen bleiben
                final IMeasMode mode = m_CurrentConnectionModeCfg.getConnectionVariants(getVoltageConnectionMode().getValue()).stream().findFirst().orElse(null);
                actualCurrentL2Mode.setValue(mode);
            }
        }

    }

}
