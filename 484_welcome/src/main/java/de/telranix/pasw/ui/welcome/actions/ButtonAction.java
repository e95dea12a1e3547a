/*
 * Adapts an action registered in the NetBeans config file system into a Swing button action. The
 * constructor resolves the path to an action instance, copies its name and icons, and derives a
 * large icon from a file name carrying a 24 suffix. Clicks are forwarded to that instance.
 * Subclasses call setName afterwards to override the copied label.
 */
package de.telranix.pasw.ui.welcome.actions;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;

public class ButtonAction extends AbstractAction {

    private final static String ICONBASE = "iconBase";
    /**
     * Wrapped action; null when the path did not resolve, in which case no values are copied and
     * clicks do nothing.
     */
    private final Action m_Action;

    public ButtonAction(String actionPath) {
        m_Action = findAction(actionPath);
        // An unresolved path leaves name and icons unset, though subclasses can still set a name
        // afterwards.
        if (m_Action == null) {
            return;
        }
        putValue(NAME, m_Action.getValue(NAME));
        putValue(ICONBASE, m_Action.getValue(ICONBASE));
        putValue(SMALL_ICON, m_Action.getValue(SMALL_ICON));
        // Every value is read from the wrapped action once it has resolved.
        putValue(LARGE_ICON_KEY, getIcon());
    }

    public void setName( String name ) {
        putValue( NAME, name);
    }
    /**
     * finds an action by its identifier. E.g:
     * {@literal Actions/Tools/de-telranix-pasw-project-ui-migration-ImportDeviceListAction.instance}
     *
     * @param actionPath the path of the action in the config file system
     * @return the action or <b>null</b> if no action was found with the given identifier
     */
    private static Action findAction(String actionPath) {
        Action result = null;
        FileObject fobj = FileUtil.getConfigFile(actionPath);
        if (fobj == null) {
            return null;
        }
        try {
            DataObject dob = DataObject.find(fobj);
            InstanceCookie instanceCookie = dob.getCookie(InstanceCookie.class);
            result = (Action) instanceCookie.instanceCreate();
        } catch (ClassNotFoundException ex) {
            // Each failure is reported and null is returned, so construction continues with an
            // unresolved action.
            Exceptions.printStackTrace(ex);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    private Icon getIcon() {
        String iconPath = (String) m_Action.getValue( ICONBASE);
        // Inserts 24 before the extension, e.g. org/x/icon.png becomes org/x/icon24.png, which is
        // then loaded as a localized image.
        int lastDot = iconPath.lastIndexOf('.');
        String base = iconPath.substring(0, lastDot);
        String ext = iconPath.substring(lastDot + 1);
        iconPath = String.format("%s24.%s", base, ext );
        return new ImageIcon(ImageUtilities.loadImage(iconPath, true));
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Sets a preselected category value on the wrapped action before handing it the event;
        // without a wrapped action the click is ignored.
        Action sampleProject = m_Action;
        if (null != sampleProject) {
            sampleProject.putValue("PRESELECT_CATEGORY", "GridVis");
            sampleProject.actionPerformed(evt);

        }
    }

}
