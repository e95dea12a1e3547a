/*
 * Turns the analytics events of the collected projects into average event values per formatted
 * object type, kept separately for click and hover actions, and writes both as JSON arrays. Each
 * collectAnalytics call adds the project's events to collectedEvents and rebuilds the per-type
 * sums from all of them through collectEvent. modifyMap then divides each sum by that type's event
 * count.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.premo.api.analytics.IAnalyticsEvent;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * EventsAnalytics.
 */
public class EventsAnalytics implements IAnalytics {
    private static final Logger LOGGER = Logger.getLogger(EventsAnalytics.class.getName());

    private enum ActionType {
        CLICK,
        HOVER;

        public String getValue() {
            return this.name().toLowerCase();
        }
    }

    /**
     * Between calls these hold per-type averages; during collectAnalytics they briefly hold sums
     * until modifyMap divides them.
     */
    private final Map<String, Long> objectsClicks = new HashMap<>();
    private final Map<String, Long> objectsHovers = new HashMap<>();

    /**
     * Events of every project collected so far; the averages are rebuilt from all of them.
     */
    private final List<IAnalyticsEvent> collectedEvents = new ArrayList<>();

    private final IAnalyticsManager analyticsManager;

    public EventsAnalytics(IAnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void collectAnalytics(IProject project) {
        try {
            String projectUuid = ProjectHelper.getProjectUuid(project);
            List<IAnalyticsEvent> analyticsEventList = analyticsManager.getEventsForProject(projectUuid);
            collectedEvents.addAll(analyticsEventList);
            // Clearing before the rebuild keeps the averages from the previous call out of the new
            // sums, since every collected event is summed again.
            objectsClicks.clear();
            objectsHovers.clear();
            collectedEvents.forEach(this::collectEvent);
            modifyMap(objectsClicks, collectedEvents, ActionType.CLICK);
            modifyMap(objectsHovers, collectedEvents, ActionType.HOVER);
        } catch (IOException exception) {
            LOGGER.log(Level.WARNING, "events cannot be collected ", exception);
        }
    }

    @Override
    public void createJson(AnalyticsJson analyticsJson) {
        analyticsJson.createJsonObject("clickedObjTypes", objectsClicks, AnalyticsJson.ValueType.MAP);
        analyticsJson.createJsonObject("hoveredObjTypes", objectsHovers, AnalyticsJson.ValueType.MAP);
    }

    private void addToMap(Map<String, Long> map, String objectType, long value) {
        map.merge(objectType, value, Long::sum);
    }

    private void collectEvent(IAnalyticsEvent event) {
        String objectType = event.category();
        long eventValue = event.eventValue();
        String formattedObjType = ReportJsonParser.getFormattedObjType(objectType);

        // Only actions exactly equal to "click" or "hover" are counted; any other action is
        // ignored.
        if (event.action().equals(ActionType.CLICK.getValue())) {
            addToMap(objectsClicks, formattedObjType, eventValue);
        } else if (event.action().equals(ActionType.HOVER.getValue())) {
            addToMap(objectsHovers, formattedObjType, eventValue);
        }
    }

    private void modifyMap(Map<String, Long> map, List<IAnalyticsEvent> events, ActionType actionType) {
        Map<String, Integer> eventCountMap = new HashMap<>();

        for (IAnalyticsEvent event : events) {
            String objectType = event.category();
            String formattedObjType = ReportJsonParser.getFormattedObjType(objectType);

            if (event.action().equals(actionType.getValue())) {
                eventCountMap.merge(formattedObjType, 1, Integer::sum);
            }
        }

        // Only values are replaced, not keys, so updating the map while iterating its entries is
        // allowed.
        for (Map.Entry<String, Long> entry : map.entrySet()) {
            String objectType = entry.getKey();
            long sumOfValues = entry.getValue();
            // Integer division gives the average: click values 3 and 6 for one type sum to 9, and
            // 9 / 2 yields 4. The default of 1 leaves the sum unchanged for a type with no count.
            int eventCount = eventCountMap.getOrDefault(objectType, 1);
            map.put(objectType, sumOfValues / eventCount);
        }
    }
}
