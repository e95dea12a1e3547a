package de.telranix.pasw.configurationitems.ui.common;

import de.telranix.pasw.treenode.api.node.IExpandBehavior;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;

/**
 * A {@link org.openide.nodes.FilterNode.Children} with an optional filtering method
 * hierarchy. The tree is traversed top to down. It analyses whether there are child nodes
 * left after descendants are filtered or not.
 * <p>
 * WARNING: It is not allowed to re-create the ProxyChildren (no new children after nasty
 * methods have been called!)
 */
class ProxyChildren extends FilterNode.Children {
   /**
    * Read on every check rather than stored, so a changed filter text applies at the next refresh
    * without re-creating these children.
    */
   private final Supplier<String> m_FilterTextSupplier;
   private final Node m_Orig;

   /**
    * Constructor.
    *
    * @param orig original node
    * @param text a supplier that supplies a string
    *             used for filtering. Should never throw
    *             any exception.
    */
   public ProxyChildren(Node orig, Supplier<String> text) {
      super(orig);
      m_Orig = orig;
      m_FilterTextSupplier = text;
   }
    
   /**
    * Does refresh the DisplayNameFilteredNode-s (this means it re-applies the
    * filter after a node's name has changed).
    */
   public void refreshChildren() {
      // refresh internal derived nodes
      Stream.of(getNodes(true)).forEachOrdered(x->{
         // Only DisplayNameFilteredNode children carry their own filter state, so only they are
         // refreshed here.
         if (x instanceof DisplayNameFilteredNode) {
            ((DisplayNameFilteredNode)x).refreshChildren();
         }  
      });
      // refresh original nodes
      Stream.of(m_Orig.getChildren().getNodes(true)).forEachOrdered(child -> refreshKey(child));
   }

   /**
    * Called to pass or restrict original delegate nodes to client.
    *
    * @param original node to filter
    * @return a DisplayNameFilteredNode wrapper
    */
   protected Node copyNode(final Node original) {
      // The same supplier is handed down, so every level of the subtree filters by the same text.
      return new DisplayNameFilteredNode(original, m_FilterTextSupplier);
   }

   /**
    * Does indicate that the filter does match. This method has a recursive
    * implementation, thus causing intermediate nodes to get loaded.
    * <ul>
    * <li>The method returns <tt>true</tt> if the filter text is empty
    * <li>The method returns <tt>true</tt> if the original node should be expanded
    * <li>The method returns <tt>true</tt> if hasFilterMatchesRecursive returns
    * <tt>true</tt> for at least one child with children
    * <li>The method returns <tt>true</tt> if acceptLeaf returns <tt>true</tt>
    * for at least one leaf child
    * <li>The method returns <tt>false</tt> in any other case
    * </ul>
    *
    * @return <tt>true</tt> if the filter matches.
    */
   public boolean hasFilterMatchesRecursive() {

       // An empty filter text matches everything. The supplier must not return null, because
       // isEmpty() on null throws a NullPointerException.
       if (m_FilterTextSupplier.get().isEmpty()) {
          return true; // quick exit, if no filter!
       }

       // A node that asks to be expanded counts as a match whatever its descendants contain.
       if (shouldNodeExpand(m_Orig)) {
          return true;
       }

       // getNodes(true) forces the children to load. Through the recursion below, this loads the
       // whole subtree.
       Node[] hierarchicalNodes = m_Orig.getChildren().getNodes(true);
       // Children are wrapped fresh only for this test. The true partition holds nodes with their
       // own ProxyChildren, the false partition holds leaves. With no children, both are empty and
       // the result is false.
       java.util.Map<Boolean, List<Node>> partitionNodesLeafs
               = Stream.of(hierarchicalNodes).map(this::copyNode)
               .collect(Collectors.partitioningBy(n->DisplayNameFilteredNode.hasProxyChildren(n)));

       // nodes with children match when at least one descendant matches
       Optional<ProxyChildren> someChildMatches = partitionNodesLeafs
               .get(true).stream()
               .map(n -> (ProxyChildren)n.getChildren())
               .filter(ProxyChildren::hasFilterMatchesRecursive)
               .findAny();

       Optional<Node> ownLeafMatches = partitionNodesLeafs
               .get(false).stream()
               .filter(this::acceptLeaf)
               .findAny();

       return someChildMatches.isPresent() || ownLeafMatches.isPresent();
   }

   /**
    * Only nodes implementing IExpandBehavior can force a match. All other nodes answer false.
    */
   private boolean shouldNodeExpand(Node node) {
      if (node instanceof IExpandBehavior) {
         IExpandBehavior n = (IExpandBehavior)node;
         return n.shouldExpand();
      }
      return false;
   }

   @Override
   protected Node[] createNodes(Node key) {
       // super.createNodes goes through copyNode, so every element is a DisplayNameFilteredNode
       // and the cast below holds.
       Node[] nodes = super.createNodes(key);

       // keep only the nodes that match the filter
       return Stream
               .of(nodes)
               .map(n -> ((DisplayNameFilteredNode) n))
               .filter( n -> n.hasFilterMatchesRecursive() )
               .filter( n -> accept(n) )
               .toArray(
                 /* create array with same type */
                 Node[]::new
               );
   }

   /**
    * accept a children node.
    *
    * @return true if it is accepted
    *
    * @param node to accept
    */
   private boolean accept(Node node) {
      // Nodes with their own proxy children go through hasFilterMatchesRecursive. Leaves are
      // matched by acceptLeaf.
      return DisplayNameFilteredNode.hasProxyChildren(node) ?
                      hasFilterMatchesRecursive():
                      acceptLeaf(node);
   }

   /**
    * Accept a children leaf.
    *
    * @return true if it is accepted
    *
    */
   private boolean acceptLeaf(Node node) {

      // short-circuit behavior
      if (shouldNodeExpand(node)) {
         return true;
      }

      // match name
      String displayName = node.getDisplayName();
      // The match is a case-insensitive substring test using the default locale, e.g. filter "umg"
      // matches "UMG 604". An empty filter matches any name, since contains("") is true.
      return displayName.toLowerCase().contains(m_FilterTextSupplier.get().toLowerCase());
   }
}
