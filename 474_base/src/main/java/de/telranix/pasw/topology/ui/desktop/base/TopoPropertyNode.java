/*
 * Property-sheet node for a topology or an item, with the sheet built from the ISkillControllers
 * in the given lookup. createSheet asks each controller's ISkillPropertiesFactory for a property
 * set, orders the sets by factory position and records which property names each controller shows.
 * The listeners registered in the constructor use that record to refire matching changes from this
 * node on the event thread, and destroy removes them again. Two subclasses supply the lookups plus
 * the display name, description and icon for items and for topologies.
 */
package de.telranix.pasw.topology.ui.desktop.base;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Multimap;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.skill.ISkillController;
import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.core.spi.items.IItemDescriptor;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.xml.ItemType;
import de.telranix.pasw.topology.ui.desktop.base.tools.Consumer;
import de.telranix.pasw.topology.ui.desktop.base.tools.Predicate;
import de.telranix.pasw.topology.ui.desktop.base.tools.PropertyChangeListenerEdt;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Node for Properties of Topologies and Items.
 * {@code TopoPropertyNode} does not bind to anything directly in the UI but instead listens to propertychanges
 * of the ISkillController.
 */
public class TopoPropertyNode extends AbstractNode {

    /**
     * Displayed property names per skill controller
     */
    private final Multimap<ISkillController, String> m_AllDisplayedProperties = HashMultimap.create();
    /**
     * Deregistry for RemoveListener
     */
    private final IdentityHashMap<ISkillController, PropertyChangeListener> m_DeregListener = new IdentityHashMap<>();
    /**
     * The Lookup from which ISkillControllers are to be looked up.
     */
    private final Lookup m_Lookup;

    /**
     * lkp is the source of the skill controllers; lkpExport becomes this node's own lookup.
     */
    protected TopoPropertyNode(Lookup lkp, Lookup lkpExport) {
        super(Children.LEAF, lkpExport);
        m_Lookup = lkp;
        //Register ChangeListeners on the skill controllers
        final Collection<? extends ISkillController> skills = m_Lookup.lookupAll(ISkillController.class);
        // Listeners are registered only for the controllers present at this point; controllers
        // added to the lookup later get none.
        for (final ISkillController iSkillController : skills) {
            final PropertyChangeListener propList = PropertyChangeListenerEdt.builder().shouldDispatch(new Predicate<PropertyChangeEvent>() {
                @Override
                public boolean test(PropertyChangeEvent t) {
                    // Until createSheet has run the multimap is empty, so no events are forwarded.
                    return m_AllDisplayedProperties.containsEntry(iSkillController, t.getPropertyName());
                }
            }).inEdt(new Consumer<PropertyChangeEvent>() {
                @Override
                public void accept(PropertyChangeEvent t) {
                    // Only the property name is forwarded; old and new values are sent as null.
                    TopoPropertyNode.this.firePropertyChange(t.getPropertyName(), null, null);
                }
            }).build();
            iSkillController.addPropertyChangeListener(propList);
            // The identity map is keyed by the controller instance regardless of equals, so
            // destroy removes each listener from the exact object it was added to.
            m_DeregListener.put(iSkillController, propList);
        }
    }

    /**
     * Calls {@code super#destroy()} and unregisters the {@code PropertyChangeListener} of each skill controller.
     * @throws IOException
     */
    @Override
    public void destroy() throws IOException {
        super.destroy();
        for (Map.Entry<ISkillController, PropertyChangeListener> entry : m_DeregListener.entrySet()) {
            entry.getKey().removePropertyChangeListener(entry.getValue());
        }
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = Sheet.createDefault();
        Collection<? extends ISkillController> skills = m_Lookup.lookupAll(ISkillController.class);
        final HashMap<Integer, Sheet.Set> hashMap = new HashMap<>();
        for (ISkillController iSkillController : skills) {
            final ISkillPropertiesFactory fac = iSkillController.getLookup().lookup(ISkillPropertiesFactory.class);
            // Controllers without a factory add no set to the sheet.
            if (fac != null) {
                //It has Properties
                final Sheet.Set s = fac.create();//Properties
                //Name the set after the skill class
                s.setName(iSkillController.getLookup().lookup(ISkillModel.class).getSkillClass());
                //Register our Properties
                for (Node.Property<?> property : s.getProperties()) {
                    // Names are recorded again on each sheet build; HashMultimap ignores repeated
                    // controller/name pairs, so a rebuild adds no duplicates.
                    m_AllDisplayedProperties.put(iSkillController, property.getName());
                }
                // Sets are keyed by position, so two factories with the same position leave only
                // the set put last.
                hashMap.put(fac.getPosition(), s);
            }
        }
        final ArrayList<Integer> integers = new ArrayList<>(hashMap.keySet());
        // For example, positions 20, 5 and 10 put the sets in the order 5, 10, 20.
        Collections.sort(integers);//Order the sets by position
        for (Integer integer : integers) {
            final Sheet.Set s = hashMap.get(integer);
            sheet.put(s);
        }
        return sheet;
    }

    /**
     * SheetNode for Items.
     */
    public static class TopoPropertyNodeItem extends TopoPropertyNode {

        private final IItemDescriptor m_Found;

        public TopoPropertyNodeItem(IItemController key) {
            this(key, new InstanceContent());
        }

        public TopoPropertyNodeItem(IItemController key, InstanceContent ic) {
            super(key.getLookup(), new AbstractLookup(ic));
            // The controller is added after super(), so this node's exported lookup contains it.
            ic.add(key);
            final String itemClass = key.getLookup().lookup(ItemType.class).getItemClass();
            final Collection<? extends IItemDescriptor> allItemDescs = Lookup.getDefault().lookupAll(IItemDescriptor.class);
            // Takes the first registered IItemDescriptor whose type name equals the item's
            // ItemType class, or null if none matches; in that case the default display name,
            // description and icon are kept.
            IItemDescriptor found = Iterables.find(allItemDescs, new com.google.common.base.Predicate<IItemDescriptor>() {
                @Override
                public boolean apply(IItemDescriptor input) {
                    return itemClass.equals(input.getTypeName());
                }
            }, null);
            this.m_Found = found;
            if (this.m_Found != null) {
                setDisplayName(this.m_Found.getTranslatedName());
                setShortDescription(this.m_Found.getTranslatedDescription());
            }
        }

        @Override
        public Image getIcon(int type) {
            if (this.m_Found != null) {
                return this.m_Found.getIcon().getImage();
            }
            return super.getIcon(type);
        }
    }//End Class TopoPropertyNodeItem

    /**
     * PropertyNode für Topologien
     */
    public static class TopoPropertyNodeTopo extends TopoPropertyNode {

        public TopoPropertyNodeTopo(ITopology key) {
            // Exports an empty lookup; the name and description come from the package message
            // bundle.
            super(key.getLookup(), Lookup.EMPTY);

            setDisplayName(Bundle.Topology_Title());
            setShortDescription(Bundle.Topology_Description());
        }
    }
}
