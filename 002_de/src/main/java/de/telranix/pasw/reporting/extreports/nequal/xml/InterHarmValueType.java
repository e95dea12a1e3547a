package de.telranix.pasw.reporting.extreports.nequal.xml;

/**
 * An XML InterHarmValueType.
 * 
 * This is a complex type.
 */
public interface InterHarmValueType extends ValueType {
	/**
	 * Resolved once, when this interface is first loaded, through its own class loader. The system
	 * name and the handle must stay in step with the compiled schema resources, because every
	 * Factory method and the Ord type rely on them.
	 */
	public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
			.typeSystemForClassLoader(InterHarmValueType.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle(
							"interharmvaluetypecfd8type");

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
	java.math.BigDecimal getOrd();

	/**
	 * Gets (as xml) the "ord" attribute
	 */
	InterHarmValueType.Ord xgetOrd();

	/**
	 * Sets the "ord" attribute
	 */
	void setOrd(java.math.BigDecimal ord);

	/**
	 * Sets (as xml) the "ord" attribute
	 */
	void xsetOrd(InterHarmValueType.Ord ord);

	/**
	 * A factory class with static methods for creating instances of this type.
	 */
	public static final class Factory {
		/**
		 * Creates a new instance of
		 * de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType
		 * Newly created object of type de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType newInstance() {
			// Uses the thread's context type loader rather than the loader that resolved type, so
			// both must see the same schema classes. Null options selects the defaults.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(type, null);
		}

		/**
		 * Creates a new instance of
		 * de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType
		 * Newly created object of type de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType newInstance(
				org.apache.xmlbeans.XmlOptions options) {
			// The options are handed to the loader as they are.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans
					.getContextTypeLoader().newInstance(type, options);
		}

		/** @param xmlAsString
		 * the string value to parse */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.lang.String xmlAsString)
				throws org.apache.xmlbeans.XmlException {
			// Throws XmlException for text that is not well-formed or not readable as this type.
			// The cast assumes parse returns an instance of type.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.lang.String xmlAsString,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xmlAsString, type, options);
		}

		/** @param file
		 * the file from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.io.File file)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			// Any file read failure is raised as IOException, separately from XmlException.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(file, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.io.File file,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(file, type, options);
		}

		/** @param u
		 * the URL from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException,
				java.io.IOException {
			// Fetching the URL may fail with IOException as well as XmlException.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(u, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.net.URL u,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(u, type, options);
		}

		/** @param is
		 * the InputStream from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.io.InputStream is)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			// Reading the stream may raise IOException on top of parse errors.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(is, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.io.InputStream is,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(is, type, options);
		}

		/** @param r
		 * the Reader from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.io.Reader r)
				throws org.apache.xmlbeans.XmlException, java.io.IOException {
			// The reader supplies characters that are already decoded.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(r, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(java.io.Reader r,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(r, type, options);
		}

		/** @param sr
		 * the XMLStreamReader from which to load an xml document */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(javax.xml.stream.XMLStreamReader sr)
				throws org.apache.xmlbeans.XmlException {
			// Only XmlException is declared, since the StAX reader does its own input handling.
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(sr, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(javax.xml.stream.XMLStreamReader sr,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(sr, type, options);
		}

		/** @param node
		 * the Node from which to load an xml document
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(org.w3c.dom.Node node)
				throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(node, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(org.w3c.dom.Node node,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(node, type, options);
		}

		/**
		 * Takes the XmlBeans stream interface rather than StAX, so stream errors come back as
		 * XMLStreamException.
		 */
		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
				throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xis, type, null);
		}

		public static de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
				org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
			return (de.telranix.pasw.reporting.extreports.nequal.xml.InterHarmValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader()
					.parse(xis, type, options);
		}

		/**
		 * Wraps the stream so that events are checked against type as they pass, without building
		 * a document.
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
	public interface Ord extends org.apache.xmlbeans.XmlDecimal {
		/**
		 * Decimal, so ord may be fractional, for example 2.5, and is read and written as
		 * BigDecimal. In HarmonicValueType, ord is an unsigned int. No int accessors are declared
		 * here, so read the value through the decimal accessors inherited from XmlDecimal.
		 */
		public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType) org.apache.xmlbeans.XmlBeans
				.typeSystemForClassLoader(InterHarmValueType.Ord.class.getClassLoader(),
						"schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("ordc3a1attrtype");

		/**
		 * A factory class with static methods for creating instances of this type.
		 */

		public static final class Factory {
			/**
			 * Creates an Ord directly from a plain Java value such as a BigDecimal. The cast holds
			 * because the value is built from type.
			 */
			public static InterHarmValueType.Ord newValue(java.lang.Object obj) {
				return (InterHarmValueType.Ord) type.newValue(obj);
			}

			/**
			 * Starts without a value. Set it before it is attached with xsetOrd.
			 */
			public static InterHarmValueType.Ord newInstance() {
				return (InterHarmValueType.Ord) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, null);
			}

			public static InterHarmValueType.Ord newInstance(org.apache.xmlbeans.XmlOptions options) {
				return (InterHarmValueType.Ord) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance(type, options);
			}

			/**
			 * Private so that this class only ever serves its static methods.
			 */
			private Factory() {
			} // No instance of this class allowed
		}
	}
}
