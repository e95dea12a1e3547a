/*
 * Extends the fluent tree builder with options for leaves that carry an IValue, which is reached
 * through a leaf-to-IValue accessor and named through a formatter factory; every setter returns
 * this builder type so calls chain.
 */
package de.telranix.pasw.project.value.tree;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.util.function.Function;

public interface IValueTreeBuilder<T, L> extends IAbstractTreeBuilder<IValueTreeBuilder<T, L>, T, L> {

	IValueTreeBuilder<T, L> setTreeLayoutName(String treeLayoutName);

	/**
	 * Takes a boxed Boolean, so null can be passed.
	 */
	IValueTreeBuilder<T, L> setShowFoldersWithOneChild(Boolean showFoldersWithOneChild);

	IValueTreeBuilder<T, L> setIValueAccessor(Function<L, IValue> iValueAccessor);

	IValueTreeBuilder<T, L> setIValueNameFormatterFactory(IValueNameFormatterFactory iValueNameFormatterFactory);

	IValueTreeBuilder<T, L> setCombineOperation(String combineOperation);

	@FunctionalInterface
	public static interface Factory {

		public <T, L> IValueTreeBuilder<T, L> createIValueTreeBuilder();

	}

	public static enum DisplayStyle {
		NameUnit, NameUnitOptIntervall;
	}
}
