/*
 * Builds a NetBeans node tree from a collection of IValue leaves, using a tree builder and helpers
 * found through the default Lookup. Leaves are sorted by the default IValue comparator and laid
 * out with the "Default" tree layout. Each leaf node stores its IValue and the type-mapping flag
 * as node values, and each parent group becomes a named folder node.
 */
package de.telranix.pasw.graphql.tree;

import de.telranix.pasw.graphql.ivalue.Helper;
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
	 * Defaults to no type mapping.
	 */
	public static Node create(Collection<IValue> ivals) {
		return create(ivals, false);
	}

	public static Node create(Collection<IValue> ivals, boolean allowTypeMapping) {
		// Lookup.lookup returns null when no provider is registered, so a missing service fails
		// with a NullPointerException in these lines.
		Lookup lkp = Lookup.getDefault();
		IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);
		Comparator<IValue> iValueComp = lkp.lookup(IValueComparatorFactory.class).getDefault();

		IValueTreeBuilder.Factory factory = Lookup.getDefault().lookup(IValueTreeBuilder.Factory.class);
		IValueTreeBuilder<INodeObject, IValue> builder = factory.createIValueTreeBuilder();
		builder.setLeafs(ivals);
		builder.setSort(iValueComp);
		builder.setIValueNameFormatterFactory(fac);
		// The leaves are the IValues themselves, so the accessor is the identity function.
		builder.setIValueAccessor(Function.identity());
		builder.setTreeLayoutName("Default");
		builder.setShowFoldersWithOneChild(true);
		// Created once and shared by every leaf node built in the lambda below.
		IValueNameFormatter forValueType = Lookup.getDefault().lookup(IValueNameFormatterFactory.class).forValueType(Style.Long, Style.Short);
		builder.setDomainLeafToLeafNode(v -> {
			AbstractNode abstractNode = new AbstractNode(Children.LEAF);
			abstractNode.setDisplayName(forValueType.format(v));
			abstractNode.setName(Helper.getValueTypeId(v));
			// Stored under the keys "IVALUE" and "TYPEMAPPING" so code holding the node can
			// recover the value and the flag.
			abstractNode.setValue("IVALUE", v);
			abstractNode.setValue("TYPEMAPPING", allowTypeMapping);
			return abstractNode;
		});
		// The builder supplies the already-built child nodes, which become this folder's children.
		builder.setDomainTreeToNode((nodeObj, children) -> {
			AbstractNode treeNode = new AbstractNode(children);
			treeNode.setName(nodeObj.id());
			treeNode.setDisplayName(nodeObj.displayName());
			return treeNode;
		});
		// Each parent group becomes a NodeObject with its id and name, which the converter above
		// turns into a node.
		builder.setDomainTreeCreator(iValueParent -> NodeObject.builder()
				.id(iValueParent.getId())
				.displayName(iValueParent.getName())
				.build());
		Node build = builder.build();
		return build;
	}

}
