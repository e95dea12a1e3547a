/*
 * Filters the type nodes of the value named by the folder's "Value" attribute, keeping those of
 * types L1 to L6. It adds them directly as children without a group wrapper. willCreateNodes and
 * createKeys repeat the same lookup and the same filter. setup must run first.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public class RCMDiagnosticCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;

    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;
    }

    public boolean willCreateNodes() {

        boolean result =false;

        if ((m_Creator !=null) && (m_File !=null)) {

            // ursprünglich gespeicherter Value-Type-Name
            String valueName =(String)m_File.getAttribute("Value");
            // Values.valueOf throws if the attribute is null or does not name a constant.
            Values value =Values.valueOf(valueName);

            // Typen, die durch diesen Generator erzeugt werden können
            Set<Types> typeset =EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);

            // All type nodes of the value are generated first; the type filter is applied
            // afterwards.
            Node[] nodes =m_Creator.generateNodes(value);

            // nodes mit erlaubtem Type existieren?
            for (Node node : nodes) {

                // The cast works because ITypesNodeCreator.generateNodes is declared to return
                // ValueTypeNode[].
                ValueTypeNode vtypenode =(ValueTypeNode)node;
                Types type =vtypenode.getValueType().getType();
                
                // The first node with an allowed type is enough to return true.
                if (typeset.contains(type)) {
                    
                    result =true;
                    break;
                }
            }
        }

        return result;
    }

    protected boolean createKeys(List<Node> toPopulate) {

        // ursprünglich gespeicherter Value-Type-Name
        String valueName =(String)m_File.getAttribute("Value");
        Values value =Values.valueOf(valueName);

        // Typen, die durch diesen Generator erzeugt werden sollen
        Set<Types> typeset =EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);

        // createKeys assumes setup has already supplied the folder and the creator.
        Node[] nodes =m_Creator.generateNodes(value);

        // nodes mit erlaubtem Type hinzufügen
        for (Node node : nodes) {

            ValueTypeNode vtypenode =(ValueTypeNode)node;
            Types type =vtypenode.getValueType().getType();

            // Nodes of any other type are skipped; for example, a node typed Integrator1 is not
            // added.
            if (typeset.contains(type))
                toPopulate.add(node);
        }

        return true;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        return new RCMDiagnosticCreator();
    }
}
