/*
 * A checkable tree leaf that displays a TmDetailsNode for one details item and passes check state
 * to and from the wrapped TMDetailsSelectableData. Any property change on the data object fires a
 * display-name change, so the view re-renders the name. getHtmlDisplayName shows that name in bold
 * while the item is selected.
 */
package de.telranix.pasw.tm.ui.desktop.common.timeperiodconfig;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.FilterNode;
import org.openide.util.WeakListeners;

public class TMDetailsSelectableNode extends FilterNode implements CheckableNode
{
    /**
     * This strong reference keeps the listener alive for as long as the node lives, because only a
     * weak listener is registered.
     */
    private final PropertyChangeListenerImpl m_listener = new PropertyChangeListenerImpl();
    private final TMDetailsSelectableData m_Target;

    public TMDetailsSelectableNode( TMDetailsSelectableData target )
    {
        super( new TmDetailsNode( target.getListItem().getITMDetails(), target.getDetailsKind() ) );
        // The weak wrapper keeps the data object from holding this node in memory.
        target.addPropertyChangeListener( WeakListeners.propertyChange( m_listener, target ) );
        this.m_Target = target;
    }

    @Override
    public String getHtmlDisplayName()
    {
        // For example, a selected item named Shifts gives "<html><b>Shifts</b>", and an unselected
        // one gives "<html>Shifts".
        return m_Target.isSelected() ? String.format( "<html><b>%s</b>", getDisplayName() ) : String.format( "<html>%s", getDisplayName() );
    }

    @Override
    public String getDisplayName()
    {
        return getOriginal().getDisplayName();
    }

    private void recalcName()
    {
        // The old name is not tracked, so null is passed as the old value.
        fireDisplayNameChange( null, getDisplayName() );
    }

    @Override
    public boolean isCheckable()
    {
        return true;
    }

    @Override
    public boolean isCheckEnabled()
    {
        return true;
    }

    @Override
    public Boolean isSelected()
    {
        return m_Target.isSelected();
    }

    @Override
    public void setSelected( Boolean selected )
    {
        m_Target.setSelected( selected );
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener
    {
        @Override
        public void propertyChange( PropertyChangeEvent evt )
        {
            recalcName();
        }
    }
}
