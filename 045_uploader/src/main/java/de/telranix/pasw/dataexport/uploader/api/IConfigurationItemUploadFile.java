/*
 * Exposes the file path chosen for upload as a string configuration element.
 */
package de.telranix.pasw.dataexport.uploader.api;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

public interface IConfigurationItemUploadFile extends IConfigurationItem {

    public Element<String> getUploadFilePath();
}
