/*
 * XML Type:  IdentDataType
 * Namespace: http://pasw.telranix.de/reporting/extreports/nequal/xml
 * Java type: de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType
 *
 * Automatically generated - do not modify.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;
/**
 * An XML IdentDataType(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
 *
 * This is a complex type.
 */
public class IdentDataTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType
{
    /**
     * Fixed serialization version for this bean class; Java serialization rejects a stream written
     * with a different value, so changing it breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Hands the schema type to the XMLBeans base class, which keeps it as this value's type; the
     * accessors below depend on it, because the store creates the typed child holders they cast to
     * from the parent's schema type.
     */
    public IdentDataTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Each child element of this complex type is found through one of these qualified names. All
     * of them share one namespace URI, so an element with a matching local name in another
     * namespace is invisible to the accessors. A misspelt local name would make the getters report
     * their empty default while the setters add an element under the wrong name.
     */
    private static final javax.xml.namespace.QName WERKSIDENTIFIKATOR$0 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "werksidentifikator");
    private static final javax.xml.namespace.QName WERKSBEZEICHNUNG$2 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "werksbezeichnung");
    private static final javax.xml.namespace.QName MESSORT$4 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messort");
    private static final javax.xml.namespace.QName BEMERKUNG$6 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "bemerkung");
    private static final javax.xml.namespace.QName STRASSE$8 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "strasse");
    private static final javax.xml.namespace.QName NR$10 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "nr");
    /**
     * Handled as an int by its accessors, so the plain getter yields 0 when this element is
     * missing.
     */
    private static final javax.xml.namespace.QName POSTLEITZAHL$12 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "postleitzahl");
    private static final javax.xml.namespace.QName ORT$14 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "ort");
    private static final javax.xml.namespace.QName KOORDINATEN$16 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "koordinaten");
    private static final javax.xml.namespace.QName MESSGEBIET$18 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messgebiet");
    private static final javax.xml.namespace.QName KUNDENSTRUKTUR$20 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "kundenstruktur");
    /**
     * Handled as a boolean, so the plain getter yields false when this element is missing.
     */
    private static final javax.xml.namespace.QName DEA$22 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "dea");
    /**
     * Nennspannung, kurzschlussleistung and trafrequenz are the three float elements; their typed
     * accessors use plain XmlFloat rather than a restriction holder declared in this class.
     */
    private static final javax.xml.namespace.QName NENNSPANNUNG$24 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "nennspannung");
    /**
     * Read and written through the Spannungscode enumeration type rather than as free text.
     */
    private static final javax.xml.namespace.QName SPANNUNGSCODE$26 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "spannungscode");
    private static final javax.xml.namespace.QName KURZSCHLUSSLEISTUNG$28 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "kurzschlussleistung");
    private static final javax.xml.namespace.QName TRAFREQUENZ$30 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "trafrequenz");
    private static final javax.xml.namespace.QName ANLASS$32 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "anlass");
    /**
     * Handled as a long on the plain accessors and typed as MessperiodeType on the x-accessors.
     */
    private static final javax.xml.namespace.QName MESSPERIODE$34 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messperiode");
    private static final javax.xml.namespace.QName MESSGERAET$36 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "messgeraet");
    private static final javax.xml.namespace.QName SERIENUMMER$38 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "serienummer");
    private static final javax.xml.namespace.QName XMLERZEUGER$40 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "xmlerzeuger");
    /**
     * Handled as a java.util.Calendar on the plain accessors and as XmlDateTime on the typed ones.
     */
    private static final javax.xml.namespace.QName XMLERZEUGUNGSZEIT$42 = 
        new javax.xml.namespace.QName("http://pasw.telranix.de/reporting/extreports/nequal/xml", "xmlerzeugungszeit");
    
    
    /**
     * Gets the "werksidentifikator" element
     */
    public java.lang.String getWerksidentifikator()
    {
        // Holds the store's monitor for the whole lookup and read, so a setter on another thread
        // cannot change the element in between. The result is the text of the first
        // werksidentifikator child, or null when there is none, so null means the element is
        // absent rather than empty.
        synchronized (monitor())
        {
            // Throws when this object is no longer attached to its document, for example after the
            // element it stood for was removed, instead of working on a detached value.
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 picks the first child with this name; if a parsed document holds several
            // werksidentifikator elements, the rest are ignored here.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(WERKSIDENTIFIKATOR$0, 0);
            if (target == null)
            {
                return null;
            }
            // The element's text content as the store holds it.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "werksidentifikator" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator xgetWerksidentifikator()
    {
        // Returns the live typed holder from the store instead of its text, so a caller can test
        // it for null to detect absence or change the element through it; nothing is created when
        // the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator target = null;
            // The cast expects the child to implement IdentDataType.Werksidentifikator, as
            // WerksidentifikatorImpl near the end of this class does.
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator)get_store().find_element_user(WERKSIDENTIFIKATOR$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "werksidentifikator" element
     */
    public void setWerksidentifikator(java.lang.String werksidentifikator)
    {
        // Finds the first werksidentifikator child and creates it only when none exists, so
        // repeated calls keep a single element: on an empty bean, setting "A" then "B" adds one
        // element on the first call and leaves its text as "B" after the second.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(WERKSIDENTIFIKATOR$0, 0);
            if (target == null)
            {
                // Reached only on first use; the store adds a new, empty werksidentifikator child
                // under this element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(WERKSIDENTIFIKATOR$0);
            }
            // Replaces the whole text of the element; earlier content is not kept.
            target.setStringValue(werksidentifikator);
        }
    }
    
    /**
     * Sets (as xml) the "werksidentifikator" element
     */
    public void xsetWerksidentifikator(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator werksidentifikator)
    {
        // Same find-or-create rule as setWerksidentifikator, but the value comes from another
        // typed holder instead of a Java string.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator)get_store().find_element_user(WERKSIDENTIFIKATOR$0, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator)get_store().add_element_user(WERKSIDENTIFIKATOR$0);
            }
            // Takes the value of the passed holder into the element found or created above.
            target.set(werksidentifikator);
        }
    }
    
    /**
     * Gets the "werksbezeichnung" element
     */
    public java.lang.String getWerksbezeichnung()
    {
        // Same lookup as getWerksidentifikator, applied to werksbezeichnung: text of the first
        // matching child, or null when no such child exists.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(WERKSBEZEICHNUNG$2, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "werksbezeichnung" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung xgetWerksbezeichnung()
    {
        // Typed view of the first werksbezeichnung child; null signals absence and, unlike the
        // setters, this method does not create the element.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung)get_store().find_element_user(WERKSBEZEICHNUNG$2, 0);
            return target;
        }
    }
    
    /**
     * Sets the "werksbezeichnung" element
     */
    public void setWerksbezeichnung(java.lang.String werksbezeichnung)
    {
        // Find-or-create write of werksbezeichnung; a second call replaces the text of the element
        // the first call created instead of adding another.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(WERKSBEZEICHNUNG$2, 0);
            if (target == null)
            {
                // Only reached while the bean has no werksbezeichnung child yet.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(WERKSBEZEICHNUNG$2);
            }
            target.setStringValue(werksbezeichnung);
        }
    }
    
    /**
     * Sets (as xml) the "werksbezeichnung" element
     */
    public void xsetWerksbezeichnung(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung werksbezeichnung)
    {
        // Typed counterpart of setWerksbezeichnung; the element is created on demand and then
        // given the value of the passed holder.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung)get_store().find_element_user(WERKSBEZEICHNUNG$2, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung)get_store().add_element_user(WERKSBEZEICHNUNG$2);
            }
            target.set(werksbezeichnung);
        }
    }
    
    /**
     * Gets the "messort" element
     */
    public java.lang.String getMessort()
    {
        // Returns the messort text, or null when the element is missing; the monitor and the
        // orphan check guard the read exactly as in the other getters.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSORT$4, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "messort" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort xgetMessort()
    {
        // Returns the first messort child as its typed holder, or null; callers that must
        // distinguish absent from empty text should use this rather than getMessort.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort)get_store().find_element_user(MESSORT$4, 0);
            return target;
        }
    }
    
    /**
     * Sets the "messort" element
     */
    public void setMessort(java.lang.String messort)
    {
        // Writes messort with the find-or-create rule, so the bean never gains a second messort
        // element through this setter.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSORT$4, 0);
            if (target == null)
            {
                // New messort child, typed from this bean's schema, created only when the lookup
                // above found nothing.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(MESSORT$4);
            }
            target.setStringValue(messort);
        }
    }
    
    /**
     * Sets (as xml) the "messort" element
     */
    public void xsetMessort(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort messort)
    {
        // Same as setMessort but copies the value from a typed holder; the holder passed in is
        // read, and the element updated is the one owned by this bean.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort)get_store().find_element_user(MESSORT$4, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort)get_store().add_element_user(MESSORT$4);
            }
            target.set(messort);
        }
    }
    
    /**
     * Gets the "bemerkung" element
     */
    public java.lang.String getBemerkung()
    {
        // Returns the bemerkung text of the first matching child, or null when the bean has none.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(BEMERKUNG$6, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "bemerkung" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung xgetBemerkung()
    {
        // Typed holder of the first bemerkung child, or null; the lookup runs under the same
        // monitor the setters use, so it sees either the old or the new element, not a half-made
        // one.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung)get_store().find_element_user(BEMERKUNG$6, 0);
            return target;
        }
    }
    
    /**
     * Sets the "bemerkung" element
     */
    public void setBemerkung(java.lang.String bemerkung)
    {
        // Find-or-create write of bemerkung: creates the child when missing, then stores the
        // string as its text.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(BEMERKUNG$6, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(BEMERKUNG$6);
            }
            target.setStringValue(bemerkung);
        }
    }
    
    /**
     * Sets (as xml) the "bemerkung" element
     */
    public void xsetBemerkung(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung bemerkung)
    {
        // Assigns from a typed holder into the bean's own bemerkung element, adding that element
        // first when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung)get_store().find_element_user(BEMERKUNG$6, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung)get_store().add_element_user(BEMERKUNG$6);
            }
            target.set(bemerkung);
        }
    }
    
    /**
     * Gets the "strasse" element
     */
    public java.lang.String getStrasse()
    {
        // Returns the strasse text, or null when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STRASSE$8, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "strasse" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse xgetStrasse()
    {
        // First strasse child as a typed holder, or null; reading does not add an element.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse)get_store().find_element_user(STRASSE$8, 0);
            return target;
        }
    }
    
    /**
     * Sets the "strasse" element
     */
    public void setStrasse(java.lang.String strasse)
    {
        // Creates strasse on first use and overwrites it afterwards, so e.g. two calls leave one
        // element holding the second value.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(STRASSE$8, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(STRASSE$8);
            }
            target.setStringValue(strasse);
        }
    }
    
    /**
     * Sets (as xml) the "strasse" element
     */
    public void xsetStrasse(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse strasse)
    {
        // Typed-holder variant of setStrasse with the same find-or-create rule.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse)get_store().find_element_user(STRASSE$8, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse)get_store().add_element_user(STRASSE$8);
            }
            target.set(strasse);
        }
    }
    
    /**
     * Gets the "nr" element
     */
    public java.lang.String getNr()
    {
        // Returns the nr text, or null when the element is missing; the value is kept as a string,
        // so no numeric parsing happens here.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NR$10, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "nr" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr xgetNr()
    {
        // First nr child as a typed holder, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr)get_store().find_element_user(NR$10, 0);
            return target;
        }
    }
    
    /**
     * Sets the "nr" element
     */
    public void setNr(java.lang.String nr)
    {
        // Find-or-create write of nr; the given string becomes the element's text as is.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NR$10, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NR$10);
            }
            target.setStringValue(nr);
        }
    }
    
    /**
     * Sets (as xml) the "nr" element
     */
    public void xsetNr(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr nr)
    {
        // Copies the value of the passed nr holder into this bean's own nr element, creating it
        // when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr)get_store().find_element_user(NR$10, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr)get_store().add_element_user(NR$10);
            }
            target.set(nr);
        }
    }
    
    /**
     * Gets the "postleitzahl" element
     */
    public int getPostleitzahl()
    {
        // Reads postleitzahl as an int; when the element is missing the method returns 0, so a
        // caller cannot tell a missing value from a stored 0 without calling xgetPostleitzahl and
        // checking for null.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(POSTLEITZAHL$12, 0);
            if (target == null)
            {
                // Default for a missing element; the same 0 a stored zero would produce.
                return 0;
            }
            // Converts the element's value to a Java int through the simple-value interface.
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "postleitzahl" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl xgetPostleitzahl()
    {
        // Typed holder of the first postleitzahl child, or null; this is the way to detect
        // absence, since getPostleitzahl maps absence to 0.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl)get_store().find_element_user(POSTLEITZAHL$12, 0);
            return target;
        }
    }
    
    /**
     * Sets the "postleitzahl" element
     */
    public void setPostleitzahl(int postleitzahl)
    {
        // Writes an int into postleitzahl, creating the element on first use: on an empty bean,
        // setPostleitzahl(12345) adds one element, and a later call replaces its value rather than
        // adding a second.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(POSTLEITZAHL$12, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(POSTLEITZAHL$12);
            }
            // Stores the int as the element's value.
            target.setIntValue(postleitzahl);
        }
    }
    
    /**
     * Sets (as xml) the "postleitzahl" element
     */
    public void xsetPostleitzahl(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl postleitzahl)
    {
        // Assigns from a typed Postleitzahl holder, creating the element when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl)get_store().find_element_user(POSTLEITZAHL$12, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl)get_store().add_element_user(POSTLEITZAHL$12);
            }
            target.set(postleitzahl);
        }
    }
    
    /**
     * Gets the "ort" element
     */
    public java.lang.String getOrt()
    {
        // Returns the ort text, or null when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ORT$14, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ort" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort xgetOrt()
    {
        // First ort child as a typed holder, or null when there is none.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort)get_store().find_element_user(ORT$14, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ort" element
     */
    public void setOrt(java.lang.String ort)
    {
        // Find-or-create write of ort; the new text replaces any previous text.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ORT$14, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ORT$14);
            }
            target.setStringValue(ort);
        }
    }
    
    /**
     * Sets (as xml) the "ort" element
     */
    public void xsetOrt(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort ort)
    {
        // Typed-holder variant of setOrt with the same find-or-create rule.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort)get_store().find_element_user(ORT$14, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort)get_store().add_element_user(ORT$14);
            }
            target.set(ort);
        }
    }
    
    /**
     * Gets the "koordinaten" element
     */
    public java.lang.String getKoordinaten()
    {
        // Returns koordinaten as plain text, or null when the element is missing; the string is
        // passed through without being split or parsed.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(KOORDINATEN$16, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "koordinaten" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten xgetKoordinaten()
    {
        // First koordinaten child as a typed holder, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten)get_store().find_element_user(KOORDINATEN$16, 0);
            return target;
        }
    }
    
    /**
     * Sets the "koordinaten" element
     */
    public void setKoordinaten(java.lang.String koordinaten)
    {
        // Find-or-create write of koordinaten; the string is stored unchanged as the element's
        // text.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(KOORDINATEN$16, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(KOORDINATEN$16);
            }
            target.setStringValue(koordinaten);
        }
    }
    
    /**
     * Sets (as xml) the "koordinaten" element
     */
    public void xsetKoordinaten(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten koordinaten)
    {
        // Assigns from a typed Koordinaten holder into this bean's element, creating it on first
        // use.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten)get_store().find_element_user(KOORDINATEN$16, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten)get_store().add_element_user(KOORDINATEN$16);
            }
            target.set(koordinaten);
        }
    }
    
    /**
     * Gets the "messgebiet" element
     */
    public int getMessgebiet()
    {
        // Reads messgebiet as an int, returning 0 when the element is missing, so absence and a
        // stored 0 look the same here.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSGEBIET$18, 0);
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "messgebiet" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet xgetMessgebiet()
    {
        // Typed holder of the first messgebiet child, or null; use it when absence must be told
        // apart from 0.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet)get_store().find_element_user(MESSGEBIET$18, 0);
            return target;
        }
    }
    
    /**
     * Sets the "messgebiet" element
     */
    public void setMessgebiet(int messgebiet)
    {
        // Writes messgebiet as an int, creating the element only if no messgebiet child exists
        // yet.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSGEBIET$18, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(MESSGEBIET$18);
            }
            target.setIntValue(messgebiet);
        }
    }
    
    /**
     * Sets (as xml) the "messgebiet" element
     */
    public void xsetMessgebiet(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet messgebiet)
    {
        // Assigns from a typed Messgebiet holder, adding the element first when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet)get_store().find_element_user(MESSGEBIET$18, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet)get_store().add_element_user(MESSGEBIET$18);
            }
            target.set(messgebiet);
        }
    }
    
    /**
     * Gets the "kundenstruktur" element
     */
    public int getKundenstruktur()
    {
        // Reads kundenstruktur as an int with 0 for a missing element, the same default the other
        // int getters use.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(KUNDENSTRUKTUR$20, 0);
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "kundenstruktur" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur xgetKundenstruktur()
    {
        // Typed holder of the first kundenstruktur child, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur)get_store().find_element_user(KUNDENSTRUKTUR$20, 0);
            return target;
        }
    }
    
    /**
     * Sets the "kundenstruktur" element
     */
    public void setKundenstruktur(int kundenstruktur)
    {
        // Find-or-create write of kundenstruktur as an int; repeated calls update one element.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(KUNDENSTRUKTUR$20, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(KUNDENSTRUKTUR$20);
            }
            target.setIntValue(kundenstruktur);
        }
    }
    
    /**
     * Sets (as xml) the "kundenstruktur" element
     */
    public void xsetKundenstruktur(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur kundenstruktur)
    {
        // Typed-holder variant of setKundenstruktur with the same find-or-create rule.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur)get_store().find_element_user(KUNDENSTRUKTUR$20, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur)get_store().add_element_user(KUNDENSTRUKTUR$20);
            }
            target.set(kundenstruktur);
        }
    }
    
    /**
     * Gets the "dea" element
     */
    public boolean getDea()
    {
        // Reads dea as a boolean; a missing element yields false, the same result as a stored
        // false, so presence has to be checked through xgetDea.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DEA$22, 0);
            if (target == null)
            {
                // Default for a missing element; indistinguishable from an explicit false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "dea" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea xgetDea()
    {
        // Typed holder of the first dea child, or null; the null case is what getDea reports as
        // false.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea)get_store().find_element_user(DEA$22, 0);
            return target;
        }
    }
    
    /**
     * Sets the "dea" element
     */
    public void setDea(boolean dea)
    {
        // Writes dea as a boolean, creating the element on first use so that even setDea(false)
        // makes the element present.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DEA$22, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(DEA$22);
            }
            target.setBooleanValue(dea);
        }
    }
    
    /**
     * Sets (as xml) the "dea" element
     */
    public void xsetDea(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea dea)
    {
        // Assigns from a typed Dea holder, creating the element when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea)get_store().find_element_user(DEA$22, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea)get_store().add_element_user(DEA$22);
            }
            target.set(dea);
        }
    }
    
    /**
     * Gets the "nennspannung" element
     */
    public float getNennspannung()
    {
        // Reads nennspannung as a float, returning 0.0f when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NENNSPANNUNG$24, 0);
            if (target == null)
            {
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "nennspannung" element
     */
    public org.apache.xmlbeans.XmlFloat xgetNennspannung()
    {
        // Returns the first nennspannung child as a plain XmlFloat, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlFloat target = null;
            target = (org.apache.xmlbeans.XmlFloat)get_store().find_element_user(NENNSPANNUNG$24, 0);
            return target;
        }
    }
    
    /**
     * Sets the "nennspannung" element
     */
    public void setNennspannung(float nennspannung)
    {
        // Find-or-create write of nennspannung; the float is stored through the simple-value
        // interface.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NENNSPANNUNG$24, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NENNSPANNUNG$24);
            }
            target.setFloatValue(nennspannung);
        }
    }
    
    /**
     * Sets (as xml) the "nennspannung" element
     */
    public void xsetNennspannung(org.apache.xmlbeans.XmlFloat nennspannung)
    {
        // Assigns from an XmlFloat into this bean's nennspannung element, creating it when
        // missing; the argument type is the generic XmlFloat, matching xgetNennspannung.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlFloat target = null;
            target = (org.apache.xmlbeans.XmlFloat)get_store().find_element_user(NENNSPANNUNG$24, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlFloat)get_store().add_element_user(NENNSPANNUNG$24);
            }
            target.set(nennspannung);
        }
    }
    
    /**
     * Gets the "spannungscode" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode.Enum getSpannungscode()
    {
        // Reads spannungscode as an enumeration constant, or null when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPANNUNGSCODE$26, 0);
            if (target == null)
            {
                return null;
            }
            // The stored enumeration value is cast to the Spannungscode.Enum type generated for
            // this element.
            return (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "spannungscode" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode xgetSpannungscode()
    {
        // Typed holder of the first spannungscode child, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode)get_store().find_element_user(SPANNUNGSCODE$26, 0);
            return target;
        }
    }
    
    /**
     * Sets the "spannungscode" element
     */
    public void setSpannungscode(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode.Enum spannungscode)
    {
        // Writes spannungscode from an enumeration constant, creating the element on first use.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPANNUNGSCODE$26, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SPANNUNGSCODE$26);
            }
            // Stores the constant through the enumeration setter rather than as a string.
            target.setEnumValue(spannungscode);
        }
    }
    
    /**
     * Sets (as xml) the "spannungscode" element
     */
    public void xsetSpannungscode(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode spannungscode)
    {
        // Assigns from a typed Spannungscode holder, creating the element when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode)get_store().find_element_user(SPANNUNGSCODE$26, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode)get_store().add_element_user(SPANNUNGSCODE$26);
            }
            target.set(spannungscode);
        }
    }
    
    /**
     * Gets the "kurzschlussleistung" element
     */
    public float getKurzschlussleistung()
    {
        // Reads kurzschlussleistung as a float, with 0.0f for a missing element, so a stored 0.0
        // and absence cannot be told apart here.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(KURZSCHLUSSLEISTUNG$28, 0);
            if (target == null)
            {
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "kurzschlussleistung" element
     */
    public org.apache.xmlbeans.XmlFloat xgetKurzschlussleistung()
    {
        // First kurzschlussleistung child as a plain XmlFloat, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlFloat target = null;
            target = (org.apache.xmlbeans.XmlFloat)get_store().find_element_user(KURZSCHLUSSLEISTUNG$28, 0);
            return target;
        }
    }
    
    /**
     * Sets the "kurzschlussleistung" element
     */
    public void setKurzschlussleistung(float kurzschlussleistung)
    {
        // Find-or-create write of kurzschlussleistung as a float.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(KURZSCHLUSSLEISTUNG$28, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(KURZSCHLUSSLEISTUNG$28);
            }
            target.setFloatValue(kurzschlussleistung);
        }
    }
    
    /**
     * Sets (as xml) the "kurzschlussleistung" element
     */
    public void xsetKurzschlussleistung(org.apache.xmlbeans.XmlFloat kurzschlussleistung)
    {
        // Assigns from an XmlFloat, adding the kurzschlussleistung element first when it is
        // missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlFloat target = null;
            target = (org.apache.xmlbeans.XmlFloat)get_store().find_element_user(KURZSCHLUSSLEISTUNG$28, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlFloat)get_store().add_element_user(KURZSCHLUSSLEISTUNG$28);
            }
            target.set(kurzschlussleistung);
        }
    }
    
    /**
     * Gets the "trafrequenz" element
     */
    public float getTrafrequenz()
    {
        // Reads trafrequenz as a float, returning 0.0f when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(TRAFREQUENZ$30, 0);
            if (target == null)
            {
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "trafrequenz" element
     */
    public org.apache.xmlbeans.XmlFloat xgetTrafrequenz()
    {
        // First trafrequenz child as a plain XmlFloat, or null; use this to detect absence.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlFloat target = null;
            target = (org.apache.xmlbeans.XmlFloat)get_store().find_element_user(TRAFREQUENZ$30, 0);
            return target;
        }
    }
    
    /**
     * Sets the "trafrequenz" element
     */
    public void setTrafrequenz(float trafrequenz)
    {
        // Find-or-create write of trafrequenz; later calls update the same element.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(TRAFREQUENZ$30, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(TRAFREQUENZ$30);
            }
            target.setFloatValue(trafrequenz);
        }
    }
    
    /**
     * Sets (as xml) the "trafrequenz" element
     */
    public void xsetTrafrequenz(org.apache.xmlbeans.XmlFloat trafrequenz)
    {
        // Typed-holder variant of setTrafrequenz using XmlFloat.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlFloat target = null;
            target = (org.apache.xmlbeans.XmlFloat)get_store().find_element_user(TRAFREQUENZ$30, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlFloat)get_store().add_element_user(TRAFREQUENZ$30);
            }
            target.set(trafrequenz);
        }
    }
    
    /**
     * Gets the "anlass" element
     */
    public int getAnlass()
    {
        // Reads anlass as an int, with 0 when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ANLASS$32, 0);
            if (target == null)
            {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "anlass" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass xgetAnlass()
    {
        // Typed holder of the first anlass child, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass)get_store().find_element_user(ANLASS$32, 0);
            return target;
        }
    }
    
    /**
     * Sets the "anlass" element
     */
    public void setAnlass(int anlass)
    {
        // Writes anlass as an int, creating the element only when none exists yet.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(ANLASS$32, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(ANLASS$32);
            }
            target.setIntValue(anlass);
        }
    }
    
    /**
     * Sets (as xml) the "anlass" element
     */
    public void xsetAnlass(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass anlass)
    {
        // Assigns from a typed Anlass holder, creating the element when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass)get_store().find_element_user(ANLASS$32, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass)get_store().add_element_user(ANLASS$32);
            }
            target.set(anlass);
        }
    }
    
    /**
     * Gets the "messperiode" element
     */
    public long getMessperiode()
    {
        // Reads messperiode as a long, returning 0L when the element is missing; this is the only
        // long-valued element in the bean.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSPERIODE$34, 0);
            if (target == null)
            {
                // Default for a missing element, equal to what a stored 0 would give.
                return 0L;
            }
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "messperiode" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType xgetMessperiode()
    {
        // First messperiode child typed as MessperiodeType, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType)get_store().find_element_user(MESSPERIODE$34, 0);
            return target;
        }
    }
    
    /**
     * Sets the "messperiode" element
     */
    public void setMessperiode(long messperiode)
    {
        // Find-or-create write of messperiode; the long is stored through the simple-value
        // interface.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSPERIODE$34, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(MESSPERIODE$34);
            }
            target.setLongValue(messperiode);
        }
    }
    
    /**
     * Sets (as xml) the "messperiode" element
     */
    public void xsetMessperiode(de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType messperiode)
    {
        // Assigns from a MessperiodeType holder into this bean's messperiode element, creating it
        // on first use.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType)get_store().find_element_user(MESSPERIODE$34, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.MessperiodeType)get_store().add_element_user(MESSPERIODE$34);
            }
            target.set(messperiode);
        }
    }
    
    /**
     * Gets the "messgeraet" element
     */
    public java.lang.String getMessgeraet()
    {
        // Returns the messgeraet text, or null when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSGERAET$36, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "messgeraet" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet xgetMessgeraet()
    {
        // First messgeraet child as a typed holder, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet)get_store().find_element_user(MESSGERAET$36, 0);
            return target;
        }
    }
    
    /**
     * Sets the "messgeraet" element
     */
    public void setMessgeraet(java.lang.String messgeraet)
    {
        // Find-or-create write of messgeraet; the new string replaces the old text.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(MESSGERAET$36, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(MESSGERAET$36);
            }
            target.setStringValue(messgeraet);
        }
    }
    
    /**
     * Sets (as xml) the "messgeraet" element
     */
    public void xsetMessgeraet(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet messgeraet)
    {
        // Typed-holder variant of setMessgeraet with the same find-or-create rule.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet)get_store().find_element_user(MESSGERAET$36, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet)get_store().add_element_user(MESSGERAET$36);
            }
            target.set(messgeraet);
        }
    }
    
    /**
     * Gets the "serienummer" element
     */
    public java.lang.String getSerienummer()
    {
        // Returns the serienummer text, or null when the element is missing; the value stays a
        // string, so leading zeros or letters are kept.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SERIENUMMER$38, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "serienummer" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer xgetSerienummer()
    {
        // First serienummer child as a typed holder, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer)get_store().find_element_user(SERIENUMMER$38, 0);
            return target;
        }
    }
    
    /**
     * Sets the "serienummer" element
     */
    public void setSerienummer(java.lang.String serienummer)
    {
        // Find-or-create write of serienummer; repeated calls keep one element.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SERIENUMMER$38, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SERIENUMMER$38);
            }
            target.setStringValue(serienummer);
        }
    }
    
    /**
     * Sets (as xml) the "serienummer" element
     */
    public void xsetSerienummer(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer serienummer)
    {
        // Assigns from a typed Serienummer holder, creating the element when missing.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer)get_store().find_element_user(SERIENUMMER$38, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer)get_store().add_element_user(SERIENUMMER$38);
            }
            target.set(serienummer);
        }
    }
    
    /**
     * Gets the "xmlerzeuger" element
     */
    public java.lang.String getXmlerzeuger()
    {
        // Returns the xmlerzeuger text, or null when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(XMLERZEUGER$40, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "xmlerzeuger" element
     */
    public de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger xgetXmlerzeuger()
    {
        // First xmlerzeuger child as a typed holder, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger)get_store().find_element_user(XMLERZEUGER$40, 0);
            return target;
        }
    }
    
    /**
     * Sets the "xmlerzeuger" element
     */
    public void setXmlerzeuger(java.lang.String xmlerzeuger)
    {
        // Find-or-create write of xmlerzeuger; the string becomes the element's text.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(XMLERZEUGER$40, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(XMLERZEUGER$40);
            }
            target.setStringValue(xmlerzeuger);
        }
    }
    
    /**
     * Sets (as xml) the "xmlerzeuger" element
     */
    public void xsetXmlerzeuger(de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger xmlerzeuger)
    {
        // Typed-holder variant of setXmlerzeuger with the same find-or-create rule.
        synchronized (monitor())
        {
            check_orphaned();
            de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger target = null;
            target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger)get_store().find_element_user(XMLERZEUGER$40, 0);
            if (target == null)
            {
                target = (de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger)get_store().add_element_user(XMLERZEUGER$40);
            }
            target.set(xmlerzeuger);
        }
    }
    
    /**
     * Gets the "xmlerzeugungszeit" element
     */
    public java.util.Calendar getXmlerzeugungszeit()
    {
        // Reads xmlerzeugungszeit as a Calendar built from the element's date-time value, or null
        // when the element is missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(XMLERZEUGUNGSZEIT$42, 0);
            if (target == null)
            {
                return null;
            }
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "xmlerzeugungszeit" element
     */
    public org.apache.xmlbeans.XmlDateTime xgetXmlerzeugungszeit()
    {
        // First xmlerzeugungszeit child as an XmlDateTime, or null when absent.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(XMLERZEUGUNGSZEIT$42, 0);
            return target;
        }
    }
    
    /**
     * Sets the "xmlerzeugungszeit" element
     */
    public void setXmlerzeugungszeit(java.util.Calendar xmlerzeugungszeit)
    {
        // Writes xmlerzeugungszeit from a Calendar, creating the element on first use and
        // replacing its value on later calls.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(XMLERZEUGUNGSZEIT$42, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(XMLERZEUGUNGSZEIT$42);
            }
            // The Calendar is stored through the simple-value date-time setter.
            target.setCalendarValue(xmlerzeugungszeit);
        }
    }
    
    /**
     * Sets (as xml) the "xmlerzeugungszeit" element
     */
    public void xsetXmlerzeugungszeit(org.apache.xmlbeans.XmlDateTime xmlerzeugungszeit)
    {
        // Assigns from an XmlDateTime into this bean's element, adding it first when missing.
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlDateTime target = null;
            target = (org.apache.xmlbeans.XmlDateTime)get_store().find_element_user(XMLERZEUGUNGSZEIT$42, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlDateTime)get_store().add_element_user(XMLERZEUGUNGSZEIT$42);
            }
            target.set(xmlerzeugungszeit);
        }
    }
    /**
     * An XML werksidentifikator(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Werksidentifikator.
     */
    public static class WerksidentifikatorImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksidentifikator
    {
        /**
         * String holder implementing IdentDataType.Werksidentifikator, the type that
         * xgetWerksidentifikator and xsetWerksidentifikator cast the stored child to.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Public constructor passing false as the base class's second argument; the same pattern
         * is repeated in every holder class below.
         */
        public WerksidentifikatorImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        /**
         * Protected variant that lets a subclass pass its own flag to the base class.
         */
        protected WerksidentifikatorImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML werksbezeichnung(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Werksbezeichnung.
     */
    public static class WerksbezeichnungImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Werksbezeichnung
    {
        /**
         * String holder implementing IdentDataType.Werksbezeichnung, the type used by the
         * werksbezeichnung x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public WerksbezeichnungImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        /**
         * Lets a subclass choose the flag passed to the base class.
         */
        protected WerksbezeichnungImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML messort(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Messort.
     */
    public static class MessortImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messort
    {
        /**
         * String holder implementing IdentDataType.Messort, the type that xgetMessort returns.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public MessortImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected MessortImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML bemerkung(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Bemerkung.
     */
    public static class BemerkungImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Bemerkung
    {
        /**
         * String holder implementing IdentDataType.Bemerkung for the bemerkung x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public BemerkungImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected BemerkungImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML strasse(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Strasse.
     */
    public static class StrasseImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Strasse
    {
        /**
         * String holder implementing IdentDataType.Strasse for the strasse x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public StrasseImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected StrasseImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML nr(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Nr.
     */
    public static class NrImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Nr
    {
        /**
         * String holder implementing IdentDataType.Nr; nr is kept as text, which is why this
         * extends the string holder and not an integer one.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public NrImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected NrImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML postleitzahl(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Postleitzahl.
     */
    public static class PostleitzahlImpl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Postleitzahl
    {
        /**
         * Int holder implementing IdentDataType.Postleitzahl, matching the int conversion done by
         * getPostleitzahl and setPostleitzahl.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the int holder base.
         */
        public PostleitzahlImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected PostleitzahlImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML ort(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Ort.
     */
    public static class OrtImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Ort
    {
        /**
         * String holder implementing IdentDataType.Ort for the ort x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public OrtImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected OrtImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML koordinaten(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Koordinaten.
     */
    public static class KoordinatenImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Koordinaten
    {
        /**
         * String holder implementing IdentDataType.Koordinaten; the value is held as one string.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public KoordinatenImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected KoordinatenImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML messgebiet(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Messgebiet.
     */
    public static class MessgebietImpl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgebiet
    {
        /**
         * Int holder implementing IdentDataType.Messgebiet, matching the int accessors above.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the int holder base.
         */
        public MessgebietImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected MessgebietImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML kundenstruktur(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Kundenstruktur.
     */
    public static class KundenstrukturImpl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Kundenstruktur
    {
        /**
         * Int holder implementing IdentDataType.Kundenstruktur, matching the int accessors above.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the int holder base.
         */
        public KundenstrukturImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected KundenstrukturImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML dea(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Dea.
     */
    public static class DeaImpl extends org.apache.xmlbeans.impl.values.JavaBooleanHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Dea
    {
        /**
         * Boolean holder implementing IdentDataType.Dea, matching the boolean accessors above.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the boolean holder base; this flag is unrelated
         * to the boolean value the holder stores.
         */
        public DeaImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected DeaImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML spannungscode(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Spannungscode.
     */
    public static class SpannungscodeImpl extends org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Spannungscode
    {
        /**
         * Enumeration holder implementing IdentDataType.Spannungscode; it is why getSpannungscode
         * can read the value with getEnumValue.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the enumeration holder base.
         */
        public SpannungscodeImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected SpannungscodeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML anlass(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Anlass.
     */
    public static class AnlassImpl extends org.apache.xmlbeans.impl.values.JavaIntHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Anlass
    {
        /**
         * Int holder implementing IdentDataType.Anlass, matching the int accessors above.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the int holder base.
         */
        public AnlassImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected AnlassImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML messgeraet(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Messgeraet.
     */
    public static class MessgeraetImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Messgeraet
    {
        /**
         * String holder implementing IdentDataType.Messgeraet for the messgeraet x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public MessgeraetImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected MessgeraetImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML serienummer(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Serienummer.
     */
    public static class SerienummerImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Serienummer
    {
        /**
         * String holder implementing IdentDataType.Serienummer for the serienummer x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public SerienummerImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        protected SerienummerImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
    /**
     * An XML xmlerzeuger(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
     *
     * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Xmlerzeuger.
     */
    public static class XmlerzeugerImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType.Xmlerzeuger
    {
        /**
         * String holder implementing IdentDataType.Xmlerzeuger for the xmlerzeuger x-accessors.
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Passes false as the second argument to the string holder base.
         */
        public XmlerzeugerImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType, false);
        }
        
        /**
         * Protected variant that lets a subclass pass its own flag to the base class.
         */
        protected XmlerzeugerImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
        {
            super(sType, b);
        }
    }
}
