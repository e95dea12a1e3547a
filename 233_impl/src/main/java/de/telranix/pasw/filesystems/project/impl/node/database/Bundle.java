/*
 * Resolves the database root node's title and the localized JanDB type name by key from this
 * package's NbBundle resources.
 */
package de.telranix.pasw.filesystems.project.impl.node.database;

import org.openide.util.NbBundle;

class Bundle {

    static String DatabaseRootNode_Title() {
        return NbBundle.getMessage(Bundle.class, "DatabaseRootNode.Title");
    }

    static String DatabaseRootNode_TypeNameJanDB() {
        return NbBundle.getMessage(Bundle.class, "DatabaseRootNode.TypeNameJanDB");
    }

    private Bundle() {
    }
}
