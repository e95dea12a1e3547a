/*
 * Adds an expander callback to the fluent builder that receives an ITreeBuilder and a leaf
 * collection, plus a factory for new builders.
 */
package de.telranix.pasw.project.value.tree;

import java.util.Collection;
import java.util.function.BiConsumer;

public interface ICommonTreeBuilder<T, L> extends IAbstractTreeBuilder<ICommonTreeBuilder<T, L>, T, L> {

	ICommonTreeBuilder<T, L> setExpander(BiConsumer<ITreeBuilder<L>, Collection<L>> expander);

	@FunctionalInterface
	public static interface Factory {

		public <T, L> ICommonTreeBuilder<T, L> createTreeBuilder();

	}

}
