/*
 * Builds a node tree of IValues with the tree builder found in the default Lookup, sorting leaves
 * with the default IValue comparator and using the Default layout. Leaves are named by value type
 * id and display a long/short formatted type name. They carry the IValue and the type mapping flag
 * as node values. Folder nodes take their name and display name from a NodeObject built from each
 * parent.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.tree.INodeObject;
import de.telranix.pasw.graphql.service.measurementValueType.utils.tree.NodeObject;
import de.telranix.pasw.project.value.tree.IValueTreeBuilder;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Function;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

public class ValueTree {

    /**
     * Same as the two-argument create with type mapping disallowed.
     */
    public static Node create(Collection<IValue> ivals) {
        return create(ivals, false);
    }

    public static Node create(Collection<IValue> ivals, boolean allowTypeMapping) {
        final Lookup lkp = Lookup.getDefault();
        final IValueNameFormatterFactory f = lkp.lookup(IValueNameFormatterFactory.class);
        final Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();
        final IValueTreeBuilder<INodeObject, IValue> builder =
                Lookup.getDefault()
                .lookup(IValueTreeBuilder.Factory.class)
                .createIValueTreeBuilder();

        builder.setLeafs(ivals);
        builder.setSort(iValueComp);
        builder.setIValueNameFormatterFactory(f);
        // The leaves are the IValues themselves, so the accessor is the identity function.
        builder.setIValueAccessor(Function.identity());
        builder.setTreeLayoutName("Default");
        builder.setShowFoldersWithOneChild(true);

        final IValueNameFormatter forValueType = Lookup.getDefault()
                .lookup(IValueNameFormatterFactory.class)
                .forValueType(Style.Long, Style.Short);
        builder.setDomainLeafToLeafNode(v -> {
            AbstractNode abstractNode = new AbstractNode(Children.LEAF);
            abstractNode.setDisplayName(forValueType.format(v));
            abstractNode.setName(MeasurementValueTypeIdHelper.getValueTypeId(v));

            // the leaf node carries the value and the type mapping flag as payload
            abstractNode.setValue("IVALUE", v);
            abstractNode.setValue("TYPEMAPPING", allowTypeMapping);

            return abstractNode;
        });

        // The folder's id becomes its node name, which MeasurementTreeNodeResolver then uses as
        // the child tree node id and compares with the id argument.
        builder.setDomainTreeToNode((nodeObj, children) -> {
            AbstractNode treeNode = new AbstractNode(children);
            treeNode.setName(nodeObj.id());
            treeNode.setDisplayName(nodeObj.displayName());
            return treeNode;
        });

        builder.setDomainTreeCreator(iValueParent ->
                NodeObject.builder()
                        .id(iValueParent.getId())
                        .displayName(iValueParent.getName())
                        .build()
        );

        return builder.build();
    }
}
