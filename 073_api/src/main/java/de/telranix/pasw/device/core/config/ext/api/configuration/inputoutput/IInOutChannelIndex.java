package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Identifies one sub-channel. It is the index passed to the per-channel getters of
 * IInOut2ConfigChannel.
 */
public interface IInOutChannelIndex extends IElementContentDisplayer {

    /**
     * @return an additional descriptions that is used additional or in parallel to the default channel index display
     * name. Non (but active) implementations of this interface should return null at this method.
     */
    String getAdditionalDescription();
}
