/*
 * Finds the license manager action registered under Actions/Tools in the configuration file system
 * and delegates to it. Its name becomes the display name. Its small and large icons are listed as
 * keys so ActionWrapper copies them. call runs it and returns false.
 */
package de.telranix.pasw.project.state.actions;

import de.telranix.pasw.project.api.state.IStateAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.Action;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;

public class ShowLicenseManagerAction implements IStateAction {

    /**
     * Filled once at class load and shared by all instances. getKeys hands out only a read-only
     * view of it.
     */
    private static final Collection<String> KEYS = new ArrayList<>(2);

    static {
        KEYS.add(Action.SMALL_ICON);
        KEYS.add("SwingLargeIconKey");
    }

    private final Action m_Action;

    public ShowLicenseManagerAction() {
        m_Action = findAction("Actions/Tools/de-telranix-pasw-license-ui-desktop-base-actions-OpenLicenseManagerAction.instance");
    }

    /**
     * On a ClassNotFoundException or IOException while finding the data object or creating its
     * instance, the error is logged and null is returned.
     */
    private static Action findAction(String actionPath) {
        Action result = null;
        FileObject fobj = FileUtil.getConfigFile(actionPath);
        DataObject dob;
        try {
            dob = DataObject.find(fobj);
            InstanceCookie  instanceCookie = dob.getCookie(InstanceCookie.class);
            // The cast requires the registered instance to be a Swing Action.
            result = (Action)instanceCookie.instanceCreate();
        } catch (ClassNotFoundException | IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

    @Override
    public String getDisplayName() {
        return (String) m_Action.getValue(Action.NAME);
    }

    public String getDescription() {
        return Bundle.ShowLicenseManagerAction_Description();
    }

    @Override
    public Boolean call() throws Exception {
        m_Action.actionPerformed(null);
        return false;
    }

    @Override
    public Collection<String> getKeys() {
        return Collections.unmodifiableCollection(KEYS);
    }

    @Override
    public Object getValue(String key) {
        return m_Action.getValue(key);
    }
}
