/*
 * Adds a property sheet group to a historical consumption skill with one editable entry,
 * "valueType", which selects the device value the skill reads. The entry reads the skill's IValue
 * and wraps it in ValueGblWrap, and it unwraps the chosen target on write. It is edited through
 * HistoricalConsumptionDeviceEditor, built from the owning item's topology and device filter mode.
 * The nested lookup provider creates one such factory per item lookup.
 */
package de.telranix.pasw.ui.desktop.consumption;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.consumption.api.IHistoricalConsumptionSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.ui.desktop.skill.ValueGblWrap;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Properties for the historical consumption
 */
public class HistoricalConsumptionSkillControllerProperty
        implements ISkillPropertiesFactory {

    /**
     * The skill whose value is read and written by the sheet entry; it is supplied by the lookup
     * provider below.
     */
    private final IHistoricalConsumptionSkillController m_Skill;

    HistoricalConsumptionSkillControllerProperty(final IHistoricalConsumptionSkillController c) {
        this.m_Skill = c;
    }

    @Override
    public int getPosition() {
        // Fixed position value this factory reports through ISkillPropertiesFactory.
        return 1_500_000;
    }

    @Override
    public Sheet.Set create() {
        Sheet.Set set = Sheet.createPropertiesSet();

        set.setDisplayName(Bundle.SheetDisplayNameHistoricalConsumptionValue());
        set.setShortDescription(Bundle.SheetDisplayNameHistoricalConsumptionValueDescription());

        // These lookups run once per create call; the skill's lookup must hold an IItemController
        // and that controller's lookup an IDeviceSkillController, since both are dereferenced.
        final IItemController itemCtrl = this.m_Skill.getLookup().lookup(IItemController.class);
        IDeviceSkillController devSkill = itemCtrl.getLookup()
                .lookup(IDeviceSkillController.class);
        final ITopology topo = itemCtrl.getParent();

        final Node.Property pValueType = new PropertySupport.ReadWrite<ValueGblWrap>("valueType", ValueGblWrap.class, "", "") {
            @Override
            public ValueGblWrap getValue() throws IllegalAccessException, InvocationTargetException {
                // A skill with no value yields null, so the sheet shows an empty entry rather than
                // a wrapper around nothing.
                IValue value = HistoricalConsumptionSkillControllerProperty.this.m_Skill.getValue();
                return value != null ? new ValueGblWrap(value) : null;
            }

            @Override
            public void setValue(ValueGblWrap t)
                    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

                // Clearing the entry passes null through to the skill; otherwise the wrapped
                // IValue is stored.
                HistoricalConsumptionSkillControllerProperty.this.m_Skill.setValue(t != null ? t.getTarget() : null);
            }

            @Override
            public PropertyEditor getPropertyEditor() {
                // A new editor is built on every call, and the filter mode is read at that moment,
                // so a mode set later on the device skill (the widget sets one) is applied.
                return new HistoricalConsumptionDeviceEditor(topo,
                        devSkill.getDeviceFilterMode());
            }
        };
        pValueType.setName("valueType");
        // NetBeans sheet hint that turns off inline text entry, so a value can only be chosen
        // through the custom editor.
        pValueType.setValue("canEditAsText", false);
        pValueType.setDisplayName(Bundle.HistoricalConsumptionValue_DeviceValue_Title());
        pValueType.setShortDescription(Bundle.HistoricalConsumptionValue_DeviceValue_Description());

        set.put(pValueType);

        return set;
    }

    public static class HistoricalEnergyValueSkillPropertiesFactoryToLookup
            implements ITopologyLookupProvider {

        @Override
        public Lookup createAdditionalLookup(final Lookup lkp) {
            // The incoming lookup must contain an IHistoricalConsumptionSkillController; otherwise
            // the factory holds null and create fails when it reads the skill's lookup.
            return Lookups
                    .fixed(new HistoricalConsumptionSkillControllerProperty(
                            lkp.lookup(IHistoricalConsumptionSkillController.class)));

        }
    }
}
