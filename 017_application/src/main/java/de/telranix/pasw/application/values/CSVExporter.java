package de.telranix.pasw.application.values;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.painter.averaging.AveragingValueList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.value.core.measure.api.FlagType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;

/**
 * Exports the selected <code>ValueList</code> into an CSV-File.
 */
public class CSVExporter {
  /*
   * let String.format() take control of formatting
   */

  /** Format for Event Exports. */
  private static final String EVENT_EXPORT_FORMAT = "%s;%s;%s;%s;%s;%f;%f;%f;%f;%s\n";
  /** Format for ValueList Exports. */
  private static final String VALUELIST_EXPORT_FORMAT = "%s;%s;%s;%s;%s;%s\n";
  /** Format for Online ValueList Exports. */
  private static final String ONLINEVALUELIST_EXPORT_FORMAT = "%s;%s;%s;%s\n";

  /**
   * exports a list of Events to a file
   * @param eventList Event-list to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportEvents(List<Event> eventList, File csvFile) throws IOException {
    // Every export builds the whole file in a StringBuilder and writes it with one UTF-8 encoded
    // write at the end. Opening the stream already truncates an existing file, so an exception
    // while formatting leaves it empty.
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();

    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      // The header must keep the same ten columns, in the same order, as EVENT_EXPORT_FORMAT.
      buffer.append("evtStart;evtEnd;evtLength;evtType;evtInput;evtLimit;evtMin;evtAvg;evtMax;evtUnit\n");

      // writing data fields to file
      for (Event event : eventList) {
        // %f follows the default locale, so the decimal separator may be a comma; fields are
        // separated by semicolons so they stay apart. Limit, min, avg and max get six decimals,
        // the %f default.
        buffer.append(String.format(EVENT_EXPORT_FORMAT,
                                    DateScaleEnum.Milli.formatRemainigValue(event.getStartTime()),
                                    DateScaleEnum.Milli.formatRemainigValue(event.getEndTime()),
                                    DateScaleEnum.formatlengthString(event.getEndTime() - event.getStartTime()),
                                    ResourceTool.getResource(event.getEventType()),
                                    event.getInput(),
                                    event.getLimit(),
                                    event.getMin(),
                                    event.getAvg(),
                                    event.getMax(),
                                    event.getUnit()));
      }

      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      // Closing in finally releases the file even when formatting or writing throws.
      channel.close();
    }
  }

  /**
   * exports a list of Flags to a file
   * @param flagList Flag-list to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportFlags(List<Flag> flagList, File csvFile) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();
    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      buffer.append("flagStart;flagEnd;flagLength;flagType\n");
      // writing data fields to file
      for (Flag flag : flagList) {
        // One row per flag type: a flag with several types repeats its start, end and length on
        // each row, and a flag with no types writes no row.
        for (FlagType flagType : flag.getFlags()) {
          buffer.append(String.format("%s;%s;%s;%s\n",
                                      DateScaleEnum.Milli.formatRemainigValue(flag.getStartTime()),
                                      DateScaleEnum.Milli.formatRemainigValue(flag.getEndTime()),
                                      DateScaleEnum.formatlengthString(flag.getEndTime() - flag.getStartTime()),
                                      flagType));
        }
      }
      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      channel.close();
    }
  }

  /**
   * exports an averaging list to a file.
   * @param valueList list to export.
   * @param startDate start date of the time region to export.
   * @param endDate end date of the time region to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportValueList(AveragingValueList valueList, long startDate, long endDate, File csvFile) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();
    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      // Two descriptive lines come before the column header, so readers of this file must skip
      // them.
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Header.Device"),
                                  valueList.getDeviceInformation().getDisplayName()));
      buffer.append(String.format("%s : %s [%s]\n",
                                  ResourceTool.getResource("ExportCSV.Header.ValueType"),
                                  valueList.getValueType(),
                                  valueList.getTimeBaseName()));

      // A null unit would print as "null", and a blank one becomes empty, so the unit column is
      // always present and holds either text or nothing.
      String unit = valueList.getValueType().getUnit();
      if (unit == null || unit.trim().isEmpty()) {
        unit = "";
      }

      buffer.append("startTime;endTime;avgValue;minValue;maxValue;unit\n");

      Value value;
      Iterator<Value> iter;
      DateScaleEnum scale = null;
      String avg;
      String min;
      String max;

      // choose the date scale matching the time base
      if (valueList.getTimebase() < 1) {
        scale = DateScaleEnum.Milli;
      } else {
        if (valueList.getTimebase() < (24 * 60 * 60)) { // shorter than 1 day
          scale = DateScaleEnum.Second;
        } else {
          scale = DateScaleEnum.Day;
        }
      }

      iter = valueList.iterator();
      while (iter.hasNext()) {
        value = iter.next();

        // A row is kept when its start or its end lies in the inclusive range startDate..endDate,
        // so an interval that only touches one edge is still written.
        if (((value.getStartDate() >= startDate) && (value.getStartDate() <= endDate)) ||
                ((value.getEndDate() >= startDate) && (value.getEndDate() <= endDate))) {

          // NaN is written as an empty field rather than as the text "NaN", which keeps the column
          // count fixed.
          if (Float.isNaN(value.getAvg())) {
            avg = "";
          } else {
            // Three decimals with the locale's decimal separator, e.g. 230.4567 gives "230.457" or
            // "230,457".
            avg = String.format("%.3f", value.getAvg());
          }

          if (Float.isNaN(value.getMin())) {
            min = "";
          } else {
            min = String.format("%.3f", value.getMin());
          }

          if (Float.isNaN(value.getMax())) {
            max = "";
          } else {
            max = String.format("%.3f", value.getMax());
          }

          buffer.append(String.format(VALUELIST_EXPORT_FORMAT,
                                      scale.formatRemainigValue(value.getStartDate()),
                                      scale.formatRemainigValue(value.getEndDate()),
                                      avg,
                                      min,
                                      max,
                                      unit));
        }
      }

      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      channel.close();
    }
  }

  /**
   * exports a list of online values to a file.
   * @param deviceInformation header information.
   * @param valueType Measurement being presented.
   * @param valueList list to export.
   * @param startDate start date of the time region to export.
   * @param endDate end date of the time region to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportOnlineValueList(DeviceInformation deviceInformation, ValueType valueType, List<OnlineValue> valueList, long startDate, long endDate, File csvFile) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();
    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Header.Device"),
                                  deviceInformation.getDisplayName()));
      buffer.append(String.format("%s : %s\n", ResourceTool.getResource("ExportCSV.Header.ValueType"), valueType));

      String unit = valueType.getUnit();
      if (unit == null || unit.trim().isEmpty()) {
        unit = "";
      }

      buffer.append("startTime;endTime;value;unit\n");

      String value;
      // Online values are always timestamped at millisecond scale, whatever their spacing.
      DateScaleEnum scale = DateScaleEnum.Milli;

      // The same inclusive start-or-end rule selects rows here.
      for (OnlineValue onlineValue : valueList) {
        if (((onlineValue.getStartTime() >= startDate) && (onlineValue.getStartTime() <= endDate)) ||
                ((onlineValue.getEndTime() >= startDate) && (onlineValue.getEndTime() <= endDate))) {

          if (Float.isNaN(onlineValue.getValue())) {
            value = "";
          } else {
            value = String.format("%.3f", onlineValue.getValue());
          }

          buffer.append(String.format(ONLINEVALUELIST_EXPORT_FORMAT,
                                      scale.formatRemainigValue(onlineValue.getStartTime()),
                                      scale.formatRemainigValue(onlineValue.getEndTime()),
                                      value,
                                      unit));
        }
      }

      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      channel.close();
    }
  }

  /**
   * exports a bargraph to a file.
   * @param valueList list to export.
   * @param startDate start date of the time region to export.
   * @param endDate end date of the time region to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportBarGraphValueList(BarGraphValueList valueList, long startDate, long endDate, File csvFile) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();

    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Header.Device"),
                                  valueList.getDeviceInformation().getDisplayName()));
      // %d only accepts integral arguments, so getTimebase must return an integer type here; a
      // float would throw at format time.
      buffer.append(String.format("%s : %s [%d %s]\n",
                                  ResourceTool.getResource("ExportCSV.Header.ValueType"),
                                  valueList.getValueType(),
                                  valueList.getTimebase(),
                                  ResourceTool.getResource("ExportCSV.Header.TimeBaseUnitSeconds")));

      DateScaleEnum scale = DateScaleEnum.Second;

      // The range line shows the list's own start and end, not the startDate and endDate filter
      // arguments.
      long startDatetime = valueList.getStartDate();
      long endDatetime = valueList.getEndDate();

      buffer.append(String.format("%s : %s - %s\n",
                                  ResourceTool.getResource("ExportCSV.BarGraph.SelectedTimeRange"),
                                  scale.formatRemainigValue(startDatetime),
                                  scale.formatRemainigValue(endDatetime)));

      String unit = valueList.getValueType().getUnit();
      if (unit == null || unit.trim().isEmpty()) {
        unit = "";
      }

      buffer.append("ordinalValue;value;minValue;maxValue;unit\n");

      // These are reassigned for every row written, so the initial values never reach the output.
      String avg = "";
      String min = "";
      String max = "";
      String pos;

      AbstractBarGraphValue value;
      List<? extends AbstractBarGraphValue> onlineValueList = valueList.getValueList();
      for (int idx = 0; idx < onlineValueList.size(); idx++) {
        value = onlineValueList.get(idx);

        // Bars are filtered by their ordinal position (YPos), not by time, and the check is
        // inclusive at both ends; the float position is compared directly with the long bounds.
        if (value.getYPos() < startDate) {
          continue;
        } else if (value.getYPos() > endDate) {
          continue;
        }

        // The ordinal is written with one decimal, e.g. 12.25 gives "12.3".
        pos = String.format("%.1f", value.getYPos());

        if (Float.isNaN(value.getValue())) {
          avg = "";
        } else {
          avg = String.format("%.3f", value.getValue());
        }

        if (value.getMinimum() == null || Float.isNaN(value.getMinimum())) {
          min = "";
        } else {
          min = String.format("%.3f", value.getMinimum());
        }

        if (value.getMaximum() == null || Float.isNaN(value.getMaximum())) {
          max = "";
        } else {
          max = String.format("%.3f", value.getMaximum());
        }

        buffer.append(String.format("%s;%s;%s;%s;%s\n",
                                    pos,
                                    avg,
                                    min,
                                    max,
                                    unit));
      }

      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      channel.close();
    }
  }

  /**
   * exports an online bargraph to a file.
   * @param valueList bargraph to export.
   * @param startRange start of the time region to export.
   * @param endRange end of the time region to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportOnlineBarGraph(BarGraphOnlineValueList valueList, long startRange, long endRange, File csvFile) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();

    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Header.Device"),
                                  valueList.getDeviceInformation().getDisplayName()));
      buffer.append(String.format("%s : %s\n", ResourceTool.getResource("ExportCSV.Header.ValueType"), valueList.getValueType()));

      // A null or blank unit is written as an empty unit column.
      String unit = valueList.getValueType().getUnit();
      if (unit == null || unit.trim().isEmpty()) {
        unit = "";
      }
      buffer.append("ordinalValue;value;minValue;maxValue;unit\n");

      String avg = "";
      String min = "";
      String max = "";
      String pos;

      AbstractBarGraphValue value;
      List<? extends AbstractBarGraphValue> valueList2 = valueList.getValueList();
      for (int idx = 0; idx < valueList2.size(); idx++) {
        value = valueList2.get(idx);

        // The same inclusive position filter as in the bar graph export, using startRange and
        // endRange.
        if (value.getYPos() < startRange) {
          continue;
        } else if (value.getYPos() > endRange) {
          continue;
        }

        pos = String.format("%.1f", value.getYPos());

        if (Float.isNaN(value.getValue())) {
          avg = "";
        } else {
          avg = String.format("%.3f", value.getValue());
        }

        if (Float.isNaN(value.getMinimum())) {
          min = "";
        } else {
          min = String.format("%.3f", value.getMinimum());
        }

        if (Float.isNaN(value.getMaximum())) {
          max = "";
        } else {
          max = String.format("%.3f", value.getMaximum());
        }

        buffer.append(String.format("%s;%s;%s;%s;%s\n",
                                    pos,
                                    avg,
                                    min,
                                    max,
                                    unit));
      }

      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      channel.close();
    }
  }

  /**
   * exports a sequence to a file.
   * @param sequence sequence to export.
   * @param csvFile file to write to.
   * @throws IOException File could not be saved.
   */
  public static void exportSequence(Sequence sequence, File csvFile) throws IOException {
    FileOutputStream outputStream = new FileOutputStream(csvFile);
    FileChannel channel = outputStream.getChannel();

    try {
      // write header
      StringBuilder buffer = new StringBuilder();
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Header.Device"),
                                  sequence.getDeviceInformation().getDisplayName()));
      buffer.append(String.format("%s : %s\n", ResourceTool.getResource("ExportCSV.Header.ValueType"), sequence.getValueType()));
      buffer.append(String.format("%s : %s\n", ResourceTool.getResource("ExportCSV.Sequence.Reason"), ResourceTool.getResource(sequence.getReason())));
      buffer.append(String.format("%s : %s\n", ResourceTool.getResource("ExportCSV.Sequence.Type"), ResourceTool.getResource(sequence.getType())));
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Sequence.StartTime"),
                                  DateScaleEnum.Milli.formatRemainigValue(sequence.getStartTime())));

      // The duration is end minus start, formatted the same way as the event length.
      long duration = sequence.getEndTime() - sequence.getStartTime();
      buffer.append(String.format("%s : %s\n",
                                  ResourceTool.getResource("ExportCSV.Sequence.RecordLength"),
                                  DateScaleEnum.formatlengthString(duration)));

      String unit = sequence.getValueType().getUnit();
      if (unit == null || unit.trim().isEmpty()) {
        unit = "";
      }

      buffer.append("time;value;unit\n");

      float[] values = sequence.getValues();
      long startTime = sequence.getStartTime();
      // nanoseconds per sequence value
      double timeBase = 1d / (double)sequence.getSampleRate() * 1000000000d;

      long time;
      // Sample times are formatted at microsecond scale.
      DateScaleEnum scale = DateScaleEnum.Micro;

      for (int idx = 0; idx < values.length; idx++) {
        // NaN samples are skipped, but idx still advances, so later samples keep their correct
        // time offset.
        if (!Float.isNaN(values[idx])) {
          time = Math.round(startTime + idx * timeBase);

          buffer.append(String.format("%s;%.3f;%s\n",
                                      scale.formatRemainigValue(time),
                                      values[idx],
                                      unit));
        }
      }

      channel.write(Charset.forName("utf-8").encode(buffer.toString()));
    } finally {
      channel.close();
    }
  }

  /**
   * Utility class: only the static export methods are used, and no instances are created.
   */
  private CSVExporter() {
    // Util class
  }

}
