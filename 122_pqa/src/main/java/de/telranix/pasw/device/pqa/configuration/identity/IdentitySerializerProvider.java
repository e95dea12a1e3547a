/*
 * Creates an IdentitySerializer for a configuration by fetching its IIdentity item through
 * CONFIG_CLASS. Each call builds a new serializer around whatever item the configuration returns.
 */
package de.telranix.pasw.device.pqa.configuration.identity;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializerProvider;

public class IdentitySerializerProvider  implements IRESTConfigurationSerializerProvider {

  public static final Class<IIdentity> CONFIG_CLASS = IIdentity.class;
  @Override
  public IRESTConfigurationSerializer serializerConfig(IConfiguration configuration) {
    return new IdentitySerializer(configuration.getConfigurationItem(CONFIG_CLASS));
  }
}
