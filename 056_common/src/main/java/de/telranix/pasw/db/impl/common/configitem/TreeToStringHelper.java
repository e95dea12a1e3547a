package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * Klasse, welche eine Liste von IValue-Objekten in einen String als Baum wandelt.
 */
public class TreeToStringHelper {
    
    /**
     * Baut aus den Messwerten einen HTML-Text, der den Baum Zeile für Zeile eingerückt ausgibt.
     * @param ivalCmp Sortierung der Messwerte im Baum.
     * @param valList Die darzustellenden Messwerte.
     * @return Der Baum als HTML-Text, je Ebene tiefer eingerückt.
     */
    public static String toTree(Comparator<IValue> ivalCmp, List<IValue> valList) {
        // Both lookups are expected to find a service.
        final IValueTreeBuilder.Factory fac = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);
        final IValueTreeBuilder<String, IValue> builder = fac.createIValueTreeBuilder();
        builder.setLeafs(valList);
        builder.setIValueAccessor(Function.identity());
        builder.setTreeLayoutName("Default");
        final IValueNameFormatter forValueType = Lookup.getDefault().lookup(IValueNameFormatterFactory.class).forValueTypeDefault();
        builder.setDomainLeafToLeafNode((value) -> {
            Node abstractNode = new AbstractNode(Children.LEAF);
            abstractNode.setDisplayName(forValueType.format(value));
            return abstractNode;
        });
        builder.setSort(ivalCmp);
        builder.setDomainTreeToNode((domainTreeModel, children) -> {
            Node treeNode = new AbstractNode(children);
            treeNode.setDisplayName(domainTreeModel);
            return treeNode;
        });
        // Inner tree nodes are labelled with the parent's name.
        builder.setDomainTreeCreator(iValueParent -> iValueParent.getName());

        StringBuilder sb = new StringBuilder();
        printRecursive(sb, builder.build(), 0);
        return sb.toString();
    }

    /**
     * One line per node, ending in "<br>". Each level adds three &nbsp;, so level 2 is indented by
     * six. Leaves get a bullet and inner nodes are italic. Level 0 is the root, which is never
     * printed.
     */
    private static void printRecursive(StringBuilder sb, Node root, int level) {

        // Die Wurzel selbst wird nicht ausgegeben, nur ihre Kinder
        if( level > 0 ) {
            final String spaces = IntStream.range(0, level) //
                 .mapToObj(i -> "&nbsp;&nbsp;&nbsp;") //
                 .collect(Collectors.joining());

            final String suffix = root.isLeaf() ? "• " : "<i>";
            final String postfix = root.isLeaf() ? "" : "</i>";
            // The HTML display name is preferred, with the plain name as fallback.
            final String dispName
                    = Optional.ofNullable(root.getHtmlDisplayName())
                            .orElseGet(root::getDisplayName);

            sb.append(spaces)
                    .append(suffix)
                    .append(dispName)
                    .append(postfix)
                    .append("<br>");
        }

        // Passing true asks for the complete child list, so no children are missed while the tree
        // is still being filled.
        Node[] nodes = root.getChildren().getNodes(true);
        for (Node node : nodes) {
            printRecursive(sb, node, level + 1);
        }
    }
    
}
