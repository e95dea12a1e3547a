/*
 * Base for NetBeans child factories whose keys are already finished Node objects, so
 * createNodeForKey hands each key back unchanged. Subclasses are configured through setup, can
 * report beforehand whether they would produce any nodes, and supply fresh instances through
 * createInstance. The nested ValueNodeFactory builds the children of one value from an
 * ITypesNodeCreator.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public abstract class AbstractNodeFactory extends ChildFactory<Node> {

    public abstract void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes);

    public abstract boolean willCreateNodes();

    public abstract AbstractNodeFactory createInstance();

    @Override
    protected Node createNodeForKey(Node key) {
        return key;
    }

    public static class ValueNodeFactory extends ChildFactory<Node> {

        private final Values m_Value;
        private final ITypesNodeCreator m_Creator;

        public ValueNodeFactory(Values value, ITypesNodeCreator creator) {
            m_Value = value;
            m_Creator = creator;
        }

        public boolean willCreateNodes() {
            // This builds the full node array only to test its length, and createKeys generates
            // the nodes again for the real children.
            return (m_Creator.generateNodes(m_Value).length > 0);
        }

        @Override
        protected boolean createKeys(List<Node> toPopulate) {
            Node[] nodes = m_Creator.generateNodes(m_Value);
            for (Node node : nodes) {
                toPopulate.add(node);
            }
            // Returning true tells ChildFactory that the key list is complete.
            return true;
        }

        @Override
        protected Node createNodeForKey(Node key) {
            return key;
        }
    }
}
