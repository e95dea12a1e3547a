package de.telranix.pasw.programming;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Knows the program parts that can be put into a program. The parts are registered as instances
 * in the layer folder {@link #PARTS_FOLDER}; each registered part is a template that a program
 * turns into a new part with {@link IProgram#createNewPart(IProgramPart)}.
 */
public final class PartsManager {

    /**
     * Layer folder holding the registered program parts.
     */
    public static final String PARTS_FOLDER = "ProgrammingParts";

    private static final PartsManager DEFAULT = new PartsManager();

    private PartsManager() {
    }

    public static PartsManager getDefault() {
        return DEFAULT;
    }

    /**
     * @return all registered parts
     */
    public Collection<? extends IProgramPart> getParts() {
        return Lookups.forPath(PARTS_FOLDER).lookupAll(IProgramPart.class);
    }

    /**
     * @param uniqueName the unique name of the part
     * @return the registered part with this unique name
     * @throws IllegalArgumentException if no part has this unique name
     */
    public IProgramPart getPartByName(String uniqueName) {
        for (IProgramPart part : getParts()) {
            final IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
            if (info != null && info.getUniqueName().equals(uniqueName)) {
                return part;
            }
        }
        throw new IllegalArgumentException("Unknown program part " + uniqueName);
    }

    /**
     * Builds the root node of a part palette: one category per main part type, holding the nodes of
     * the parts that support the program type.
     *
     * @param type the program language
     * @return the palette root node
     */
    public Node getPaletteRootNode(ProgramType type) {
        final List<IProgramPart> parts = getParts().stream()
                .filter(part -> {
                    final IProgramPart.IInformation info = part.getLookup().lookup(IProgramPart.IInformation.class);
                    return info != null && info.supportsProgrammingType(type) && part.isActive();
                })
                .collect(Collectors.toList());
        final List<Node> categories = new ArrayList<>();
        for (PartType partType : PartType.values()) {
            final List<Node> items = new ArrayList<>();
            for (IProgramPart part : parts) {
                if (partType.equals(part.getLookup().lookup(IProgramPart.IInformation.class).getMainPartType())) {
                    items.add(part.getNode());
                }
            }
            if (!items.isEmpty()) {
                final Children.Array children = new Children.Array();
                children.add(items.toArray(new Node[0]));
                final AbstractNode category = new AbstractNode(children, Lookup.EMPTY);
                category.setName(partType.name());
                category.setDisplayName(partType.name());
                categories.add(category);
            }
        }
        final Children.Array rootChildren = new Children.Array();
        rootChildren.add(categories.toArray(new Node[0]));
        final AbstractNode root = new AbstractNode(rootChildren);
        root.setName(type.name());
        return root;
    }
}
