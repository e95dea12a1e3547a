/*
 * Supplies the shared base for the alarm multiview tabs. It holds the project and a tab icon that
 * the constructor loads once, and it supplies fixed persistence and help values. Subclasses add
 * the element, caption and ID for each tab.
 */
package de.telranix.pasw.project.alarm.ui.views.multiview;

import de.telranix.pasw.project.alarm.ui.nodes.AlarmRootNode;

import java.awt.Image;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;

import org.netbeans.api.project.Project;
import org.netbeans.core.spi.multiview.MultiViewDescription;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;

public abstract class AbstractAlarmMultiviewDescription implements MultiViewDescription, Serializable {

    private final Project   m_Project;

    private final Image     m_Img;

    public AbstractAlarmMultiviewDescription (Project project) {

        m_Project = project;

        // The leading slash makes the path absolute on the class loader of AlarmRootNode, not
        // relative to its package.
        final URL imgURL = AlarmRootNode.class.getResource (
                String.format("/%s", "de/telranix/pasw/project/alarm/ui/images/alarm.png"));
        final ImageIcon imageIcon = new ImageIcon (imgURL);
        m_Img = imageIcon.getImage ();
    }

    @Override
    public int getPersistenceType () {
        // The framework never stores the tabs, so they are not restored when the application
        // restarts.
        return TopComponent.PERSISTENCE_NEVER;
    }

    protected Project getProject () {
        return m_Project;
    }

    @Override
    public Image getIcon () {
        return m_Img;
    }

    @Override
    public HelpCtx getHelpCtx () {
        return HelpCtx.DEFAULT_HELP;
    }

}
