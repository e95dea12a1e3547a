/*
 * Builds the frame section of a property sheet for an IFrameSkillController. It has a color row,
 * which uses the package's color editor property, and an int row named thinkness, and both rows
 * are bound by reflection to the controller. The nested provider puts a new factory for the
 * controller found in a given lookup into a fixed lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.topology.core.skill.IFrameSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.ui.desktop.skill.editor.PropertySupportReflectionColor;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class FrameSkillControllerProperty
	implements ISkillPropertiesFactory {

    private final IFrameSkillController m_Skill;

    FrameSkillControllerProperty( final IFrameSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 5000900;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplay_TitleFrame() );
	set.setShortDescription( Bundle.SheetDisplay_DescriptionFrame() );

	// A controller missing the color accessors loses only this row; the exception is reported and
	// the thinkness row is still tried.
	try {
	    Node.Property p = new PropertySupportReflectionColor( m_Skill, "color" );
	    p.setName( "color" );
	    p.setDisplayName( Bundle.Frame_COLOR_Title() );
	    p.setShortDescription( Bundle.Frame_COLOR_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}
	try {
	    // The accessors are resolved from the name thinkness exactly as spelled, and the node
	    // property carries the same name.
	    Node.Property p = new PropertySupport.Reflection( m_Skill, int.class, "thinkness" );
	    p.setName( "thinkness" );
	    p.setDisplayName( Bundle.Frame_THINKNESS_Title() );
	    p.setShortDescription( Bundle.Frame_THINKNESS_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}
	return set;
    }

    public static class FrameSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    // Null is passed on when lkp holds no IFrameSkillController.
	    return Lookups.fixed( new FrameSkillControllerProperty(
		    lkp.lookup( IFrameSkillController.class ) ) );
	}
    }
}
