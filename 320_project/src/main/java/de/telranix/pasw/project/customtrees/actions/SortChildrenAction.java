/*
 * Builds a sort-children submenu for project tree and tree-folder nodes. Because lazy is false,
 * the platform creates the no-argument form, which stays disabled, and calls
 * createContextAwareInstance with the selection's lookup to get a working copy. That copy watches
 * the IRearrangeTreeCookie instances in the lookup and is enabled only while at least one exists.
 * Its popup presenter is a JMenu with one entry per cookie, labelled with the cookie's display
 * name, and choosing an entry calls rearrangeTree.
 */
package de.telranix.pasw.project.customtrees.actions;

import de.telranix.pasw.project.customtrees.cookies.IRearrangeTreeCookie;
import de.telranix.pasw.project.tools.ResourceTool;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.actions.Presenter;

@ActionID(category = "CustomTrees", id = "de.telranix.pasw.project.customtrees.actions.SortChildrenAction")
@ActionRegistration(displayName = "#CTL_SortChildrenAction", lazy = false)
@ActionReferences({
    @ActionReference(path = "NodeActions/CustomTrees", position = 400),
    @ActionReference(path = "NodeActions/CustomTreesFolder", position = 400)
})
public class SortChildrenAction extends AbstractAction implements ContextAwareAction, Presenter.Popup
{
  // Kept in a field because the lookup only holds it through a weak listener. Without this strong
  // reference it could be collected, and the enabled state would stop updating.
  private final LookupListener m_LookupLstnr = new LkpLstnr();
  private final Lookup.Result<IRearrangeTreeCookie> m_Result;

  public SortChildrenAction()
  {
    this(null);
  }

  public SortChildrenAction(final Lookup context)
  {
    // With hideWhenDisabled set, the popup leaves the entry out instead of greying it when no
    // cookie is present.
    putValue("hideWhenDisabled", true);
    putValue(Action.NAME, ResourceTool.getResource("CustomTree.SortChildren"));

    // Only the no-argument constructor passes null. m_Result then stays null, so the presenter is
    // meant for context-aware instances only.
    if (context == null)
    {
      setEnabled(false);
      m_Result = null;
    }
    else
    {
      m_Result = context.lookupResult(IRearrangeTreeCookie.class);

      // The weak wrapper lets this action be collected even while the lookup result still exists.
      m_Result.addLookupListener(WeakListeners.create(LookupListener.class, m_LookupLstnr, m_Result));
      updateEnabledStatus();
    }
  }

  // Empty: the menu item itself runs nothing, and the SortChildAction entries do the work.
  @Override
  public void actionPerformed(final ActionEvent ev)
  {
  }

  private void updateEnabledStatus()
  {
    // For example, two selected nodes with cookies give two instances and the action is enabled;
    // no cookies gives zero, and the entry is disabled and hidden.
    setEnabled(!m_Result.allInstances().isEmpty());
  }

  @Override
  public Action createContextAwareInstance(final Lookup lkp)
  {
    return new SortChildrenAction(lkp);
  }

  @Override
  public JMenuItem getPopupPresenter()
  {
    final JMenu result = new JMenu(this);
    // Rebuilt on every call, so the submenu reflects the cookies present when the popup opens.
    for (final IRearrangeTreeCookie cookie : m_Result.allInstances())
    {
      result.add(new SortChildAction(cookie));
    }
    return result;
  }

  private class LkpLstnr implements LookupListener
  {
    @Override
    public void resultChanged(final LookupEvent le)
    {
      updateEnabledStatus();
    }
  }

  private class SortChildAction extends AbstractAction
  {
    private final IRearrangeTreeCookie m_Cookie;

    private SortChildAction(final IRearrangeTreeCookie cookie)
    {
      // The display name labels the entry, which tells the entries apart when several selected
      // nodes each offer a cookie.
      putValue(Action.NAME, cookie.getDisplayName());
      m_Cookie = cookie;
    }

    @Override
    public void actionPerformed(final ActionEvent evt)
    {
      m_Cookie.rearrangeTree();
    }
  }
}
