/*
 * Hands out cached JSON and XML mappings per model class and is registered as a Lookup service.
 * The caches are static, so every provider instance returns the same mapping object for a given
 * class.
 */
package de.telranix.pasw.tm.impl.base.jaxb;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMapping;
import de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMappingProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * See {@link IJaxbMappingProvider}.
 */
@ServiceProvider(service = de.telranix.pasw.tm.core.internalapi.jaxb.IJaxbMappingProvider.class)
public class JaxbMappingProvider implements IJaxbMappingProvider
{

	private static final Map<Class<?>, IJaxbMapping<?>> XML_MAPPINGS = new ConcurrentHashMap<>();
	private static final Map<Class<?>, IJaxbMapping<?>> JSON_MAPPINGS = new ConcurrentHashMap<>();

	@Override
	@SuppressWarnings( "unchecked" )
	public <T> IJaxbMapping<T> getXMLMapping( Class<T> clazz )
	{
		// computeIfAbsent on a ConcurrentHashMap creates at most one mapping per class, even under
		// concurrent first calls. The cast holds because each entry is built for its own key's
		// class.
		return ( IJaxbMapping<T> )XML_MAPPINGS.computeIfAbsent( clazz, aClass -> new JaxbMappingXml<>( clazz ) );
	}

	@Override
	@SuppressWarnings( "unchecked" )
	public <T> IJaxbMapping<T> getJsonMapping( Class<T> clazz )
	{
		return ( IJaxbMapping<T> )JSON_MAPPINGS.computeIfAbsent( clazz, aClass -> new JaxbMappingJson<>( clazz ) );
	}
}
