/*
 * Derives a read-only summary from the differential measurement configuration. Each connection's
 * IMeasMode is sorted into one of three mode ID strings, RCM, VOLTAGE or CURRENT. The summary is
 * kept in two element maps: one gives each input's mode ID, and the other gives, for each mode ID,
 * the list of inputs using it. setSettingContents() rebuilds both maps in full, once in the
 * constructor and again after every change to any source measuring mode element. Nothing is saved
 * or loaded, and validation always succeeds, because all values follow from the source
 * configuration.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasModeConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasmeasmodes.MeasModesUMG96PA;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Measuring mode configuration for the UMG 96 PA,
 * derived from the differential measurement configuration.
 */
public class MeasModeConfig extends AbstractConfigurationItem implements IMeasModeConfiguration, IConfigItemFactory<IMeasModeConfiguration>  {

    /** The measuring modes */
    private static final Set<String> MEAS_MODES = Collections.unmodifiableSet(EnumSet.of(
            MeasModeId.RCM,
            MeasModeId.CURRENT,
            MeasModeId.VOLTAGE).stream().map(MeasModeId::getModeId).collect(Collectors.toSet()));

    /** Source configuration */
    private final IDiffMeasConfig m_DiffMeasConfig;

    /** Map from input channel to measuring mode */
    private final Map<IInOutChannelIndex, Element<String>> m_MeasModeEle;

    /** Map from measuring mode to input channel */
    private final Map<String, Element<List<IInOutChannelIndex>>> m_InputsForMeasModeEle;

    /**
     * Constructor.
     *
     * @param diffMeasConfig source configuration
     */
    public MeasModeConfig(IDiffMeasConfig diffMeasConfig) {
        // The elements have to exist before setSettingContents() runs, because it writes into
        // them. The listeners are added last, after the first fill.
        m_DiffMeasConfig = diffMeasConfig;
        m_MeasModeEle = new HashMap<>();
        m_InputsForMeasModeEle = new HashMap<>();

        // Create UI control elements
        for (IInOutChannelIndex inputChannel : diffMeasConfig.getConnections()) {
            // Target elements are created only for the connections present at construction. A
            // connection added later has no entry, and getMeasMode() returns null for it.
            final Element<String> ele = new Element<>("MEAS_MODE_" + inputChannel.getIDString());
            m_MeasModeEle.put(inputChannel, ele);
        }
        // An element is created for every MeasModeId value, so getInputsForMeasMode() returns an
        // element even for a mode that no input uses.
        for (MeasModeId measMode : MeasModeId.values()) {
            m_InputsForMeasModeEle.put(measMode.getModeId(),  new Element<>("MEAS_INPUTS_FOR_MEASMODE_" + measMode.getModeId()));
        }

        // Set initial settings
        setSettingContents();

        // Set up listeners
        diffMeasConfig.getConnections().stream()
                .map(inputChannel -> diffMeasConfig.getConfigChannel(inputChannel))
                .map(IDiffMeasConfigChannel::getMeasMode)
                .forEach(measModeEle -> measModeEle.addPropertyChangeListener(new MeasModeChangeListener()));
    }

    /**
     * Set content settings of this UI object.
     * This method is provided for the listener that reacts to changes made to the configuration and adjusts the UI status accordingly.
     */
    private void setSettingContents() {
        // A temporary grouping of inputs by mode ID string. It is rebuilt from scratch on each
        // call, so an input that changed mode no longer appears under its old ID.
        final Map<String, List<IInOutChannelIndex>> inputsForMode = new HashMap<>();
        for (IInOutChannelIndex inputChannel : m_DiffMeasConfig.getConnections()) {
            // Read current setting
            final Element<IMeasMode> sourceEle = m_DiffMeasConfig.getConfigChannel(inputChannel).getMeasMode();

            // Write to target element
            final Element<String> targetEle = m_MeasModeEle.get(inputChannel);

            // Classification looks at both the source mode and the input, because the voltage case
            // applies only to one specific channel.
            final String modeIdString = getModeIdString(sourceEle, inputChannel);
            targetEle.setValue(modeIdString);

            // Store for a special element later
            inputsForMode.computeIfAbsent(modeIdString, t -> new ArrayList<>()).add(inputChannel);
        }

        // Fill the second element
        for (MeasModeId measMode : MeasModeId.values()) {
            // Write to target element
            final Element<List<IInOutChannelIndex>> targetEle = m_InputsForMeasModeEle.get(measMode.getModeId());
            // A mode ID with no inputs gets an empty list instead of null. For example, if only
            // the L6 channel is in a DC power mode, the VOLTAGE element holds [L6] and the RCM
            // element holds an empty list.
            final List<IInOutChannelIndex> inputsList = inputsForMode.get(measMode.getModeId());
            targetEle.setValue(inputsList != null ? Collections.unmodifiableList(inputsList) : Collections.emptyList());
        }
    }

    /**
     * The checks run in a fixed order: RCM first, then voltage, then current. Any mode matched by
     * neither check falls back to CURRENT, and this includes a null value.
     */
    private String getModeIdString(Element<IMeasMode> sourceEle, IInOutChannelIndex inputChannel) {
        final MeasModeId modeId;
        if (isRCMMode(sourceEle.getValue())) {
            modeId = MeasModeId.RCM;
        } else if (isVoltageMode(inputChannel, sourceEle.getValue())) {
            modeId = MeasModeId.VOLTAGE;
        } else {
            modeId = MeasModeId.CURRENT;
        }
        return modeId.getModeId();
    }

    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean validate() {
        return true;
    }

    @Override
    public String getSaveID() {
        return "Device_MeasMode";
    }

    public void saveConfig(IConfigWriter writer) {
        // Nothing to store here.
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Nothing to load here.
    }

    /**
     * Delegates to the source on each call, so the result can include connections that have no
     * element in m_MeasModeEle.
     */
    public Set<IInOutChannelIndex> getInputs() {
        return m_DiffMeasConfig.getConnections();
    }

    public Element<String> getMeasMode(IInOutChannelIndex input) {
        return m_MeasModeEle.get(input);
    }

    public Set<String> getMeasModes() {
        return MEAS_MODES;
    }

    public Element<List<IInOutChannelIndex>> getInputsForMeasMode(String measMode) {
        return m_InputsForMeasModeEle.get(measMode);
    }


    /**
     * A mode counts as RCM when it equals the AC mode or either RCM current-loop mode, 0–20 mA or
     * 4–20 mA. Comparisons start from the constants, so a null measMode gives false.
     */
    private boolean isRCMMode(IMeasMode measMode) {
        return MeasMode.MODE_AC.getIMeasMode().equals(measMode)
                || MeasModesUMG96PA.MEASMODE_RCM_0_20MA.getIMeasMode().equals(measMode)
                || MeasModesUMG96PA.MEASMODE_RCM_4_20MA.getIMeasMode().equals(measMode);
    }

    /**
     * Voltage is reported only for the channel equal to DiffMeasInputs.getIndexL6() in either DC
     * power current-loop mode. The same DC power mode on any other channel is classified as
     * CURRENT.
     */
    private boolean isVoltageMode(final IInOutChannelIndex chnlIndex, final IMeasMode measMode) {
        return DiffMeasInputs.getIndexL6().equals(chnlIndex) &&
                ( MeasModesUMG96PA.MEASMODE_DCPOWER_0_20MA.getIMeasMode().equals(measMode)
                        || MeasModesUMG96PA.MEASMODE_DCPOWER_4_20MA.getIMeasMode().equals(measMode));
    }

    @Override
    public Class<IMeasModeConfiguration> getConfigClass() {
        return IMeasModeConfiguration.class;
    }

    @Override
    public IMeasModeConfiguration getItem() {
        return this;
    }

    /**
     * One new listener is created per source element. Each rebuilds every input's entry, not only
     * the one that changed.
     */
    private class MeasModeChangeListener extends AbstractValueChangeListener {
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            setSettingContents();
        }
    }

}
