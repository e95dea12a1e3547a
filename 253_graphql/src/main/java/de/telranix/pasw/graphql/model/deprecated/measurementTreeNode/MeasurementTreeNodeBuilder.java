/*
 * Creates a MeasurementTreeNode by copying the given id, display name, nearest parent enum and
 * optional backing node into its fields. The resolver leaves the node empty for category nodes
 * whose children are fetched by enum name.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;

import java.util.Optional;

import org.openide.nodes.Node;

public abstract class MeasurementTreeNodeBuilder {
    
    public static MeasurementTreeNode build(String id, String name, EMeasurementValueTreeNode nearestParentEnum, Optional<Node> node) {
        MeasurementTreeNode entity = new MeasurementTreeNode();
        entity.id = id;
        entity.name = name;
        entity.nearestParentEnum = nearestParentEnum;
        entity.node = node;
        return entity;
    }
}
