/*
 * Describes one tree node by its leaves, domain object, name and id.
 */
package de.telranix.pasw.project.value.tree;

import java.util.Collection;

public interface ITreeNode<T, L> {

	Collection<L> getLeafs();

	T getTreeNodeDomain();

	String getName();

	default String getId() {
		return "";
	}
}
