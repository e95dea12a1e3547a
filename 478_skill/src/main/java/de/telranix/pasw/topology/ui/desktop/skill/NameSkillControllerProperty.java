/*
 * Builds the name section for an INameSkillController with one String row bound by reflection to
 * the controller's name accessors. The nested provider places a new factory for the controller
 * from a given lookup into a fixed lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.value.INameSkillController;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class NameSkillControllerProperty implements ISkillPropertiesFactory {

    private final INameSkillController m_Skill;

    NameSkillControllerProperty( final INameSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 1700000;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplayName_Name() );
	set.setShortDescription( Bundle.SheetDisplayName_Description() );

	try {
	    // Accessors are resolved from the property name Name, and the node property keeps that
	    // capitalized key, unlike the lowercase name row of the extended online value section.
	    Node.Property p = new PropertySupport.Reflection( m_Skill, String.class, "Name" );
	    p.setName( "Name" );
	    p.setDisplayName( Bundle.Name_Title() );
	    p.setShortDescription( Bundle.Name_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    // A missing accessor is reported and the set is returned with no rows.
	    Exceptions.printStackTrace( ex );
	}

	return set;
    }

    public static class NameSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    // lookup gives null if lkp holds no INameSkillController.
	    return Lookups.fixed( new NameSkillControllerProperty(
		    lkp.lookup( INameSkillController.class ) ) );
	}
    }
}
