/*
 * Wraps the outline's root in a tree of filter nodes in which every non-leaf node keeps a mark
 * counter, while each leaf is handed to the subclass's decorateNode. A mark or unmark on a wrapper
 * adds or subtracts the step on that node and then passes the same step to its parent if the
 * parent also implements IMarkableParent. Each ancestor therefore carries the combined steps of
 * its marked descendants. Each change re-fires the display name, so marked folders render in bold
 * italics with their count. The counters are changed only on the Swing event thread, as the
 * asserts require.
 */
package de.telranix.pasw.configurationitems.ui.common;

import javax.swing.SwingUtilities;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

public abstract class AbstractMarkableOutlinePropertiesColumnPanel extends AbstractOutlinePropertiesColumnPanel {

    /**
     * <p>Constructor for AbstractMarkableOutlinePropertiesColumnPanel.</p>
     *
     * @param propertyColumns an array of {@link java.lang.String} objects.
     */
    public AbstractMarkableOutlinePropertiesColumnPanel(String[] propertyColumns) {
        super(propertyColumns);
    }

    @Override
    protected Node decorateRootContext(Node node) {
        // Wrapping the root makes its children come through ProxyChildren, so the whole visible
        // tree is built from FilterNodeImpl and decorated leaves.
        return new FilterNodeImpl(node);
    }

    /**
     * Called by ProxyChildren.copyNode only for leaf nodes; its result is the node shown for that
     * leaf.
     */
    protected abstract Node decorateNode(Node node);

    private class FilterNodeImpl extends FilterNode implements IMarkableParent {

        /**
         * Marked when above zero. For example, two leaves each marking their parent with step 1
         * give it 2 and pass 1 twice to the grandparent.
         */
        private int m_MarkCounter = 0;

        public FilterNodeImpl(Node original) {
            super(original, new ProxyChildren(original));
        }

        @Override
        public void mark(int step) {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

            m_MarkCounter += step;

            // The step is forwarded unchanged, so every IMarkableParent ancestor on the chain
            // changes by the same amount.
            Node parentNode = this.getParentNode();
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).mark(step);
            }
            // Null old and new values only signal a change, so the view asks getHtmlDisplayName
            // again and the count shown stays current.
            fireDisplayNameChange(null, null);
        }

        @Override
        public void unmark(int step) {
            assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

            m_MarkCounter -= step;

            Node parentNode = this.getParentNode();
            if (parentNode != null && parentNode instanceof IMarkableParent) {
                ((IMarkableParent) parentNode).unmark(step);
            }
            fireDisplayNameChange(null, null);
        }

        @Override
        public boolean isMarked() {
            return m_MarkCounter > 0;
        }

        @Override
        public String getHtmlDisplayName() {
            String ret;
            if (isMarked()) {
                // Uses the plain display name; a node named Sensors with count 3 renders as bold
                // italic Sensors followed by (3).
                ret = String.format("<html><b><i>%s</i></b> (%d)</html>", super.getDisplayName(), getMarkedCount());
            } else {
                ret = super.getHtmlDisplayName();
            }
            return ret;
        }

        @Override
        public int getMarkedCount() {
            return m_MarkCounter;
        }

        @Override
        public void reset() {
            // Clears only this node's own counter; parents and children keep theirs.
            m_MarkCounter = 0;
            fireDisplayNameChange(null, null);
        }
    }

    private class ProxyChildren extends FilterNode.Children {

        public ProxyChildren(Node node) {
            super(node);
        }

        @Override
        protected Node copyNode(Node node) {
            Node ret;
            // Leaves get the subclass decoration, while inner nodes are wrapped again so that
            // marking works at every level of depth.
            if (node.isLeaf()) {
                ret = decorateNode(node);
            } else {
                ret = new FilterNodeImpl(node);
            }
            return ret;
        }
    }

}
