/*
 * Binds the topology element of the XML schema to Java: it holds one optional configuration child
 * and a repeated page child. Every accessor locks monitor(), checks with check_orphaned() that the
 * node is still attached, and then works on get_store() using the two QName constants.
 * Configuration uses reuse-or-create on the first element, while pages are handled by index, as a
 * whole array, or through a List view that forwards each call back to these methods.
 */
package de.telranix.pasw.application.topology.xml.impl;

import de.telranix.pasw.application.topology.xml.ConfigurationType;
import de.telranix.pasw.application.topology.xml.PageType;
import de.telranix.pasw.application.topology.xml.TopologyType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML topology.
 *
 * This is a complex type.
 */
public class TopologyTypeImpl extends XmlComplexContentImpl implements TopologyType {
	private static final long serialVersionUID = 1L;

	public TopologyTypeImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Lookups match both namespace and local name, so elements with these local names in any other
	 * namespace are ignored.
	 */
	private static final QName CONFIGURATION = new QName("http://pasw.telranix.de/application/topology/xml",
			"configuration");
	private static final QName PAGE = new QName("http://pasw.telranix.de/application/topology/xml", "page");

	/**
	 * Gets the "configuration" element
	 */
	@Override
	public ConfigurationType getConfiguration() {
		synchronized (monitor()) {
			check_orphaned();
			ConfigurationType target = null;
			// Only the first "configuration" child is read, and null means it is absent.
			target = (ConfigurationType) get_store().find_element_user(CONFIGURATION, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Sets the "configuration" element
	 */
	@Override
	public void setConfiguration(ConfigurationType configuration) {
		synchronized (monitor()) {
			check_orphaned();
			ConfigurationType target = null;
			target = (ConfigurationType) get_store().find_element_user(CONFIGURATION, 0);
			if (target == null) {
				// The element is created only when missing, so repeated calls overwrite the same
				// configuration with a copy of the argument.
				target = (ConfigurationType) get_store().add_element_user(CONFIGURATION);
			}
			target.set(configuration);
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the "configuration"
	 * element
	 */
	@Override
	public ConfigurationType addNewConfiguration() {
		synchronized (monitor()) {
			check_orphaned();
			ConfigurationType target = null;
			// This appends on each call with no check for an existing configuration.
			target = (ConfigurationType) get_store().add_element_user(CONFIGURATION);
			return target;
		}
	}

	/**
	 * Gets a List of "page" elements
	 */
	public java.util.List<PageType> getPageList() {
		// The view caches nothing, so each get, set, add, remove or size call reads the store at
		// that moment.
		final class PageList extends AbstractList<PageType> {
			@Override
			public PageType get(int i) {
				return TopologyTypeImpl.this.getPageArray(i);
			}

			@Override
			public PageType set(int i, PageType o) {
				// The old page is read first, and setPageArray copies o's content into that
				// existing element.
				final PageType old = TopologyTypeImpl.this.getPageArray(i);
				TopologyTypeImpl.this.setPageArray(i, o);
				return old;
			}

			@Override
			public void add(int i, PageType o) {
				// This creates an empty page at i and then copies o into it, so later pages move
				// up one index.
				TopologyTypeImpl.this.insertNewPage(i).set(o);
			}

			@Override
			public PageType remove(int i) {
				// The page is read before removal because afterwards index i names the following
				// page.
				final PageType old = TopologyTypeImpl.this.getPageArray(i);
				TopologyTypeImpl.this.removePage(i);
				return old;
			}

			@Override
			public int size() {
				return TopologyTypeImpl.this.sizeOfPageArray();
			}
		}

		synchronized (monitor()) {
			check_orphaned();
			return new PageList();
		}
	}

	/**
	 * Gets array of all "page" elements
	 */
	@Override
	public PageType[] getPageArray() {
		synchronized (monitor()) {
			check_orphaned();
			final List<PageType> targetList = new ArrayList<>();
			// The "page" children are collected in document order into a new array; an empty
			// topology gives a zero-length array.
			get_store().find_all_element_users(PAGE, targetList);
			final PageType[] result = new PageType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "page" element
	 */
	@Override
	public PageType getPageArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			PageType target = null;
			target = (PageType) get_store().find_element_user(PAGE, i);
			// A null from the store means i is past the last page; with 3 pages, i = 3 throws.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "page" element
	 */
	@Override
	public int sizeOfPageArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(PAGE);
		}
	}

	/**
	 * Sets array of all "page" element
	 */
	@Override
	public void setPageArray(PageType[] pageArray) {
		synchronized (monitor()) {
			check_orphaned();
			// The whole set of "page" children is made to match pageArray in number and content.
			arraySetterHelper(pageArray, PAGE);
		}
	}

	/**
	 * Sets ith "page" element
	 */
	@Override
	public void setPageArray(int i, PageType page) {
		synchronized (monitor()) {
			check_orphaned();
			PageType target = null;
			target = (PageType) get_store().find_element_user(PAGE, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(page);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "page" element
	 */
	@Override
	public PageType insertNewPage(int i) {
		synchronized (monitor()) {
			check_orphaned();
			PageType target = null;
			// The new empty page is placed at position i, and the page returned is the one to fill
			// in.
			target = (PageType) get_store().insert_element_user(PAGE, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "page" element
	 */
	@Override
	public PageType addNewPage() {
		synchronized (monitor()) {
			check_orphaned();
			PageType target = null;
			target = (PageType) get_store().add_element_user(PAGE);
			return target;
		}
	}

	/**
	 * Removes the ith "page" element
	 */
	@Override
	public void removePage(int i) {
		synchronized (monitor()) {
			check_orphaned();
			// The ith page is removed and the later pages shift down by one index.
			get_store().remove_element(PAGE, i);
		}
	}
}
