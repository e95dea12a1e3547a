/*
 * Node cookie contract with one operation, given the selected base directory as a FileObject.
 */
package de.telranix.pasw.project.jasic.cookies;

import org.openide.filesystems.FileObject;
import org.openide.nodes.Node;

public interface IAddNewJasicCookie extends Node.Cookie {

    public void addNewJasic(FileObject selectedBaseDir);

}
