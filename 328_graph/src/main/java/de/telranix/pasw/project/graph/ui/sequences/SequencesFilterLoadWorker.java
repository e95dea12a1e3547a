/*
 * Loads, off the event thread, the sequences that a device's value fetcher reports for a time
 * range and a set of sequence types, and groups them by value name. Results are collected in a
 * set, so a sequence equal to one already found is kept once. They are then sorted so that each
 * group's list has a fixed order.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

public class SequencesFilterLoadWorker extends SwingWorker<Map<String, List<Sequence>>, Void> {

  private final DeviceInformation m_DevInfo;
  protected final long m_StartTime;
  protected final long m_EndTime;

  private final Set<SequenceType> m_SequenceTypes;

  protected SequencesFilterLoadWorker(final DeviceInformation devInfo, final long startTime, final long endTime, Set<SequenceType> sequenceTypes) {
    m_DevInfo = devInfo;
    m_StartTime = startTime;
    m_EndTime = endTime;
    m_SequenceTypes = sequenceTypes;
  }

  @Override
  protected Map<String, List<Sequence>> doInBackground() {
    final Set<Sequence> sequences = new HashSet<>();
    final IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();

    m_SequenceTypes.stream().forEach(type -> {
      // The fetcher fills the shared set instead of returning a list.
      valueFetcher.getSequences(m_StartTime, m_EndTime, type, sequences);
    });

    // groupingBy builds its lists in encounter order, so the sort carries over into each list. The
    // map itself is a HashMap, so its keys have no order.
    final Map<String, List<Sequence>> grouped = sequences
            .stream()
            .sorted(getSequenceComparator())
            .collect(Collectors.groupingBy(seq -> seq.getValue().getName()));

    return grouped;
  }

  protected DeviceInformation getDeviceInformation() {
    return m_DevInfo;
  }

  private static Comparator<Sequence> getSequenceComparator() {
    // Orders by device id, then register number, type, reason and start time. Enum fields compare
    // by declaration order.
    return Comparator
            .comparing((Sequence s) -> s.getDeviceInformation().getDeviceId())
            .thenComparing(s1 -> s1.getValueType().getRegisterNumber())
            .thenComparing(s -> s.getType().ordinal())
            .thenComparing(s -> s.getReason().ordinal())
            .thenComparing(s -> s.getStartTime());
  }

}
