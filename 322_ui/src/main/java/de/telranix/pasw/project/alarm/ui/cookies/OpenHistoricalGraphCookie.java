/*
 * Opens a historical graph for an alarm whose details hold a ValueTypeAlarmDetails. openGraph
 * resolves the alarm's value and device. It collects the device cache's value descriptions that
 * are similar to that value and orders them by time base. It then adds one painter adder per
 * description to a new graph, followed by red line markers at the alarm's start and, when one is
 * set, its end. extractGoodTimeRange chooses the plotted window and widens short alarms to
 * MINIMAL_GRAPH_WIDTH around their midpoint. ValueListAdder keeps that window and fetches averaged
 * values only when the graph asks for its painter.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.graph.values.average.AveragingValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.axis.AxisConfig;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.AxisType;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.MarkerPainter;
import de.telranix.pasw.graph.painter.ValueListPainter;
import de.telranix.pasw.graph.values.Marker;
import de.telranix.pasw.graph.values.MarkerType;
import de.telranix.pasw.project.alarm.ui.alarmdetails.AlarmDetailHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class OpenHistoricalGraphCookie implements IOpenHistoricalGraphCookie {
    /**
     * 24 hours expressed in nanoseconds; extractGoodTimeRange compares it directly with the
     * difference between the alarm's start and end times.
     */
    private static final long MINIMAL_GRAPH_WIDTH = TimeUnit.HOURS.toNanos(24);
    private final IAlarmDetails m_AlarmDetails;
    private final Project m_Project;
    private final IAlarm m_Alarm;

    public OpenHistoricalGraphCookie(IAlarm alarm, IAlarmDetails details, Project project) {

        this.m_Alarm = alarm;
        this.m_AlarmDetails = details;
        this.m_Project = project;
    }

    @Override
    public void openGraph() throws AlarmException {
        // Null details, or details holding anything other than ValueTypeAlarmDetails, make
        // openGraph return without doing anything.
        if (this.m_AlarmDetails != null) {
            Object detailsObj = this.m_AlarmDetails.getObject();

            if (detailsObj instanceof ValueTypeAlarmDetails) {
                ValueTypeAlarmDetails vtad = (ValueTypeAlarmDetails) detailsObj;
                IValue val = AlarmDetailHelper.extractIValue(this.m_Project, vtad);
                DeviceInformation devInfo = AlarmDetailHelper.extractDeviceInformation(this.m_Project, vtad);

                // A missing project, value or device is reported as an IllegalStateException, not
                // as the declared AlarmException.
                if ((this.m_Project == null) || (val == null) || (devInfo == null)) {
                    throw new IllegalStateException(String.format("One of Project(%s), valueType(%s) or deviceInfo is missing(%s)", this.m_Project, val, devInfo));
                }

                TimeRange timeRange = extractGoodTimeRange(vtad);

                final IValueDescCache valueDescCache = devInfo.getValueDescCache();
                IBridgeValueDescriptionToIValue bridge = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);
                Predicate<IValue> isSimToVal = RelationService.similarTo(val);
                // Each cached description is turned into an IValue carrying the device when one
                // exists, and only values similar to the alarm's value are kept.
                var filteredList = valueDescCache.getValueDescriptions().stream()
                                                 .map(vd -> bridge.convert(vd, Optional.ofNullable(devInfo.getDevice())))
                                                 .filter(isSimToVal)
                                                 .collect(Collectors.toList());
                // Sorts ascending by time base, and values without an ITimeBaseTag go last through
                // Integer.MAX_VALUE: time bases 60, none and 1 end up ordered 1, 60, none.
                // Painters are added to the graph in this order.
                Collections.sort(filteredList, Comparator.comparingInt(v -> v.lookup(ITimeBaseTag.class).map(ITimeBaseTag::getTimeBase).orElse(Integer.MAX_VALUE)));

                // With no matching value, only an information dialog is queued and no graph is
                // created.
                if (filteredList.isEmpty()) {
                    NotifyDescriptor.Message message = new NotifyDescriptor.Message(Bundle.NoHistoricalForAlarmDetailsGraph(), NotifyDescriptor.INFORMATION_MESSAGE);
                    DialogDisplayer.getDefault().notifyLater(message);
                } else {
                    IGraphService service = this.m_Project.getLookup().lookup(IGraphService.class);
                    Graph graph = service.createGraph(createGraphTitle());

                    IBridgeIValueToValueDescription bridgBack = Lookup.getDefault().lookup(IBridgeIValueToValueDescription.class);
                    for (IValue valueDescription : filteredList) {
                        var convert = bridgBack.convert(valueDescription);
                        // A value that cannot be converted back to a ValueDescription is logged
                        // and skipped, so the remaining series are still drawn. If every
                        // conversion fails, the graph shows only the markers.
                        if (!convert.isPresent()) {
                            Logger.getLogger(OpenHistoricalGraphCookie.class.getName()).log(Level.WARNING, "No backport for " + valueDescription);
                            continue;
                        }
                        // Every series shares the same time window.
                        graph.getManager().addPainter(new ValueListAdder(timeRange.getStartTime(), timeRange.getEndTime(), convert.get(), devInfo, this.m_Project));
                    }
                    addMarker(graph, vtad.getStart(), Bundle.Marker_Start());
                    // An end of zero or below gets no end marker, while the start marker is always
                    // added.
                    if (vtad.getEnd() > 0) {
                        addMarker(graph, vtad.getEnd(), Bundle.Marker_End());
                    }
                }
            }
        }
    }

    private String createGraphTitle() {
        // Title is the alarm name followed by the details' creation time, formatted on the
        // millisecond scale.
        return String.format("%s (%s)",  this.m_Alarm.getName(),  DateScaleEnum.Milli.formatRemainigValue(this.m_AlarmDetails.getCreated()));
               
    }

    /**
     * The end falls back to the start when it is 0. Spans shorter than MINIMAL_GRAPH_WIDTH are
     * replaced by a 24-hour window centred on start + diff/2. Example: start 0 and end 2h give
     * diff 2h and middle 1h, so the range is [-11h, 13h]. With end 0, diff is 0 and the range is
     * [start-12h, start+12h]. Longer spans use the raw start and end.
     */
    private TimeRange extractGoodTimeRange(ValueTypeAlarmDetails vtad) {

        long end = vtad.getEnd() == 0 ? vtad.getStart() : vtad.getEnd();
        long diff = Math.abs(end - vtad.getStart());
        TimeRange result;
        if (diff < OpenHistoricalGraphCookie.MINIMAL_GRAPH_WIDTH) {
            long middle = vtad.getStart() + (diff / 2);
            result = new TimeRange(middle - OpenHistoricalGraphCookie.MINIMAL_GRAPH_WIDTH / 2, middle + OpenHistoricalGraphCookie.MINIMAL_GRAPH_WIDTH / 2);
        } else {
            result = new TimeRange(vtad.getStart(), vtad.getEnd());
        }

        return result;
    }

    private void addMarker(Graph g, long markerTime, String markerText) {
        // The marker is attached to the Y axis, which ValueListAdder configures as the date axis,
        // so the line marks a point in time.
        Marker<Long> marker = new Marker(Long.valueOf(markerTime), Color.RED, markerText, g.getManager().getAxesManager().getYAxis(), MarkerType.Line);
        MarkerPainter painter = new MarkerPainter(marker);
        g.getManager().addPainter(painter);
    }

    /**
     * Supplies axis settings and a painter for one value description over a fixed time window, and
     * receives all its state through the constructor.
     */
    private static class ValueListAdder implements IPainterAdder {

        private final long m_StartTime;
        private final long m_EndTime;
        private final ValueDescription m_ValueDesc;
        private final DeviceInformation m_DeviceInformation;
        private final Project m_Project;

        public ValueListAdder(long startTime, long endTime, ValueDescription valueDesc, DeviceInformation devInfo, Project project) {
            this.m_StartTime = startTime;
            this.m_EndTime = endTime;
            this.m_ValueDesc = valueDesc;
            this.m_DeviceInformation = devInfo;
            this.m_Project = project;
        }

        @Override
        public AxisConfig getXAxisConfig() {
            ValueType valueType = this.m_ValueDesc.getValueType();
            return new AxisConfig(AxisType.Double, AxisOrientation.Left, valueType.getUnit(), false);
        }

        @Override
        public AxisConfig getYAxisConfig() {
            // Time runs along the bottom as a date axis with an empty label.
            return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
        }

        @Override
        public IPainter getPainter() {
            ValueListPainter painter = new ValueListPainter(this.m_Project.getLookup());

            try {
                // Fetches values for this description's value type, time base and online flag
                // within the window, then wraps them in an AveragingValueList. On a
                // StorageException the stack trace is printed and the painter is returned without
                // a value list.
                IValueList values = this.m_DeviceInformation.getValueFetcher().getValues(this.m_ValueDesc.getValueType(), this.m_ValueDesc.getTimeBase(), this.m_ValueDesc.isOnline(), this.m_StartTime, this.m_EndTime);
                painter.setValueList(new AveragingValueList(values));
            } catch (StorageException ex) {
                Exceptions.printStackTrace(ex);
            }

            return painter;
        }

        @Override
        public boolean isDoubleColorAllowed() {
            return false;
        }

        /**
         * Loading from configuration does nothing, because the constructor already fixes all the
         * state this adder needs.
         */
        @Override
        public void loadFromConfig(IDBDeviceManager dbdm, IOnlineDataServiceManager odsm, ConfigurationNode cn) {
        }

        @Override
        public void setProjectLookup(Lookup lkp) {

        }
    }

    /**
     * Guava predicate that accepts descriptions whose value type equals the one given, compared
     * with ValueType.equals.
     */
    private static class ValueTypeFilter implements com.google.common.base.Predicate<ValueDescription> {

        private final ValueType m_ValueType;

        public ValueTypeFilter(ValueType valueType) {
            this.m_ValueType = valueType;
        }

        @Override
        public boolean apply(ValueDescription vd) {
            return this.m_ValueType.equals(vd.getValueType());
        }
    }
}
