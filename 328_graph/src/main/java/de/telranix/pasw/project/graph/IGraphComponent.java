package de.telranix.pasw.project.graph;

import javax.swing.JComponent;

import org.apache.commons.configuration.tree.ConfigurationNode;

/**
 * Komponente die auf ein IGraphComponentSupport haengen kann.
 */
public interface IGraphComponent {
    
    /**
     * The Swing component shown for this entry; its state is saved and restored through the
     * configuration methods below.
     */
    public JComponent getGraphComponent();
    
    /**
     * Liefert die Konfiguration inkl. den Nodes fuer evtl. Child nodes 
     * @return Der ConfigurationNode
     */
    public ConfigurationNode getConfigurationNode();
    
    /**
     * Initialisiere Inhalte mit Konfiguration
     * @param configNode Der ConfigurationNode
     */
    public void loadFromConfiguration(ConfigurationNode configNode);
    
    /**
     * Liefert einen unique identifizierbaren String zur Komponente
     * @return Der Unique Name fuer diese Komponente
     */
    public String getUniqueName();
}
