package de.telranix.pasw.graphql.service.measurementValueType;

import java.util.function.Supplier;

/**
 * Defines the types of a measurement value tree node.
 * Choose the node that puts forward the nodes contents in the tree.
 */
public enum EMeasurementValueTreeNode {
    /**
     * Each constant holds a supplier rather than a string, so the label is resolved in the locale
     * current at call time.
     */
    Default(Bundle::EMeasurementTree_Values),
    MeasurementValues(Bundle::EMeasurementTree_MeasurementValues),
    EnergyValues(Bundle::EMeasurementTree_EnergySources),
    AllValues(Bundle::EMeasurementTree_AllValues);

    /**
     * The supplier for the translation (to get the language set at runtime).
     */
    private final Supplier<String> m_Translation;

    /**
     * Constructor for the enum type.
     *
     * @param translation The supplier for the translation.
     */
    EMeasurementValueTreeNode(final Supplier<String> translation) {
        this.m_Translation = translation;
    }

    /**
     * Get the translation of this value, should be called at runtime!
     *
     * @return The translation of this value at runtime time.
     */
    public String getDisplayName() {
        return this.m_Translation.get();
    }

    /**
     * Same text as getDisplayName, so it depends on the locale. Use name() for a stable key.
     */
    @Override
    public String toString() {
        return this.m_Translation.get();
    }

}
