package de.telranix.pasw.device.egg.xml.impl;

import de.telranix.pasw.device.egg.xml.DescriptionType;
import de.telranix.pasw.device.egg.xml.EggDocument;
import de.telranix.pasw.device.egg.xml.NameType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlPositiveInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a single element.
 *
 * @generated
 */
public class EggDocumentImpl
	extends XmlComplexContentImpl
	implements EggDocument
{
	private static final long serialVersionUID = 1L;
	private static final QName EGG$0 = new QName("http://pasw.telranix.de/device/egg/xml", "egg");

	/**
	 * Construct an {@link EggDocument} impl.
	 *
	 */
	public EggDocumentImpl(final SchemaType sType) {
		super(sType);
	}

	/**
	 * Retrieve the {@link EggDocument.Egg}.
	 *
	 * @return the contained {@link EggDocument.Egg}, or null if not set.
	 * @generated
	 */
	@Override
	public EggDocument.Egg getEgg() {
		synchronized (monitor()) {
			check_orphaned();
			EggDocument.Egg target = null;
			target = (EggDocument.Egg)get_store().find_element_user(EggDocumentImpl.EGG$0, 0);
			if (target == null) {
				return null;
			}
			return target;
		}
	}

	/**
	 * Set the {@link EggDocument.Egg}, adding the element if it is missing.
	 *
	 * @param egg document to set into this document impl
	 * @generated
	 */
	@Override
	public void setEgg(final EggDocument.Egg egg) {
		synchronized (monitor()) {
			check_orphaned();
			EggDocument.Egg target = null;
			target = (EggDocument.Egg)get_store().find_element_user(EggDocumentImpl.EGG$0, 0);
			if (target == null) {
				target = (EggDocument.Egg)get_store().add_element_user(EggDocumentImpl.EGG$0);
			}
			target.set(egg);
		}
	}

	/**
	 * Append a new {@link EggDocument.Egg} document and return the bound java type.
	 *
	 * @return the newly appended {@link EggDocument.Egg}.
	 * @generated
	 */
	@Override
	public EggDocument.Egg addNewEgg() {
		synchronized (monitor()) {
			check_orphaned();
			EggDocument.Egg target = null;
			target = (EggDocument.Egg)get_store().add_element_user(EggDocumentImpl.EGG$0);
			return target;
		}
	}
	/**
	 * An XML egg element.
	 *
	 * This is a complex type.
	 */
	public static class EggImpl
		extends XmlComplexContentImpl
		implements EggDocument.Egg
	{
		private static final long serialVersionUID = 1L;
		private static final QName INTERNALNAME$0 = new QName("http://pasw.telranix.de/device/egg/xml", "internalname");
		private static final QName NAME$2 = new QName("http://pasw.telranix.de/device/egg/xml", "name");
		private static final QName DESCRIPTION$4 = new QName("http://pasw.telranix.de/device/egg/xml", "description");
		private static final QName FILES$6 = new QName("http://pasw.telranix.de/device/egg/xml", "files");
		private static final QName HOMEPAGE$8 = new QName("http://pasw.telranix.de/device/egg/xml", "homepage");
		private static final QName JASIC$10 = new QName("http://pasw.telranix.de/device/egg/xml", "jasic");
		private static final QName VERSION$12 = new QName("", "version");

		/**
		 * Construct an {@link EggDocument.Egg} impl.
		 */
		public EggImpl(final SchemaType sType) {
			super(sType);
		}

		/**
		 * Retrieve a string {@link EggDocument.Egg.Internalname}.
		 *
		 * @return the contained string {@link EggDocument.Egg.Internalname}.
		 * @generated
		 */
		@Override
		public String getInternalname() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue)get_store().find_element_user(EggImpl.INTERNALNAME$0, 0);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "internalname" element
		 *
		 * @return {@link EggDocument.Egg.Internalname}.
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Internalname xgetInternalname() {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Internalname target = null;
				target = (EggDocument.Egg.Internalname)get_store().find_element_user(EggImpl.INTERNALNAME$0, 0);
				return target;
			}
		}

		/**
		 * Set the string {@link EggDocument.Egg.Internalname}.
		 *
		 * @param string {@link EggDocument.Egg.Internalname} to set.
		 * @generated
		 */
		@Override
		public void setInternalname(final String string) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue)get_store().find_element_user(EggImpl.INTERNALNAME$0, 0);
				if (target == null) {
					target = (SimpleValue)get_store().add_element_user(EggImpl.INTERNALNAME$0);
				}
				target.setStringValue(string);
			}
		}

		/**
		 * Sets (as xml) the "internalname" element
		 *
		 * @param internalname {@link EggDocument.Egg.Internalname}.
		 * @generated
		 */
		@Override
		public void xsetInternalname(final EggDocument.Egg.Internalname internalname) {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Internalname target = null;
				target = (EggDocument.Egg.Internalname)get_store().find_element_user(EggImpl.INTERNALNAME$0, 0);
				if (target == null) {
					target = (EggDocument.Egg.Internalname)get_store().add_element_user(EggImpl.INTERNALNAME$0);
				}
				target.set(internalname);
			}
		}

		/**
		 * Return the array of {@link NameType} values in the
		 * "name" elements
		 *
		 * @return {@link NameType}s
		 * @generated
		 */
		@Override
		public NameType[] getNameArray() {
			synchronized (monitor()) {
				check_orphaned();
				final List<NameType> targetList = new ArrayList<>();
				get_store().find_all_element_users(EggImpl.NAME$2, targetList);
				final NameType[] result = new NameType[targetList.size()];
				targetList.toArray(result);
				return result;
			}
		}

		/**
		 * Return nth of the {@link NameType} values in the
		 * "name" elements
		 *
		 * @return {@link NameType}
		 * @throws IndexOutOfBoundsException if array length is exceeded
		 * @generated
		 */
		@Override
		public NameType getNameArray(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				NameType target = null;
				target = (NameType)get_store().find_element_user(EggImpl.NAME$2, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				return target;
			}
		}

		/**
		 * Return the number of "name" elements
		 *
		 * @return the size of the array
		 * @generated
		 */
		@Override
		public int sizeOfNameArray() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().count_elements(EggImpl.NAME$2);
			}
		}

		/**
		 * Sets the array of {@link NameType} values in the
		 * "name"
		 * elements
		 *
		 * @param name Array of {@link NameType} values.
		 * @generated
		 */
		@Override
		public void setNameArray(final NameType[] name) {
			synchronized (monitor()) {
				check_orphaned();
				arraySetterHelper(name, EggImpl.NAME$2);
			}
		}

		/**
		 * Sets nth of the {@link NameType} values in the
		 * "name"
		 * elements
		 *
		 * @param name {@link NameType} value to set.
		 *
		 * @throws IndexOutOfBoundsException if array length is exceeded
		 * @generated
		 */
		@Override
		public void setNameArray(final int i, final NameType name) {
			synchronized (monitor()) {
				check_orphaned();
				NameType target = null;
				target = (NameType)get_store().find_element_user(EggImpl.NAME$2, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				target.set(name);
			}
		}

		/**
		 * Inserts and returns a new empty nth {@link NameType} value in the
		 * "name"
		 * elements
		 *
		 * @return {@link NameType}
		 * @generated
		 */
		@Override
		public NameType insertNewName(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				NameType target = null;
				target = (NameType)get_store().insert_element_user(EggImpl.NAME$2, i);
				return target;
			}
		}

		/**
		 * Appends and returns a new {@link NameType} value as a
		 * "name"
		 * element
		 *
		 * @return {@link NameType}
		 * @generated
		 */
		@Override
		public NameType addNewName() {
			synchronized (monitor()) {
				check_orphaned();
				NameType target = null;
				target = (NameType)get_store().add_element_user(EggImpl.NAME$2);
				return target;
			}
		}

		/**
		 * removes the nth {@link NameType} of the
		 * "name"
		 * elements
		 *
		 * @generated
		 */
		@Override
		public void removeName(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_element(EggImpl.NAME$2, i);
			}
		}

		/**
		 * Return the array of {@link DescriptionType} values in the
		 * "description" elements
		 *
		 * @return {@link DescriptionType}s
		 * @generated
		 */
		@Override
		public DescriptionType[] getDescriptionArray() {
			synchronized (monitor()) {
				check_orphaned();
				final List<DescriptionType> targetList = new ArrayList<>();
				get_store().find_all_element_users(EggImpl.DESCRIPTION$4, targetList);
				final DescriptionType[] result = new DescriptionType[targetList.size()];
				targetList.toArray(result);
				return result;
			}
		}

		/**
		 * Return nth of the {@link DescriptionType} values in the
		 * "description" elements
		 *
		 * @return {@link DescriptionType}
		 * @throws IndexOutOfBoundsException if array length is exceeded
		 * @generated
		 */
		@Override
		public DescriptionType getDescriptionArray(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				DescriptionType target = null;
				target = (DescriptionType)get_store().find_element_user(EggImpl.DESCRIPTION$4, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				return target;
			}
		}

		/**
		 * Return the number of "description" elements
		 *
		 * @return the size of the array
		 * @generated
		 */
		@Override
		public int sizeOfDescriptionArray() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().count_elements(EggImpl.DESCRIPTION$4);
			}
		}

		/**
		 * Sets the array of {@link DescriptionType} values in the
		 * "description"
		 * elements
		 *
		 * @param description Array of {@link DescriptionType} values.
		 * @generated
		 */
		@Override
		public void setDescriptionArray(final DescriptionType[] description) {
			synchronized (monitor()) {
				check_orphaned();
				arraySetterHelper(description, EggImpl.DESCRIPTION$4);
			}
		}

		/**
		 * Sets nth of the {@link DescriptionType} values in the
		 * "description"
		 * elements
		 *
		 * @param description {@link DescriptionType} value to set.
		 *
		 * @throws IndexOutOfBoundsException if array length is exceeded
		 * @generated
		 */
		@Override
		public void setDescriptionArray(final int i, final DescriptionType description) {
			synchronized (monitor()) {
				check_orphaned();
				DescriptionType target = null;
				target = (DescriptionType)get_store().find_element_user(EggImpl.DESCRIPTION$4, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				target.set(description);
			}
		}

		/**
		 * Inserts and returns a new empty nth {@link DescriptionType} value in the
		 * "description"
		 * elements
		 *
		 * @return {@link DescriptionType}
		 * @generated
		 */
		@Override
		public DescriptionType insertNewDescription(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				DescriptionType target = null;
				target = (DescriptionType)get_store().insert_element_user(EggImpl.DESCRIPTION$4, i);
				return target;
			}
		}

		/**
		 * Appends and returns a new {@link DescriptionType} value as a
		 * "description"
		 * element
		 *
		 * @return {@link DescriptionType}
		 * @generated
		 */
		@Override
		public DescriptionType addNewDescription() {
			synchronized (monitor()) {
				check_orphaned();
				DescriptionType target = null;
				target = (DescriptionType)get_store().add_element_user(EggImpl.DESCRIPTION$4);
				return target;
			}
		}

		/**
		 * removes the nth {@link DescriptionType} of the
		 * "description"
		 * elements
		 *
		 * @generated
		 */
		@Override
		public void removeDescription(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_element(EggImpl.DESCRIPTION$4, i);
			}
		}

		/**
		 * Retrieve a {@link EggDocument.Egg.Files}.
		 *
		 * @return the contained {@link EggDocument.Egg.Files}.
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Files getFiles() {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Files target = null;
				target = (EggDocument.Egg.Files)get_store().find_element_user(EggImpl.FILES$6, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Set the {@link EggDocument.Egg.Files}.
		 *
		 * @param files to set.
		 * @generated
		 */
		@Override
		public void setFiles(final EggDocument.Egg.Files files) {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Files target = null;
				target = (EggDocument.Egg.Files)get_store().find_element_user(EggImpl.FILES$6, 0);
				if (target == null) {
					target = (EggDocument.Egg.Files)get_store().add_element_user(EggImpl.FILES$6);
				}
				target.set(files);
			}
		}

		/**
		 * Appends and returns a new {@link EggDocument.Egg.Files}.
		 *
		 * @return the new {@link EggDocument.Egg.Files}.
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Files addNewFiles() {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Files target = null;
				target = (EggDocument.Egg.Files)get_store().add_element_user(EggImpl.FILES$6);
				return target;
			}
		}

		/**
		 * Return the array of {@link EggDocument.Egg.Homepage} values in the
		 * "homepage" elements
		 *
		 * @return {@link EggDocument.Egg.Homepage}s
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Homepage[] getHomepageArray() {
			synchronized (monitor()) {
				check_orphaned();
				final List<EggDocument.Egg.Homepage> targetList = new ArrayList<>();
				get_store().find_all_element_users(EggImpl.HOMEPAGE$8, targetList);
				final EggDocument.Egg.Homepage[] result = new EggDocument.Egg.Homepage[targetList.size()];
				targetList.toArray(result);
				return result;
			}
		}

		/**
		 * Return nth of the {@link EggDocument.Egg.Homepage} values in the
		 * "homepage" elements
		 *
		 * @return {@link EggDocument.Egg.Homepage}
		 * @throws IndexOutOfBoundsException if array length is exceeded
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Homepage getHomepageArray(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Homepage target = null;
				target = (EggDocument.Egg.Homepage)get_store().find_element_user(EggImpl.HOMEPAGE$8, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				return target;
			}
		}

		/**
		 * Return the number of "homepage" elements
		 *
		 * @return the size of the array
		 * @generated
		 */
		@Override
		public int sizeOfHomepageArray() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().count_elements(EggImpl.HOMEPAGE$8);
			}
		}

		/**
		 * Sets the array of {@link EggDocument.Egg.Homepage} values in the
		 * "homepage"
		 * elements
		 *
		 * @param homepage Array of {@link EggDocument.Egg.Homepage} values.
		 * @generated
		 */
		@Override
		public void setHomepageArray(final EggDocument.Egg.Homepage[] homepage) {
			synchronized (monitor()) {
				check_orphaned();
				arraySetterHelper(homepage, EggImpl.HOMEPAGE$8);
			}
		}

		/**
		 * Sets nth of the {@link EggDocument.Egg.Homepage} values in the
		 * "homepage"
		 * elements
		 *
		 * @param homepage {@link EggDocument.Egg.Homepage} value to set.
		 *
		 * @throws IndexOutOfBoundsException if array length is exceeded
		 * @generated
		 */
		@Override
		public void setHomepageArray(final int i, final EggDocument.Egg.Homepage homepage) {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Homepage target = null;
				target = (EggDocument.Egg.Homepage)get_store().find_element_user(EggImpl.HOMEPAGE$8, i);
				if (target == null) {
					throw new IndexOutOfBoundsException();
				}
				target.set(homepage);
			}
		}

		/**
		 * Inserts and returns a new empty nth {@link EggDocument.Egg.Homepage} value in the
		 * "homepage"
		 * elements
		 *
		 * @return {@link EggDocument.Egg.Homepage}
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Homepage insertNewHomepage(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Homepage target = null;
				target = (EggDocument.Egg.Homepage)get_store().insert_element_user(EggImpl.HOMEPAGE$8, i);
				return target;
			}
		}

		/**
		 * Appends and returns a new {@link EggDocument.Egg.Homepage} value as a
		 * "homepage"
		 * element
		 *
		 * @return {@link EggDocument.Egg.Homepage}
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Homepage addNewHomepage() {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Homepage target = null;
				target = (EggDocument.Egg.Homepage)get_store().add_element_user(EggImpl.HOMEPAGE$8);
				return target;
			}
		}

		/**
		 * removes the nth {@link EggDocument.Egg.Homepage} of the
		 * "homepage"
		 * elements
		 *
		 * @generated
		 */
		@Override
		public void removeHomepage(final int i) {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_element(EggImpl.HOMEPAGE$8, i);
			}
		}

		/**
		 * Retrieve a {@link EggDocument.Egg.Jasic}.
		 *
		 * @return the contained {@link EggDocument.Egg.Jasic}.
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Jasic getJasic() {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Jasic target = null;
				target = (EggDocument.Egg.Jasic)get_store().find_element_user(EggImpl.JASIC$10, 0);
				if (target == null) {
					return null;
				}
				return target;
			}
		}

		/**
		 * Set the {@link EggDocument.Egg.Jasic} document.
		 *
		 * @param jasic document to set into this document impl
		 * @generated
		 */
		@Override
		public void setJasic(final EggDocument.Egg.Jasic jasic) {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Jasic target = null;
				target = (EggDocument.Egg.Jasic)get_store().find_element_user(EggImpl.JASIC$10, 0);
				if (target == null) {
					target = (EggDocument.Egg.Jasic)get_store().add_element_user(EggImpl.JASIC$10);
				}
				target.set(jasic);
			}
		}

		/**
		 * Append a new {@link EggDocument.Egg.Jasic} document and return the bound java type.
		 *
		 * @return the newly appended {@link EggDocument.Egg.Jasic}.
		 * @generated
		 */
		@Override
		public EggDocument.Egg.Jasic addNewJasic() {
			synchronized (monitor()) {
				check_orphaned();
				EggDocument.Egg.Jasic target = null;
				target = (EggDocument.Egg.Jasic)get_store().add_element_user(EggImpl.JASIC$10);
				return target;
			}
		}

		/**
		 * Get the string value of the "version" attribute.
		 *
		 * @return the "version" value, or null if not set.
		 * @generated
		 */
		@Override
		public String getVersion() {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue)get_store().find_attribute_user(EggImpl.VERSION$12);
				if (target == null) {
					return null;
				}
				return target.getStringValue();
			}
		}

		/**
		 * Gets (as xml) the "version" attribute
		 *
		 * @return {@link XmlString}
		 * @generated
		 */
		@Override
		public XmlString xgetVersion() {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString)get_store().find_attribute_user(EggImpl.VERSION$12);
				return target;
			}
		}

		/**
		 * Set the string value of the "version" attribute
		 *
		 * @param string "version" value to set.
		 * @generated
		 */
		@Override
		public void setVersion(final String string) {
			synchronized (monitor()) {
				check_orphaned();
				SimpleValue target = null;
				target = (SimpleValue)get_store().find_attribute_user(EggImpl.VERSION$12);
				if (target == null) {
					target = (SimpleValue)get_store().add_attribute_user(EggImpl.VERSION$12);
				}
				target.setStringValue(string);
			}
		}

		/**
		 * Sets (as xml) the "version" attribute
		 *
		 * @param version {@link XmlString} to set.
		 * @generated
		 */
		@Override
		public void xsetVersion(final XmlString version) {
			synchronized (monitor()) {
				check_orphaned();
				XmlString target = null;
				target = (XmlString)get_store().find_attribute_user(EggImpl.VERSION$12);
				if (target == null) {
					target = (XmlString)get_store().add_attribute_user(EggImpl.VERSION$12);
				}
				target.set(version);
			}
		}

		/**
		 * Verify whether the "version" attribute is set.
		 *
		 * @generated
		 */
		@Override
		public boolean isSetVersion() {
			synchronized (monitor()) {
				check_orphaned();
				return get_store().find_attribute_user(EggImpl.VERSION$12) != null;
			}
		}

		/**
		 * Remove the "version" attribute.
		 * 
		 * @generated
		 */
		@Override
		public void unsetVersion() {
			synchronized (monitor()) {
				check_orphaned();
				get_store().remove_attribute(EggImpl.VERSION$12);
			}
		}
		/**
		 * An XML jasic element.
		 *
		 * This is a complex type.
		 */
		public static class JasicImpl
			extends XmlComplexContentImpl
			implements EggDocument.Egg.Jasic
		{
			private static final long serialVersionUID = 1L;
			private static final QName FILE$0 = new QName("http://pasw.telranix.de/device/egg/xml", "file");

			/**
			 * Construct an {@link EggDocument.Egg.Jasic} impl.
			 */
			public JasicImpl(final SchemaType sType) {
				super(sType);
			}

			/**
			 * Return the string values of the
			 * "file" elements
			 *
			 * @return strings
			 * @generated
			 */
			@Override
			public String[] getFileArray() {
				synchronized (monitor()) {
					check_orphaned();
					final List<SimpleValue> targetList = new ArrayList<>();
					get_store().find_all_element_users(JasicImpl.FILE$0, targetList);
					final String[] result = new String[targetList.size()];
					for (int i = 0, len = targetList.size() ; i < len ; i++) {
						result[i] = targetList.get(i).getStringValue();
					}
					return result;
				}
			}

			/**
			 * Return nth of the string values of the
			 * "file" elements
			 *
			 * @return string
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public String getFileArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(JasicImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					return target.getStringValue();
				}
			}

			/**
			 * Return the array of {@link EggDocument.Egg.Jasic.File} values in the
			 * "file" elements
			 *
			 * @return {@link EggDocument.Egg.Jasic.File}s
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Jasic.File[] xgetFileArray() {
				synchronized (monitor()) {
					check_orphaned();
					final List<EggDocument.Egg.Jasic.File> targetList = new ArrayList<>();
					get_store().find_all_element_users(JasicImpl.FILE$0, targetList);
					final EggDocument.Egg.Jasic.File[] result = new EggDocument.Egg.Jasic.File[targetList.size()];
					targetList.toArray(result);
					return result;
				}
			}

			/**
			 * Return nth of the {@link EggDocument.Egg.Jasic.File} values in the
			 * "file" elements
			 *
			 * @return {@link EggDocument.Egg.Jasic.File}
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Jasic.File xgetFileArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Jasic.File target = null;
					target = (EggDocument.Egg.Jasic.File)get_store().find_element_user(JasicImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					return target;
				}
			}

			/**
			 * Return the number of "file" elements
			 *
			 * @return the size of the array
			 * @generated
			 */
			@Override
			public int sizeOfFileArray() {
				synchronized (monitor()) {
					check_orphaned();
					return get_store().count_elements(JasicImpl.FILE$0);
				}
			}

			/**
			 * Sets the string values of the
			 * "file"
			 * elements
			 *
			 * @param file array of string values.
			 * @generated
			 */
			@Override
			public void setFileArray(final String[] file) {
				synchronized (monitor()) {
					check_orphaned();
					arraySetterHelper(file, JasicImpl.FILE$0);
				}
			}

			/**
			 * Sets nth of the string values of the
			 * "file"
			 * elements
			 *
			 * @param file string value
			 *
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public void setFileArray(final int i, final String file) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(JasicImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					target.setStringValue(file);
				}
			}

			/**
			 * Sets the array of {@link EggDocument.Egg.Jasic.File} values in the
			 * "file"
			 * elements
			 *
			 * @param file Array of {@link EggDocument.Egg.Jasic.File} values.
			 * @generated
			 */
			@Override
			public void xsetFileArray(final EggDocument.Egg.Jasic.File[] file) {
				synchronized (monitor()) {
					check_orphaned();
					arraySetterHelper(file, JasicImpl.FILE$0);
				}
			}

			/**
			 * Sets nth of the {@link EggDocument.Egg.Jasic.File} values in the
			 * "file"
			 * elements
			 *
			 * @param file {@link EggDocument.Egg.Jasic.File} value
			 *
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public void xsetFileArray(final int i, final EggDocument.Egg.Jasic.File file) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Jasic.File target = null;
					target = (EggDocument.Egg.Jasic.File)get_store().find_element_user(JasicImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					target.set(file);
				}
			}

			/**
			 * Inserts the string value as a new "file" element
			 * at the nth position.
			 *
			 * @param file string to insert.
			 * @generated
			 */
			@Override
			public void insertFile(final int i, final String file) {
				synchronized (monitor()) {
					check_orphaned();
					final SimpleValue target =(SimpleValue)get_store().insert_element_user(JasicImpl.FILE$0, i);
					target.setStringValue(file);
				}
			}

			/**
			 * Appends the string value as a new
			 * "file"
			 * element
			 *
			 * @generated
			 */
			@Override
			public void addFile(final String file) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().add_element_user(JasicImpl.FILE$0);
					target.setStringValue(file);
				}
			}

			/**
			 * Inserts and returns a new empty nth {@link EggDocument.Egg.Jasic.File} value in the
			 * "file"
			 * elements
			 *
			 * @return {@link EggDocument.Egg.Jasic.File}
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Jasic.File insertNewFile(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Jasic.File target = null;
					target = (EggDocument.Egg.Jasic.File)get_store().insert_element_user(JasicImpl.FILE$0, i);
					return target;
				}
			}

			/**
			 * Appends and returns a new {@link EggDocument.Egg.Jasic.File} value as a
			 * "file"
			 * element
			 *
			 * @return {@link EggDocument.Egg.Jasic.File}
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Jasic.File addNewFile() {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Jasic.File target = null;
					target = (EggDocument.Egg.Jasic.File)get_store().add_element_user(JasicImpl.FILE$0);
					return target;
				}
			}

			/**
			 * removes the nth of the
			 * "file"
			 * elements
			 *
			 * @generated
			 */
			@Override
			public void removeFile(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					get_store().remove_element(JasicImpl.FILE$0, i);
				}
			}
			/**
			 * An XML file element.
			 *
			 * This is an atomic string type.
			 */
			public static class FileImpl
				extends JavaStringHolderEx
				implements EggDocument.Egg.Jasic.File
			{
				private static final long serialVersionUID = 1L;

				public FileImpl(final SchemaType sType) {
					super(sType, false);
				}

				protected FileImpl(final SchemaType sType, final boolean b) {
					super(sType, b);
				}
			}

		}
		/**
		 * An XML homepage element.
		 *
		 * This is a complex type.
		 */
		public static class HomepageImpl
			extends XmlComplexContentImpl
			implements EggDocument.Egg.Homepage
		{
			private static final long serialVersionUID = 1L;
			private static final QName PARENTMENU$0 = new QName("http://pasw.telranix.de/device/egg/xml", "parentmenu");
			private static final QName MENUORD$2 = new QName("http://pasw.telranix.de/device/egg/xml", "menuord");
			private static final QName TARGET$4 = new QName("http://pasw.telranix.de/device/egg/xml", "target");
			private static final QName HREF$6 = new QName("http://pasw.telranix.de/device/egg/xml", "href");
			private static final QName ID$8 = new QName("http://pasw.telranix.de/device/egg/xml", "id");
			private static final QName TITLE$10 = new QName("http://pasw.telranix.de/device/egg/xml", "title");

			/**
			 * Construct an {@link EggDocument.Egg.Homepage} impl.
			 */
			public HomepageImpl(final SchemaType sType) {
				super(sType);
			}

			/**
			 * Retrieve a string {@link EggDocument.Egg.Homepage.Parentmenu}.
			 *
			 * @return the contained string {@link EggDocument.Egg.Homepage.Parentmenu}.
			 * @generated
			 */
			@Override
			public String getParentmenu() {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.PARENTMENU$0, 0);
					if (target == null) {
						return null;
					}
					return target.getStringValue();
				}
			}

			/**
			 * Gets (as xml) the "parentmenu" element
			 *
			 * @return {@link EggDocument.Egg.Homepage.Parentmenu}.
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Homepage.Parentmenu xgetParentmenu() {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Homepage.Parentmenu target = null;
					target = (EggDocument.Egg.Homepage.Parentmenu)get_store().find_element_user(HomepageImpl.PARENTMENU$0, 0);
					return target;
				}
			}

			/**
			 * Set the string {@link EggDocument.Egg.Homepage.Parentmenu}.
			 *
			 * @param string {@link EggDocument.Egg.Homepage.Parentmenu} to set.
			 * @generated
			 */
			@Override
			public void setParentmenu(final String string) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.PARENTMENU$0, 0);
					if (target == null) {
						target = (SimpleValue)get_store().add_element_user(HomepageImpl.PARENTMENU$0);
					}
					target.setStringValue(string);
				}
			}

			/**
			 * Sets (as xml) the "parentmenu" element
			 *
			 * @param parentmenu {@link EggDocument.Egg.Homepage.Parentmenu} to set.
			 * @generated
			 */
			@Override
			public void xsetParentmenu(final EggDocument.Egg.Homepage.Parentmenu parentmenu) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Homepage.Parentmenu target = null;
					target = (EggDocument.Egg.Homepage.Parentmenu)get_store().find_element_user(HomepageImpl.PARENTMENU$0, 0);
					if (target == null) {
						target = (EggDocument.Egg.Homepage.Parentmenu)get_store().add_element_user(HomepageImpl.PARENTMENU$0);
					}
					target.set(parentmenu);
				}
			}

			/**
			 * Retrieve the {@link BigInteger} value of the "menuord" element.
			 *
			 * @return the contained {@link BigInteger}, or null if not set.
			 * @generated
			 */
			@Override
			public BigInteger getMenuord() {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.MENUORD$2, 0);
					if (target == null) {
						return null;
					}
					return target.getBigIntegerValue();
				}
			}

			/**
			 * Gets (as xml) the "menuord" element
			 *
			 * @return {@link XmlPositiveInteger}.
			 * @generated
			 */
			@Override
			public XmlPositiveInteger xgetMenuord() {
				synchronized (monitor()) {
					check_orphaned();
					XmlPositiveInteger target = null;
					target = (XmlPositiveInteger)get_store().find_element_user(HomepageImpl.MENUORD$2, 0);
					return target;
				}
			}

			/**
			 * Set the {@link BigInteger} value of the "menuord" element in the
			 * document.
			 *
			 * @param xint "menuord" value to set.
			 * @generated
			 */
			@Override
			public void setMenuord(final BigInteger xint) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.MENUORD$2, 0);
					if (target == null) {
						target = (SimpleValue)get_store().add_element_user(HomepageImpl.MENUORD$2);
					}
					target.setBigIntegerValue(xint);
				}
			}

			/**
			 * Sets (as xml) the "menuord" element
			 *
			 * @param menuord {@link XmlPositiveInteger} to set.
			 * @generated
			 */
			@Override
			public void xsetMenuord(final XmlPositiveInteger menuord) {
				synchronized (monitor()) {
					check_orphaned();
					XmlPositiveInteger target = null;
					target = (XmlPositiveInteger)get_store().find_element_user(HomepageImpl.MENUORD$2, 0);
					if (target == null) {
						target = (XmlPositiveInteger)get_store().add_element_user(HomepageImpl.MENUORD$2);
					}
					target.set(menuord);
				}
			}

			/**
			 * Retrieve a string {@link EggDocument.Egg.Homepage.Target}.
			 *
			 * @return the contained string {@link EggDocument.Egg.Homepage.Target}.
			 * @generated
			 */
			@Override
			public String getTarget() {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.TARGET$4, 0);
					if (target == null) {
						return null;
					}
					return target.getStringValue();
				}
			}

			/**
			 * Gets (as xml) the "target" element
			 *
			 * @return {@link EggDocument.Egg.Homepage.Target}.
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Homepage.Target xgetTarget() {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Homepage.Target target = null;
					target = (EggDocument.Egg.Homepage.Target)get_store().find_element_user(HomepageImpl.TARGET$4, 0);
					return target;
				}
			}

			/**
			 * Set the string {@link EggDocument.Egg.Homepage.Target}.
			 *
			 * @param string {@link EggDocument.Egg.Homepage.Target} to set.
			 * @generated
			 */
			@Override
			public void setTarget(final String string) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.TARGET$4, 0);
					if (target == null) {
						target = (SimpleValue)get_store().add_element_user(HomepageImpl.TARGET$4);
					}
					target.setStringValue(string);
				}
			}

			/**
			 * Sets (as xml) the "target" element
			 *
			 * @param target {@link EggDocument.Egg.Homepage.Target} to set.
			 * @generated
			 */
			@Override
			public void xsetTarget(final EggDocument.Egg.Homepage.Target target) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Homepage.Target target_ = null;
					target_ = (EggDocument.Egg.Homepage.Target)get_store().find_element_user(HomepageImpl.TARGET$4, 0);
					if (target_ == null) {
						target_ = (EggDocument.Egg.Homepage.Target)get_store().add_element_user(HomepageImpl.TARGET$4);
					}
					target_.set(target);
				}
			}

			/**
			 * Retrieve a string {@link EggDocument.Egg.Homepage.Href}.
			 *
			 * @return the contained string {@link EggDocument.Egg.Homepage.Href}.
			 * @generated
			 */
			@Override
			public String getHref() {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.HREF$6, 0);
					if (target == null) {
						return null;
					}
					return target.getStringValue();
				}
			}

			/**
			 * Gets (as xml) the "href" element
			 *
			 * @return {@link EggDocument.Egg.Homepage.Href}.
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Homepage.Href xgetHref() {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Homepage.Href target = null;
					target = (EggDocument.Egg.Homepage.Href)get_store().find_element_user(HomepageImpl.HREF$6, 0);
					return target;
				}
			}

			/**
			 * Set the string {@link EggDocument.Egg.Homepage.Href}.
			 *
			 * @param string {@link EggDocument.Egg.Homepage.Href} to set.
			 * @generated
			 */
			@Override
			public void setHref(final String string) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(HomepageImpl.HREF$6, 0);
					if (target == null) {
						target = (SimpleValue)get_store().add_element_user(HomepageImpl.HREF$6);
					}
					target.setStringValue(string);
				}
			}

			/**
			 * Sets (as xml) the "href" element
			 *
			 * @param href {@link EggDocument.Egg.Homepage.Href} to set.
			 * @generated
			 */
			@Override
			public void xsetHref(final EggDocument.Egg.Homepage.Href href) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Homepage.Href target = null;
					target = (EggDocument.Egg.Homepage.Href)get_store().find_element_user(HomepageImpl.HREF$6, 0);
					if (target == null) {
						target = (EggDocument.Egg.Homepage.Href)get_store().add_element_user(HomepageImpl.HREF$6);
					}
					target.set(href);
				}
			}

			/**
			 * Return the {@link NameType} value in the
			 * "id"
			 * element, or null if not set.
			 *
			 * @return {@link NameType}
			 * @generated
			 */
			@Override
			public NameType getId() {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().find_element_user(HomepageImpl.ID$8, 0);
					if (target == null) {
						return null;
					}
					return target;
				}
			}

			/**
			 * Sets the {@link NameType} value in the
			 * "id"
			 * element
			 *
			 * @param id {@link NameType}
			 * @generated
			 */
			@Override
			public void setId(final NameType id) {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().find_element_user(HomepageImpl.ID$8, 0);
					if (target == null) {
						target = (NameType)get_store().add_element_user(HomepageImpl.ID$8);
					}
					target.set(id);
				}
			}

			/**
			 * Appends and returns a {@link NameType} value as an
			 * "id"
			 * element
			 *
			 * @return {@link NameType}
			 * @generated
			 */
			@Override
			public NameType addNewId() {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().add_element_user(HomepageImpl.ID$8);
					return target;
				}
			}

			/**
			 * Return the array of {@link NameType} values in the
			 * "title" elements
			 *
			 * @return {@link NameType}s
			 * @generated
			 */
			@Override
			public NameType[] getTitleArray() {
				synchronized (monitor()) {
					check_orphaned();
					final List<NameType> targetList = new ArrayList<>();
					get_store().find_all_element_users(HomepageImpl.TITLE$10, targetList);
					final NameType[] result = new NameType[targetList.size()];
					targetList.toArray(result);
					return result;
				}
			}

			/**
			 * Return nth of the {@link NameType} values in the
			 * "title" elements
			 *
			 * @return {@link NameType}
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public NameType getTitleArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().find_element_user(HomepageImpl.TITLE$10, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					return target;
				}
			}

			/**
			 * Return the number of "title" elements
			 *
			 * @return the size of the array
			 * @generated
			 */
			@Override
			public int sizeOfTitleArray() {
				synchronized (monitor()) {
					check_orphaned();
					return get_store().count_elements(HomepageImpl.TITLE$10);
				}
			}

			/**
			 * Sets the array of {@link NameType} values in the
			 * "title"
			 * elements
			 *
			 * @param title Array of {@link NameType} values.
			 * @generated
			 */
			@Override
			public void setTitleArray(final NameType[] title) {
				synchronized (monitor()) {
					check_orphaned();
					arraySetterHelper(title, HomepageImpl.TITLE$10);
				}
			}

			/**
			 * Sets nth of the {@link NameType} values in the
			 * "title"
			 * elements
			 *
			 * @param title {@link NameType} value to set.
			 *
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public void setTitleArray(final int i, final NameType title) {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().find_element_user(HomepageImpl.TITLE$10, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					target.set(title);
				}
			}

			/**
			 * Inserts and returns a new empty nth {@link NameType} value in the
			 * "title"
			 * elements
			 *
			 * @return {@link NameType}
			 * @generated
			 */
			@Override
			public NameType insertNewTitle(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().insert_element_user(HomepageImpl.TITLE$10, i);
					return target;
				}
			}

			/**
			 * Appends and returns a new {@link NameType} value as a
			 * "title"
			 * element
			 *
			 * @return {@link NameType}
			 * @generated
			 */
			@Override
			public NameType addNewTitle() {
				synchronized (monitor()) {
					check_orphaned();
					NameType target = null;
					target = (NameType)get_store().add_element_user(HomepageImpl.TITLE$10);
					return target;
				}
			}

			/**
			 * removes the nth {@link NameType} of the
			 * "title"
			 * elements
			 *
			 * @generated
			 */
			@Override
			public void removeTitle(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					get_store().remove_element(HomepageImpl.TITLE$10, i);
				}
			}
			/**
			 * An XML parentmenu element.
			 *
			 * This is an atomic string type.
			 */
			public static class ParentmenuImpl
				extends JavaStringHolderEx
				implements EggDocument.Egg.Homepage.Parentmenu
			{
				private static final long serialVersionUID = 1L;

				public ParentmenuImpl(final SchemaType sType) {
					super(sType, false);
				}

				protected ParentmenuImpl(final SchemaType sType, final boolean b) {
					super(sType, b);
				}
			}
			/**
			 * An XML target element.
			 *
			 * This is an atomic string type.
			 */
			public static class TargetImpl
				extends JavaStringHolderEx
				implements EggDocument.Egg.Homepage.Target
			{
				private static final long serialVersionUID = 1L;

				public TargetImpl(final SchemaType sType) {
					super(sType, false);
				}

				protected TargetImpl(final SchemaType sType, final boolean b) {
					super(sType, b);
				}
			}
			/**
			 * An XML href element.
			 *
			 * This is an atomic string type.
			 */
			public static class HrefImpl
				extends JavaStringHolderEx
				implements EggDocument.Egg.Homepage.Href
			{
				private static final long serialVersionUID = 1L;

				public HrefImpl(final SchemaType sType) {
					super(sType, false);
				}

				protected HrefImpl(final SchemaType sType, final boolean b) {
					super(sType, b);
				}
			}

		}
		/**
		 * An XML files element.
		 *
		 * This is a complex type.
		 */
		public static class FilesImpl
			extends XmlComplexContentImpl
			implements EggDocument.Egg.Files
		{
			private static final long serialVersionUID = 1L;
			private static final QName FILE$0 = new QName("http://pasw.telranix.de/device/egg/xml", "file");

			/**
			 * Construct an {@link EggDocument.Egg.Files} impl.
			 */
			public FilesImpl(final SchemaType sType) {
				super(sType);
			}

			/**
			 * Return the string values of the
			 * "file" elements
			 *
			 * @return strings
			 * @generated
			 */
			@Override
			public String[] getFileArray() {
				synchronized (monitor()) {
					check_orphaned();
					final List<SimpleValue> targetList = new ArrayList<>();
					get_store().find_all_element_users(FilesImpl.FILE$0, targetList);
					final String[] result = new String[targetList.size()];
					for (int i = 0, len = targetList.size() ; i < len ; i++) {
						result[i] = targetList.get(i).getStringValue();
					}
					return result;
				}
			}

			/**
			 * Return nth of the string values of the
			 * "file" elements
			 *
			 * @return string
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public String getFileArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(FilesImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					return target.getStringValue();
				}
			}

			/**
			 * Return the array of {@link EggDocument.Egg.Files.File} values in the
			 * "file" elements
			 *
			 * @return {@link EggDocument.Egg.Files.File}s
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Files.File[] xgetFileArray() {
				synchronized (monitor()) {
					check_orphaned();
					final List<EggDocument.Egg.Files.File> targetList = new ArrayList<>();
					get_store().find_all_element_users(FilesImpl.FILE$0, targetList);
					final EggDocument.Egg.Files.File[] result = new EggDocument.Egg.Files.File[targetList.size()];
					targetList.toArray(result);
					return result;
				}
			}

			/**
			 * Return nth of the {@link EggDocument.Egg.Files.File} values in the
			 * "file" elements
			 *
			 * @return {@link EggDocument.Egg.Files.File}
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Files.File xgetFileArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Files.File target = null;
					target = (EggDocument.Egg.Files.File)get_store().find_element_user(FilesImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					return target;
				}
			}

			/**
			 * Check whether the nth of the
			 * "file" elements is nil
			 *
			 * @return true if the element is nil
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public boolean isNilFileArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Files.File target = null;
					target = (EggDocument.Egg.Files.File)get_store().find_element_user(FilesImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					return target.isNil();
				}
			}

			/**
			 * Return the number of "file" elements
			 *
			 * @return the size of the array
			 * @generated
			 */
			@Override
			public int sizeOfFileArray() {
				synchronized (monitor()) {
					check_orphaned();
					return get_store().count_elements(FilesImpl.FILE$0);
				}
			}

			/**
			 * Sets the string values of the
			 * "file"
			 * elements
			 *
			 * @param file array of string values.
			 * @generated
			 */
			@Override
			public void setFileArray(final String[] file) {
				synchronized (monitor()) {
					check_orphaned();
					arraySetterHelper(file, FilesImpl.FILE$0);
				}
			}

			/**
			 * Sets nth of the string values of the
			 * "file"
			 * elements
			 *
			 * @param file string value
			 *
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public void setFileArray(final int i, final String file) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().find_element_user(FilesImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					target.setStringValue(file);
				}
			}

			/**
			 * Sets the array of {@link EggDocument.Egg.Files.File} values in the
			 * "file"
			 * elements
			 *
			 * @param file Array of {@link EggDocument.Egg.Files.File} values.
			 * @generated
			 */
			@Override
			public void xsetFileArray(final EggDocument.Egg.Files.File[] file) {
				synchronized (monitor()) {
					check_orphaned();
					arraySetterHelper(file, FilesImpl.FILE$0);
				}
			}

			/**
			 * Sets nth of the {@link EggDocument.Egg.Files.File} values in the
			 * "file"
			 * elements
			 *
			 * @param file {@link EggDocument.Egg.Files.File} value
			 *
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public void xsetFileArray(final int i, final EggDocument.Egg.Files.File file) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Files.File target = null;
					target = (EggDocument.Egg.Files.File)get_store().find_element_user(FilesImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					target.set(file);
				}
			}

			/**
			 * Nil the nth of the
			 * "file" elements
			 *
			 * @throws IndexOutOfBoundsException if array length is exceeded
			 * @generated
			 */
			@Override
			public void setNilFileArray(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Files.File target = null;
					target = (EggDocument.Egg.Files.File)get_store().find_element_user(FilesImpl.FILE$0, i);
					if (target == null) {
						throw new IndexOutOfBoundsException();
					}
					target.setNil();
				}
			}

			/**
			 * Inserts the string value as a new "file" element
			 * at the nth position.
			 *
			 * @param file string to insert.
			 * @generated
			 */
			@Override
			public void insertFile(final int i, final String file) {
				synchronized (monitor()) {
					check_orphaned();
					final SimpleValue target =(SimpleValue)get_store().insert_element_user(FilesImpl.FILE$0, i);
					target.setStringValue(file);
				}
			}

			/**
			 * Appends the string value as a new
			 * "file"
			 * element
			 *
			 * @generated
			 */
			@Override
			public void addFile(final String file) {
				synchronized (monitor()) {
					check_orphaned();
					SimpleValue target = null;
					target = (SimpleValue)get_store().add_element_user(FilesImpl.FILE$0);
					target.setStringValue(file);
				}
			}

			/**
			 * Inserts and returns a new empty nth {@link EggDocument.Egg.Files.File} value in the
			 * "file"
			 * elements
			 *
			 * @return {@link EggDocument.Egg.Files.File}
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Files.File insertNewFile(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Files.File target = null;
					target = (EggDocument.Egg.Files.File)get_store().insert_element_user(FilesImpl.FILE$0, i);
					return target;
				}
			}

			/**
			 * Appends and returns a new {@link EggDocument.Egg.Files.File} value as a
			 * "file"
			 * element
			 *
			 * @return {@link EggDocument.Egg.Files.File}
			 * @generated
			 */
			@Override
			public EggDocument.Egg.Files.File addNewFile() {
				synchronized (monitor()) {
					check_orphaned();
					EggDocument.Egg.Files.File target = null;
					target = (EggDocument.Egg.Files.File)get_store().add_element_user(FilesImpl.FILE$0);
					return target;
				}
			}

			/**
			 * removes the nth of the
			 * "file"
			 * elements
			 *
			 * @generated
			 */
			@Override
			public void removeFile(final int i) {
				synchronized (monitor()) {
					check_orphaned();
					get_store().remove_element(FilesImpl.FILE$0, i);
				}
			}
			/**
			 * An XML file element.
			 *
			 * This is an atomic string type.
			 */
			public static class FileImpl
				extends JavaStringHolderEx
				implements EggDocument.Egg.Files.File
			{
				private static final long serialVersionUID = 1L;

				public FileImpl(final SchemaType sType) {
					super(sType, false);
				}

				protected FileImpl(final SchemaType sType, final boolean b) {
					super(sType, b);
				}
			}

		}
		/**
		 * An XML internalname element.
		 *
		 * This is an atomic string type.
		 */
		public static class InternalnameImpl
			extends JavaStringHolderEx
			implements EggDocument.Egg.Internalname
		{
			private static final long serialVersionUID = 1L;

			public InternalnameImpl(final SchemaType sType) {
				super(sType, false);
			}

			protected InternalnameImpl(final SchemaType sType, final boolean b) {
				super(sType, b);
			}
		}

	}

}
