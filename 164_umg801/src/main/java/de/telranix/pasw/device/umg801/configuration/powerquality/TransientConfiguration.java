/*
 * Holds the transient-detection settings of this device's main input: one absolute trigger on
 * effective current, and absolute, envelope and slope triggers on effective voltage. The
 * constructor hangs a listener on each transient mode element that enables the matching percent
 * element for Manual and disables it for Automatic. validate() checks each identifier's mode
 * against the allowed set and range-checks the percent only in Manual mode. setDefaults() turns
 * every transient Off and writes fixed per-type percent defaults.
 */
package de.telranix.pasw.device.umg801.configuration.powerquality;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.TransientMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransientV2;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class TransientConfiguration extends BaseTransientV2 implements IConfigItemDefaultSetter {

    /**
     * Default percent values written by setDefaults(), one per value/type pair; the slope default
     * is used for the voltage slope trigger despite its name.
     */
    private static final double DEFAULT_I_ABS_MAIN = 10.;
    private static final double DEFAULT_U_ABS_MAIN = 10.;
    private static final double DEFAULT_U_ABS_ENV = 5.;
    private static final double DEFAULT_I_ABS_SLOPE = 10.;

    public TransientConfiguration() {
        for (ITransientIdentifier transientIdentifier : getTransientIdentifiers()) {
            TransientModeChangeListener transientModeChangeListener = new TransientModeChangeListener(transientIdentifier);
            // The listener is attached to the mode element, so any later mode change updates
            // whether the matching percent element is enabled.
            super.getTransientMode(transientIdentifier).addPropertyChangeListener(transientModeChangeListener);
        }
    }

    public Set<Values> getTransientValues() {
        return new LinkedHashSet<Values>(Arrays.asList(Values.I_Effective, Values.U_Effective));
    }

    public static boolean isToggleEnabled(){
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-event-transient-config", "false"));
    }

    public Set<TransientMode> getTransientModes(Values value, TransientType trnsType, Input input) {
        // Inputs other than Main and values other than current or voltage allow no modes, which
        // makes the mode check in validate() fail for them.
        if (!getInputs().contains(input) || !getTransientValues().contains(value)) {
            return Collections.emptySet();
        } else if (trnsType.equals(TransientType.Absolute) && value.equals(Values.I_Effective)){
            // Current absolute transients may not be Automatic; every other supported pair also
            // allows Automatic.
            return new HashSet<TransientMode>(Arrays.asList(TransientMode.Off, TransientMode.Manual));
        }
        return new HashSet<TransientMode>(Arrays.asList(TransientMode.Off, TransientMode.Manual, TransientMode.Automatic));
    }

    /**
     * Returns the supported transient types for a value.
     *
     * @param value for which the supported TransientTypes are returned.
     * @return a set of TransientTypes
     */
    public Set<TransientType> getTransientTypes(Values value) {
        switch (value) {
            case I_Effective:
                return Collections.singleton(TransientType.Absolute);
            case U_Effective:
                return new LinkedHashSet<TransientType>(Arrays.asList(TransientType.Absolute,
                        TransientType.Envelope, TransientType.Slope));
            default:
                return Collections.emptySet();
        }
    }

    @Override
    public DoubleElement getTransientPercent(Values value, TransientType trnsType, Input input) {
        // Pairs outside getTransientTypes() return null; the input is not checked here but passed
        // on to the base class.
        if (!getTransientValues().contains(value) || !getTransientTypes(value).contains(trnsType)) {
            return null;
        } else {
            return super.getTransientPercent(value, trnsType, input);
        }
    }

    public Set<Input> getInputs() {
        return Collections.singleton(Input.Main);
    }

    @Override
    public boolean validate() {
        boolean result = true;
        // &= keeps the loop going after a failure, so every identifier is validated and its
        // element marked, not just the first bad one.
        for (ITransientIdentifier transientIdentifier : getTransientIdentifiers()) {
            result &= validate(transientIdentifier);
        }
        return result;
    }

    protected boolean validate(ITransientIdentifier identifier) {
        Element<TransientMode> transMode = getTransientMode(identifier);
        boolean result = CheckTools.validateOneFromSet(transMode, getTransientModes(identifier));
        // In Off or Automatic mode the percent value is not used, so its failure mark is cleared
        // instead of range-checked.
        if (TransientMode.Off.equals(transMode.getValue()) || TransientMode.Automatic.equals(transMode.getValue())) {
            // Calls the base lookup directly, which skips the value/type filter of the overriding
            // getTransientPercent.
            super.getTransientPercent(identifier.value(), identifier.transientType(), identifier.input()).resetFailure();
        } else {
            // Manual mode needs a percent from 0 up to Integer.MAX_VALUE.
            result &= CheckTools.validateDoubleRange(getTransientPercent(identifier), 0, Integer.MAX_VALUE, "");
        }
        return result;
    }

    @Override
    public void setDefaults() {
        for (ITransientIdentifier identifier : getTransientIdentifiers()) {
            getTransientMode(identifier).setDefaultValue(TransientMode.Off);
            // Current absolute gets 10, voltage absolute 10, envelope 5 and slope 10; any other
            // value gets 0, and a voltage identifier with some other transient type gets no
            // percent default.
            if (Values.I_Effective.equals(identifier.value()) && TransientType.Absolute.equals(identifier.transientType())) {
                // The base-class getter is used so a default is written even for pairs the
                // overriding getter would answer with null.
                super.getTransientPercent(identifier).setDefaultValue(DEFAULT_I_ABS_MAIN);
            } else if (Values.U_Effective.equals(identifier.value())){
                if (TransientType.Absolute.equals(identifier.transientType())){
                    super.getTransientPercent(identifier).setDefaultValue(DEFAULT_U_ABS_MAIN);
                } else if (TransientType.Envelope.equals(identifier.transientType())){
                    super.getTransientPercent(identifier).setDefaultValue(DEFAULT_U_ABS_ENV);
                } else if (TransientType.Slope.equals(identifier.transientType())){
                    super.getTransientPercent(identifier).setDefaultValue(DEFAULT_I_ABS_SLOPE);
                }
            } else {
                super.getTransientPercent(identifier).setDefaultValue(0.);
            }
        }
    }

    /**
     * Keeps the enabled state of one identifier's percent element in step with its mode.
     */
    private class TransientModeChangeListener extends AbstractValueChangeListener {

        private final ITransientIdentifier m_TransientIdentifier;

        public TransientModeChangeListener(ITransientIdentifier transientIdentifier) {
            m_TransientIdentifier = transientIdentifier;
        }

        @SuppressWarnings("squid:S3776")
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Reads the mode from the element instead of the event, so the current stored value
            // decides; Off leaves the enabled state as it was.
            TransientMode mode = getTransientMode(m_TransientIdentifier).getValue();
            if (TransientMode.Manual.equals(mode)) {
                getTransientPercent(m_TransientIdentifier).setEnabled(true);
            } else if (TransientMode.Automatic.equals(mode)) {
                getTransientPercent(m_TransientIdentifier).setEnabled(false);
            }
        }

    }

}
