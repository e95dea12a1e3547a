/*
 * Describes the "Editor" tab of a Jasic multiview window. Each createElement call builds a new
 * text editor element from the JasicEditorSupport found in the data object's lookup, so the tab
 * edits the same document that the data object manages.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.project.jasic.JasicDataObject;
import de.telranix.pasw.project.jasic.cookies.JasicEditorSupport;

import java.awt.Image;
import java.io.Serializable;

import javax.swing.SwingUtilities;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;

public class JasicEditorMultiviewDescription implements MultiViewDescription, Serializable {

    private static final long serialVersionUID = 1L;

    private final JasicDataObject m_JasicDO;

    public JasicEditorMultiviewDescription(JasicDataObject dobj) {
        // Creation is expected on the event dispatch thread; the check runs only with assertions
        // enabled.
        assert SwingUtilities.isEventDispatchThread();
        m_JasicDO = dobj;
    }

    @Override
    public int getPersistenceType() {
        return 2;
    }

    @Override
    public String getDisplayName() {
        return "Editor";
    }

    @Override
    public Image getIcon() {
        return ImageUtilities.loadImage("de/telranix/pasw/project/jasic/jasic.png", true);
    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public String preferredID() {
        // Fixed ID that tells this tab apart from the graph tab within the same multiview.
        return "JasicEditorMultiviewDescription";
    }

    @Override
    public MultiViewElement createElement() {
        // A new element is built on every call.
        return new EditorPanel2(m_JasicDO.getLookup().lookup(JasicEditorSupport.class));
    }
}
