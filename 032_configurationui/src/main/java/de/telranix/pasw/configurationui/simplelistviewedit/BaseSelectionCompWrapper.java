/*
 * Holds one item and derives text for it: items implementing IElementContentDisplayer supply their
 * own ID and display strings, other non-null items fall back to toString(), and a null item gets a
 * fixed placeholder. Subclasses use runInEDT to apply GUI work on the Swing event dispatch thread.
 */
package de.telranix.pasw.configurationui.simplelistviewedit;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import javax.swing.SwingUtilities;

/**
 *
 * @param <T> the bound type of the java collection
 */
public abstract class BaseSelectionCompWrapper<T> implements ISelectionComponentWrapper<T> {

    private final T m_Item;

    public BaseSelectionCompWrapper(T item) {
        this.m_Item = item;
    }

    protected T getItem() {
        return m_Item;
    }


    /**
     * A null item yields "NULL" here, while getDisplayString yields an empty string for the same
     * case.
     */
    protected String getNameExtension() {
        String result;
        if (m_Item instanceof IElementContentDisplayer) {
            IElementContentDisplayer eleContentDisplayer = (IElementContentDisplayer)m_Item;
            result = eleContentDisplayer.getIDString();
        } else if (m_Item != null) {
            result = m_Item.toString();
        } else {
            result = "NULL";
        }
        return result;
    }



    protected String getDisplayString() {
        String result;
        if (m_Item instanceof IElementContentDisplayer) {
            IElementContentDisplayer eleContentDisplayer = (IElementContentDisplayer)m_Item;
            result = eleContentDisplayer.getDisplayString();
        } else if (m_Item != null) {
            result = m_Item.toString();
        } else {
            result = "";
        }
        return result;
    }

    /**
     * On the dispatch thread the work runs before this returns; from any other thread it is queued
     * and this returns at once.
     */
    protected void runInEDT(Runnable guiRunner) {
        if (SwingUtilities.isEventDispatchThread()) {
            guiRunner.run();
        } else {
            SwingUtilities.invokeLater(guiRunner);
        }
    }

}
