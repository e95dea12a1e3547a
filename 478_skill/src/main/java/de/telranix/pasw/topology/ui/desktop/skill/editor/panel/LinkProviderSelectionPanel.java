/*
 * Shows a selector of link providers and, below it, the target configuration panel for the chosen
 * provider. setConfiguration creates one provider per ILinkProviderFactory found in the default
 * lookup. It preselects the provider whose unique name matches the stored configuration type and
 * hands the set to the selector. Each change of the selected element reaches a listener that,
 * later on the Swing event thread, replaces the center container's content with a panel from the
 * provider's ITargetConfigurationPanelFactory. getConfiguration reads the result back from that
 * panel, so it returns null until a panel has been built.
 */
package de.telranix.pasw.topology.ui.desktop.skill.editor.panel;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.link.spi.ILinkProvider;
import de.telranix.pasw.topology.core.link.spi.ILinkProviderFactory;
import de.telranix.pasw.topology.core.link.spi.config.ILinkConfiguration;
import de.telranix.pasw.topology.core.skill.ILinkSkillController;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanel;
import de.telranix.pasw.topology.ui.desktop.api.link.ITargetConfigurationPanelFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

@SuppressWarnings("hiding")
public final class LinkProviderSelectionPanel extends javax.swing.JPanel
{

  /**
   * Holds the currently selected provider; the selector edits it, and its property changes drive
   * the rebuild of the configuration panel.
   */
  private final Element<LinkProviderWrapper> m_LinkTargetProvider = new Element<>("TargetProvider");
  /**
   * Kept in a field because the listener is registered through a weak wrapper; without this strong
   * reference it could be collected and selection changes would go unnoticed.
   */
  private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();
  /**
   * Set by setConfiguration and offered to each newly built target panel through its lookup; null
   * before that call or when the controller returns no config.
   */
  private ILinkConfiguration m_LinkConfiguration;

  /**
   * The panel currently shown in pContainer; replaced on every rebuild and null until the first
   * one.
   */
  private ITargetConfigurationPanel m_Panel;
  private SetElementEditor cbScript;
  private JPanel jPanel2;
  private JLabel lbScript;
  private JPanel pContainer;

  /**
   * Creates a new <code>LinkProviderSelectionPanel</code> instance.
   */
  public LinkProviderSelectionPanel()
  {
    initComponents();
    m_LinkTargetProvider.addPropertyChangeListener(WeakListeners.
            propertyChange(m_PropertyChangeListenerImpl, m_LinkTargetProvider));
  }

  private void initComponents()
  {

    pContainer = new JPanel();
    jPanel2 = new JPanel();
    cbScript = new SetElementEditor();
    lbScript = new JLabel();

    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    setMaximumSize(new Dimension(1024, 768));
    setMinimumSize(new Dimension(250, 250));
    setName("Form"); // NOI18N
    setPreferredSize(new Dimension(500, 400));
    setLayout(new BorderLayout(5, 5));

    pContainer.setMinimumSize(new Dimension(300, 200));
    pContainer.setName("pContainer"); // NOI18N
    pContainer.setPreferredSize(new Dimension(400, 200));
    pContainer.setLayout(new BorderLayout());
    // The top row holds the label on the west and the selector in the center, while pContainer
    // fills the rest and receives the provider's panel.
    add(pContainer, BorderLayout.CENTER);

    jPanel2.setName("jPanel2"); // NOI18N
    jPanel2.setLayout(new BorderLayout(5, 5));

    cbScript.setMaximumSize(new Dimension(300, 27));
    cbScript.setMinimumSize(new Dimension(40, 27));
    cbScript.setName("cbScript"); // NOI18N
    jPanel2.add(cbScript, BorderLayout.CENTER);

    Mnemonics.setLocalizedText(lbScript, NbBundle.getMessage(LinkProviderSelectionPanel.class, "LinkProviderSelectionPanel.lbScript.text")); // NOI18N
    lbScript.setName("lbScript"); // NOI18N
    jPanel2.add(lbScript, BorderLayout.WEST);

    add(jPanel2, BorderLayout.NORTH);
  }

  /**
   * Set the configuration for this panel.
   *
   * @param controller
   */
  public void setConfiguration(final ILinkSkillController controller)
  {
    m_LinkConfiguration = controller.getConfig();

    // Every registered factory yields one provider, each created against the lookup of the
    // topology found in the controller's lookup.
    Collection<? extends ILinkProviderFactory> provs = Lookup.getDefault().
            lookupAll(ILinkProviderFactory.class);
    // The transform is lazy; copying it into a linked set runs apply once per factory here and
    // keeps the lookup order for the selector's list.
    HashSet<ILinkProvider> newHashSet = Sets.newLinkedHashSet(Iterables.transform(provs,
            new Function<ILinkProviderFactory, ILinkProvider>()
    {
      @Override
      public ILinkProvider apply(ILinkProviderFactory linkProvider)
      {

        ITopology topo = controller.getLookup().lookup(ITopology.class);
        ILinkProvider prov = linkProvider.create(topo.getLookup());
        return new LinkProviderWrapper(prov);
      }
    }));
    // Without a stored configuration nothing is preselected and the element keeps its previous
    // value.
    if (m_LinkConfiguration != null)
    {
      String uniqueProviderName = m_LinkConfiguration.getType();
      // Matches the stored type against each provider's unique name; when no provider in the set
      // has that name, the default null is what gets wrapped.
      final ILinkProvider foundProvider = Iterables.find(newHashSet, new Predicate<ILinkProvider>()
      {
        @Override
        public boolean apply(ILinkProvider prov)
        {
          return prov.getUniqueName().equals(uniqueProviderName);
        }
      }, null);
      m_LinkTargetProvider.setValue(new LinkProviderWrapper(foundProvider));

    }
    cbScript.setElement(m_LinkTargetProvider, newHashSet);
    // Called directly with a null event so the panel for the preselected provider is built even if
    // setting the value fired no change; the listener never reads the event.
    m_PropertyChangeListenerImpl.propertyChange(null);
  }

  /**
   * Returns the configuration for this panel.
   *
   * @return
   */
  public ILinkConfiguration getConfiguration()
  {
    // Because the panel is built in a later event-thread task, this can still return null right
    // after setConfiguration.
    return m_Panel != null ? m_Panel.getConfig() : null;
  }

  private class PropertyChangeListenerImpl implements PropertyChangeListener
  {

    public PropertyChangeListenerImpl()
    {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Deferred to the Swing event thread, which is where the container's children may be
      // changed.
      SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run()
        {
          ILinkProvider provider = m_LinkTargetProvider.getValue();
          if (provider != null)
          {
            Lookup lookup = provider.getLookup();
            ITargetConfigurationPanelFactory factory = lookup.
                    lookup(ITargetConfigurationPanelFactory.class);
            // Cleared first so only the newest provider's panel is shown.
            pContainer.removeAll();
            InstanceContent ic = new InstanceContent();
            if (m_LinkConfiguration != null)
            {
              ic.add(m_LinkConfiguration);
            }

            // The proxy merges the provider's own lookup with one holding the stored
            // configuration, so the factory can find both.
            m_Panel = factory.createPanel(
                    new ProxyLookup(lookup, new AbstractLookup(ic)));
            pContainer.add(m_Panel.getPanel(), BorderLayout.CENTER);
            // After children of a displayed container change, revalidate makes the layout run
            // again.
            pContainer.revalidate();
          }
        }

      });
    }

  }
}
