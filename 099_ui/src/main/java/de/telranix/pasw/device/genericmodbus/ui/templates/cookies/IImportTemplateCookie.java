/*
 * Node cookie letting a node import a template from a given file and return the resulting
 * DataObject.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.cookies;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlException;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public interface IImportTemplateCookie extends Node.Cookie {

    public DataObject importTemplate(File templateZip) throws IOException, XmlException;
}
