/*
 * Declares the source of tree nodes that the node factories draw on: typed nodes for a given
 * Values entry, plus transient, event, sequence, flag and user-defined nodes.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.value.core.legacy.api.Values;

import org.openide.nodes.Node;

public interface ITypesNodeCreator {
    ValueTypeNode[] generateNodes(Values value);

    Node[] generateTransientNodes();        // TransientCreator verwendet das

    Node[] generateEventNodes();

    Node[] generateSequenceNodes();     // für SequenceCreator

    Node[] generateFlagNodes();

    boolean hasUserDefinedValues(Values value);

    Node[] generateUserDefinedValues(Values value);
}
