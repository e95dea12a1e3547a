/*
 * Provides a toolbar control made of a drop-down button carrying a MoveActionPopupMenu, above a
 * centered title label. The context-aware instance built from a lookup listens to that lookup's
 * IMoveActionCookie results through a weak listener. When exactly one cookie is present, it builds
 * a menu for that cookie and enables the control; otherwise it disables the control and removes
 * the menu.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.snap;

import de.telranix.pasw.topology.ui.desktop.base.widgets.MoveActionPopupMenu;
import de.telranix.pasw.topology.ui.desktop.spi.IMoveActionCookie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.openide.awt.DropDownButtonFactory;
import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.actions.Presenter;

public class WidgetSnapAction extends AbstractAction implements Presenter.Toolbar, ContextAwareAction,
        LookupListener{

    private JButton m_Comp = null;
    private JLabel m_CompLabel = null;

    private MoveActionPopupMenu m_Result;
    private JButton m_DropDownButton;
    private final Lookup.Result<IMoveActionCookie> m_LookupResult; // NOT unused. Keeps the instance live.
    public WidgetSnapAction() {
        m_LookupResult = null;
        m_Result = null;
    }

    public WidgetSnapAction(Lookup lk){
        m_LookupResult = lk.lookupResult(IMoveActionCookie.class);
        m_LookupResult.addLookupListener(WeakListeners.create(LookupListener.class, this, m_LookupResult));
        // Prepares a menu for the first cookie if any exist; resultChanged later rebuilds it only
        // when exactly one is present.
        if(m_LookupResult.allInstances().size() > 0){
            m_Result = new MoveActionPopupMenu(m_LookupResult.allInstances().iterator().next());
        }
    }

    /**
     * Clicking the button body does nothing; the behavior lives in the drop-down menu.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }

    @Override
    public Component getToolbarPresenter() {

        String iconBase = "de/telranix/pasw/topology/ui/desktop/base/images/spirit_level.png";
        // Created fresh on each call, so the fields below refer to the most recently returned
        // presenter.
        m_DropDownButton = DropDownButtonFactory.createDropDownButton(ImageUtilities.loadImageIcon(iconBase, false) , null);
        JPanel ret = new JPanel();
        BorderLayout bLayout = new BorderLayout();
        ret.setLayout(bLayout);
        JPanel dropButtonHelperPanel = new JPanel();
        dropButtonHelperPanel.add(m_DropDownButton);
        ret.add(dropButtonHelperPanel, BorderLayout.NORTH);
        JLabel jLabel = new JLabel(Bundle.WidgetAlignmentAction_Title());
        jLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        jLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ret.add(jLabel, BorderLayout.CENTER);

        m_Comp = m_DropDownButton;
        m_CompLabel = jLabel;
        // Syncs enabled state and menu with the current lookup now that the components exist;
        // before this point resultChanged has no components to update.
        resultChanged(null);
        return ret;
    }

    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        return new WidgetSnapAction(actionContext);
    }

    @Override
    public void resultChanged(LookupEvent ev) {
        // Exactly one cookie is needed; with none or several the control is disabled.
        if(m_LookupResult.allInstances().size() == 1){
            if(m_Comp != null){
                m_Result = new MoveActionPopupMenu(m_LookupResult.allInstances().iterator().next());
                m_Comp.setEnabled(true);
                m_CompLabel.setEnabled(true);
                // The factory's button opens the popup stored under this client property, so
                // setting null below removes the menu.
                m_DropDownButton.putClientProperty("dropDownMenu", m_Result);
            }
        }
        else{
            if(m_Comp != null){
                m_Comp.setEnabled(false);
                m_CompLabel.setEnabled(false);
                m_DropDownButton.putClientProperty("dropDownMenu", null);
            }

        }
    }

}
