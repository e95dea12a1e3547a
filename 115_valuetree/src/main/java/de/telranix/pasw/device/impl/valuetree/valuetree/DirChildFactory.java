/*
 * Builds the value tree from a folder in the NetBeans filesystem. Children are sorted with
 * ValuesRootNode.FileObjectSorter. Subfolders become AbstractValueTreeNodes backed by a nested
 * DirChildFactory. A file with an InstanceCookie yields an AbstractNodeFactory prototype, which is
 * cloned through createInstance, set up and wrapped in a node. willCreate walks the folder the
 * same way as createKeys but only reports whether anything would appear, so empty folders and
 * factories are left out.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import com.google.common.base.Strings;

import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

public class DirChildFactory extends ChildFactory<Node> {

	private final FileObject m_RootDir;
	private final ITypesNodeCreator m_TypesCreator;
	/**
	 * Passed unchanged to every nested factory and node creator.
	 */
	private final Set<String> m_InclDsplTypes;

	protected DirChildFactory(FileObject rootDir, ITypesNodeCreator typesCreator, Set<String> inclDsplTypes) {
		m_RootDir = rootDir;
		m_TypesCreator = typesCreator;
		m_InclDsplTypes = inclDsplTypes;
	}

	/**
	 * Recursive, with no early exit: the whole subtree is visited, and every node creator's
	 * willCreateNodes runs even after a hit.
	 */
	public boolean willCreate() {
		boolean result = false;
		FileObject[] children = m_RootDir.getChildren();
		List<FileObject> templist = new ArrayList<>(children.length);
		for (FileObject fo : children) {
			if (fo != null) {
				templist.add(fo);
			}
		}
		// Sorting here and in createKeys the same way keeps both walks in the same order.
		Collections.sort(templist, new ValuesRootNode.FileObjectSorter());

		for (FileObject fo : templist) {
			if (fo.isFolder()) {
				DirChildFactory factory = new DirChildFactory(fo, m_TypesCreator, m_InclDsplTypes);
				if (factory.willCreate()) {
					result = true;
				}
			}
			else {
				try {
					DataObject daob = DataObject.find(fo);
					InstanceCookie cookie = daob.getCookie(InstanceCookie.class);
					// A file without an instance cookie is not a value entry and is skipped.
					if (cookie == null) {
						continue;
					}
					// The cookie's instance serves as a prototype; createInstance gives a fresh
					// copy, so setup does not alter the shared instance.
					AbstractNodeFactory nodeCreator = ((AbstractNodeFactory) cookie.instanceCreate()).createInstance();
					nodeCreator.setup(fo, m_TypesCreator, m_InclDsplTypes);
					result |= nodeCreator.willCreateNodes();
				}
				catch (IOException ex) {
					Exceptions.printStackTrace(ex);
				}
				catch (java.lang.ClassNotFoundException ex) {
					Exceptions.printStackTrace(ex);
				}
			}
		}
		return result;
	}

	@Override
	protected boolean createKeys(List<Node> toPopulate) {

		FileObject[] children = m_RootDir.getChildren();
		List<FileObject> templist = new ArrayList<>(children.length);
		for (FileObject fo : children) {
			if (fo != null) {
				templist.add(fo);
			}
		}
		Collections.sort(templist, new ValuesRootNode.FileObjectSorter());

		for (FileObject fo : templist) {
			if (fo.isFolder()) {
				DirChildFactory factory = new DirChildFactory(fo, m_TypesCreator, m_InclDsplTypes);
				if (factory.willCreate()) {
					// The true flag makes Children.create build the folder's children
					// asynchronously.
					Node node = new AbstractValueTreeNode(Children.create(factory, true));
					// A folder's display name comes only from its ResourceString attribute,
					// resolved through ResourceToolWorkAround.
					String res = (String) fo.getAttribute("ResourceString"); //NOI18N
					node.setDisplayName(ResourceToolWorkAround.getTranslationResource(res));
					assert !Strings.isNullOrEmpty(fo.getName()) : "FileObject must have a name";
					node.setName(fo.getName());
					toPopulate.add(node);
				}
			}
			else {
				createDataNode(fo, toPopulate);
			}
		}
		return true;
	}

	/**
	 * Display name preference: the translation of the Value attribute, then the ResourceString
	 * resource, then the file's toString(). For example, a file with both attributes shows the
	 * value translation.
	 */
	private void createDataNode(FileObject fo, List<Node> toPopulate) {
		try {
			DataObject daob = DataObject.find(fo);
			InstanceCookie cookie = daob.getCookie(InstanceCookie.class);
			if (cookie == null) {
				return;
			}
			AbstractNodeFactory nodeCreator = ((AbstractNodeFactory) cookie.instanceCreate()).createInstance();
			nodeCreator.setup(fo, m_TypesCreator, m_InclDsplTypes);
			if (nodeCreator.willCreateNodes()) {
				Node node = new AbstractValueTreeNode(Children.create(nodeCreator, true));
				String res = (String) fo.getAttribute("ResourceString"); //NOI18N
				String value = (String) fo.getAttribute("Value"); //NOI18N
				if (value != null) {
					node.setDisplayName(Values.valueOf(value).getTranslation());
				}
				else if (res != null) {
					node.setDisplayName(ResourceToolWorkAround.getTranslationResource(res));
				}
				else {
					node.setDisplayName(fo.toString());
				}
				assert !Strings.isNullOrEmpty(fo.getName()) : "FileObject must have a name";
				node.setName(fo.getName());
				toPopulate.add(node);
			}
		}
		catch (IOException ex) {
			Exceptions.printStackTrace(ex);
		}
		catch (java.lang.ClassNotFoundException ex) {
			Exceptions.printStackTrace(ex);
		}
	}

	@Override
	protected Node createNodeForKey(Node key) {
		return key;
	}

}
