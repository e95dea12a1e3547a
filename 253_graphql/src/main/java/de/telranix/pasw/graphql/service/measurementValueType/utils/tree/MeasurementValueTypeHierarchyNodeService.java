/*
 * Declares lookups of tree nodes that pair an INodeObject with IValue leaves: one node by id, all
 * nodes, and the children of a node id. Each of these methods throws NotImplementedException when
 * called.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils.tree;

import de.telranix.pasw.project.value.tree.impl.TreeNode;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Collection;
import java.util.Optional;

import org.openide.util.NotImplementedException;

// TODO - fix service
public class MeasurementValueTypeHierarchyNodeService {

   public Optional<TreeNode<INodeObject, IValue>> getById(String id) {
      throw new NotImplementedException("TODO");
   }

   public Collection<TreeNode<INodeObject, IValue>> getAll() {
      throw new NotImplementedException("TODO");
   }

   public Collection<TreeNode<INodeObject, IValue>> getAllChildren(String nodeId) {
      throw new NotImplementedException("TODO");
   }
}
