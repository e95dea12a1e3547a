package de.telranix.pasw.webembed.core.webembed.api;

import java.util.HashMap;
import java.util.Map;

import org.immutables.value.Value;
import org.openide.util.lookup.InstanceContent;

/**
 * Parameters for creating a web embed instance.
 */
@Value.Immutable
@Value.Style(//
		// Abstract types have "I" prefix, Implementation classes are "*"
		typeAbstract = "I*", typeImmutable = "*"//
)
public interface IWebEmbedParams {

	InstanceContent instanceContent();

	String path();

	String page();

	@Value.Default
	default Map<String, Object> context() {
		// The default is an empty mutable HashMap, and each call of this method creates a new one.
		return new HashMap<>();
	}
}
