package de.telranix.pasw.project.graph.ui.sequences.transients;

import de.telranix.pasw.project.graph.ui.browser.TransientNode;
import de.telranix.pasw.project.graph.ui.sequences.AbstractMultiViewJComponentRepainter;
import de.telranix.pasw.project.graph.ui.sequences.SequencesPanel;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.awt.BorderLayout;
import java.util.EnumSet;

import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.ProxyLookup;

/**
 * Shows a transient's effective-value sequences in a multi-view tab. The constructor takes the
 * TransientNode from the given lookup, builds one SequencesPanel that fills the component, and
 * limits that panel to effective-value sequences of the transient. The tab's lookup merges the
 * inherited lookup, the node's lookup and the panel's action lookup. On activation the toolbar is
 * pointed at this view's own folder.
 */
public class TransientEffectiveValuesMultiView extends AbstractMultiViewJComponentRepainter
{
  private final TransientNode m_Transient;

  private SequencesPanel pnlSequences;

  public TransientEffectiveValuesMultiView(Lookup lookup)
  {
    // The given lookup must hold a TransientNode; otherwise getTransient below and getLookup throw
    // a NullPointerException.
    m_Transient = lookup.lookup(TransientNode.class);
    // Must run before the panel calls below, since it creates pnlSequences.
    initComponents();

    pnlSequences.setLookup(lookup);
    pnlSequences.setDisplayedSequenceTypes(EnumSet.of(SequenceType.EffectiveValues));
    pnlSequences.setTransient(m_Transient.getTransient());
  }

  @Override
  public Lookup getLookup()
  {
    return new ProxyLookup(super.getLookup(),
                           m_Transient.getLookup(),
                           pnlSequences.getActionLookup());
  }

  @Override
  public void componentActivated()
  {
    super.componentActivated();

    // Fills the toolbar from this view's own folder, with actions resolved against the global
    // action context.
    m_Toolbar.setFolder("TCToolbar/TransientEffectiveGraphMultiView", Utilities.actionsGlobalContext());
  }


  private void initComponents()
  {
    pnlSequences = new SequencesPanel();

    setLayout(new BorderLayout());

    add(pnlSequences, BorderLayout.CENTER);
  }
}
