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
 * die Integrator-Daten bzw. -Infos enthalten. Aus dem Vaterverzeichnis werden
 * die Daten der Typen Integrator1..6 ausgefiltert und hier angehängt. 
 * 
 */
public class IntegratorValuesCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;

    
    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;
    }

    
    public boolean willCreateNodes() {

        boolean result =false;

        // Before setup, no nodes are reported.
        if ((m_File !=null) && (m_Creator !=null)) {

            // ursprünglich gespeicherter Value-Type-Name
            String valueName =(String)m_File.getAttribute("Value");
            // Enum.valueOf throws unless the "Value" attribute exactly names a Values constant.
            Values value =Values.valueOf(valueName);

            // Typen, die durch diesen Generator erzeugt werden können
            Set<Types> typeset =EnumSet.range(Types.Integrator1, Types.Integrator6);

            // The EnumSet.range above covers every Types constant declared from Integrator1 to
            // Integrator6. Reordering that enum therefore changes which nodes appear.
            Node[] nodes =m_Creator.generateNodes(value);

            // nodes mit erlaubtem Type existieren?
            for (Node node : nodes) {

                // The cast relies on generateNodes being declared to return ValueTypeNode[].
                ValueTypeNode vtypenode =(ValueTypeNode)node;
                Types type =vtypenode.getValueType().getType();
                
                if (typeset.contains(type)) {
                    
                    result =true;
                    break;
                }
            }
        }

        return result;
    }

    
    /**
     * setup must have run, because m_File is read here without a null check.
     */
    protected boolean createKeys(List<Node> toPopulate) {

        // ursprünglich gespeicherter Value-Type-Name
        String valueName =(String)m_File.getAttribute("Value");
        Values value =Values.valueOf(valueName);
        
        // Typen, die durch diesen Generator erzeugt werden sollen
        Set<Types> typeset =EnumSet.range(Types.Integrator1, Types.Integrator6);

        Node[] nodes =m_Creator.generateNodes(value);

        // Keeps the order of generateNodes and drops every type outside Integrator1 to
        // Integrator6.
        for (Node node : nodes) {

            ValueTypeNode vtypenode =(ValueTypeNode)node;
            Types type =vtypenode.getValueType().getType();
            
            if (typeset.contains(type))
                toPopulate.add(node);
        }

        return true;
    }

    
    @Override
    public AbstractNodeFactory createInstance() {
        return new IntegratorValuesCreator();
    }
}
