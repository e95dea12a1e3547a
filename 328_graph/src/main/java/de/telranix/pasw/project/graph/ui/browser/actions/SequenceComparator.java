/*
 * Orders sequences by device id, then value-type register number, then sequence type, reason and
 * start time.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import com.google.common.collect.ComparisonChain;

import de.telranix.pasw.database.values.Sequence;

import java.util.Comparator;

class SequenceComparator implements Comparator<Sequence> {

          @Override
          public int compare(Sequence seq1, Sequence seq2) {
                    // Each later field is compared only when all earlier ones tie, and zero means
                    // all five match, which the load worker's sorted multimap treats as a
                    // duplicate.
                    return ComparisonChain.start().compare(seq1.getDeviceInformation().getDeviceId(), seq2.getDeviceInformation().getDeviceId())                                            
                            .compare(seq1.getValueType().getRegisterNumber(), seq2.getValueType().getRegisterNumber())
                            .compare(seq1.getType(), seq2.getType())
                            .compare(seq1.getReason(), seq2.getReason())
                            .compare(seq1.getStartTime(), seq2.getStartTime())
                            .result();
          }
          
}
