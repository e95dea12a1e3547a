/*
 * Turns a legacy ValueType into a node of the value tree, optionally bound to a device. The
 * constructor converts the type through the bridge service into an IValue, makes sure that value
 * carries a device tag, and names the node from the device mapping or else the type name. When the
 * device's lookup holds a Project, it also publishes an IValueCookie in the node's lookup. The
 * context menu is assembled from layer folders and omits the statistic entries for harmonic and
 * interharmonic values. Dragging hands out the device and the legacy type, and isLike compares
 * nodes only by their ValueType.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class ValueTypeNode extends AbstractValueTreeNode {

    /**
     * The legacy type is what drag and isLike use, while m_IValue is the converted, tagged form
     * used by the harmonic test and the cookie.
     */
    private final ValueType m_ValueType;
    private final IValue m_IValue;

    private final IDevice m_Device;

    /**
     * True when the tags include category "harmonic" or "interharmonic"; getActions tests it
     * against m_IValue.
     */
    private final Predicate<ITag> m_IsHarmonic = RelationService.hasTags(TagBuilder.category("harmonic"))
            .or(RelationService.hasTags(TagBuilder.category("interharmonic")));

    /**
     * Without a device the node gets no mapped name and no cookie.
     */
    public ValueTypeNode(Children children, ValueType type) {
        this(children, null, type);
    }

    public ValueTypeNode(Children children, IDevice device, ValueType type) {
        this(children, device, type, new InstanceContent());
    }

    /**
     * The same InstanceContent backs the node's lookup and is filled by modifyLookup, so whatever
     * is added there appears in getLookup().
     */
    public ValueTypeNode(Children children, IDevice device, ValueType type, InstanceContent instanceContent) {
        super(children, new AbstractLookup(instanceContent));

        m_Device = device;
        m_ValueType = type;

        IValue iValue = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(m_ValueType);

        IValue iValueFinal = iValue;
        // A value that already has an IDeviceTag is kept unchanged; otherwise it is rebuilt with a
        // tag that the factory makes for the device, which may be null.
        m_IValue = iValue.lookup(IDeviceTag.class).map(tag -> iValueFinal).orElseGet(() -> {
            IDeviceTag tag = Lookup.getDefault().lookup(IDeviceTagFactory.class).getInstance(device);
            return ValueBuilder.of(iValueFinal).tagged(tag).build();
        });

        // The mapping is consulted only when a device is present; a null or empty result falls
        // back to getTypeName, and the display name and the name are always the same.
        String name = (m_Device == null) ? null : MappingTool.doMapping(m_Device, type);
        if (name == null || name.isEmpty()) {
            name = type.getTypeName();
        }
        setDisplayName(name);
        setName(name);

        // This runs last because the cookie reads m_IValue and m_Device, which are assigned above.
        modifyLookup(instanceContent);
    }

    private void modifyLookup(InstanceContent instanceContent) {
        // A cookie is added only when the device is non-null and its lookup yields a Project;
        // otherwise the lookup stays empty.
        Optional.ofNullable(m_Device).map(device -> device.getLookup().lookup(Project.class))
                .ifPresent(project -> instanceContent.add(new IValueCookie() {

                    public IValue getValue() {
                        return m_IValue;
                    }

                    public Project getProject() {
                        return project;
                    }

                    public Optional<IDevice> getDevice() {
                        return Optional.ofNullable(m_Device);
                    }
                }));
    }

    //override methods
    @Override
    public Action[] getActions(boolean context) {
        // Resulting order: inherited actions, a null entry that acts as a menu separator,
        // GraphEntry, GraphEntryStatistic (non-harmonic values only), then ValueConfig.
        List<Action> actions = new ArrayList<Action>();

        for (Action action : super.getActions(context)) {
            actions.add(action);
        }
        actions.add(null);
        actions.addAll(Utilities.actionsForPath("ValueNodeMenue/GraphEntry"));

        if (!m_IsHarmonic.test(m_IValue)) {
            actions.addAll(Utilities.actionsForPath("ValueNodeMenue/GraphEntryStatistic"));
        }
        actions.addAll(Utilities.actionsForPath("ValueNodeMenue/ValueConfig"));
        return actions.toArray(new Action[actions.size()]);
    }

    /**
     * Cut and rename are both refused, so the node cannot be moved or renamed in the tree.
     */
    public boolean canCut() {
        return false;
    }

    public boolean canRename() {
        return false;
    }

    @Override
    public Transferable drag() throws IOException {
        // The transfer carries the device, possibly null, and the legacy type, not m_IValue.
        return new ValueTypeTransferable(m_Device, m_ValueType);
    }

    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * True only for another ValueTypeNode whose ValueType is equal; the device is ignored, so the
     * same type under two devices counts as alike.
     */
    public boolean isLike(Node node) {
        boolean likeMeBaby;
        if (node instanceof ValueTypeNode) {
            ValueType vType = ((ValueTypeNode) node).getValueType();
            likeMeBaby = m_ValueType.equals(vType);
        } else {
            likeMeBaby = false;
        }
        return likeMeBaby;
    }

    public IDevice getDevice() {
        return m_Device;
    }
}
