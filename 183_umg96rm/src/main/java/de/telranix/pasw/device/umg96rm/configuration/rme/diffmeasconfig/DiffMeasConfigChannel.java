/*
 * Configures one differential measurement input with ten steps and decides, from the current
 * measurement mode, which setting groups apply. A listener on the mode element and
 * setTransformerControl both call checkMeasMode, which enables or disables this input's secondary
 * transformer channel. Until a transformer control is set that check does nothing, so
 * setTransformerControl may come before or after mode changes.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.ITempMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.BaseDiffMeasConfigChannel;
import de.telranix.pasw.device.umg96rm.configuration.rme.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerControl;
import de.telranix.pasw.device.umg96rm.configuration.rme.transformer.TransformerType;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

public class DiffMeasConfigChannel
    extends
    BaseDiffMeasConfigChannel
{

    /**
     * Modes that carry compensation settings, turned into IMeasMode form so they compare with the
     * element's value; hasDiffCompConfig tests membership here.
     */
    private static final Set<IMeasMode> MEASMODES_CURRENT = EnumSet.of(MeasMode.MODE_AC,
                                                                       MeasMode.MODE_ACDC,
                                                                       MeasMode.MODE_DC,
                                                                       MeasMode.MODE_B_PLUS_4_20_MA)
                                                                   .stream()
                                                                   .map(MeasMode::getIMeasMode)
                                                                   .collect(Collectors.toSet());
    /**
     * Passed to the base class and returned by getCountSteps, so the step elements and the
     * loader's step loop agree on ten steps.
     */
    private static final int NRDIFFSTEPS = 10;

    /**
     * Used only in the connection-check hint text.
     */
    private static final int MIN_HWINDEX_CONNCHECK = 104;

    private final IType m_Type;

    /**
     * Holds an empty Optional rather than null, so checkMeasMode can map over it without a null
     * check.
     */
    private final AtomicReference<Optional<TransformerControl>> m_TransformerControl
        = new AtomicReference<>(Optional.empty());

    private final MeasModeLstnr m_MeasModeListener = new MeasModeLstnr();

    private final IInOutChannelIndex m_ChannelIndex;

    public DiffMeasConfigChannel(IInOutChannelIndex type)
    {
        super(type, NRDIFFSTEPS, true, true);
        m_ChannelIndex = type;
        // The input's type selects the transformer channel in checkMeasMode.
        m_Type = DiffMeasInputs.getITypeForChannelIndex(type);
        getTransformerConnCheckEnabled().setHintText(Bundle.DiffMeasConfig_UMG96RME_ConnCheckHardwareHint(MIN_HWINDEX_CONNCHECK));
        // From here on, mode changes recheck the transformer channel.
        getMeasMode().addPropertyChangeListener(m_MeasModeListener);
    }

    public void setTransformerControl(TransformerControl transformerControl)
    {
        // A null argument clears the control, and the immediate check applies the current mode to
        // a newly attached transformer channel.
        m_TransformerControl.set(Optional.ofNullable(transformerControl));
        checkMeasMode();
    }

    @Override
    public Set<IMeasMode> getMeasModes()
    {
        return Collections.unmodifiableSet(MeasModeHelper.getMeasModes());
    }

    @Override
    public boolean canEnableTransformerConnCheck()
    {
        // Only AC mode permits the connection check.
        return MeasMode.MODE_AC.getIMeasMode().equals(getMeasModeValue());
    }

    @Override
    public boolean hasDiffCompConfig()
    {
        return MEASMODES_CURRENT.contains(getMeasModeValue());
    }

    @Override
    public boolean hasTempMeasConfig()
    {
        return MeasMode.MODE_TEMPMEAS.getIMeasMode().equals(getMeasModeValue());
    }

    /**
     * Gives null when the mode element is missing, so the has-methods answer false instead of
     * throwing.
     */
    private IMeasMode getMeasModeValue()
    {
        return Optional.ofNullable(getMeasMode()).map(Element::getValue).orElse(null);
    }

    @Override
    public Set<ITempMeasMode> getTempMeasModes()
    {
        return Collections.unmodifiableSet(TempMeasModeHelper.getTempMeasModes());
    }

    @Override
    public Set<IDiffCompMode> getDiffCompModes()
    {
        return Collections.unmodifiableSet(DiffMeasHelper.getDiffCompModes());
    }

    @Override
    public Set<ValueType> getSelectableValueTypes()
    {
        return null;
    }

    @Override
    public int getCountSteps()
    {
        return NRDIFFSTEPS;
    }

    @Override
    public String getMinTimeUnit()
    {
        return Bundle.DiffMeasConfig_UMG96RME_MinTimeUnit();
    }

    private void checkMeasMode()
    {
        m_TransformerControl.get()
                            .map(ctrl -> ctrl.getChannel(m_Type, TransformerType.SECONDARY))
                            .ifPresent(chnl -> chnl.setEnabledState(allowsTransformerSettings()));
    }

    private boolean allowsTransformerSettings()
    {
        // Only B+ 4-20 mA mode disables transformer settings; any other value, null included,
        // enables them.
        return !MeasMode.MODE_B_PLUS_4_20_MA.getIMeasMode().equals(getMeasMode().getValue());
    }

    private class MeasModeLstnr
        implements
        PropertyChangeListener
    {
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            String evtPropName = evt.getPropertyName();
            // State flags and hint changes alone never touch the transformer channel; any other
            // property change of the mode element triggers a recheck.
            if ( ( evtPropName.endsWith(":Failure") == false )
                 && ( evtPropName.endsWith(":Enabled") == false )
                 && ( evtPropName.endsWith(":HintText") == false ) ) {
                checkMeasMode();
            }
        }
    }

    @Override
    public String getSaveID()
    {
        // Keyed by the channel index string, so each input saves under its own ID.
        return m_ChannelIndex.getIDString();
    }

}
