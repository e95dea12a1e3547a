/*
 * Binds one page element of the topology XML schema to Java through the XMLBeans store that holds
 * the parsed document. Every accessor takes the lock from monitor(), calls check_orphaned(), and
 * then reads or changes the child elements of this node through get_store(), keyed by the four
 * QName constants. The name, background and zoom values work on the first element of each name
 * only, while item is a repeated element reached by index, as an array, or through a live List
 * view. Getters return null, or 0.0 for zoom, when an element is absent, and setters create it on
 * first use.
 */
package de.telranix.pasw.application.topology.xml.impl;

import de.telranix.pasw.application.topology.xml.ItemType;
import de.telranix.pasw.application.topology.xml.PageType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML page.
 *
 * This is a complex type.
 */
public class PageTypeImpl extends XmlComplexContentImpl implements PageType {
	private static final long serialVersionUID = 1L;

	/**
	 * sType is the schema type the XMLBeans runtime binds this instance to; it is handed to the
	 * base class unchanged.
	 */
	public PageTypeImpl(SchemaType sType) {
		super(sType);
	}

	/**
	 * Lookups match both namespace and local name, so a child called "name" in any other namespace
	 * is not seen by these accessors.
	 */
	private static final QName NAME = new QName("http://pasw.telranix.de/application/topology/xml", "name");
	private static final QName BACKGROUND = new QName("http://pasw.telranix.de/application/topology/xml", "background");
	private static final QName ITEM = new QName("http://pasw.telranix.de/application/topology/xml", "item");
	private static final QName ZOOM = new QName("http://pasw.telranix.de/application/topology/xml", "zoom");

	/**
	 * Gets the "name" element
	 */
	@Override
	public java.lang.String getName() {
		// Each accessor follows the same order: take the document lock, then check_orphaned() so a
		// node already detached from its store is not used, then work on get_store().
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			// Index 0 means only the first "name" child is read, even if the XML holds several.
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(NAME, 0);
			if (target == null) {
				// An absent element yields null rather than an empty string, so callers must check
				// for null.
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "name" element
	 */
	@Override
	public org.apache.xmlbeans.XmlString xgetName() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			// Returns the live XML value, or null when the element is absent, because no element
			// is created here.
			target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(NAME, 0);
			return target;
		}
	}

	/**
	 * Sets the "name" element
	 */
	@Override
	public void setName(java.lang.String name) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(NAME, 0);
			// Reuse-or-create: the first call on a page with no "name" adds the element, and later
			// calls overwrite that same element instead of adding more.
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(NAME);
			}
			target.setStringValue(name);
		}
	}

	/**
	 * Sets (as xml) the "name" element
	 */
	@Override
	public void xsetName(org.apache.xmlbeans.XmlString name) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(NAME, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(NAME);
			}
			// set copies the content of the given XmlString into the element held in the store.
			target.set(name);
		}
	}

	/**
	 * Gets the "background" element
	 */
	@Override
	public java.lang.String getBackground() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(BACKGROUND, 0);
			if (target == null) {
				return null;
			}
			return target.getStringValue();
		}
	}

	/**
	 * Gets (as xml) the "background" element
	 */
	@Override
	public org.apache.xmlbeans.XmlString xgetBackground() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(BACKGROUND, 0);
			return target;
		}
	}

	/**
	 * True if has "background" element
	 */
	@Override
	public boolean isSetBackground() {
		synchronized (monitor()) {
			check_orphaned();
			// Presence is tested by count, so an element that exists with empty content still
			// counts as set.
			return get_store().count_elements(BACKGROUND) != 0;
		}
	}

	/**
	 * Sets the "background" element
	 */
	@Override
	public void setBackground(java.lang.String background) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(BACKGROUND, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(BACKGROUND);
			}
			target.setStringValue(background);
		}
	}

	/**
	 * Sets (as xml) the "background" element
	 */
	@Override
	public void xsetBackground(org.apache.xmlbeans.XmlString background) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlString target = null;
			target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(BACKGROUND, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(BACKGROUND);
			}
			target.set(background);
		}
	}

	/**
	 * Unsets the "background" element
	 */
	@Override
	public void unsetBackground() {
		synchronized (monitor()) {
			check_orphaned();
			// Only the first "background" element is removed.
			get_store().remove_element(BACKGROUND, 0);
		}
	}

	/**
	 * Gets a List of "item" elements
	 */
	@Override
	public java.util.List<ItemType> getItemList() {
		// The local list class holds no copy: each method goes through to the store, so its size
		// and contents follow the current XML.
		final class ItemList extends AbstractList<ItemType> {
			@Override
			public ItemType get(int i) {
				return PageTypeImpl.this.getItemArray(i);
			}

			@Override
			public ItemType set(int i, ItemType o) {
				// The old element is read before the copy, and setItemArray copies o's content
				// into the existing element rather than replacing the node.
				final ItemType old = PageTypeImpl.this.getItemArray(i);
				PageTypeImpl.this.setItemArray(i, o);
				return old;
			}

			@Override
			public void add(int i, ItemType o) {
				// insertNewItem creates an empty element at i, and set then copies o into it; with
				// 3 items, add(1, o) puts the copy at index 1 and moves the former items 1 and 2
				// to indexes 2 and 3.
				PageTypeImpl.this.insertNewItem(i).set(o);
			}

			@Override
			public ItemType remove(int i) {
				// The old element is fetched first because, once removeItem runs, index i refers
				// to the element that followed it.
				final ItemType old = PageTypeImpl.this.getItemArray(i);
				PageTypeImpl.this.removeItem(i);
				return old;
			}

			@Override
			public int size() {
				return PageTypeImpl.this.sizeOfItemArray();
			}
		}

		// The lock covers only creating the view, and each later list call takes the lock again
		// inside the method it delegates to.
		synchronized (monitor()) {
			check_orphaned();
			return new ItemList();
		}
	}

	/**
	 * Gets array of all "item" elements
	 */
	@Override
	public ItemType[] getItemArray() {
		synchronized (monitor()) {
			check_orphaned();
			final List<ItemType> targetList = new ArrayList<>();
			// find_all_element_users fills the list with every "item" child in document order, and
			// the result is copied into a fresh array.
			get_store().find_all_element_users(ITEM, targetList);
			final ItemType[] result = new ItemType[targetList.size()];
			targetList.toArray(result);
			return result;
		}
	}

	/**
	 * Gets ith "item" element
	 */
	@Override
	public ItemType getItemArray(int i) {
		synchronized (monitor()) {
			check_orphaned();
			ItemType target = null;
			target = (ItemType) get_store().find_element_user(ITEM, i);
			// The store returns null for an index past the last element; with 2 items, i = 2 ends
			// here.
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			return target;
		}
	}

	/**
	 * Returns number of "item" element
	 */
	@Override
	public int sizeOfItemArray() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(ITEM);
		}
	}

	/**
	 * Sets array of all "item" element
	 */
	@Override
	public void setItemArray(ItemType[] itemArray) {
		synchronized (monitor()) {
			check_orphaned();
			// arraySetterHelper makes the "item" children match the given array, so their number
			// and content follow itemArray.
			arraySetterHelper(itemArray, ITEM);
		}
	}

	/**
	 * Sets ith "item" element
	 */
	@Override
	public void setItemArray(int i, ItemType item) {
		synchronized (monitor()) {
			check_orphaned();
			ItemType target = null;
			target = (ItemType) get_store().find_element_user(ITEM, i);
			if (target == null) {
				throw new IndexOutOfBoundsException();
			}
			target.set(item);
		}
	}

	/**
	 * Inserts and returns a new empty value (as xml) as the ith "item" element
	 */
	@Override
	public ItemType insertNewItem(int i) {
		synchronized (monitor()) {
			check_orphaned();
			ItemType target = null;
			// The new empty element is placed at position i, and the ones from i onward move up by
			// one.
			target = (ItemType) get_store().insert_element_user(ITEM, i);
			return target;
		}
	}

	/**
	 * Appends and returns a new empty value (as xml) as the last "item" element
	 */
	@Override
	public ItemType addNewItem() {
		synchronized (monitor()) {
			check_orphaned();
			ItemType target = null;
			target = (ItemType) get_store().add_element_user(ITEM);
			return target;
		}
	}

	/**
	 * Removes the ith "item" element
	 */
	@Override
	public void removeItem(int i) {
		synchronized (monitor()) {
			check_orphaned();
			get_store().remove_element(ITEM, i);
		}
	}

	/**
	 * Gets the "zoom" element
	 */
	@Override
	public double getZoom() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ZOOM, 0);
			if (target == null) {
				// An absent zoom reads as 0.0, the same as a stored 0, so isSetZoom is the only
				// way to tell the two apart.
				return 0.0;
			}
			return target.getDoubleValue();
		}
	}

	/**
	 * Gets (as xml) the "zoom" element
	 */
	@Override
	public org.apache.xmlbeans.XmlDouble xgetZoom() {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlDouble target = null;
			target = (org.apache.xmlbeans.XmlDouble) get_store().find_element_user(ZOOM, 0);
			return target;
		}
	}

	/**
	 * True if has "zoom" element
	 */
	@Override
	public boolean isSetZoom() {
		synchronized (monitor()) {
			check_orphaned();
			return get_store().count_elements(ZOOM) != 0;
		}
	}

	/**
	 * Sets the "zoom" element
	 */
	@Override
	public void setZoom(double zoom) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.SimpleValue target = null;
			target = (org.apache.xmlbeans.SimpleValue) get_store().find_element_user(ZOOM, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.SimpleValue) get_store().add_element_user(ZOOM);
			}
			// The double is written into the first "zoom" element, which is created first if it is
			// missing.
			target.setDoubleValue(zoom);
		}
	}

	/**
	 * Sets (as xml) the "zoom" element
	 */
	@Override
	public void xsetZoom(org.apache.xmlbeans.XmlDouble zoom) {
		synchronized (monitor()) {
			check_orphaned();
			org.apache.xmlbeans.XmlDouble target = null;
			target = (org.apache.xmlbeans.XmlDouble) get_store().find_element_user(ZOOM, 0);
			if (target == null) {
				target = (org.apache.xmlbeans.XmlDouble) get_store().add_element_user(ZOOM);
			}
			target.set(zoom);
		}
	}

	/**
	 * Unsets the "zoom" element
	 */
	@Override
	public void unsetZoom() {
		synchronized (monitor()) {
			check_orphaned();
			// Only the first "zoom" element is removed.
			get_store().remove_element(ZOOM, 0);
		}
	}
}
