/*
 * Names the nodes of the measurement tree, which ValuesCollection switches on. Each constant holds
 * a Bundle supplier, and the label is looked up again on every getDisplayName or toString call.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import java.util.function.Supplier;

public enum EMeasurementTreeNode {

    Default(Bundle::EMeasurementTree_Values),
    MeasurementValues(Bundle::EMeasurementTree_MeasurementValues),
    EnergyValues(Bundle::EMeasurementTree_EnergySources),
    AllValues(Bundle::EMeasurementTree_AllValues);
    
    /**
     * Storing a supplier instead of a string delays the lookup until the name is needed.
     */
    private final Supplier<String> m_Translation;
    
    private EMeasurementTreeNode(Supplier<String> translation) {
        m_Translation = translation;
    }
    
    public String getDisplayName() {
        return m_Translation.get();
    }

    @Override
    public String toString() {
        return m_Translation.get();
    }
    
}
