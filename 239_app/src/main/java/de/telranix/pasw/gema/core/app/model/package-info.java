/**
 * Puts the XML elements mapped by this package's classes into one qualified namespace.
 */
@XmlSchema(namespace = "http://pasw.telranix.de/device/app/xml", elementFormDefault = XmlNsForm.QUALIFIED)
package de.telranix.pasw.gema.core.app.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
