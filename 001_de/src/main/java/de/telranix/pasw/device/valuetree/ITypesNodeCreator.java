package de.telranix.pasw.device.valuetree;

import de.telranix.pasw.device.Values;

import org.openide.nodes.Node;

/**
 * Schnittstelle für Dienste, die Node Objekte zu den
 * vorhandenen Typs eines Values generieren.
 * 
 */
public interface ITypesNodeCreator {
    
    /**
     * generiert Nodes zu den vorhandenen Typs eines Values.
     * 
     * @param value Wert zu dem die Nodes generiert werden sollen
     * @return Array von generierten Nodes
     */
    ValueTypeNode[] generateNodes(Values value);

    /**
     * generiert Nodes zu den nicht gespeicherten Values.
     * 
     * @return Array von generierten Nodes
     */
    Node[] generateTransientNodes();
    
    /**
     * generiert Nodes zu den vorhandenen Event Values.
     * 
     * @return Array von generierten Nodes
     */
    Node[] generateEventNodes();
    
    /**
     * generiert Nodes zu den vorhandenen Sequence Values.
     * 
     * @return Array von generierten Nodes
     */
    Node[] generateSequenceNodes();

    /**
     * generiert Nodes zu den vorhandenen Flags.
     * 
     * @return Array von generierten Nodes
     */
    Node[] generateFlagNodes();
    
    /**
     * liefert <code>true</code>, wenn UserValues zu der übergebenen
     * Value-Gruppe (GlobalValues oder UserDefined) existieren.
     * 
     * @param group Wert-Gruppe unter dem die UserValues gesucht werden sollen
     * @return <code>true</code> wenns UserValues gibt, sonst <code>false</code>
     */
    boolean hasUserDefinedValues(Values group);

    /**
     * generiert Nodes zu den vorhandenen UserDefined oder GlobalValues
     * 
     * @param group Wert-Gruppe unter dem die UserValues gesucht werden sollen
     * @return Array von generierten Nodes
     */
    Node[] generateUserDefinedValues(Values group);
}
