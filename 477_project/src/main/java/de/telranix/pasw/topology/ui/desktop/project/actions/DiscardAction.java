/*
 * Menu action that discards the wrapped topology data object by calling its discard method. What
 * discarding means is decided by the data object itself.
 */
package de.telranix.pasw.topology.ui.desktop.project.actions;

import de.telranix.pasw.topology.ui.desktop.project.TopologyDataObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class DiscardAction extends AbstractAction {

    private final TopologyDataObject m_TopologyDO;

    public DiscardAction( TopologyDataObject topologyDO ) {
        m_TopologyDO = topologyDO;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        m_TopologyDO.discard();
    }

}
