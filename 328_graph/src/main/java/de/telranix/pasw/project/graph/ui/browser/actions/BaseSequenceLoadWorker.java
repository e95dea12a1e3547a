/*
 * Loads, on a background thread, the effective-value and waveform sequences that a device recorded
 * between a start and an end time, and groups them by value type. Subclasses supply the device and
 * time range through the constructor and override done() to use the grouped result on the Swing
 * event thread.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;
import com.google.common.collect.TreeMultimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.swing.SwingWorker;

public class BaseSequenceLoadWorker extends SwingWorker<Multimap<Values, Sequence>, Void> {
          
          final DeviceInformation m_DevInfo;
          protected final long m_StartTime;
          protected final long m_EndTime;
          
          protected BaseSequenceLoadWorker(DeviceInformation devInfo, long startTime, long endTime) {
                    m_DevInfo = devInfo;
                    m_StartTime = startTime;
                    m_EndTime = endTime;
          }

          @Override
          protected Multimap<Values, Sequence> doInBackground() {
                    // Keys are kept in natural order, and the sequences under each key are ordered
                    // by SequenceComparator, so two sequences that compare as equal are stored
                    // only once under a key.
                    TreeMultimap multimap = TreeMultimap.create(Ordering.natural(), new SequenceComparator());                   
                    
                    // Both fetch calls fill this one set, so a sequence returned for both types is
                    // kept once, by Sequence equality.
                    Set<Sequence> sequences = new HashSet<>();
                    IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();
                    
                    EnumSet<SequenceType> seqTypes = EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);                    
                    for (SequenceType seqType : seqTypes) {
                              // The fetcher adds into the passed set instead of returning a list.
                              valueFetcher.getSequences(m_StartTime, m_EndTime, seqType, sequences);
                    }                   
                    
                    for (Sequence seq : sequences) {
                              multimap.put(seq.getValueType().getValue(), seq);
                    }     
                    
                    return multimap;
          }

          protected DeviceInformation getDeviceInformation() {
                    return m_DevInfo;
          }
  
}
