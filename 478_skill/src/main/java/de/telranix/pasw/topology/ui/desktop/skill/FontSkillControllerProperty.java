/*
 * Builds the font section of a property sheet for an IFontSkillController, with a color row and a
 * java.awt.Font row, both bound by reflection to the controller's accessors. The nested provider
 * exposes a new factory, built from the controller in a given lookup, through a fixed lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.skill.IFontSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.ui.desktop.skill.editor.PropertySupportReflectionColor;

import java.awt.Font;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class FontSkillControllerProperty
	implements ISkillPropertiesFactory {

    private final IFontSkillController m_Skill;

    FontSkillControllerProperty( final IFontSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 5001900;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplay_TitleFont() );
	set.setShortDescription( Bundle.SheetDisplay_DescriptionFont() );

	// Each row sits in its own try, so a missing accessor drops only that row; the
	// NoSuchMethodException is reported and the next row is still tried.
	try {
	    Node.Property p = new PropertySupportReflectionColor( m_Skill, "color" );
	    p.setName( "color" );
	    p.setDisplayName( Bundle.Font_COLOR_Title() );
	    p.setShortDescription( Bundle.Font_COLOR_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}
	try {
	    // The Font type given here has to fit the controller's font accessors for reflection to
	    // bind them.
	    Node.Property p = new PropertySupport.Reflection( m_Skill, Font.class, "font" );
	    p.setName( "font" );
	    p.setDisplayName( Bundle.Font_FONT_Title() );
	    p.setShortDescription( Bundle.Font_FONT_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}
	return set;
    }

    public static class FontSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    // A lookup without an IFontSkillController yields null, which the factory stores without a
	    // check.
	    return Lookups.fixed( new FontSkillControllerProperty(
		    lkp.lookup( IFontSkillController.class ) ) );
	}
    }
}
