/*
 * Branch node whose label shows the group name and, while any leaf is selected, the selected count
 * and the time-base range from ValueDescriptionSubTree.
 */
package de.telranix.pasw.configurationitems.ui.hist;

import de.telranix.pasw.tree.node.ui.SelectablesSubTreeNode;

import org.openide.nodes.Children;

public class ValueDescriptionSubTreeNode extends SelectablesSubTreeNode<ValueDescriptionSubTree> {

    public ValueDescriptionSubTreeNode(ValueDescriptionSubTree target, Children c) {
        super(target, c);
        recalcName();
    }

    @Override
    public String calcDisplayName() {
        return m_Target.getName();
    }

    @Override
    public String calcHtmlDisplayName() {
        // Example: three selected leafs with differing time bases give "name (3) [A-B]" in bold, A
        // and B being the translated min and max; equal bounds give a single value; with none
        // selected only the plain name is shown.
        final long c = m_Target.getSelectedLeafsCount();
        if (c > 0) {
            final int min = m_Target.getMin();
            final int max = m_Target.getMax();
            String dispName;
            if (min == max) {
                dispName = String.format("%s (%d) [%s]", m_Target.getName(), c, ValueDescriptionNode.formatTimebase(min));
            } else {
                dispName = String.format("%s (%d) [%s-%s]", m_Target.getName(), c, ValueDescriptionNode.formatTimebase(min), ValueDescriptionNode.formatTimebase(max));
            }

            if (c > 0) {
                return String.format("<html><b>%s", dispName);
            } else {
                return dispName;
            }
        } else {
            return String.format("%s", m_Target.getName());
        }
    }
}
