/*
 * Offers a context menu entry that lists Jasic templates as a submenu and, when one is chosen,
 * passes that template to the IAddNewJasicCookie found in the node's lookup. The no-argument
 * instance has no lookup; the platform gets a working instance through createContextAwareInstance,
 * which listens on the lookup result for the cookie. The submenu is rebuilt on each popup from the
 * children of the MyTemplates/Jasic config folder, and each item is a CreateNewJasicAction bound
 * to the first cookie instance and one template.
 */
package de.telranix.pasw.project.jasic.actions;

import de.telranix.pasw.project.jasic.cookies.IAddNewJasicCookie;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.actions.Presenter;

public class AddNewJasicAction extends AbstractAction implements ContextAwareAction, Presenter.Popup, LookupListener {
    
    private final Lookup.Result<IAddNewJasicCookie> m_Result;
    
    public AddNewJasicAction() {
        this(null);
    }
    
    public AddNewJasicAction(Lookup lookup) {
        putValue(NAME, ResourceTool.getResource("AddNewJasicAction.Name"));
        setEnabled(false);
        if (lookup==null) {
            m_Result = null;
        } else {
            m_Result = lookup.lookupResult(IAddNewJasicCookie.class);
            m_Result.addLookupListener(this);
            // Calling the listener once here sets the initial enabled state, because no lookup
            // event arrives for content that is already present.
            resultChanged(null);
        }
    }
        
    @Override
    public JMenuItem getPopupPresenter() {
        JMenu result = new JMenu(this);
        // Only the first cookie instance is used; any others are ignored.
        IAddNewJasicCookie cookie = m_Result.allInstances().iterator().next();
        Collection<FileObject> templates = getJasicTemplates();
        for (FileObject template: templates) {
            result.add(new CreateNewJasicAction(cookie, template));
        }
        return result;
    }
    
    private Set<FileObject> getJasicTemplates() {
        // A LinkedHashSet keeps the folder's child order in the menu.
        Set<FileObject> result = new LinkedHashSet<FileObject>();
        FileObject folder = FileUtil.getConfigFile("MyTemplates/Jasic");
        for (FileObject template: folder.getChildren()) {
            result.add(template);
        }
        return result;
    }
    
    /**
     * The action itself does nothing; it only labels the submenu, and the work happens in the
     * items.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }
    
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new AddNewJasicAction(actionContext);
    }

    /**
     * Any result change enables the action; the content of the result is not consulted.
     */
    @Override
    public void resultChanged(LookupEvent evt) {
        setEnabled(true);
    }
    
    /**
     * Menu item labelled with the template's file name and extension; choosing it asks the cookie
     * to add a new Jasic from that template.
     */
    private class CreateNewJasicAction extends AbstractAction {
        private final IAddNewJasicCookie m_Cookie;
        private final FileObject m_Template;
        
        public CreateNewJasicAction(IAddNewJasicCookie cookie, FileObject template) {
            putValue(NAME, template.getNameExt());
            this.m_Cookie = cookie;
            this.m_Template = template;
        }
        
        @Override
        public void actionPerformed(ActionEvent evt) {
            m_Cookie.addNewJasic(m_Template);
        }
    }
}
