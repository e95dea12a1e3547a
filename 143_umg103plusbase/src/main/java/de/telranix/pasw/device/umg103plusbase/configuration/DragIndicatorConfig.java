package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plusbase.configuration.dragindicator.SyncModeHelperUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class DragIndicatorConfig extends AbstractConfigurationItem
        implements IDragIndicatorConfig, IConfigItemDefaultSetter, IConfigItemFactory<IDragIndicatorConfig> {

    /**
     * These names are also the keys in the saved configuration; the IntervalLength key holds
     * either a legacy length in seconds or a timebase ID.
     */
    private static final String PROPNAME_BOUNDARYTIME = "BoundaryTime";
    private static final String PROPNAME_SYNCMODE = "SyncMode";
    private static final String PROPNAME_LENGTH_INTERVAL = "IntervalLength";

    /**Wert für min. Länge der Framebreite to be used in Calculation in seconds */
    private static final int MIN_LENGTH_INTERVAL = 1;

    /**Wert für max. Länge der Framebreite to be used in Calculation in seconds */
    private static final int MAX_LENGTH_INTERVAL = 65535;

    /**Wert für minimale tolarierte Länge der min. Zeit bis Zeitsynchronisation [s]*/
    private static final int MIN_BOUNDARYTIME = 0;

    /**Wert für maximale tolarierte Länge der min. Zeit bis Zeitsynchronisation [s]*/
    private static final int MAX_BOUNDARYTIME = 255;

    /**Vorgabewert for maximale tolarierte Länge der min. Zeit bis Zeitsynchronisation [s]*/
    private static final int DEFAULT_BOUNDARYTIME = 10;

    /** Zur erstellung verfügbare Zeitbasen-Werte  */
    private static final Set<ITimeBaseValues> SUPPORTED_TIMEBASES = new LinkedHashSet<>(Arrays.asList(
            TimeBaseValues.TIMEBASE_60SEC,
            TimeBaseValues.TIMEBASE_5MIN,
            TimeBaseValues.TIMEBASE_8MIN,
            TimeBaseValues.TIMEBASE_10MIN,
            TimeBaseValues.TIMEBASE_15MIN));

    /**
     * Holds a predefined timebase only; user-defined lengths are not selectable here.
     */
    private final Element<ITimeBaseValues> m_PeriodLength = new Element<>(PROPNAME_LENGTH_INTERVAL);
    private final Element<IInOutChannelIndex> m_SyncMode;
    private final Element<Integer> m_BoundaryTime;

    public DragIndicatorConfig() {
        // Anmelden der Elemente
        putElement(m_PeriodLength);

        m_SyncMode = new Element<>(PROPNAME_SYNCMODE);
        putElement(m_SyncMode);
        m_BoundaryTime = new Element<>(PROPNAME_BOUNDARYTIME);
        putElement(m_BoundaryTime);

        // Sync mode changes toggle whether the boundary time is editable.
        m_SyncMode.addPropertyChangeListener(new SyncModeLstnr());

        // Initialisierung der PropertyChangeSupports der Elemente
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

    public Optional<String> getOverallHint() {
        return Optional.empty();
    }

    @Override
    public void setDefaults() {
        // Defaults are a 15-minute timebase, the helper's default sync mode and a 10-second
        // boundary time.
        m_PeriodLength.setDefaultValue(TimeBaseValues.TIMEBASE_15MIN);
        getSyncMode().setDefaultValue(SyncModeHelperUMG103Plus.getSyncModeDefault());
        getBoundaryTime().setDefaultValue(DEFAULT_BOUNDARYTIME);
    }

    @Override
    public boolean validate() {
        // Checks are combined with &= so all of them run. The period length must be one of
        // SUPPORTED_TIMEBASES.
        boolean result = CheckTools.validateOneFromSet(this.m_PeriodLength, SUPPORTED_TIMEBASES);
        result &= CheckTools.validateOneFromSet(this.getSyncMode(), this.getSyncModeSelection());
        result &= CheckTools.validateIntegerRange(this.getBoundaryTime(), this.getMinBoundaryTime(), this.getMaxBoundaryTime(), Bundle.Device_Configuration_TimeUnitSecond());

        return result;
    }

    /**
     * Min value for the length of the period if chosen to use a user defined length.
     * @return - the min value
     */
    protected int getMinLengthInterval(){
        return MIN_LENGTH_INTERVAL;
    }

    /**
     * Max value for the length of the period if chosen to use a user defined length.
     * @return - the max value
     */
    protected int getMaxLengthInterval(){
        return MAX_LENGTH_INTERVAL;
    }

    /**
     * Min value for the boundary time.
     * @return - the min value
     */
    protected int getMinBoundaryTime(){
        return MIN_BOUNDARYTIME;
    }

    /**
     * Max value for the boundary time.
     * @return - the max value
     */
    protected int getMaxBoundaryTime(){
        return MAX_BOUNDARYTIME;
    }

    @Override
    public Element<ITimeBaseValues> getPeriodLengthForPredefinedOptions() {
        return m_PeriodLength;
    }

    public String getPeriodLengthUnit() {
        return Bundle.Device_Configuration_TimeUnitSecond();
    }

    @Override
    public Element<IInOutChannelIndex> getSyncMode() {
        return m_SyncMode;
    }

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

    @Override
    public String getSaveID() {
        return "DragIndicatorConfig";
    }

    public void saveConfig(IConfigWriter writer) {
        // Write order matches loadConfig. The sync mode is stored by its ID string.
        writer.saveValuesFromInterfaceElement(getSaveID(), m_PeriodLength);
        if (this.getSyncMode().getValue() != null) {
            writer.saveString(getSaveID(), this.getSyncMode().getName(), this.getSyncMode().getValue().getIDString());
        }
        writer.saveIntegerElement(getSaveID(), getBoundaryTime());
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // A purely numeric entry is the older format holding the interval length in seconds;
        // anything else is read as a timebase ID limited to getSupportedTimebases.
        final String intervalLengthString = reader.loadString(getSaveID(), PROPNAME_LENGTH_INTERVAL, null);

        // isNotBlank is needed because StringUtils.isNumeric in commons-lang 2 returns true for an
        // empty string. isNumeric accepts digits only, so a value such as "-5" or "1.5" takes the
        // ID path.
        if (StringUtils.isNotBlank(intervalLengthString) && StringUtils.isNumeric(intervalLengthString)) {
            // Konfiguration speichert noch als Intervalllänge in Sekunden.
            final ITimeBaseValues tbValue = this.readIntervalAsInteger(reader, errList);
            // An unknown, user-defined or unsupported legacy length sets the period length to
            // null.
            m_PeriodLength.setValue(tbValue);
        } else {
            reader.loadValuesFromInterfaceElement(getSaveID(), m_PeriodLength, getSupportedTimebases());
        }

        final String loadString = reader.loadString(getSaveID(), this.getSyncMode().getName(), null);
        // A missing or unknown sync mode ID leaves the sync mode null.
        final IInOutChannelIndex syncMode = SyncModeHelperUMG103Plus.getSyncModeByID(loadString).orElse(null);
        this.getSyncMode().setValue(syncMode);

        reader.loadIntegerElement(getSaveID(), getBoundaryTime());
    }

    /**
     * Lese die im Timebase-Feld gespeicherten alten Intervallwerte aus der Config.
     * Gebe gegebenenfalls (und nur bei nicht verwaltetem Wert),
     * eine Wartnachricht für die nicht verwaltete Periodenlänge aus.
     * Das Timebase-Feld wird aber nicht auf die alten Werte gesetzt.
     * @param reader - {@link IConfigReader}
     * @param errList - Liste mit evtl. Ausgabe-Warnungen
     * @return - die TimebaseValue, bei unbekanntem Wert null
     */
    private ITimeBaseValues readIntervalAsInteger (
            IConfigReader reader, List<Message> errList) {
        final Integer interval = reader.loadInteger(getSaveID(), PROPNAME_LENGTH_INTERVAL, null);
        TimeBaseValues timebase = TimeBaseValues.convertTimeBase2TimeBaseValue(interval);
        // A known timebase outside SUPPORTED_TIMEBASES is dropped without a warning; only unknown
        // or user-defined lengths produce one.
        if (timebase != null && !TimeBaseValues.TIMEBASE_USRDEFINED.equals(timebase)) {
            if (SUPPORTED_TIMEBASES.contains(timebase)) {
                return timebase;
            } else {
                return null;
            }
        } else {
            // The warning shows the stored interval length in seconds.
            String timebaseString = String.format("%d %s", interval, Bundle.Device_Configuration_TimeUnitSecond());
            errList.add(new Message(MessageType.Warning,
                    Bundle.Device_Configuration_DragIndicator_NotSupportedIntervalLength(timebaseString)));
            return null;
        }
    }

    /**
     * Enables the boundary time only while the sync mode is an external synchronisation.
     */
    private class SyncModeLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The sync mode element also fires for setEnabled, setFailure and setHintText; those
            // events are ignored so only real setting changes recompute the boundary time state.
            if (this.isSettingChangeEvt(evt.getPropertyName())) {
                this.onSyncModeChange();
            }
        }

        private void onSyncModeChange() {
            // The boundary time applies only to external synchronisation, so it is disabled for
            // every other mode.
            final boolean isExternalSync = SyncModeHelperUMG103Plus.isSyncExternal(DragIndicatorConfig.this.getSyncMode().getValue());

            DragIndicatorConfig.this.getBoundaryTime().setEnabled(isExternalSync);
        }

        /**
         * Returns true if the event is regarded to have changed a setting value.
         * This returns false for all element evt that refers to a property where PROPERTY_FAILURE,
         * PROPERTY_ENABLED or PROPERTY_HINT has changed.
         * Such an event is triggered simply by calling {@link Element#setEnabled(boolean) setEnabled(boolean)},
         * {@link Element#setFailure(boolean) setFailure(boolean)} or
         * {@link Element#setHintText(String) setHintText(String)}, even if no
         * change of any setting value occurs.
         * @param evtPropName - Name of the property where a change has been reported
         * @return - false if evtPropName refers to PROPERTY_FAILURE, PROPERTY_ENABLED or PROPERTY_HINT.
         */
        private boolean isSettingChangeEvt(String evtPropName) {
            return !evtPropName.endsWith(":Failure")
                    && !evtPropName.endsWith(":Enabled")
                    && !evtPropName.endsWith(":HintText");
        }
    }

    /**
     * Iteration order is declaration order because the set is a LinkedHashSet: 60 s, then 5, 8, 10
     * and 15 min.
     */
    public Set<ITimeBaseValues> getSupportedTimebases() {
        return SUPPORTED_TIMEBASES;
    }
}
