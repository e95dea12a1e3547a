/*
 * Converts a tree node into a hierarchy node entity by copying its id and name; parentId is set to
 * Optional.empty() for every node built here.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueTypeHierarchieNode;

import de.telranix.pasw.graphql.service.measurementValueType.utils.tree.INodeObject;
import de.telranix.pasw.project.value.tree.impl.TreeNode;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Optional;

public abstract class MeasurementValueTypeHierarchyNodeBuilder {

    public static MeasurementValueTypeHierarchyNode buildFromTreeNode(TreeNode<INodeObject, IValue> treeNode){

        var entity = new MeasurementValueTypeHierarchyNode();

        entity.id = treeNode.getId();
        entity.displayName = treeNode.getName();
        entity.parentId = Optional.empty();

        return entity;

    }

}
