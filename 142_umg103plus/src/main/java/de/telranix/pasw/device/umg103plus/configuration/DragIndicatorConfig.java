/*
 * Holds the drag indicator settings: interval length, sync mode and boundary time, each kept in an
 * Element registered with the base item. When the sync mode changes, a listener enables the
 * boundary time only for an external sync mode. A ValidationListener on all three elements ties
 * edits to validation. validate range-checks both integers and checks the sync mode against the
 * helper's allowed set. saveConfig and loadConfig persist all three under one save ID, storing the
 * sync mode as its ID string.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;
import de.telranix.pasw.device.umg103plus.configuration.dragindicator.SyncModeHelperUMG103Plus;
import de.telranix.pasw.device.umg103plus.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plus.configuration.validation.ValidationListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class DragIndicatorConfig extends AbstractConfigurationItem
        implements
        IDragIndicatorConfig,
        IConfigItemDefaultSetter,
        IConfigItemFactory<IDragIndicatorConfig> {

    private static final String PROPNAME_BOUNDARYTIME = "BoundaryTime";
    private static final String PROPNAME_SYNCMODE = "SyncMode";
    private static final String PROPNAME_LENGTH_INTERVAL = "IntervalLength";

    /**
     * Interval length is accepted from 1 to 65535 seconds inclusive and defaults to 900 seconds,
     * that is 15 minutes.
     */
    private static final int MIN_LENGTH_INTERVAL = 1;
    private static final int MAX_LENGTH_INTERVAL = 65535;
    private static final int DEFAULT_INTERVAL = 900;

    /**
     * Boundary time is accepted from 0 to 255 seconds inclusive and defaults to 30 seconds.
     */
    private static final int MIN_BOUNDARYTIME = 0;
    private static final int MAX_BOUNDARYTIME = 255;
    private static final int DEFAULT_BOUNDARYTIME = 30;

    private final Element<Integer> m_PeriodLength;
    private final Element<IInOutChannelIndex> m_SyncMode;
    private final Element<Integer> m_BoundaryTime;

    public DragIndicatorConfig() {
        super();
        // Each element must go through putElement so the base item knows about it; the property
        // names given here also serve as the keys used by the config reader and writer.
        m_PeriodLength = new Element<>(PROPNAME_LENGTH_INTERVAL);
        putElement(m_PeriodLength);
        m_SyncMode = new Element<>(PROPNAME_SYNCMODE);
        putElement(m_SyncMode);
        m_BoundaryTime = new Element<>(PROPNAME_BOUNDARYTIME);
        putElement(m_BoundaryTime);
        
        // The sync mode listener is added here so that later changes to the sync mode keep the
        // boundary time's enabled state in step with it.
        m_SyncMode.addPropertyChangeListener(new SyncModeLstnr());

        // One ValidationListener, built on this item, is shared by all three elements, so a change
        // to any of them is handled by the same listener.
        ValidationListener validationLstnr = new ValidationListener(this);
        m_PeriodLength.addPropertyChangeListener(validationLstnr);
        m_SyncMode.addPropertyChangeListener(validationLstnr);
        m_BoundaryTime.addPropertyChangeListener(validationLstnr);
    }

    @Override
    public Class<IDragIndicatorConfig> getConfigClass() {
        return IDragIndicatorConfig.class;
    }

    @Override
    public IDragIndicatorConfig getItem() {
        return this;
    }

    public String getDisplayName() {
        return Bundle.Device_Configuration_DragIndicator();
    }
    
    /**
     * This item offers no overall hint, so an empty Optional is returned rather than null.
     */
    public Optional<String> getOverallHint() {
        return Optional.empty();
    }

    @Override
    public void setDefaults() {
        // Only default values are set here; the current values of the elements are left alone.
        getPeriodLength().setDefaultValue(DEFAULT_INTERVAL);
        getSyncMode().setDefaultValue(SyncModeHelperUMG103Plus.getSyncModeDefault());
        getBoundaryTime().setDefaultValue(DEFAULT_BOUNDARYTIME);
    }

    /**
     * Validates this item.
     */
    @Override
    public boolean validate() {
        // The cast below needs this type check, which throws IllegalArgumentException if the item
        // is not an IDragIndicatorConfig.
        final IConfigurationItem confItem = this;
        if (!(confItem instanceof IDragIndicatorConfig)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IDragIndicatorConfig.class.getName()));
        }
        IDragIndicatorConfig dragIndicatorConfig = (IDragIndicatorConfig) confItem;
        boolean result;
        // The checks are combined with the non-short-circuit &=, so all three run even after one
        // fails. For example, an interval of 0 is below 1 and a boundary time of 256 is above 255,
        // and both give false.
        result = CheckTools.validateIntegerRange(dragIndicatorConfig.getPeriodLength(), MIN_LENGTH_INTERVAL,
                MAX_LENGTH_INTERVAL, Bundle.Device_Configuration_TimeUnitSecond());
        result &= CheckTools.validateOneFromSet(dragIndicatorConfig.getSyncMode(), dragIndicatorConfig.getSyncModeSelection());
        result &= CheckTools.validateIntegerRange(dragIndicatorConfig.getBoundaryTime(), MIN_BOUNDARYTIME, MAX_BOUNDARYTIME,
                Bundle.Device_Configuration_TimeUnitSecond());
        return result;
    }

    @Override
    public Element<Integer> getPeriodLength() {
        return m_PeriodLength;
    }

    public String getPeriodLengthUnit() {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    @Override
    public Element<IInOutChannelIndex> getSyncMode() {
        return m_SyncMode;
    }

    @Override
    public Set<IInOutChannelIndex> getSyncModeSelection() {
        return SyncModeHelperUMG103Plus.getSyncModeSelection();
    }

    @Override
    public Element<Integer> getBoundaryTime() {
        return m_BoundaryTime;
    }

    public String getBoundaryTimeUnit() {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    public String getSaveID() {
        return "DragIndicatorConfig";
    }
    
    /**
     * The sync mode is stored by its ID, not by index. A missing sync mode is not saved.
     */
    public void saveConfig(IConfigWriter writer) {
        writer.saveIntegerElement(getSaveID(), getPeriodLength());
        // A null sync mode is not written at all, so the saved data then has no entry for it.
        if (getSyncMode().getValue() != null) {
            writer.saveString(getSaveID(), getSyncMode().getName(), getSyncMode().getValue().getIDString());
        }
        writer.saveIntegerElement(getSaveID(), getBoundaryTime());
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        reader.loadIntegerElement(getSaveID(), getPeriodLength());
        // The default of null is returned when no sync mode entry was saved.
        String loadString = reader.loadString(getSaveID(), getSyncMode().getName(), null);
        // An ID that the helper cannot resolve gives an empty Optional, so the sync mode is set to
        // null rather than to a stale value.
        IInOutChannelIndex syncMode = SyncModeHelperUMG103Plus.getSyncModeByID(loadString).orElse(null);
        getSyncMode().setValue(syncMode);
        reader.loadIntegerElement(getSaveID(), getBoundaryTime());
    }

    /**
     * The boundary time only matters for an external sync, so it is disabled for any other mode,
     * including a null mode if the helper reports that as not external.
     */
    private void onSyncModeChange() {
        boolean isExternalSync = SyncModeHelperUMG103Plus.isSyncExternal(getSyncMode().getValue());
        getBoundaryTime().setEnabled(isExternalSync);
    }
    
    private class SyncModeLstnr implements PropertyChangeListener {
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (isSettingChangeEvt(evt.getPropertyName())) {
                onSyncModeChange();
            }
        }
        
        /**
         * Property names ending in ":Failure", ":Enabled" or ":HintText" are ignored, because they
         * report state changes rather than setting changes. Any other name runs onSyncModeChange.
         */
        private boolean isSettingChangeEvt(String evtPropName) {
            return !evtPropName.endsWith(":Failure")
                    && !evtPropName.endsWith(":Enabled")
                    && !evtPropName.endsWith(":HintText");
        }
    }
}
