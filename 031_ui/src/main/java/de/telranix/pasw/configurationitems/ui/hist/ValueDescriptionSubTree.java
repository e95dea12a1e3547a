/*
 * Group model for a branch of the hist tree that, on each recalc, also computes the smallest and
 * largest distinct time base among its selected leafs and announces them with a MIN/MAX event.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.pasw.tree.node.ui.SelectablesSubTree;

import java.util.IntSummaryStatistics;

public class ValueDescriptionSubTree extends SelectablesSubTree<ValueDescriptionSubTree, ValueDescriptionData> {

    private int m_Max;

    private int m_Min;
    public ValueDescriptionSubTree(ITreeNode<ValueDescriptionSubTree, ValueDescriptionData> model) {
        super(model, model.getName());
        recalc();
    }

    public int getMax() {
        return m_Max;
    }

    public int getMin() {
        return m_Min;
    }

    @Override
    public void recalc() {
        super.recalc();
        // range of the time bases of the selected leafs
        final IntSummaryStatistics summaryStatistics = getModel().getLeafs().stream().filter(SelectableData::isSelected).map(ValueDescriptionData::getIValue).map(x -> {
            return x.lookup(ITimeBaseTag.class).get();
        }).mapToInt(ITimeBaseTag::getTimeBase).distinct().summaryStatistics();
        // With no selected leafs the statistics are empty, so min is Integer.MAX_VALUE and max
        // Integer.MIN_VALUE; the subtree node reads them only when at least one leaf is selected.
        m_Min = summaryStatistics.getMin();
        m_Max = summaryStatistics.getMax();
        fire("MIN/MAX", null, null);
    }
}
