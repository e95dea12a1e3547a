/*
 * Configures the voltage wiring as three-wire or four-wire and keeps it consistent with two items
 * passed in at construction: the per-input current modes and the per-input voltage connections.
 * The constructor registers three listeners that tie these together. A voltage-mode change rewires
 * the L2 and neutral voltage inputs, enables or disables the L2 current mode and may replace its
 * value. Any change to the voltage mode or to a current input's mode revalidates this item, and
 * validation rejects calculated Aron current on L2 unless the wiring is three-wire.
 */
package de.telranix.pasw.device.pqa.configuration.measCircuit;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageConnectionConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMeasCircuitConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

public class ThreeFourWireConfiguration extends BaseMeasCircuitConfig implements IConfigItemDefaultSetter, IConfigItemFactory<IMeasCircuitConfig> {

    private static final Set<VoltageConnectionMode> VOLTAGE_CONNECTION_MODES =
        Collections.unmodifiableSet(EnumSet.of(VoltageConnectionMode.FourWire, VoltageConnectionMode.ThreeWire));

    private final IMeasCircuitByInputConfig m_CurrentConnectionModeCfg;
    private final IVoltageConnectionConfiguration m_voltageConnectionConfiguration;

    public ThreeFourWireConfiguration(IMeasCircuitByInputConfig currentConnectionModeCfg,
        IVoltageConnectionConfiguration voltageConnectionConfiguration) {

        m_CurrentConnectionModeCfg = currentConnectionModeCfg;
        m_voltageConnectionConfiguration = voltageConnectionConfiguration;

        // m_Voltage is inherited; each change to it rewrites the L2 and neutral voltage
        // connections.
        m_Voltage.addPropertyChangeListener(new VoltageConnectionChangeListener());

        ValidationListener validationListener = new ValidationListener();
        ChangeListener changeListener = new ChangeListener();
        // The validation listener watches both the voltage mode and every current input's mode, so
        // editing a current mode also revalidates the wiring; because ChangeListener may set the
        // L2 current mode, one voltage change can lead to a further validation.
        getVoltageConnectionMode().addPropertyChangeListener(validationListener);
        getVoltageConnectionMode().addPropertyChangeListener(changeListener);
        m_CurrentConnectionModeCfg.getCurrentConnections().forEach(input ->
            m_CurrentConnectionModeCfg.getMeasMode(input).addPropertyChangeListener(validationListener));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<IMeasCircuitConfig> getConfigClass() {
        return IMeasCircuitConfig.class;
    }

    @Override
    public IMeasCircuitConfig getItem() {
        return this;
    }

    @Override
    public Set<VoltageConnectionMode> getVoltageConnectionModes() {
        return VOLTAGE_CONNECTION_MODES;
    }

    @Override
    public Set<IMeasCircuitConfig.CurrentConnectionMode> getCurrentConnectionModes() {
        return Collections.emptySet();
    }

    @Override
    public boolean hasCurrentConfig() {
        return false;
    }

    @Override
    public boolean hasVoltageConfig() {
        return true;
    }

    @Override
    public void setDefaults() {
        // Four-wire by default, which matches VoltageConnectionConfiguration's defaults of L2 and
        // neutral each wired to themselves.
        m_Voltage.setDefaultValue(VoltageConnectionMode.FourWire);
    }

    @Override
    public boolean validate() {
        
        // The base checks and membership of the voltage mode in ThreeWire/FourWire must pass
        // first; if they fail, the Aron check is skipped and false is returned.
        boolean validationResult = super.validate();
        validationResult = validationResult && CheckTools.validateOneFromSet(getVoltageConnectionMode(), this.getVoltageConnectionModes());
        if (!validationResult) {
            return false;
        }
        
        // True only when a current config exists and its L2 mode equals calculated Aron; a null
        // config or a null L2 value counts as not Aron.
        boolean isCurrAron = Optional.ofNullable(m_CurrentConnectionModeCfg)
            .map(currConfig -> currConfig.getMeasMode(MeasInputsDeclaration.getInputIndexL2()).getValue())
            .map(currMode -> MeasurementGroupConstants.calculatedAronMode().equals(currMode))
            .orElse(false);

        if (isCurrAron) {
            checkVoltConnModeForCurrAron();
        }

        // The result is read from the element's failure flag, so a failure set by the Aron check
        // makes this false.
        return !getVoltageConnectionMode().hasFailure();
    }

    /**
     * Only ThreeWire may be combined with calculated Aron current on L2; FourWire or a null value
     * is incompatible.
     */
    private static final Set<VoltageConnectionMode> SETTINGS_COMPATIBLE_WITH_CURR_ARON = EnumSet.of(VoltageConnectionMode.ThreeWire);
    private boolean isCompatibleWithAronCurrMeas(Element<VoltageConnectionMode> voltModeEle) {
        return SETTINGS_COMPATIBLE_WITH_CURR_ARON.contains(voltModeEle.getValue());
    }

    private void checkVoltConnModeForCurrAron() {
        Element<VoltageConnectionMode> voltModeEle = getVoltageConnectionMode();
        // A failure already present is kept, so its message is not overwritten by the Aron
        // message.
        if (voltModeEle.hasFailure()) {
            return;
        }
        if (!isCompatibleWithAronCurrMeas(voltModeEle)) {
            // The message gets the Aron mode and the required ThreeWire mode, both as display
            // strings.
            voltModeEle.setFailure(true, Bundle.Device_MeasCircuit_VoltageModeFailure(MeasurementGroupConstants.calculatedAronMode().getDisplayString(), VoltageConnectionMode.ThreeWire.getDisplayString()));
        }
    }

    /**
     * Revalidate this {@link ThreeFourWireConfiguration} instance whenever the states of
     * the actual {@link VoltageConnectionMode} or any of the {@link IMeasMode}
     * instances of the {@code IMeasCircuitByInputConfig} instance this instance is
     * related to is modified.
     * <p>
     * Registered by the constructor of this class.
     * </p>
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
            // Example: switching to ThreeWire enables the L2 current element and leaves its value;
            // switching to FourWire disables it and sets it to 4W3M, the first FourWire variant; a
            // null voltage mode gives an empty variant set, so L2 is set to null.
            Element<IMeasMode> actualCurrentL2Mode =
                m_CurrentConnectionModeCfg.getMeasMode(MeasInputsDeclaration.getInputIndexL2());
            boolean allowsCurrAron = isCompatibleWithAronCurrMeas(getVoltageConnectionMode());
            actualCurrentL2Mode.setEnabled(allowsCurrAron);
            if (!allowsCurrAron) {
                IMeasMode mode = m_CurrentConnectionModeCfg.getConnectionVariants(getVoltageConnectionMode().getValue())
                    .stream()
                    .findFirst()
                    .orElse(null);
                actualCurrentL2Mode.setValue(mode);
            }
        }

    }
    
    private class VoltageConnectionChangeListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Four-wire connects voltage input L2 to L2 and neutral to neutral; any other value,
            // including null, leaves L2 unconnected and connects neutral to L2, the two pairings
            // VoltageConnectionConfiguration.validate accepts.
            IType L2 = TypeBuilder.of(Type.L2).build();
            IType N = TypeBuilder.of(Type.Neutral).build();

            if (ThreeFourWireConfiguration.this.m_Voltage != null
                && VoltageConnectionMode.FourWire.equals(ThreeFourWireConfiguration.this.m_Voltage.getValue())) {
                ThreeFourWireConfiguration.this.m_voltageConnectionConfiguration.getConnectionForVoltageInput(L2).setValue(L2);
                ThreeFourWireConfiguration.this.m_voltageConnectionConfiguration.getConnectionForVoltageInput(N).setValue(N);
            } else {
                ThreeFourWireConfiguration.this.m_voltageConnectionConfiguration.getConnectionForVoltageInput(L2).setValue(null);
                ThreeFourWireConfiguration.this.m_voltageConnectionConfiguration.getConnectionForVoltageInput(N).setValue(L2);
            }
        }

    }
    

}
