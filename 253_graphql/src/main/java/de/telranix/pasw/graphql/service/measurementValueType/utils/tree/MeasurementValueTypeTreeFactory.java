/*
 * Turns a collection of IValues into a NetBeans node tree through an IValueTreeBuilder found in
 * the default Lookup. It supplies factories that map domain tree nodes to AbstractNodes named by
 * id, and each IValue to a leaf node named after the value. printNode renders any node tree as
 * indented text.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils.tree;

import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeComparator;
import de.telranix.pasw.project.value.tree.ITreeNode;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Collection;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class MeasurementValueTypeTreeFactory {

   /**
    * Writes one line per node, prefixed by one dash per depth level, then recurses depth-first; a
    * root "A" with one child "B" gives "A\n-B\n".
    */
   private static void printNode(StringBuilder stringBuilder, Node root, int level) {
      String spaces = IntStream.range(0, level).mapToObj(x -> "-").collect(Collectors.joining());
      String leafIndicator = "";
      // Prefers the HTML display name and falls back to the plain display name when that is null.
      String displayName = Optional.ofNullable(root.getHtmlDisplayName()).orElseGet(root::getDisplayName);
      stringBuilder.append(spaces).append(leafIndicator).append(displayName).append("\n");

      for (Node child : root.getChildren().getNodes(true)) {
         printNode(stringBuilder, child, level + 1);
      }
   }

   public static String printNode(Node root) {
      var stringBuilder = new StringBuilder();
      printNode(stringBuilder, root, 0);
      return stringBuilder.toString();
   }

   private static <TNode,TLeaf> IValueTreeBuilder<TNode, TLeaf> getValueTreeBuilder() {
      // Lookup returns null when no IValueTreeBuilder.Factory is registered, so create needs a
      // registered factory to work.
      return Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class).createIValueTreeBuilder();
   }

   private static Function<ITreeNode<IMeasurementValueTypeTreeNode, IValue>, IMeasurementValueTypeTreeNode> getTreeCreator() {
      // Domain nodes keep only the id of the builder's tree node.
      return iValueParent -> MeasurementValueTypeTreeNode.builder().id(iValueParent.getId()).build();
   }

   private static BiFunction<IMeasurementValueTypeTreeNode, Children, Node> getNodeCreator() {
      return (nodeObj, children) -> {
         var treeNode = new AbstractNode(children);
         treeNode.setName(nodeObj.id());
         return treeNode;
      };
   }

   private static Function<IValue, Node> getLeafCreator() {
      return iValue -> {
         // Children.LEAF gives the node no children, so each IValue ends a branch.
         var treeNode = new AbstractNode(Children.LEAF);
         treeNode.setName(iValue.getName());
         return treeNode;
      };
   }

   public static Node create(
         Collection<IValue> iValues
   ) {
      IValueTreeBuilder<IMeasurementValueTypeTreeNode, IValue> treeBuilder = getValueTreeBuilder();

      // All settings are applied before build(); the accessor is the identity because the leaves
      // are the IValues themselves.
      treeBuilder.setTreeLayoutName("Default");
      treeBuilder.setSort(MeasurementValueTypeComparator.DEFAULT_COMPARATOR);
      treeBuilder.setIValueAccessor(iValue -> iValue);
      treeBuilder.setLeafs(iValues);
      treeBuilder.setDomainTreeCreator(getTreeCreator());
      treeBuilder.setDomainTreeToNode(getNodeCreator());
      treeBuilder.setDomainLeafToLeafNode(getLeafCreator());
      return treeBuilder.build();
   }
}
