/*
 * Supplies the project view with one node per security binding state that has a description, and
 * adds nothing to the project lookup. SourcesNodeList finds the project's IProjectSecurityBinding
 * once, when it is constructed. keys() keeps only the states for which getStateDescription returns
 * non-null. node() builds a ProjectBindingRootNode for each kept state. A weakly registered
 * "bound_state" listener fires the list's ChangeSupport, and the view then asks keys() again.
 */
package de.telranix.pasw.securityui;

import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.securityui.treenode.ProjectBindingRootNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.Node;
import org.openide.util.ChangeSupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;

/**
 * Gibt den Wurzelknoten zur Anzeige des Bindungseigenschaften aus.
 */
public class BindingInfoRootNodeFactory implements NodeFactory, LookupProvider
{

  @Override
  public NodeList<?> createNodes(Project prj)
  {
    // Each call creates a new list, and that list registers its own binding listener.
    return new SourcesNodeList(prj);
  }

  @Override
  public Lookup createAdditionalLookup(final Lookup baseContext)
  {
    // Lookups.fixed() with no arguments returns an empty lookup.
    return Lookups.fixed();
  }

  /**
   * Liefert je Bindungszustand mit Beschreibung einen Knoten.
   */
  private static class SourcesNodeList implements NodeList<IProjectSecurityBinding.State>
  {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    /**
     * The binding only gets a weak wrapper of this listener, so this field keeps the listener
     * alive as long as the list exists.
     */
    private final MyPropertyChangeListener m_propertyChangeListener = new MyPropertyChangeListener();
    private final Project m_Project;
    private final IProjectSecurityBinding m_ProjBinding;

    SourcesNodeList(final Project prj)
    {
      this.m_Project = prj;
      // Precondition: the project's lookup must contain an IProjectSecurityBinding, because the
      // next call uses the result directly.
      this.m_ProjBinding = m_Project.getLookup().lookup(IProjectSecurityBinding.class);
      // The WeakListeners wrapper unregisters itself from m_ProjBinding once the listener has been
      // collected.
      m_ProjBinding.addPropertyChangeListener("bound_state",
                                              WeakListeners.propertyChange(m_propertyChangeListener,
                                                                           this.m_ProjBinding));
    }

    @Override
    public List<IProjectSecurityBinding.State> keys()
    {

      final List<IProjectSecurityBinding.State> ret = new ArrayList<>(10);

      for (IProjectSecurityBinding.State state : m_ProjBinding.getState()) {
        final String stateDescription = m_ProjBinding.getStateDescription(state);
        // Order follows getState(). For example, if it yields BOUND and BOUND_ACTIVE and only
        // BOUND has a description, the keys are [BOUND].
        if (stateDescription != null) {
          ret.add(state);
        }
      }

      return ret;
    }

    @Override
    public void addChangeListener(final ChangeListener l)
    {
      m_ChangeSupport.addChangeListener(l);
    }

    @Override
    public void removeChangeListener(final ChangeListener l)
    {
      m_ChangeSupport.removeChangeListener(l);
    }

    @Override
    public Node node(final IProjectSecurityBinding.State key)
    {
      try {
        return new ProjectBindingRootNode(m_ProjBinding, key);
      } catch (Exception e) {
        // On any failure the exception is reported, and null is returned in place of a node for
        // this key.
        Exceptions.printStackTrace(e);
        return null;
      }
    }

    /**
     * There is nothing to attach or detach here, because the listener is registered once in the
     * constructor.
     */
    @Override
    public void addNotify()
    {
    }

    @Override
    public void removeNotify()
    {
    }

    public class MyPropertyChangeListener implements PropertyChangeListener
    {

      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
        if ("bound_state".equals(evt.getPropertyName())) {
          m_ChangeSupport.fireChange();
        }
      }

    }
  }

}
