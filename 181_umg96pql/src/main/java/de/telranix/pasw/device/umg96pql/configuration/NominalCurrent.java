/*
 * Nominal current configuration whose set of inputs depends on the device. It is either the
 * helper's standard inputs or a fixed pair made of the helper's single input plus L4. The
 * constructor chooses the set, creates the elements through the base class, and attaches a
 * per-input listener that re-validates only that input on change. validate, setDefaults and
 * getKeyForInfoText all work over the same chosen set.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.nominalvalues.ENominalValuePurpose;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalCurrent;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.confighelper.NominalCurrentHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ILowPowerDevice;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public class NominalCurrent extends BaseNominalCurrent
        implements INominalCurrent, IConfigItemDefaultSetter,
        IConfigItemFactory<INominalCurrent> {

    /**
     * Both input sets are built once per class and shared by all instances; m_Inputs points at one
     * of them.
     */
    private static final Set<Input> INPUTS = NominalCurrentHelper.getInputs();
    private static final Set<Input> INPUTS_WITH_L4;

    static {
        // A LinkedHashSet keeps insertion order, so the helper's input is iterated before L4; the
        // result is then wrapped read-only.
        final Set<Input> inputs = new LinkedHashSet<>();

        inputs.add(NominalCurrentHelper.getInput());
        inputs.add(Input.L4);

        INPUTS_WITH_L4 = Collections.unmodifiableSet(inputs);
    }

    private final Set<Input> m_Inputs;

    public NominalCurrent(final IDevice imoNewDevice, final float fwRelease, final IDeviceModule extension) {
        super(false);
        // Finding an ILowPowerDevice in the device lookup is treated as L4 on the base device.
        final boolean hasBaseDeviceL4 = imoNewDevice.getLookup().lookup(ILowPowerDevice.class) != null;
        final boolean supportsNomValueCurrL4 = FeatureFWRelCheck.getInstance()
                .isConditionMetForFeature(DeviceFeatures.NOMINAL_CURR_L4, fwRelease);
        // A null extension gives false instead of failing.
        final boolean hasModuleL4 = Optional.ofNullable(extension).map(IDeviceModule::hasExtension).orElse(false);

        // L4 is included if the base device has it, or if the firmware supports L4 nominal current
        // and the module has an extension. Example: a device with no low-power lookup, on firmware
        // without the feature, gets the standard set even when it has a module.
        m_Inputs = (hasBaseDeviceL4 || (supportsNomValueCurrL4 && hasModuleL4)) ? INPUTS_WITH_L4 : INPUTS;

        // Called only after m_Inputs is assigned; the loop below then fetches one element per
        // chosen input and gives each its own listener.
        createElements();
        for (Input input : getInputs()) {
            getNominalCurrent(input).addPropertyChangeListener(new NominalCurrentValidationListener(input));
        }

    }

    @Override
    public Set<Input> getInputs() {
        return m_Inputs;
    }

    @Override
    public boolean validate() {
        boolean isValid = true;

        for (final Input input : getInputs()) {
            isValid &= validate(input);
        }
        return isValid;
    }

    private boolean validate(final Input input) {
        // Accepts values from Double.MIN_NORMAL, the smallest positive normal double, up to
        // 1,000,000 A, so zero and negative values fail.
        return CheckTools.validateNumericRange(getNominalCurrent(input), Double.MIN_NORMAL, 1000000.0, "A");
    }

    @Override
    public void setDefaults() {
        for (final Input inp : getInputs()) {
            // Every chosen input, L4 included, defaults to 5.0 A.
            getNominalCurrent(inp).setDefaultValue(SingleValueFactory.createCurrentSV(5.0, inp));
        }
    }

    @Override
    public Class<INominalCurrent> getConfigClass() {
        return INominalCurrent.class;
    }

    @Override
    public INominalCurrent getItem() {
        return this;
    }

    @Override
    public String getKeyForInfoText(final Input input) {
        // An input outside the chosen set, such as L4 on a device without it, gets null instead of
        // an info-text key.
        if (getInputs().contains(input)) {
            return ENominalValuePurpose.NOMINAL_VALUE_CURRENT_USED_FOR_CURRENT_EVENT.name();
        } else {
            return null;
        }
    }

    /**
     * Each instance is bound to one input, so a value change re-checks only that input and not the
     * whole configuration.
     */
    private class NominalCurrentValidationListener extends AbstractValueChangeListener {
        private final Input m_Input;

        public NominalCurrentValidationListener(final Input input) {
            m_Input = input;
        }

        @Override
        protected void doValueChangeEvent(final PropertyChangeEvent evt) {
            NominalCurrent.this.validate(m_Input);
        }
    }

}
