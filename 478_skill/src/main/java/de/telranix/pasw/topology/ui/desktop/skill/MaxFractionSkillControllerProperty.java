/*
 * Builds a sheet section with one optional Integer row, the maximum number of fraction digits of
 * an IMaxFractionSkillController. The row keeps no state of its own: getOptionalValue reads the
 * controller, and setValue maps negative input to null before handing it to the base class.
 * setOptionalValue writes the result back, and an empty Optional clears the setting. The nested
 * provider puts a new factory for the controller from a given lookup into a fixed lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.baseui.property.support.AbstractModifiableDefaultEditorProperty;
import de.telranix.pasw.baseui.property.support.proxy.IProxyModificationConfig;
import de.telranix.pasw.baseui.property.support.proxy.ProxyModificationConfigFactory;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.value.IMaxFractionSkillController;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class MaxFractionSkillControllerProperty
	implements ISkillPropertiesFactory {

    private final IMaxFractionSkillController m_Skill;

    MaxFractionSkillControllerProperty( final IMaxFractionSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 1900000;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplayNameMaxFraction() );
	set.setShortDescription( Bundle.SheetDisplayNameMaxFractionDescription() );

	Node.Property p = new AbstractModifiableDefaultEditorProperty<Integer>(
		"maxFractionDigits",
		Integer.class,
		Bundle.
			MaxFraction_Title(),
		Bundle.
			MaxFraction_Description() ) {

	    @Override
	    protected IProxyModificationConfig getProxyModificationConfig() {

		return ProxyModificationConfigFactory.getInheritedIntConfig();
	    }

	    @Override
	    protected Optional<Integer> getOptionalValue() {

		// A null from the controller becomes an empty Optional.
		return Optional.ofNullable( m_Skill.getMaxFractionDigits() );
	    }

	    @Override
	    public void setValue( final Integer val )
		    throws IllegalAccessException,
			   IllegalArgumentException,
			   InvocationTargetException {

		// negative values reset the setting
		if( val != null && val < 0 ) {
		    super.setValue( null );
		}
		else {
		    super.setValue( val );
		}
	    }

	    @Override
	    protected void setOptionalValue( final Optional<Integer> optionalValue ) {
		// orElse(null) turns an empty Optional into null on the controller.
		m_Skill.setMaxFractionDigits( optionalValue.orElse( null ) );
	    }
	};

	set.put( p );
	return set;
    }

    public static class MaxFractionSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    // Null is stored when lkp lacks an IMaxFractionSkillController.
	    return Lookups.fixed( new MaxFractionSkillControllerProperty(
		    lkp.lookup( IMaxFractionSkillController.class ) ) );
	}
    }
}
