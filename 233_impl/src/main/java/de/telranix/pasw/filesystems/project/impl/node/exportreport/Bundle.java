/*
 * Static accessors that resolve the localized root node titles through NbBundle from this
 * package's Bundle resource.
 */
package de.telranix.pasw.filesystems.project.impl.node.exportreport;

import org.openide.util.NbBundle;

class Bundle {

    static String RootNode_Title() {

        return NbBundle.getMessage(Bundle.class, "RootNode.Title");

    }

    static String RootNode_Title_ReWi() {

        return NbBundle.getMessage(Bundle.class, "RootNode.Title.ReWi");

    }

    private Bundle() {
        // Don't instantiate
    }

}
