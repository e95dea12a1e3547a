package de.telranix.pasw.project.value.tree;

import java.util.Collection;
import java.util.function.BiConsumer;

import org.openide.nodes.Children;

public interface ITreeBuilder<L> {

	/**
	 * The splitter has the expander's type, so one function can serve both top-level and nested
	 * folders.
	 */
	void addFolder(String name, Collection<L> source, BiConsumer<ITreeBuilder<L>, Collection<L>> splitter);
	
	// By default the id is ignored and the folder is added by name only.
	default void addFolder(String id, String name, Collection<L> source, BiConsumer<ITreeBuilder<L>, Collection<L>> splitter)  {
		addFolder(name, source, splitter);
	}

	void addLeaf(L leaf);

	Children getChildren();

}
