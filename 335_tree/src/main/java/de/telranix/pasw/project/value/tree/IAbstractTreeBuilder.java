/*
 * Declares a fluent builder that turns a collection of leaf values into a NetBeans node tree; each
 * setter returns the builder type B so calls chain before build().
 */
package de.telranix.pasw.project.value.tree;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

public interface IAbstractTreeBuilder<B extends IAbstractTreeBuilder, T, L> {

	B setLeafs(Collection<L> leafs);

	/**
	 * Maps a tree node, with its leaves, to the domain object of type T.
	 */
	B setDomainTreeCreator(Function<ITreeNode<T, L>, T> domainTreeCreator);

	B setDomainLeafToLeafNode(Function<L, Node> domainLeafToLeafNode);

	B setDomainTreeToNode(BiFunction<T, Children, Node> domainTreeToNode);

	B setSort(Comparator<L> sort);

	Node build();
}
