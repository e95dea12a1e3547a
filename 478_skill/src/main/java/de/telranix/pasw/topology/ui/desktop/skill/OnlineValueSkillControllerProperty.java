/*
 * Builds the online value section for an IOnlineValueSkillController as a single row that selects
 * the controller's IValue. The row wraps the value in ValueGblWrap for reading and unwraps it for
 * writing. Its editor is an OnlineValueDeviceEditor, set up from the topology and the device
 * filter mode of the item that owns the skill. The item controller, its device skill and its
 * topology are fetched once when create runs, and the row captures them. The nested provider puts
 * a new factory for the controller from a given lookup into a fixed lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.device.IDeviceSkillController;
import de.telranix.pasw.topology.impl.skill.value.IOnlineValueSkillController;
import de.telranix.pasw.topology.ui.desktop.skill.editor.OnlineValueDeviceEditor;
import de.telranix.pasw.value.core.api.IValue;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class OnlineValueSkillControllerProperty
	implements ISkillPropertiesFactory {

    private final IOnlineValueSkillController m_Skill;

    OnlineValueSkillControllerProperty( final IOnlineValueSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 1400000;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplayNameOnlineValue() );
	set.setShortDescription( Bundle.SheetDisplayNameOnlineValueDescription() );

	// create needs the skill's lookup to hold an IItemController, because it is dereferenced right
	// away.
	final IItemController itemCtrl =
		m_Skill.getLookup().lookup( IItemController.class );
	// The device skill is used only when the editor is requested, so it has to be in the item's
	// lookup by then.
	final IDeviceSkillController devSkill = itemCtrl.
		getLookup().
		lookup( IDeviceSkillController.class );

	final IOnlineValueSkillController ovSkill =
		itemCtrl.getLookup().lookup( IOnlineValueSkillController.class );

	final ITopology topo = itemCtrl.getParent();

	Node.Property pValueType =
		new PropertySupport.ReadWrite<ValueGblWrap>( "valueType",
							     ValueGblWrap.class,
							     "",
							     "" ) {

	    @Override
	    public ValueGblWrap getValue()
		    throws IllegalAccessException, InvocationTargetException {

		final IValue value = m_Skill.getValue();
		// A missing value reads as null rather than as an empty wrapper, and setValue maps null
		// back to null.
		return value != null ? new ValueGblWrap( value ) : null;
	    }

	    @Override
	    public void setValue( final ValueGblWrap wrap )
		    throws IllegalAccessException,
			   IllegalArgumentException,
			   InvocationTargetException {

		m_Skill.setValue( wrap != null ? wrap.getTarget() : null );
	    }

	    @Override
	    public PropertyEditor getPropertyEditor() {

		// A new editor is made on each request; it reads the filter mode at that moment but uses
		// the topology captured in create.
		return new OnlineValueDeviceEditor( topo,
						    devSkill.getDeviceFilterMode() );
	    }
	};
	pValueType.setName( "valueType" );
	// Disables inline text editing, so the value is chosen only through the custom editor.
	pValueType.setValue( "canEditAsText", false );
	// The display texts are set here because the constructor received empty strings.
	pValueType.setDisplayName( Bundle.DeviceValues_DeviceValue_Title() );
	pValueType.setShortDescription( Bundle.DeviceValues_DeviceValue_Description() );
	set.put( pValueType );
	return set;
    }

    public static class OnlineValueSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    return Lookups.fixed( new OnlineValueSkillControllerProperty(
		    lkp.lookup( IOnlineValueSkillController.class ) ) );
	}
    }
}
