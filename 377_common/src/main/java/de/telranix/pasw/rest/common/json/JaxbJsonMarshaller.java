/*
 * Declares turning objects into JSON strings, failing unchecked or, in the deprecated form, with
 * JAXBException.
 */
package de.telranix.pasw.rest.common.json;

import javax.xml.bind.JAXBException;

public interface JaxbJsonMarshaller {
	String marshal(Object obj) throws JsonMarshallingException;
	@Deprecated String marshal(final Object obj, final Class... jaxbClasses) throws JAXBException;
}
