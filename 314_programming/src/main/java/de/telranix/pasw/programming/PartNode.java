/*
 * Wraps a program part in a leaf node whose lookup holds just that part. A given icon is converted
 * once and shown both closed and opened, otherwise the default node icon is used. Copy and drag
 * each hand out a new PartTransferable around the same part.
 */
package de.telranix.pasw.programming;

import java.awt.Image;
import java.awt.datatransfer.Transferable;
import java.io.IOException;

import javax.swing.Icon;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.lookup.Lookups;

/**
 * Node of a program part, e.g. an item of the part palette. Dragging or copying it transfers the
 * part with {@link PartTransferable#DATA_FLAVOR}.
 */
public class PartNode extends AbstractNode {

    private final IProgramPart m_Part;
    private final Image m_Icon;

    public PartNode(IProgramPart part, String name, Icon icon) {
        // The leaf children keep the palette item from being expanded, and the singleton lookup
        // lets callers find the part through the node's lookup.
        super(Children.LEAF, Lookups.singleton(part));
        m_Part = part;
        // A null icon stays null, so getIcon falls back to the default image.
        m_Icon = icon == null ? null : ImageUtilities.icon2Image(icon);
        setName(name);
        setDisplayName(name);
    }

    public IProgramPart getPart() {
        return m_Part;
    }

    @Override
    public Image getIcon(int type) {
        return m_Icon != null ? m_Icon : super.getIcon(type);
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    @Override
    public Transferable clipboardCopy() throws IOException {
        return new PartTransferable(m_Part);
    }

    @Override
    public Transferable drag() throws IOException {
        return new PartTransferable(m_Part);
    }
}
