/*
 * Converts time-management model objects to and from JSON through one static Jackson ObjectMapper.
 * A static initializer configures that mapper once, when the class is loaded. It registers the
 * interface-to-Immutable mappings from registerTypes, makes JAXB annotations take precedence over
 * Jackson's, and sorts map entries by key. Each instance keeps only the target class given to its
 * package-private constructor, so every instance, whatever its type argument, shares the same
 * mapper configuration. Failures while reading or writing are wrapped in
 * TimeManagementMappingException.
 */
package de.telranix.pasw.tm.impl.base.jaxb;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.TimeManagementMappingException;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupAwareTIConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupAwareTPConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupConfigAwareItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.GroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTIConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupAwareTPConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupConfigAwareItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableRegardlessGroupAwareConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTPGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeContainer;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimeInstantItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.ImmutableTimePeriodItem;
import de.telranix.pasw.tm.impl.base.jaxb.model.RegardlessGroupAwareConfig;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPConfigGroup;
import de.telranix.pasw.tm.impl.base.jaxb.model.TPGroupInfo;

import java.io.IOException;
import java.io.Writer;

/*
 * This is your JSON mapping, be sure to maintain it
 */
/**
 * The {@link JaxbMappingJson} class.
 *
 */
public class JaxbMappingJson<T> implements IJaxbMapping<T>
{

	/**
	 * Its initializer comes before the static block, so the mapper already exists when that block
	 * configures it.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Target type for deserialize; the serialize methods use it only in an error message.
	 */
	private final Class<T> m_Class;

	static
	{
		// Built on the mapper's own TypeFactory, so JAXB annotation handling resolves types the
		// same way the mapper does.
		JaxbAnnotationIntrospector jaxbAnnotationIntrospector = new JaxbAnnotationIntrospector( MAPPER.getTypeFactory() );

		// Add support for Jackson-specific annotations
		AnnotationIntrospector jacksonIntrospector = new JacksonAnnotationIntrospector();

		SimpleModule simpleModule = registerTypes();
		// Registering the module before any read matters: when a target declares an abstract type
		// such as ITimeContainer, Jackson instantiates the mapped Immutable class rather than
		// failing because it cannot construct an abstract type.
		MAPPER.registerModule( simpleModule );

		// Make Jackson first check for JAXB-annotations, and then Jackson's own
		MAPPER.setAnnotationIntrospector( AnnotationIntrospector.pair( jaxbAnnotationIntrospector, jacksonIntrospector ) );
		// Makes output independent of map iteration order: for example, a map filled with key b
		// and then key a is written with a first.
		MAPPER.configure( SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true );
	}

	/**
	 * Public and static, so it can be called outside this class; each call returns a new module.
	 */
	public static SimpleModule registerTypes()
	{
		/*
		 * Create a SimpleModule that will keep our type mappings (interfaces to implementations)
		 */
		SimpleModule simpleModule = new SimpleModule();

		// Each concrete target deserializes through its own Jackson setup, for example
		// ImmutableGroupAwareTIConfig reads into its nested Json type and then goes through
		// fromJson and its builder.
		simpleModule.addAbstractTypeMapping( ITimeContainer.class, ImmutableTimeContainer.class );
		simpleModule.addAbstractTypeMapping( GroupConfigAwareItem.class, ImmutableGroupConfigAwareItem.class );
		simpleModule.addAbstractTypeMapping( GroupAwareTIConfig.class, ImmutableGroupAwareTIConfig.class );
		simpleModule.addAbstractTypeMapping( GroupAwareTPConfig.class, ImmutableGroupAwareTPConfig.class );
		simpleModule.addAbstractTypeMapping( RegardlessGroupAwareConfig.class, ImmutableRegardlessGroupAwareConfig.class );
		simpleModule.addAbstractTypeMapping( GroupInfo.class, ImmutableGroupInfo.class );
		simpleModule.addAbstractTypeMapping( TIConfigGroup.class, ImmutableTIConfigGroup.class );
		simpleModule.addAbstractTypeMapping( TPConfigGroup.class, ImmutableTPConfigGroup.class );
		// GroupInfo and the IGroupInfo interface both resolve to the same ImmutableGroupInfo.
		simpleModule.addAbstractTypeMapping( IGroupInfo.class, ImmutableGroupInfo.class );
		simpleModule.addAbstractTypeMapping( TIGroupInfo.class, ImmutableTIGroupInfo.class );
		simpleModule.addAbstractTypeMapping( TPGroupInfo.class, ImmutableTPGroupInfo.class );
		simpleModule.addAbstractTypeMapping( ITimeInstantConfig.class, ImmutableTimeInstantConfig.class );
		simpleModule.addAbstractTypeMapping( ITimeInstantItem.class, ImmutableTimeInstantItem.class );
		simpleModule.addAbstractTypeMapping( ITimePeriodConfig.class, ImmutableTimePeriodConfig.class );
		simpleModule.addAbstractTypeMapping( ITimePeriodItem.class, ImmutableTimePeriodItem.class );

		return simpleModule;
	}

	/**
	 * Package-private: outside this package, instances are obtained through JaxbMappingProvider.
	 */
	JaxbMappingJson( Class<T> checkedClass )
	{
		m_Class = checkedClass;
	}

	/**
	 * Deserializes the JSON-String provided into an object of type {@code T}.
	 *
	 * @param string the JSON-String to read from
	 * @return the deserialized object
	 * @throws TimeManagementMappingException in case of error while deserial-IZing
	 */
	@Override
	public T deserialize( String string ) throws TimeManagementMappingException
	{
		// The replacement is exact text, not JSON-aware. For example, {"color":null,"x":1} becomes
		// {"color":"","x":1}, but "color" : null with spaces is left unchanged. A null input
		// string throws NullPointerException, which this catch does not handle.
		try
		{
			// null colors are read as empty strings
			String withoutNull = string.replaceAll( "\"color\":null", "\"color\":\"\"" );

			return MAPPER.readValue( withoutNull, m_Class );
		}
		catch( IOException ex )
		{
			// Jackson's parse and mapping exceptions are IOException subtypes, so every read
			// failure ends here, with the target class named in the message.
			throw new TimeManagementMappingException( "deserialize for " + m_Class, ex );
		}
	}

	/**
	 * Serializes the provided object into a JSON-String.
	 *
	 * @param object the object to be serialized.
	 * @return the JSON-String.
	 * @throws TimeManagementMappingException in case of error while serial-IZing
	 */
	@Override
	public String serialize( T object ) throws TimeManagementMappingException
	{
		try
		{
			// writeValueAsString declares only JsonProcessingException, hence the narrower catch.
			return MAPPER.writeValueAsString( object );
		}
		catch( JsonProcessingException ex )
		{
			throw new TimeManagementMappingException( "serialize for " + m_Class, ex );
		}
	}

	@Override
	public void serialize( T object, Writer writer ) throws TimeManagementMappingException
	{
		try
		{
			// This mapper leaves Jackson's default AUTO_CLOSE_TARGET enabled, so the caller's
			// writer is closed after writing.
			MAPPER.writeValue( writer, object );
		}
		catch( IOException ex )
		{
			// Unlike the other two methods, this wrapped exception carries no message naming the
			// class.
			throw new TimeManagementMappingException( ex );
		}
	}
}
