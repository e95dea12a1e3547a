/*
 * Binds a configuration sub-item list to the outline panel so the panel shows the item's elements
 * with checkboxes. setConfiguration stores the item and passes its selected-elements list to the
 * base panel for status display. It then copies the item's selection mode and display name, clears
 * the error state, rebuilds the tree, and subscribes one listener to both the item and its
 * last-exception element. The listener reacts to "ListItems" by resetting the error state and
 * rebuilding, and to "Exception" by re-evaluating the error state, always on the EDT. Subclasses
 * supply the tree through getRootNode, which refreshPanel calls after showing a loading
 * placeholder.
 */
package de.telranix.pasw.configurationitems.ui.common;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.EInfoNodeState;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;
import de.telranix.pasw.configurationitems.spi.IListItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

/**
 * A checkable item list panel, specialized to display a column of elements in
 * the outline which offers checkboxes.
 *
 * @param <T> element list data type
 */
public abstract class AbstractCheckableItemPanel<T extends IListItem> extends AbstractOutlinePropertiesColumnPanel {

    protected Node m_RootNode = null;
    protected IConfigSubItemList<T> m_ConfigItem = null;
    /**
     * Strong reference to listener keeps the listener from being garbage
     * collected.
     */
    private final PropChgListener m_PropChgListener = new PropChgListener();

    /**
     * Passing an empty array makes the base panel hide the property sheet and the error bar,
     * because setProperties treats a length below 1 as "no columns".
     */
    public AbstractCheckableItemPanel() {
        this(new String[]{});
    }

    public AbstractCheckableItemPanel(String[] propertyColumns) {
        super(propertyColumns);
    }

    /**
     * Called only from refreshPanel on the EDT; if it throws, the exception is logged and the
     * Loading placeholder stays visible.
     */
    public abstract Node getRootNode();

    /**
     * configItem must be non-null because it is dereferenced at once, and the call must run on the
     * EDT because updateErrorState and refreshPanel assert it.
     */
    public void setConfiguration(IConfigSubItemList<T> configItem) {
        m_ConfigItem = configItem;
        setElement(m_ConfigItem.getSelectedElementsList());
        getOutlineView().getOutline().setSelectionMode(m_ConfigItem.getSelectionMode());
        setName(m_ConfigItem.getDisplayName());

        // Passing true hides the error button even if the item already holds an exception.
        updateErrorState(true);

        refreshPanel();

        // The item keeps only a weak reference, so the m_PropChgListener field is what keeps the
        // listener alive as long as the panel lives.
        m_ConfigItem.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, m_ConfigItem));
        m_ConfigItem.getSelectedElementsList();

        @SuppressWarnings("unchecked")
        Element<Exception> lastException = m_ConfigItem.getLastException();
        // Registering the same listener here is how "Exception" events reach it.
        lastException.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgListener, lastException));
    }

    @Override
    protected void refreshPanel() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

        // The placeholder is replaced only if getRootNode succeeds.
        displayInfoNode(EInfoNodeState.Loading);

        try {
            Node rootNode = getRootNode();
            setRootContextDirect(rootNode);
        } catch (Exception ex) {
            Logger.getLogger(AbstractCheckableItemPanel.class.getName()).log(Level.SEVERE, MessageFormat.format("Could not create root node for {0}", getClass().getName()), ex);
        }
    }

    @Override
    protected Exception getLastException() {
        assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";

        // Returns null while no configuration has been set.
        return m_ConfigItem == null ? null : m_ConfigItem.getLastException().getValue();
    }

    public class PropChgListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            // Events may come from any thread, so each branch posts its work to the EDT, where
            // updateErrorState and refreshPanel assert they run.
            switch (propName) {
                case "ListItems":
                    SwingUtilities.invokeLater(() -> {
                        updateErrorState(true);
                        refreshPanel();
                    }
                    );
                    break;
                case "Exception":
                    // False means the button appears only when getLastException is non-null, and
                    // in that case the tree is replaced by the Error info node.
                    SwingUtilities.invokeLater(() -> updateErrorState(false));
                    break;
                case "IConfigurationItemIsValid":
                    SwingUtilities.invokeLater(() -> {
                    }
                    );
                    break;
            }
        }
    }
}
