/*
 * Describes the "Graph" tab of a Jasic multiview window. Each createElement call builds a new
 * GraphProgPanel for the stored data object, and that panel loads its program from the data
 * object's source text.
 */
package de.telranix.pasw.project.jasic.ui;

import de.telranix.pasw.project.jasic.JasicDataObject;

import java.awt.Image;
import java.io.Serializable;

import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.netbeans.core.spi.multiview.MultiViewElement;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;

public class JasicGraphMultiviewDescription implements MultiViewDescription, Serializable{

    private static final long serialVersionUID = 1L;

    private final JasicDataObject m_JDO;
    
    public JasicGraphMultiviewDescription(final JasicDataObject jdo) {
        m_JDO = jdo;
    }

    @Override
    public int getPersistenceType() {
        return 2;
    }

    @Override
    public String getDisplayName() {
        return "Graph";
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
        // Fixed ID that tells this tab apart from the editor tab within the same multiview.
        return "JasicGraphMultiviewDescription";
    }

    @Override
    public MultiViewElement createElement() {
        // A new panel is built on every call.
        return new GraphProgPanel(m_JDO);
    }
    
}
