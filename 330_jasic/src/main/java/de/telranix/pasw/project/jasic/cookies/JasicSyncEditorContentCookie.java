/*
 * sync calls updateBasic2Editor on the EditorPanel2 found in the bound data object's lookup, so a
 * panel must be registered there before sync is called.
 */
package de.telranix.pasw.project.jasic.cookies;

import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.ui.EditorPanel2;

public class JasicSyncEditorContentCookie implements JasicSyncCookie {

    private final JasicDataObject m_JasicDataObject;

    /**
     * Create a new instance bound to the given JasicDataObject
     *
     * @param jdo
     */
    public JasicSyncEditorContentCookie(final JasicDataObject jdo) {
        this.m_JasicDataObject = jdo;
    }

    @Override
    public void sync() {
        final EditorPanel2 pnl = this.m_JasicDataObject.getLookup().lookup(EditorPanel2.class);
        pnl.updateBasic2Editor();
    }
}
