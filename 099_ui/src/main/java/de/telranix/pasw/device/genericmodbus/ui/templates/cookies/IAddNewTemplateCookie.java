/*
 * Node cookie letting a node create a new template and return its DataObject.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.cookies;

import java.io.IOException;

import org.openide.loaders.DataObject;
import org.openide.nodes.Node;

public interface IAddNewTemplateCookie extends Node.Cookie {

    public DataObject addNewTemplate() throws IOException;
}
