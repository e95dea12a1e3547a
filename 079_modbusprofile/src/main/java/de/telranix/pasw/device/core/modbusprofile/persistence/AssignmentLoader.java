package de.telranix.pasw.device.core.modbusprofile.persistence;

import de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument;

import org.apache.xmlbeans.XmlException;

/**
 * Helper providing utilities to load an assignment document from a given String into a
 * AssignedtemplatesDocument. The assignment document is not mandatory:<br>
 * In case it is omitted, an empty document will be created.
 */
public final class AssignmentLoader 
{
    /**
     * Static helpers only; the class is never instantiated.
     */
    private AssignmentLoader()
    {
    }
    
    /**
     * XmlBeans approach to deserialize the given assignment config String into a AssignedtemplatesDocument.
     * @param assignmentConfigString String representation of the assignment document. Might be null!
     * @return AssignedtemplatesDocument object if assignmentConfigString not null, otherwise new empty document
     * @throws XmlException if XML parsing fails
     */
    public static AssignedtemplatesDocument decodeAssignmentDocument(String assignmentConfigString) throws XmlException
    {
        // A null string yields a new empty document rather than null. Any non-null text, even an
        // empty string, is parsed and throws XmlException if it is not valid XML.
        return assignmentConfigString == null ? createEmptyAssignDocument() : AssignedtemplatesDocument.Factory.parse(assignmentConfigString);        
    }

    public static AssignedtemplatesDocument createEmptyAssignDocument()
    {
        /* create a new empty document from scratch */
        AssignedtemplatesDocument doc = AssignedtemplatesDocument.Factory.newInstance();
        // The root element is added so that getAssignedtemplates() on the empty document returns
        // an element instead of null.
        doc.addNewAssignedtemplates();
        return doc;
    }
}
