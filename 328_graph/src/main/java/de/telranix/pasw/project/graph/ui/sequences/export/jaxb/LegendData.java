/*
 * Groups legend entries into rows of at most three, so the report can lay out the legend as a
 * grid.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.jaxb;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.xml.bind.annotation.XmlElement;

public class LegendData {

    @XmlElement(name = "legendDataEntries")
    private final List<SubListLegendDataEntry> m_LegendData;

    public LegendData() {
        m_LegendData = new ArrayList<>(0);
    }

    /**
     * Index i goes to row i / 3. For ten entries, index 9 is alone in row 3. An empty list gives
     * no rows.
     */
    public LegendData(List<LegendDataEntry> legendData) {
        //{1,2,3,4,5,6,7,8,9,10} wird zu {[1,2,3],[4,5,6],[7,8,9],[10]}
        m_LegendData = IntStream.range(0, legendData.size())
                .boxed()
                .collect(Collectors.groupingBy(i -> i / 3))
                .entrySet().stream()
                .map(e -> new SubListLegendDataEntry(e.getValue().stream().map(i -> legendData.get(i)).collect(Collectors.toList())))
                .collect(Collectors.toList());
    }
}
