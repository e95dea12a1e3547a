/*
 * Abstract NetBeans node whose plain and HTML display names both come from subclass hooks;
 * recalcName recomputes both names and notifies listeners, and the HTML name is null unless a
 * subclass overrides it.
 */
package de.telranix.pasw.tree.node.ui;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public abstract class AbstractNodeWithDisplayName extends AbstractNode {

    /**
     * Stays null until recalcName runs or a subclass sets it directly.
     */
    protected String m_HtmlDisplayName;

    public AbstractNodeWithDisplayName(Children children) {
        super(children);
    }

    protected void setHtmlDisplayName(String val) {
        this.m_HtmlDisplayName = val;
    }

    public String getHtmlDisplayName() {
        return this.m_HtmlDisplayName;
    }

    /**
     * Setzt DisplayName und HTMLDisplayName der Node neu und generiert ein
     * PropertyChange.
     */
    protected void recalcName() {

        String val = calcDisplayName();
        setDisplayName(val);
        setHtmlDisplayName(calcHtmlDisplayName());

        this.fireDisplayNameChange(null, val);
    }

    protected abstract String calcDisplayName();

    /**
     * When this returns null, NetBeans renders the plain display name instead of HTML.
     */
    protected String calcHtmlDisplayName() {
        return null;
    }

}
