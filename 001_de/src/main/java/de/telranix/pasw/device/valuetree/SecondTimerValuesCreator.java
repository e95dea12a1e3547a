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
 * die Timer-Daten bzw. -Infos enthalten. Aus dem Vaterverzeichnis der Timer-Daten
 * werden die Daten der Typen Timer1..8 ausgefiltert und hier angehängt.
 * 
 */
public class SecondTimerValuesCreator extends AbstractNodeFactory {

    private FileObject m_File =null;
    private ITypesNodeCreator m_Creator =null;

    
    public void setup(FileObject file, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
        m_File =file;
        m_Creator =typesCreator;
    }

    
    /**
     * setup must run first, because m_File is read without a null check.
     */
    public boolean willCreateNodes() {

        boolean result =false;

        // ursprünglich gespeicherter Value-Type-Name
        String valueName =(String)m_File.getAttribute("Value");
        // Enum.valueOf throws unless the "Value" attribute is the exact name of a Values constant.
        Values value =Values.valueOf(valueName);

        // Typen, die durch diesen Generator erzeugt werden können
        Set<Types> typeset =EnumSet.range(Types.Timer1, Types.Timer8);

        // The range above holds every Types constant declared from Timer1 to Timer8, so it depends
        // on that enum's order.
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

        return result;
    }

    
    protected boolean createKeys(List<Node> toPopulate) {

        // ursprünglich gespeicherter Value-Type-Name
        String valueName =(String)m_File.getAttribute("Value");
        Values value =Values.valueOf(valueName);
        
        // Typen, die durch diesen Generator erzeugt werden sollen
        Set<Types> typeset =EnumSet.range(Types.Timer1, Types.Timer8);

        Node[] nodes =m_Creator.generateNodes(value);

        // Keeps the order of generateNodes and attaches only the timer types.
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
        return new SecondTimerValuesCreator();
    }
}
