/*
 * Builds the online value section of a property sheet for an IExtOnlineValueSkillController. The
 * section holds a name, an on/off switch for the over threshold and one for the under threshold,
 * and a float limit and a color for each threshold. The last row holds an optional maximum number
 * of fraction digits. Every row except the last reads and writes the controller through reflection
 * on its accessors; the last row maps an Integer to and from an optional setting. The nested
 * provider wraps a new factory, built for the controller found in a given lookup, in a fixed
 * lookup.
 */
package de.telranix.pasw.topology.ui.desktop.skill;

import de.telranix.pasw.baseui.property.support.AbstractModifiableDefaultEditorProperty;
import de.telranix.pasw.baseui.property.support.number.FloatReflectionI18N;
import de.telranix.pasw.baseui.property.support.proxy.IProxyModificationConfig;
import de.telranix.pasw.baseui.property.support.proxy.ProxyModificationConfigFactory;
import de.telranix.pasw.topology.core.spi.ITopologyLookupProvider;
import de.telranix.pasw.topology.core.spi.skill.ISkillPropertiesFactory;
import de.telranix.pasw.topology.impl.skill.value.IExtOnlineValueSkillController;
import de.telranix.pasw.topology.ui.desktop.skill.editor.PropertySupportReflectionColor;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ExtOnlineValueSkillControllerProperty
	implements ISkillPropertiesFactory {

    /**
     * Controller whose accessors back every row; it is stored as given, so a null from the lookup
     * stays null.
     */
    private final IExtOnlineValueSkillController m_Skill;

    ExtOnlineValueSkillControllerProperty( final IExtOnlineValueSkillController skill ) {

	m_Skill = skill;
    }

    @Override
    public int getPosition() {

	return 163904;
    }

    @Override
    public Sheet.Set create() {

	final Sheet.Set set = Sheet.createPropertiesSet();
	set.setDisplayName( Bundle.SheetDisplay_TitleOnlineValue() );
	set.setShortDescription( Bundle.SheetDisplay_DescriptionOnlineValue() );

	// Each reflection row is built in its own try, so a controller lacking one accessor loses only
	// that row: the NoSuchMethodException is reported and the remaining rows are still added.
	try {
	    Node.Property p = new PropertySupport.Reflection( m_Skill, String.class, "name" );
	    p.setName( "name" );
	    p.setDisplayName( Bundle.OnlineValue_NAME_Title() );
	    p.setShortDescription( Bundle.OnlineValue_NAME_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}

	try {
	    Node.Property p = new PropertySupport.Reflection( m_Skill, boolean.class, "useOverThreshold" );
	    p.setName( "useOverThreshold" );
	    p.setDisplayName( Bundle.OnlineValue_USE_OVER_THRESHOLD_Title() );
	    p.setShortDescription( Bundle.OnlineValue_USE_OVER_THRESHOLD_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}

	try {
	    // FloatReflectionI18N binds the float-valued limit accessors; as the catch shows, its
	    // constructor can throw NoSuchMethodException like the plain reflection rows.
	    Node.Property p = new FloatReflectionI18N( m_Skill, "upperLimitValue" );
	    p.setName( "upperLimitValue" );
	    p.setDisplayName( Bundle.OnlineValue_UPPER_LIMIT_VALUE_Title() );
	    p.setShortDescription( Bundle.OnlineValue_UPPER_LIMIT_VALUE_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}
	try {
	    // Color rows use the package's own color editor property on the named accessors.
	    Node.Property p = new PropertySupportReflectionColor( m_Skill, "overThresholdColor" );
	    p.setName( "overThresholdColor" );
	    p.setDisplayName( Bundle.OnlineValue_OVER_THRESHOLD_COLOR_Title() );
	    p.setShortDescription( Bundle.OnlineValue_OVER_THRESHOLD_COLOR_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}

	try {
	    Node.Property p = new PropertySupport.Reflection( m_Skill, boolean.class, "useUnderThreshold" );
	    p.setName( "useUnderThreshold" );
	    p.setDisplayName( Bundle.OnlineValue_USE_UNDER_THRESHOLD_Title() );
	    p.setShortDescription( Bundle.OnlineValue_USE_UNDER_THRESHOLD_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}

	try {
	    Node.Property p = new FloatReflectionI18N( m_Skill, "lowerLimitValue" );
	    p.setName( "lowerLimitValue" );
	    p.setDisplayName( Bundle.OnlineValue_LOWER_LIMIT_VALUE_Title() );
	    p.setShortDescription( Bundle.OnlineValue_LOWER_LIMIT_VALUE_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}

	try {
	    Node.Property p = new PropertySupportReflectionColor( m_Skill, "underThresholdColor" );
	    p.setName( "underThresholdColor" );
	    p.setDisplayName( Bundle.OnlineValue_UNDER_THRESHOLD_COLOR_Title() );
	    p.setShortDescription( Bundle.OnlineValue_UNDER_THRESHOLD_COLOR_Description() );
	    set.put( p );
	}
	catch( NoSuchMethodException ex ) {
	    Exceptions.printStackTrace( ex );
	}

	// This row uses no reflection, so it needs no try block; values pass through getOptionalValue
	// and setOptionalValue instead of accessors.
	Node.Property p = new AbstractModifiableDefaultEditorProperty<Integer>(
		"maxFractionDigits",
		Integer.class,
		Bundle.OnlineValue_MAX_FRACTION_DIGITS_Title(),
		Bundle.OnlineValue_MAX_FRACTION_DIGITS_Description() ) {

	    @Override
	    protected IProxyModificationConfig getProxyModificationConfig() {

		return ProxyModificationConfigFactory.getInheritedIntConfig();
	    }

	    @Override
	    protected Optional<Integer> getOptionalValue() {

		// A null digit count from the controller becomes an empty Optional, meaning no value is
		// set.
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
		// An empty Optional is stored as null on the controller, which clears the setting.
		m_Skill.setMaxFractionDigits( optionalValue.orElse( null ) );
	    }
	};

	set.put( p );
	return set;
    }

    public static class ExtOnlineValueSkillPropertiesFactoryToLookup
	    implements ITopologyLookupProvider {

	@Override
	public Lookup createAdditionalLookup( final Lookup lkp ) {

	    // lookup returns null when lkp holds no IExtOnlineValueSkillController, and the factory is
	    // then built with that null.
	    return Lookups.fixed( new ExtOnlineValueSkillControllerProperty( lkp.lookup( IExtOnlineValueSkillController.class ) ) );
	}
    }
}
