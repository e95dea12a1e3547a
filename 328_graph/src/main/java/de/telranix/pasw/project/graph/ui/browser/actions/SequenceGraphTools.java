/*
 * Wraps each sequence in a SequenceAdder and appends the adders to a list the caller owns.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.adder.SequenceAdder;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class SequenceGraphTools {

          private SequenceGraphTools() {
          }

          /**
           * The target list is changed in place, so callers can first add other painters, such as
           * an event marker, and then hand the whole list to a graph manager.
           */
          public static void addSequencesToGraph(Collection<Sequence> seqs, List<IPainterAdder> painterAdders) {
                    List<IPainterAdder> adderList = seqs.stream()
                            .map(seq -> new SequenceAdder(seq))
                            .collect(Collectors.toList());

                    painterAdders.addAll(adderList);
          }
}
