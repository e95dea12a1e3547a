/*
 * Declares what every profile value record shares: an Element holding its byte position and a text
 * describing its content.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import de.telranix.pasw.configuration.Element;

public interface IFieldBusProfileBaseValue {

    public Element<Integer> getBytePosition();

    public String getContentString();

}
