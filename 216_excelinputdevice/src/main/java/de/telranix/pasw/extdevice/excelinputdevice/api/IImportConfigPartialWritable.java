package de.telranix.pasw.extdevice.excelinputdevice.api;

import java.util.Optional;

/**
 * Implementations of this interface only holds a reference to an import config.
 * Setters are used as forwarders to the referenced config.
 * <br>
 * All other settings have to be read only!
 */
public interface IImportConfigPartialWritable extends IImportConfig {

    /**
     * This is the only setter at this level. Implementations forward it to the referenced config,
     * and every other property stays read-only.
     */
    @Override
    void setLastImportFileChange(Optional<Long> lastChange);
}
