package de.telranix.pasw.reporting.extreports.nequal.xml;

/**
 * An XML HarmonicValueType.
 * 
 * This is a complex type.
 */
public interface HarmonicValueType extends ValueType {
	/**
	 * Resolved once, when this interface is first loaded, through its own class loader. The system
	 * name and the handle must match the compiled schema resources that loader can see. Every
	 * Factory method below depends on this value.
	 */
	public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
			.typeSystemForClassLoader(HarmonicValueType.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle(
							"harmonicvaluetype8c07type");

	/**
	 * Gets the "unit" attribute
	 */
	java.lang.String getUnit();

	/**
	 * Gets (as xml) the "unit" attribute
	 */
	PhyUnitType xgetUnit();

	/**
	 * Sets the "unit" attribute
	 */
	void setUnit(java.lang.String unit);

	/**
	 * Sets (as xml) the "unit" attribute
	 */
	void xsetUnit(PhyUnitType unit);

	/**
	 * Gets the "mode" attribute
	 */
	ValueModeType.Enum getMode();

	/**
	 * Gets (as xml) the "mode" attribute
	 */
	ValueModeType xgetMode();

	/**
	 * Sets the "mode" attribute
	 */
	void setMode(ValueModeType.Enum mode);

	/**
	 * Sets (as xml) the "mode" attribute
	 */
	void xsetMode(ValueModeType mode);

	/**
	 * Gets the "ord" attribute
	 */
	int getOrd();

	/**
	 * Gets (as xml) the "ord" attribute
	 */
	HarmonicValueType.Ord xgetOrd();

	/**
	 * Sets the "ord" attribute
	 */
	void setOrd(int ord);

	/**
	 * Sets (as xml) the "ord" attribute
	 */
	void xsetOrd(HarmonicValueType.Ord ord);

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {
		/**
		 * Creates a new instance of de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType Newly created
		 * object of type de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType newInstance() {
			// Goes through the thread's context type loader, not the class loader used to resolve
			// type, so both loaders must see the same schema classes. Null options means the
			// library defaults.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(type, null);
		}

		/**
		 * Creates a new instance of
		 * de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType
		 * Newly created object of type de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			// The options are passed through unchanged and can tune how the new instance is
			// created.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(type, options);
		}

		/** @param xmlAsString
		 * the string value to parse */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.lang.String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			// Throws XmlException when the text is not well-formed XML or cannot be read as this
			// type. The cast relies on parse returning an instance of type.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.lang.String xmlAsString,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, type, options);
		}

		/** @param file
		 * the file from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			// Besides XmlException, any failure to read the file is raised as IOException.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(file, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(file, type, options);
		}

		/** @param u
		 * the URL from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			// Fetching the URL can fail with IOException as well as XmlException.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(u, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(u, type, options);
		}

		/** @param is
		 * the InputStream from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			// Reading from the stream can raise IOException in addition to parse errors.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(is, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(is, type, options);
		}

		/** @param r
		 * the Reader from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			// Characters come from the reader as given, so any byte decoding has already happened
			// before this call.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(r, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(r, type, options);
		}

		/** @param sr
		 * the XMLStreamReader from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(javax.xml.stream.XMLStreamReader sr)
				throws org.apache.xmlbeans.XmlException {
			// Only XmlException is declared here, because the StAX reader does its own reading.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(sr, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(javax.xml.stream.XMLStreamReader sr,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(sr, type, options);
		}

		/** @param node
		 * the Node from which to load an xml document
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(node, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(node, type, options);
		}

		/**
		 * Uses the XmlBeans stream interface rather than StAX, so stream errors surface as
		 * XMLStreamException.
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xis, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.HarmonicValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xis, type, options);
		}

		/**
		 * Returns a stream that checks events against type while they are read, instead of
		 * building a document first.
		 */
		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, null);
		}

		public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, type, options);
		}

		/**
		 * Private so that this class only ever serves its static methods.
		 */
		private Factory() {
		} // No instance of this class allowed
	}

	/**
	 * An XML ord(@).
	 */
	public interface Ord extends org.apache.xmlbeans.XmlUnsignedInt {
		/**
		 * The schema type is unsigned int, which allows 0 to 4294967295. getOrd, setOrd and the
		 * int accessors below use Java int, whose maximum is 2147483647, so an ord above that does
		 * not fit the int form.
		 */
		public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(HarmonicValueType.Ord.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("ord7b1eattrtype");

		/**
		 * Gets the int value of the "ord"
		 * attribute
		 */
		int getIntValue();

		/**
		 * Sets the int value of the "ord" attribute
		 */
		void setIntValue(int i);

		/**
		 * Gets the int value of the "ord"
		 * attribute
		 */
		int intValue();

		/**
		 * Sets the int value of the "ord" attribute
		 */
		void set(int i);

		/**
		 * A factory class with static methods for creating instances of this type.
		 */

		public static final class Factory {
			/**
			 * Builds an Ord directly from a plain Java value instead of filling an empty instance.
			 * The cast holds because the value is created from type.
			 */
			public static HarmonicValueType.Ord newValue(java.lang.Object obj) {
				return (HarmonicValueType.Ord) type.newValue(obj);
			}

			/**
			 * Starts without a value. Set it with set or setIntValue.
			 */
			public static HarmonicValueType.Ord newInstance() {
				return (HarmonicValueType.Ord) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, null);
			}

			public static HarmonicValueType.Ord newInstance(org.apache.xmlbeans.XmlOptions options) {
				return (HarmonicValueType.Ord) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, options);
			}

			/**
			 * Private so that this class only ever serves its static methods.
			 */
			private Factory() {
			} // No instance of this class allowed
		}
	}
}
