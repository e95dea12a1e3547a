/*
 * Shows the effective-value sequences of one measure event inside a multi-view tab. The
 * constructor takes the EventNode from the given lookup, builds a SequencesPanel, and passes it
 * the lookup, the EffectiveValues sequence type and the node's event. getLookup merges the base
 * lookup, the node's lookup and the panel's action lookup. componentActivated points the inherited
 * toolbar at this view's action folder.
 */
package de.telranix.pasw.project.graph.ui.sequences.events;

import de.telranix.pasw.project.graph.ui.browser.EventNode;
import de.telranix.pasw.project.graph.ui.sequences.AbstractMultiViewJComponentRepainter;
import de.telranix.pasw.project.graph.ui.sequences.SequencesPanel;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.awt.BorderLayout;
import java.util.EnumSet;

import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.ProxyLookup;

/**
 * MultiViewElement for effective values of Measure events.
 *
 */
public class EventEffectiveValuesMultiView extends AbstractMultiViewJComponentRepainter {

    private final EventNode m_Event;

    public EventEffectiveValuesMultiView(final Lookup lkp) {
        super();

        // The lookup must hold an EventNode; if it holds none, m_Event is null and the getEvent
        // call below throws.
        m_Event = lkp.lookup(EventNode.class);

        // initComponents creates pnlSequences, so it has to run before the panel is configured.
        initComponents();

        // setup sequences panel
        pnlSequences.setLookup(lkp);
        // Limiting the panel to EffectiveValues is the only difference from the waveform view.
        pnlSequences.setDisplayedSequenceTypes(EnumSet.of(SequenceType.EffectiveValues));
        pnlSequences.setEvent(m_Event.getEvent());
    }

    @Override
    public Lookup getLookup() {
        return new ProxyLookup(super.getLookup(), m_Event.getLookup(), pnlSequences.getActionLookup());
    }

    @Override
    public void componentActivated() {
        super.componentActivated();
        // The toolbar actions act on the global selection context, not on this view's own lookup.
        m_Toolbar.setFolder("TCToolbar/EventEffectiveGraphMultiView", Utilities.actionsGlobalContext());
    }

    private void initComponents() {

        pnlSequences = new SequencesPanel();
        setLayout(new BorderLayout());
        add(pnlSequences, BorderLayout.CENTER);
    }

    // Variable declaration - do not modify
    private SequencesPanel pnlSequences;

    // End of variables declaration
}
