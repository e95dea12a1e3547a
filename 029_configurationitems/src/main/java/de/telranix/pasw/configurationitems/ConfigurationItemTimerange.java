package de.telranix.pasw.configurationitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configuration.spi.IConfigurationItemToStringProvider;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.device.impl.base.times.TimeTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.openide.util.WeakListeners;

/**
 * Models a time range whose start and end are each either a relative preset from StartEndPoints
 * or, with FreeSelection, an absolute time in milliseconds. Four registered elements hold the two
 * absolute times and the two presets. Weakly attached listeners rewrite an absolute time whenever
 * its preset changes. getActualStartTime and getActualEndTime resolve presets through TimeTools in
 * the default time zone. validate enables the absolute fields only for FreeSelection and requires
 * start to be no later than end.
 */
public class ConfigurationItemTimerange extends AbstractConfigurationItem implements IConfigSubItemTimerange, IConfigurationItemToStringProvider {

    private static final String UNIQUE_NAME = "ConfigurationItemTimerange";

    /**
     * WeakListeners keeps only a weak reference to a listener, so these fields keep both listeners
     * alive as long as the item exists.
     */
    private final StartPointPropChgListener m_StartPointPropChgListener = new StartPointPropChgListener();

    private final EndPointPropChgListener m_EndPointPropChgListener = new EndPointPropChgListener();

    /**
     * The start listener filters events by the string STARTTIMERELATIVE, which must stay equal to
     * the name given to the start preset element below; the same holds for ENDTIMERELATIVE.
     */
    private final Element<Long> m_StartTime = new Element<>("STARTTIME");

    private final Element<Long> m_EndTime;

    private final Element<StartEndPoints> m_StartTimeRelative;

    private final Element<StartEndPoints> m_EndTimeRelative;

    public ConfigurationItemTimerange() {

        putElementAndAddPCListener(m_StartTime);

        this.m_EndTime = new Element<>("ENDTIME");
        putElementAndAddPCListener(m_EndTime);

        this.m_StartTimeRelative = new Element<>("STARTTIMERELATIVE");
        putElementAndAddPCListener(m_StartTimeRelative);

        this.m_EndTimeRelative = new Element<>("ENDTIMERELATIVE");
        putElementAndAddPCListener(m_EndTimeRelative);

        // Attached before the initial presets are set, so if setting them fires a change, the
        // absolute times are derived immediately.
        this.m_StartTimeRelative.addPropertyChangeListener(WeakListeners.propertyChange(m_StartPointPropChgListener, m_StartTimeRelative));
        this.m_EndTimeRelative.addPropertyChangeListener(WeakListeners.propertyChange(m_EndPointPropChgListener, m_EndTimeRelative));

        // Both sides start as LastMonth, which getAsText renders as that single preset.
        this.m_StartTimeRelative.setInitialValue(StartEndPoints.LastMonth);
        this.m_EndTimeRelative.setInitialValue(StartEndPoints.LastMonth);
    }

    @Override
    public String getDisplayName() {
        return Bundle.ConfigurationItemTimerange_DisplayName();
    }

    @Override
    public boolean validate() {

        boolean valid;
        if(this.m_StartTimeRelative != null && this.m_EndTimeRelative != null) {
            // An absolute field is editable only while its side is set to FreeSelection; otherwise
            // it just mirrors the preset.
            m_StartTime.setEnabled(StartEndPoints.FreeSelection.equals(m_StartTimeRelative.getValue()));
            m_EndTime.setEnabled(StartEndPoints.FreeSelection.equals(m_EndTimeRelative.getValue()));

            // Equal start and end count as valid; a missing absolute value makes the range
            // invalid.
            if(m_StartTime.getValue() != null && m_EndTime.getValue() != null) {

                valid = m_StartTime.getValue() <= m_EndTime.getValue();

            }
            else {
                valid = false;
            }
        }
        else {
            valid = false;
        }

        if(!valid) {
            setFailure();
        }
        else {
            resetFailure();
        }

        return valid;
    }

    /**
     * Marks the element the user actually controls on each side: the absolute time under
     * FreeSelection, otherwise the preset.
     */
    private void setFailure() {

        if(StartEndPoints.FreeSelection.equals(m_StartTimeRelative.getValue())) {
            m_StartTime.setFailure(true, Bundle.ConfigurationItemTimerange_ErrorStartAfterEnd());
        }
        else {
            this.m_StartTimeRelative.setFailure(true, Bundle.ConfigurationItemTimerange_ErrorStartAfterEnd());
        }

        if(StartEndPoints.FreeSelection.equals(m_EndTimeRelative.getValue())) {
            m_EndTime.setFailure(true, Bundle.ConfigurationItemTimerange_ErrorEndBeforeStart());
        }
        else {
            this.m_EndTimeRelative.setFailure(true, Bundle.ConfigurationItemTimerange_ErrorEndBeforeStart());
        }
    }

    /**
     * Clears all four elements, including the ones setFailure did not mark in that case.
     */
    private void resetFailure() {
        m_StartTime.resetFailure();
        this.m_StartTimeRelative.resetFailure();
        m_EndTime.resetFailure();
        this.m_EndTimeRelative.resetFailure();
    }

    @Override
    public void load(IConfigLoader loader) {

        // Absolute times load before the presets. If loading a preset fires a change, its listener
        // replaces the loaded absolute value with the recomputed one.
        ConfigLoadHelper cfgLoadHelper = new ConfigLoadHelper(loader);
        cfgLoadHelper.loadValueOfLong(m_StartTime);
        cfgLoadHelper.loadValueOfLong(m_EndTime);
        cfgLoadHelper.loadValueOfEnum(m_StartTimeRelative, StartEndPoints.class);
        cfgLoadHelper.loadValueOfEnum(m_EndTimeRelative, StartEndPoints.class);
    }

    @Override
    public void save(IConfigSaver saver) {

        ConfigSaveHelper cfgSaveHelper = new ConfigSaveHelper(saver);
        cfgSaveHelper.saveValueOfLong(m_StartTime);
        cfgSaveHelper.saveValueOfLong(m_EndTime);
        cfgSaveHelper.saveValueOfEnum(m_StartTimeRelative);
        cfgSaveHelper.saveValueOfEnum(m_EndTimeRelative);
    }

    @Override
    public String getName() {
        return UNIQUE_NAME;
    }

    @Override
    public Element<Long> getStartTime() {
        return m_StartTime;
    }

    @Override
    public Element<Long> getEndTime() {
        return m_EndTime;
    }

    @Override
    public Element<StartEndPoints> getStartTimeRelative() {
        return m_StartTimeRelative;
    }

    @Override
    public Element<StartEndPoints> getEndTimeRelative() {
        return m_EndTimeRelative;
    }

    @Override
    public Set<StartEndPoints> getStartEndPoints() {
        return EnumSet.allOf(StartEndPoints.class);
    }

    /**
     * For example, a start of 1,500 ms becomes 1,500,000,000 ns.
     */
    @Override
    public TimeRange getTimeRangeNano() {
        // milliseconds to nanoseconds
        return new TimeRange(getActualStartTime() * 1000000L, getActualEndTime() * 1000000L);
    }

    @Override
    public long getActualStartTime() {
        StartEndPoints relStart = getStartTimeRelative().getValue();
        // A null preset gives 0. FreeSelection unboxes the stored start time, which must then be
        // set. Any other preset depends on the default time zone, so the same preset can give
        // different instants on different machines.
        return relStart == null ? 0L : StartEndPoints.FreeSelection.equals(relStart) ? (long) getStartTime().getValue() : TimeTools.getSelectedStartDate(relStart, TimeZone.getDefault()).getTime();
    }

    @Override
    public long getActualEndTime() {
        StartEndPoints relEnd = getEndTimeRelative().getValue();
        return relEnd == null ? 0L : StartEndPoints.FreeSelection.equals(relEnd) ? (long) getEndTime().getValue() : TimeTools.getSelectedEndDate(relEnd, TimeZone.getDefault()).getTime();
    }

    @Override
    protected void buildSummary() {
    }

    @Override
    public boolean hasSummary() {
        return false;
    }

    /**
     * Copies the resolved end instant into the absolute end element, so it keeps showing the time
     * the preset stands for. Under FreeSelection the resolved value is the stored one itself.
     */
    private class EndPointPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            if("ENDTIMERELATIVE".equals(evt.getPropertyName())) {

                m_EndTime.setValue(getActualEndTime());
            }
        }
    }

    private class StartPointPropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {

            if("STARTTIMERELATIVE".equals(evt.getPropertyName())) {

                m_StartTime.setValue(getActualStartTime());
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses all four current element values, matching the fields compared in equals.
        return Objects.hash(this.m_StartTime.getValue(), this.m_EndTime.getValue(), this.m_StartTimeRelative.getValue(), this.m_EndTimeRelative.getValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ConfigurationItemTimerange other = (ConfigurationItemTimerange) obj;
        if (!Objects.equals(this.m_StartTime.getValue(), other.m_StartTime.getValue())) {
            return false;
        }
        if (!Objects.equals(this.m_EndTime.getValue(), other.m_EndTime.getValue())) {
            return false;
        }
        if (!Objects.equals(this.m_StartTimeRelative.getValue(), other.m_StartTimeRelative.getValue())) {
            return false;
        }
        if (!Objects.equals(this.m_EndTimeRelative.getValue(), other.m_EndTimeRelative.getValue())) {
            return false;
        }
        return true;
    }

    @Override
    public String getAsText() {
        StartEndPoints start = this.getStartTimeRelative().getValue();
        StartEndPoints end = this.getEndTimeRelative().getValue();

        StringBuilder sb = new StringBuilder();

        // Unlimited on a side drops that bound from the text. The same non-free preset on both
        // sides, for example LastMonth twice, prints once, while two FreeSelection sides still
        // print as a range.
        if(start == StartEndPoints.Unlimited && end == StartEndPoints.Unlimited) {
            sb.append(Bundle.Time_Entire());
        }
        else if(start == StartEndPoints.Unlimited && end != StartEndPoints.Unlimited) {
            sb.append(Bundle.Time_Until(readableEndPoint(end)));
        }
        else if(start != StartEndPoints.Unlimited && end == StartEndPoints.Unlimited) {
            sb.append(Bundle.Time_From(readableStartPoint(start)));
        }
        else if(start == end && start != StartEndPoints.FreeSelection) {
            sb.append(readableStartPoint(start));
        }
        else {
            sb.append(Bundle.Time_Range(readableStartPoint(start), readableEndPoint(end)));
        }

        return sb.toString();
    }

    private String readableStartPoint(StartEndPoints sep) {

        String result;

        if(sep == StartEndPoints.FreeSelection) {
            // Absolute times are kept in milliseconds, but format takes nanoseconds, hence the
            // factor of one million.
            result = format(this.getStartTime().getValue() * 1000000L);
        }
        else {
            result = sep.toString();
        }
        return result;
    }

    private String readableEndPoint(StartEndPoints sep) {

        String result;

        if(sep == StartEndPoints.FreeSelection) {
            result = format(this.getEndTime().getValue() * 1000000L);
        }
        else {
            result = sep.toString();
        }
        return result;
    }

    /**
     * Delegates to the Second scale's formatRemainigValue, whatever output that method produces.
     */
    private String format(long nanos) {
        return DateScaleEnum.Second.formatRemainigValue(nanos);
    }
}
