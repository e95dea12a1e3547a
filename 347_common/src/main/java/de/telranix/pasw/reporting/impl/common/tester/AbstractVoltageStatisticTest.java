package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.reporting.impl.common.tester.helper.EventAdapter;
import de.telranix.pasw.reporting.impl.common.tester.helper.EventBuilder;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Abstract base class for a voltage statistic TEST like undervoltage or
 * overvoltage.
 * Implementing classes need to define to list of EventType-s to be considered.
 * Implementing classes need to define the table matrix of counts in defined buckets.
 * Implementing classes need to set the translation.
 */
public abstract class AbstractVoltageStatisticTest
        extends AbstractTest
        implements IVoltageStatisticTest
{

  /**
   * loadEvents iterates this set, so setInputs must be called before call().
   */
  private Set<Input> m_Inputs = null;
  /**
   * Nominal voltage in volts. getEventAsString divides by it, so at 0 the logged percentage is
   * infinite or NaN.
   */
  private double m_Voltage = 0;

  @Override
  public Map<String, Object> call() throws Exception
  {
    Map<String, Object> result = new HashMap<>(25);

    // Rows are residual-voltage classes and columns are duration classes. The subclass classifiers
    // must return indices inside this matrix or -1.
    int[][] tableMatrix = getEventCountTableMatrix();

    List< Event> events = loadEvents();

    // Events with either class at -1 are logged and kept out of both the matrix and the returned
    // list.
    List< Event> eventsInBounds = fillTableMatrixWithEventsInBounds(events, tableMatrix);

    //------------------------------------------------------------------------
    // Save result
    //------------------------------------------------------------------------
    saveTableMatrixEntries(result, tableMatrix);

    // The total includes out-of-bounds events. The difference from the in-bounds count is reported
    // as EventCount.
    int cntAllEvts = events.size();
    int cntEvtsInBounds = eventsInBounds.size();

    // These keys are fixed under the UnderVoltage prefix for every subclass. The summary template
    // receives the total event count.
    String summaryTempl = getResource("UnderVoltage.Summary");
    result.put("TestSummary", String.format(summaryTempl, cntAllEvts));
    result.put("DurrationText", getResource("UnderVoltage.Durration") + " t");

    saveEventCountTableCaptions(result);

    result.put("DepthText", getResource("UnderVoltage.Voltage") + " u\n%");
    result.put("TestName", getName());
    result.put("TestResult", "");

    //----------------------------------
    // Prepare List
    //----------------------------------
    Collections.sort(eventsInBounds, getEventListSortOrder());

    // After sorting, only the first 100 in-bounds events are listed, e.g. 250 give 100 and 40 give
    // 40.
    int lastPos = Math.min(100, cntEvtsInBounds);

    // Add Part of Title
    if (lastPos > 0)
    {
      // The title is only set when at least one event is listed. The caption template receives the
      // listed count.
      result.put("ListTitleText", String.format(getVoltageStatisticTypeCaption(), lastPos));
    }

    // If there are 12 events in total and 9 in bounds, this reads "3 " plus the events text.
    // Otherwise it is empty.
    if (cntAllEvts > cntEvtsInBounds)
    {
      result.put("EventCount", cntAllEvts - cntEvtsInBounds + " " + getResource("EN50160Report.Events"));
    } else
    {
      result.put("EventCount", "");
    }

    // Transfer the first events of the sorted list
    List< EventAdapter> deepestEvents = buildEventAdapters(eventsInBounds, lastPos);

    result.put("TestDatasource", new JRBeanCollectionDataSource(deepestEvents));

    return result;
  }

  /**
   * Sets the inputs to be asked for event data
   *
   * @param inputs all inputs to be asked for event data
   */
  public void setInputs(Set<Input> inputs)
  {
    this.m_Inputs = inputs;
  }

  /**
   * Sets the device's nominal voltage in [V]
   *
   * @param voltage
   */
  public void setNominalVoltage(double voltage)
  {
    this.m_Voltage = voltage;
  }

  /**
   * Gets the translation of the passed key
   *
   * @param res
   * @return the translation for the passed key
   */
  protected String getResource(String res)
  {
    return ResourceTool.getResource(res);
  }

  /**
   * Asks all inputs via IValueFetcher for events to be considered.
   *
   * @return all events reported by all inputs
   */
  protected List< Event> loadEvents()
  {
    // FIXME: Direkte Verwendung des IValueFetchers aus dem deviceInformation Objekt heraus...
    IValueFetcher valueFetcher = getDeviceInformation().getValueFetcher();

    List< Event> events = new ArrayList<>(500);
    getEventTypes()
            .forEach(type -> m_Inputs
            .forEach(input ->
            {
              // The same list goes to every fetch, one per event type and input pair, all limited
              // to the test's start and end time.
              valueFetcher.getEvents(type, input, getStartTime(), getEndTime(), events);
            }));
    return events;
  }

  /**
   * Fills given matrix for the the list of given events.
   *
   * @param events list of event to be classified in the buckets
   * @param tableMatrix the matrix table filled with numbers of events for each bucket.
   * @return the list of relevant events
   */
  private List< Event> fillTableMatrixWithEventsInBounds(List< Event> events, int[][] tableMatrix)
  {
    List< Event> eventsInBounds = new ArrayList<>();
    events.forEach(evt ->
    {
      int durId = getDurationClass(evt);
      int percentId = getResidualVoltageClass(evt, m_Voltage);

      if (percentId == -1 || durId == -1)
      {
        Logger.getLogger(UnderVoltageStatisticTest.class.getName()).log(Level.WARNING, "*** Event out of bounds: {0}", new Object[]
        {
          getEventAsString(evt,m_Voltage)
        });
      } else
      {
        tableMatrix[percentId][durId]++;

        eventsInBounds.add(evt);
      }
    });
    return eventsInBounds;
  }

  /**
   *
   * @param result the map containing results for the later generated EN50160 test report
   * @param tableMatrix matrix containing the number od events classified in the buckets
   */
  private void saveTableMatrixEntries(Map<String, Object> result, int[][] tableMatrix)
  {
    int tableMatrixRowCount = tableMatrix.length;
    // The column count is taken from row 0, so the matrix needs at least one row and rows of equal
    // length.
    int tableMatrixColumnCount = tableMatrix[0].length;

    for (int percentId = 0; percentId < tableMatrixRowCount; percentId++)
    {
      for (int durId = 0; durId < tableMatrixColumnCount; durId++)
      {
        // Indices become 1-based with the duration first, e.g. row 0, column 2 gives
        // "CountDe3Du1". Template fields must use these names.
        String name = String.format(FIELD_NAME_PATTERN_FOR_TABLE_MATRIX_ENTRIES, durId + 1, percentId + 1);
        result.put(name, Integer.toString(tableMatrix[percentId][durId]));
      }
    }
  }

  private static final String FIELD_NAME_PATTERN_FOR_TABLE_MATRIX_ENTRIES = "CountDe%dDu%d";

  private List< EventAdapter> buildEventAdapters(List< Event> eventsInBounds, int lastPos)
  {
    // One builder is reused, and every setter is called for each event, so no field carries over
    // from the previous event.
    EventBuilder eventBuilder = new EventBuilder();

    // lastPos never exceeds the list size because call() takes the minimum, so subList cannot go
    // out of range.
    List< EventAdapter> relevantEvents =

            eventsInBounds.subList(0, lastPos).stream().
            map(evt -> eventBuilder
            .setMin(evt.getMin()).setAvg(evt.getAvg()).setMax(evt.getMax())
            .setLimit(evt.getLimit())
            .setStart(evt.getStartTime()).setEnd(evt.getEndTime())
            .setEventType(evt.getEventType())
            .setInput(evt.getInput())
            .build())
            .collect(Collectors.toList());

    return relevantEvents;
  }

  private static String getEventAsString(Event evt, double nominalVoltage)
  {
    // Times are treated as nanoseconds, e.g. 20,000,000 gives 20.0 ms. An average of 207 V at 230
    // V nominal gives 90%.
    Long durationInNanos = evt.getEndTime() - evt.getStartTime();
    Float durationInMs = durationInNanos.floatValue() / 1000000;
    double residualPercent = (evt.getAvg() / nominalVoltage) * 100;
    return String.format("%s: %s ms => %f%%", evt.getIValue(), durationInMs, residualPercent);
  }

}
