/*
 * Turns a fixed list of IValueCookie objects into child nodes, one ValueConfigNode per list entry
 * in list order.
 */
package de.telranix.pasw.project.value.settings.ui.desktop.node;

import de.telranix.pasw.device.impl.valuetree.valuetree.IValueCookie;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;

public class ValueConfigNodeFactory extends ChildFactory<IValueCookie>{
    
    private final List<IValueCookie> m_Configurables;
    
    public ValueConfigNodeFactory(List<IValueCookie> configurables) {
        m_Configurables = configurables;
    }
    
    @Override
    protected boolean createKeys(List<IValueCookie> toPopulate) {
        toPopulate.addAll(m_Configurables);
        // Returning true marks the key list as complete, so no further key batches are requested.
        return true;
    }
    
    @Override
    protected Node createNodeForKey(IValueCookie key) {
        return new ValueConfigNode(key);
    }
    
}
