/*
 * Models one differential-measurement input channel of the device and ties its measurement-mode
 * element to the transformer fields and to a validator shared by channels. The factory builds the
 * channel, attaches a listener to its mode element, and registers that element with the
 * MeasModeValidator. On every mode change the listener re-runs TransformerControl.checkMeasMode
 * with the latest transformer settings and then revalidates all registered modes.
 * setTransformerSettings runs the same enablement pass at once. Channels should be made only
 * through createChannel, because the constructor alone sets up neither the listener nor the
 * validator registration.
 */
package de.telranix.pasw.device.umg96pa.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.BaseDiffMeasConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.DiffMeasConfigValidator;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class DiffMeasConfigChannel extends BaseDiffMeasConfigChannel {

    // ====================================================
    // Constants
    private static final int NRDIFFSTEPS = 10;

    // ====================================================
    // Instance data
    private final IType m_Type;
    /**
     * Holds an Optional rather than null so it can go straight to checkMeasMode; the same
     * reference object is handed to the listener, so settings stored later by
     * setTransformerSettings are visible to it.
     */
    private final AtomicReference<Optional<ITransformer>>
            m_TransformerSettings = new AtomicReference<>(Optional.empty());
    /**
     * Assigned by registerMeasModeListener during createChannel and null until then.
     */
    private MeasModeLstnr m_MeasModeListener = null;
    private final MeasModeValidator m_MeasModeValidator;

    /**
     * Private so callers must use createChannel, which adds the listener and validator wiring
     * after construction.
     */
    private DiffMeasConfigChannel(final IInOutChannelIndex type, final MeasModeValidator measModeValidator) {
        // Passes the fixed step count of 10 to the base class; getCountSteps reports the same
        // constant.
        super(type, NRDIFFSTEPS, false);
        // The channel index is mapped to its IType once; that type selects the allowed modes and
        // the transformer elements for this channel.
        m_Type = DiffMeasInputs.getITypeForChannelIndex(type);
        m_MeasModeValidator = measModeValidator;
    }

    // ====================================================
    // chain stuff
    private void registerMeasModeListener(final MeasModeValidator measModeValidator) {
        m_MeasModeListener = new MeasModeLstnr(m_TransformerSettings, m_Type, this.getMeasMode(), measModeValidator);
        this.getMeasMode().addPropertyChangeListener(m_MeasModeListener);
    }

    // ====================================================
    // static factory method
    public static DiffMeasConfigChannel createChannel(final IInOutChannelIndex type, final MeasModeValidator measModeValidator) {
        final DiffMeasConfigChannel chnl = new DiffMeasConfigChannel(type, measModeValidator);
        chnl.registerMeasModeListener(measModeValidator);
        // The type is the validator's map key, so registering a second channel of the same type
        // replaces the earlier element there.
        measModeValidator.registerElement(DiffMeasInputs.getITypeForChannelIndex(type), chnl.getMeasMode());
        return chnl;
    }

    public void setTransformerSettings(final ITransformer transformerSettings) {
        // A null argument is stored as empty, so checkMeasMode then enables or disables nothing.
        m_TransformerSettings.set(Optional.ofNullable(transformerSettings));
        // Applies the enablement for the current mode immediately; otherwise new settings would
        // only be adjusted at the next mode change.
        TransformerControl.checkMeasMode(m_TransformerSettings.get(), m_Type, this.getMeasMode().getValue());
    }

    public Set<IMeasMode> getMeasModes() {
        return Collections.unmodifiableSet(MeasModeHelper.getMeasModes(m_Type));
    }

    public boolean canEnableTransformerConnCheck() {
        // Only AC mode allows the connection check; with no mode set the comparison against null
        // gives false.
        return MeasMode.MODE_AC.getIMeasMode().equals(getMeasModeValue());
    }

    public boolean hasDiffCompConfig() {
        // The compensation settings apply only while the current mode counts as an RCM
        // measurement.
        return MeasModeHelper.isRCMMeasurement(getMeasModeValue());
    }

    public boolean hasTempMeasConfig() {
        return false;
    }

    /**
     * Yields null when either the mode element or its value is missing, so callers have to cope
     * with null.
     */
    private IMeasMode getMeasModeValue() {
        return Optional.ofNullable(getMeasMode())
                .map(Element::getValue)
                .orElse(null);
    }

    public Set<ITempMeasMode> getTempMeasModes() {
        return Collections.emptySet();
    }

    public Set<IDiffCompMode> getDiffCompModes() {
        // Wraps the helper's shared set so callers of this channel cannot alter it.
        return Collections.unmodifiableSet(DiffMeasHelper.getDiffCompModes());
    }

    public Set<ValueType> getSelectableValueTypes() {
        return null;
    }

    // ====================================================
    // jobs
    @Override
    public int getCountSteps() {
        return NRDIFFSTEPS;
    }

    @Override
    public Element<ISingleValue> getCurrOffset() {
        // The offset is backed by the base class's threshold element, so reading or editing one
        // affects the other.
        return super.getCurrThreshold();
    }

    @Override
    public Element<Integer> getDevCount() {
        return null;
    }
    @Override
    public Element<ISingleValue> getCurrPerDev() {
        return null;
    }

    public String getMinTimeUnit() {
        return Bundle.DiffMeasConfig_UMG96PA_MinTimeUnit();
    }

    protected boolean validateChannel() {
        boolean result = DiffMeasConfigValidator.validateDiffMeasChannel(this, false);
        // The non-short-circuit & makes the mode validator run, and set failure flags on all
        // registered mode elements, even when the channel check already failed.
        return result & m_MeasModeValidator.validate();
    }

    // ====================================================
    // Classes
    private static class MeasModeLstnr extends AbstractValueChangeListener {

        /**
         * The very reference owned by the channel, read anew on every event.
         */
        private final AtomicReference<Optional<ITransformer>> m_TransformerSettingsRef;
        private final IType m_Type;
        private final Element<IMeasMode> m_MeasModeEle;
        private final MeasModeValidator m_MeasModeValidator;

        private MeasModeLstnr(
                final AtomicReference<Optional<ITransformer>> transformerSettingsRef,
                final IType type, final Element<IMeasMode> measModeEle,
                final MeasModeValidator measModeValidator) {
            m_TransformerSettingsRef = transformerSettingsRef;
            m_Type = type;
            m_MeasModeEle = measModeEle;
            m_MeasModeValidator = measModeValidator;
        }

        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            TransformerControl.checkMeasMode(
                    m_TransformerSettingsRef.get(),
                    m_Type,
                    m_MeasModeEle.getValue());

            // The result is ignored; the call is made for the failure flags it sets on every
            // registered mode element, including those of other channels.
            m_MeasModeValidator.validate();
        }
    }

}
