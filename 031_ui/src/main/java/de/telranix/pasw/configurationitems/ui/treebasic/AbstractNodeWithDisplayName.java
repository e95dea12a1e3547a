/*
 * Base node whose plain and HTML display names are both recomputed by recalcName from
 * calcDisplayName and calcHtmlDisplayName.
 */
package de.telranix.pasw.configurationitems.ui.treebasic;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public abstract class AbstractNodeWithDisplayName extends AbstractNode {

    protected String m_HtmlDisplayName;

    public AbstractNodeWithDisplayName(Children children) {
        super(children);
    }

    protected void setHtmlDisplayName(String val) {
        m_HtmlDisplayName = val;
    }

    public String getHtmlDisplayName() {
        return m_HtmlDisplayName;
    }

    protected void recalcName() {
        String calcDisplayName = calcDisplayName();
        // Set before the HTML name is computed, so an override that falls back to getDisplayName
        // sees the fresh name.
        setDisplayName(calcDisplayName);
        setHtmlDisplayName(calcHtmlDisplayName());
        fireDisplayNameChange(null, calcDisplayName);
    }

    protected abstract String calcDisplayName();

    protected String calcHtmlDisplayName() {
        return null;
    }
}
