/*
 * Child factory that keeps only the comparator-type nodes for one Values entry. setup stores the
 * file and the node creator; both methods then read the file's Value attribute, have the creator
 * generate nodes for that entry, and test each node's type against the comparator Types spans.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class ComparatorValuesCreator extends AbstractNodeFactory {

    private FileObject m_File = null;
    private ITypesNodeCreator m_Creator = null;

    @Override
    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File = file;
        m_Creator = typesCreator;
    }

    @Override
    public boolean willCreateNodes() {
        boolean result = false;
        // Without a prior setup this answers false, while createKeys needs setup to have run
        // first.
        if (m_Creator != null && m_File != null) {
            String valueName = (String) m_File.getAttribute("Value");
            // The attribute must name a Values constant; enum valueOf throws for an unknown name
            // and for null.
            Values value = Values.valueOf(valueName);

            // EnumSet.range includes both ends in declaration order, so the set holds every Types
            // constant from Comparator01 to Comparator16 plus the three other spans.
            Set<Types> typeset = EnumSet.range(Types.Comparator01, Types.Comparator16);
            typeset.addAll(EnumSet.range(Types.Comparator1A, Types.Comparator2C));
            typeset.addAll(EnumSet.range(Types.Comparator1D, Types.Comparator8D));
            typeset.addAll(EnumSet.range(Types.Comparator1E, Types.Comparator8J));
            
            Node[] nodes = m_Creator.generateNodes(value);
            for (Node node : nodes) {
                // Every generated node must be a ValueTypeNode, or the cast throws
                // ClassCastException.
                ValueTypeNode vtypenode = (ValueTypeNode) node;
                Types type = vtypenode.getValueType().getType();
                if (typeset.contains(type)) {
                    result = true;
                    // One comparator node is enough to answer true.
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected boolean createKeys(List<Node> toPopulate) {

        String valueName = (String) m_File.getAttribute("Value");
        Values value = Values.valueOf(valueName);

        Set<Types> typeset = EnumSet.range(Types.Comparator01, Types.Comparator16);
        typeset.addAll(EnumSet.range(Types.Comparator1A, Types.Comparator2C));
        typeset.addAll(EnumSet.range(Types.Comparator1D, Types.Comparator8D));
        typeset.addAll(EnumSet.range(Types.Comparator1E, Types.Comparator8J));

        Node[] nodes = m_Creator.generateNodes(value);
        for (Node node : nodes) {
            ValueTypeNode vtypenode = (ValueTypeNode) node;
            Types type = vtypenode.getValueType().getType();
            if (typeset.contains(type)) {
                toPopulate.add(node);
            }
        }

        return true;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        return new ComparatorValuesCreator();
    }
}
