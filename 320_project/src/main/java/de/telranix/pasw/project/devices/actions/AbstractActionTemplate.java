/*
 * Base class for NetBeans actions whose enabled state and effect come from the instances of one
 * type found in a lookup. The constructor first copies the name, tooltip and icon from the
 * subclass getters into the action's properties, then queries the lookup for getContextClass and
 * listens for changes. Each change recomputes shouldBeEnabled on the Swing event thread, and
 * actionPerformed hands all current instances to performAction.
 */
package de.telranix.pasw.project.devices.actions;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * Basisklasse für Actionobjekte, welche aus einer ContextLookup Instanz herraus aufgerufen werden.
 * @param <T> Datentyp, welche beim Aufruf des Actionobjekts extrahiert wird.
 */
public abstract class AbstractActionTemplate<T> extends AbstractAction implements LookupListener
{
    private Lookup m_Context = null;
    /**
     * Null exactly when the constructor received a null lookup, which keeps the action disabled.
     */
    private Lookup.Result<T> m_Result = null;

    /**
     * Konstruktor, welcher auf dem Global Lookup den Context sucht
     */
    public AbstractActionTemplate() {
        // Binds to the platform's global actions context, so the action follows the currently
        // activated selection.
        this(org.openide.util.Utilities.actionsGlobalContext());
    }

    /**
     * Konstruktor, welcher auf einer übergebenen Lookup Instanz den Context sucht
     */
    public AbstractActionTemplate(Lookup context)
    {
        // These abstract getters run inside the superclass constructor, before subclass instance
        // fields are assigned, so implementations may rely only on static data or bundle lookups,
        // as the shown subclasses do.
        this.putValue(NAME, getDisplayName());
        this.putValue("displayName", getDisplayName());
        this.putValue(SHORT_DESCRIPTION, getTooltipText());
        this.putValue("iconBase", getIconPath());
        this.putValue(LARGE_ICON_KEY, getIcon());
        this.putValue("hideWhenDisabled", true);
        m_Context = context;
        if (context == null)
        {
            m_Result = null;
        }
        else
        {
            m_Result = m_Context.lookupResult(getContextClass());
            // The listener is held weakly, so the result does not keep the action reachable;
            // m_Result in turn keeps the result referenced so change events continue.
            m_Result.addLookupListener(WeakListeners.create(LookupListener.class, this, m_Result));
        }
        updateEnabledState();
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        performAction(m_Result.allInstances());
    }

    @Override
    public void resultChanged(LookupEvent ev)
    {
        SwingUtilities.invokeLater(() ->
        {
            updateEnabledState();
        });
    }

    protected void updateEnabledState()
    {
        SwingUtilities.invokeLater(() ->
        {
            boolean shouldBeEnabled = shouldBeEnabled();
            this.setEnabled(shouldBeEnabled);
        });
    }

    protected Lookup.Result<T> getLookupResult()
    {
        return m_Result;
    }

    protected boolean shouldBeEnabled()
    {
        Lookup.Result<T> lookupResult = getLookupResult();
        boolean enable;
        if (lookupResult == null)
        {
            enable = false;
        }
        else
        {
            // Example: with single selection required, two instances give false and one gives
            // true; otherwise two give true; zero instances give false either way.
            enable = isOnlySingleSelectionAllowed() ? lookupResult.allInstances().size() == 1 : !lookupResult.allInstances().isEmpty();
        }
        return enable;
    }

    protected Collection<? extends T> getResultContent()
    {
        return getLookupResult().allInstances();
    }

    protected boolean isOnlySingleSelectionAllowed()
    {
        return false;
    }

    protected Lookup getContext()
    {
        return m_Context;
    }

    public abstract void performAction(Collection<? extends T> context);

    public abstract Class<T> getContextClass();

    public abstract String getDisplayName();

    public abstract String getTooltipText();

    public abstract String getIconPath();

    public abstract Image getIcon();
}
