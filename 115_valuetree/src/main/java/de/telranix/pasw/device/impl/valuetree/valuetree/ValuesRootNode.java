/*
 * Root node of the value tree, with children produced in the background by a DirChildFactory from
 * a folder, a node creator and an optional set of displayed types. FileObjectSorter orders folder
 * entries by their "position" attribute.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Set;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Children;

public class ValuesRootNode extends AbstractValueTreeNode {

	public ValuesRootNode(FileObject folder, ITypesNodeCreator creator) {
		// A null type set is passed through to the child factory.
		this(folder, creator, null);
	}

	public ValuesRootNode(FileObject folder, ITypesNodeCreator creator, Set<String> displTypes) {
		// Passing true to Children.create builds the children asynchronously.
		super(Children.create(new DirChildFactory(folder, creator, displTypes), true));
	}

	public static class FileObjectSorter implements Comparator<FileObject>, Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Orders by the numeric "position" attribute. Files without a numeric position sort after
		 * those with one and compare equal to each other.
		 */
		public int compare(FileObject fo1, FileObject fo2) {
			int result = 0;

			Object o1 = fo1.getAttribute("position");
			Object o2 = fo2.getAttribute("position");

			// Example: positions 10 and 3 give 1, and a numeric position against a missing one
			// gives -1. Positions are truncated by intValue, so 2.7 and 2.2 compare equal.
			if (o1 instanceof Number && o2 instanceof Number) {
				int pos1 = ((Number) o1).intValue();
				int pos2 = ((Number) o2).intValue();
				if (pos1 < pos2) {
					result = -1;
				} else if (pos2 < pos1) {
					result = 1;
				}
			}
			else if (o1 instanceof Number) {
				result = -1;
			}
			else if (o2 instanceof Number) {
				result = 1;
			}
			return result;
		}
	}
}
