/*
 * Models one differential measurement channel with ten steps on top of the base channel, and ties
 * its measurement mode to the transformer settings and to a validator shared with other channels.
 * A channel is built only through createChannel, which constructs it, attaches a listener to its
 * measurement-mode element and registers that element with the shared validator. When the mode
 * changes, the listener updates which transformer fields are enabled through TransformerControl,
 * reruns the shared mode validation and recomputes the transformer connection check. Transformer
 * settings sit in an atomic reference shared with that listener, so settings passed in later
 * through setTransformerSettings are seen by it.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.BaseDiffMeasConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.DiffMeasConfigValidator;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModeHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * differential measurement channel
 *
 */
public class DiffMeasConfigChannel extends BaseDiffMeasConfigChannel {

    /**
     * Step count passed to the base constructor and returned by getCountSteps, so getStepCount and
     * createElementList also work with ten steps.
     */
    private static final int NRDIFFSTEPS = 10;
    private final IInOutChannelIndex m_ChannelIndex;
    private final IType m_Type;
    /**
     * Starts empty, so transformer enablement is skipped until setTransformerSettings supplies
     * settings; the same reference object is handed to the listener.
     */
    private final AtomicReference<Optional<ITransformer>> m_TransformerSettings = new AtomicReference<>(Optional.empty());
    /**
     * Stays null until createChannel calls registerMeasModeListener.
     */
    private MeasModeLstnr m_MeasModeListener = null;
    private final MeasModeValidator m_MeasModeValidator;
    private final INumericValueMap<ValueParams> m_ValueMap;
    private final List<Element<Boolean>> m_StepEnabled;

    /**
     * Private; callers use createChannel, which finishes the listener and validator registration
     * this constructor leaves out.
     */
    private DiffMeasConfigChannel(IInOutChannelIndex type, MeasModeValidator measModeValidator, INumericValueMap<ValueParams> valueMap) {
        super(type, NRDIFFSTEPS, false, BaseDiffMeasConfigChannel.Compatibility.DECO_COMPATIBLE);
        m_ChannelIndex = type;
        m_Type = DiffMeasInputs.getITypeForChannelIndex(type);
        m_MeasModeValidator = measModeValidator;
        m_ValueMap = valueMap;

        // The initial connection check follows the current mode: it is enabled and switched on
        // only for AC, and disabled and switched off otherwise.
        final boolean canEnableTransformerConnCheck = canEnableTransformerConnCheck();
        getTransformerConnCheckEnabled().setEnabled(canEnableTransformerConnCheck);
        getTransformerConnCheckEnabled().setValue(canEnableTransformerConnCheck);

        // Must run after m_ChannelIndex is assigned, because the element IDs are built from
        // getSaveID.
        m_StepEnabled = createElementList("STEP_ENABLED");
        for (int i = 0; i < m_StepEnabled.size(); i++) {
            final Element<Boolean> el = m_StepEnabled.get(i);
            // Each step element gets a second listener, holding its own index and a lookup for any
            // step element by index, besides the validation listener from createElementList.
            el.addPropertyChangeListener(new StepEnabledChangeListener(i, m_StepEnabled::get));
        }
    }

    /**
     * Builds one element per step with the ID "<saveID>.Step<i>.<property>", for example
     * "<saveID>.Step3.STEP_ENABLED" for i = 3, registers it through putElement and runs validate
     * on changes that isRelevantForValidation accepts.
     */
    private <T> List<Element<T>> createElementList(String property) {
        final List<Element<T>> elementList = new ArrayList<>();
        for (int i = 0; i < getStepCount(); i++) {
            final Element<T> ele = new Element<>(getSaveID() + ".Step" + i + "." + property);
            ele.addPropertyChangeListener(evt -> {
                if (isRelevantForValidation(evt)) {
                    validate();
                }
            });
            putElement(ele);
            elementList.add(ele);
        }
        return elementList;
    }

    private void registerMeasModeListener(MeasModeValidator measModeValidator) {
        m_MeasModeListener = new MeasModeLstnr(this, m_TransformerSettings, m_Type, measModeValidator);
        getMeasMode().addPropertyChangeListener(m_MeasModeListener);
    }

    /**
     * Registration happens after the constructor returns, so the listener and the validator only
     * ever receive a fully built channel.
     */
    public static DiffMeasConfigChannel createChannel(IInOutChannelIndex type, MeasModeValidator measModeValidator, INumericValueMap<ValueParams> valueMap) {
        final DiffMeasConfigChannel chnl = new DiffMeasConfigChannel(type, measModeValidator, valueMap);
        chnl.registerMeasModeListener(measModeValidator);
        // The validator keys elements by IType, so a later channel with the same type replaces the
        // earlier channel's mode element there.
        measModeValidator.registerElement(DiffMeasInputs.getITypeForChannelIndex(type), chnl.getMeasMode());
        return chnl;
    }

    public String getSaveID() {
        return m_ChannelIndex.getIDString();
    }

    /**
     * A null argument becomes an empty Optional; the current mode is applied at once, so the
     * transformer fields match it before any mode change.
     */
    public void setTransformerSettings(ITransformer transformerSettings) {
        m_TransformerSettings.set(Optional.ofNullable(transformerSettings));
        TransformerControl.checkMeasMode(m_TransformerSettings.get(), m_Type, getMeasMode().getValue());
    }

    public Set<IMeasMode> getMeasModes() {
        return Collections.unmodifiableSet(MeasModeHelper.getMeasModes(m_Type));
    }

    @Override
    public boolean canEnableTransformerConnCheck() {
        // Calls equals on the AC mode rather than on the value, so a null mode gives false instead
        // of throwing.
        return MeasMode.MODE_AC.getIMeasMode().equals(getMeasModeValue());
    }

    public boolean hasDiffCompConfig() {
        return MeasModeHelper.isRCMMeasurement(getMeasModeValue());
    }

    public boolean hasTempMeasConfig() {
        return false;
    }

    /**
     * Returns null when either the mode element or its value is missing.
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
        return Collections.unmodifiableSet(DiffMeasHelper.getDiffCompModes());
    }

    /**
     * Without a value map the result is empty; value types shared by several params collapse into
     * one set entry.
     */
    public Set<ValueType> getValueTypes() {
        return m_ValueMap != null
                ? m_ValueMap.getValueParams()
                        .stream()
                        .map(IValueParams::getValueType)
                        .collect(Collectors.toSet())
                : Collections.emptySet();
    }

    public Set<ValueType> getSelectableValueTypes() {
        return null;
    }

    @Override
    public int getCountSteps() {
        return NRDIFFSTEPS;
    }

    @Override
    @IgnoreForElementExtractor
    public Element<ISingleValue> getCurrOffset() {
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

    /**
     * Both checks run before they are combined, so mode failures are still marked on the elements
     * when the channel check has already failed.
     */
    protected boolean validateChannel() {
        boolean isMeasChannelValid = DiffMeasConfigValidator.validateDiffMeasChannel(this, false);
        boolean isMeasModeValid = m_MeasModeValidator.validate();
        return isMeasChannelValid && isMeasModeValid;
    }

    public int getStepCount() {
        return getCountSteps();
    }

    public List<Element<Boolean>> getEnabledSteps() {
        return m_StepEnabled;
    }

    @Override
    public Element<Boolean> getStepEnabled(int stepIndex) {
        // Valid indices are 0 to 9; any other index throws IndexOutOfBoundsException.
        return m_StepEnabled.get(stepIndex);
    }

    private static class MeasModeLstnr extends AbstractValueChangeListener {

        private final IDiffMeasConfigChannel m_DiffMeasConfigChannel;

        private final AtomicReference<Optional<ITransformer>> m_TransformerSettingsRef;

        private final IType m_Type;
        private final MeasModeValidator m_MeasModeValidator;

        private MeasModeLstnr(IDiffMeasConfigChannel diffMeasConfigChannel, AtomicReference<Optional<ITransformer>> transformerSettingsRef, IType type, MeasModeValidator measModeValidator) {
            m_DiffMeasConfigChannel = diffMeasConfigChannel;
            m_TransformerSettingsRef = transformerSettingsRef;
            m_Type = type;
            m_MeasModeValidator = measModeValidator;
        }

        /**
         * Follows the constructor's order of steps. Switching from AC to another mode disables the
         * connection check and sets it to false; switching back to AC enables it and sets it to
         * true, replacing any earlier choice.
         */
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            TransformerControl.checkMeasMode(m_TransformerSettingsRef.get(), m_Type, m_DiffMeasConfigChannel.getMeasMode().getValue());
            m_MeasModeValidator.validate();
            final boolean canEnableTransformerConnCheck = m_DiffMeasConfigChannel.canEnableTransformerConnCheck();
            m_DiffMeasConfigChannel.getTransformerConnCheckEnabled().setEnabled(canEnableTransformerConnCheck);
            m_DiffMeasConfigChannel.getTransformerConnCheckEnabled().setValue(canEnableTransformerConnCheck);
        }
    }
}
