/*
 * Keeps the type nodes of the value named by the folder's "Value" attribute, except those in the
 * Integrator1 to Integrator6 and Timer1 to Timer8 ranges. The kept nodes are added directly as
 * children. willCreateNodes and createKeys build the same exclusion set and apply it to the same
 * generated nodes. setup must run first, and the include set is ignored.
 */
package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

/**
 * Diese Implementation des NodeFactories sorgt für das Filtern von Knoten,
 * die RunTime-Daten enthalten. Übernommen werden alle Typen außer
 * Integrator1..6 und Timer1..8.
 * 
 */
public class RunTimeValuesCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;

    
    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;
    }

    
    public boolean willCreateNodes() {

        boolean result =false;

        // ursprünglich gespeicherter Value-Type-Name
        String valueName =(String)m_File.getAttribute("Value");
        Values value =Values.valueOf(valueName);

        // Typen, die nicht erlaubt sind
        Set<Types> excltypeset =EnumSet.range(Types.Integrator1, Types.Integrator6);
        // EnumSet.range includes both endpoints and every constant declared between them, and the
        // set it returns can be changed, so the Timer range can be added. For example, nodes typed
        // Integrator6 or Timer8 are excluded.
        excltypeset.addAll(EnumSet.range(Types.Timer1, Types.Timer8));

        Node[] nodes =m_Creator.generateNodes(value);

        // erlaubte nodes existieren?
        for (Node node : nodes) {

            // The cast works because generateNodes is declared to return ValueTypeNode[].
            ValueTypeNode vtypenode =(ValueTypeNode)node;
            Types type =vtypenode.getValueType().getType();

            // A single node whose type is outside both ranges is enough to return true.
            if (!excltypeset.contains(type)) {
                result =true;
                break;
            }
        }

        return result;
    }

    
    protected boolean createKeys(List<Node> toPopulate) {

        // ursprünglich gespeicherter Value-Type-Name
        String valueName =(String)m_File.getAttribute("Value");
        // Values.valueOf throws if the attribute is null or does not name a constant.
        Values value =Values.valueOf(valueName);

        // Typen, die nicht erlaubt sind
        Set<Types> excltypeset =EnumSet.range(Types.Integrator1, Types.Integrator6);
        excltypeset.addAll(EnumSet.range(Types.Timer1, Types.Timer8));

        Node[] nodes =m_Creator.generateNodes(value);


        for (Node node : nodes) {

            ValueTypeNode vtypenode =(ValueTypeNode)node;
            Types type =vtypenode.getValueType().getType();

            // This is the reverse of the integrator and timer creators' filters: the types they
            // keep are the ones dropped here.
            if (!excltypeset.contains(type))
                toPopulate.add(node);
        }

        return true;
    }

    @Override
    public AbstractNodeFactory createInstance() {
        // Returns a new instance whose fields stay null until setup is called.
        return new RunTimeValuesCreator();
    }
}
