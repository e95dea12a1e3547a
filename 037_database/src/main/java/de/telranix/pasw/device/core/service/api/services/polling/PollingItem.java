package de.telranix.pasw.device.core.service.api.services.polling;

/**
 * The polling items every device knows: values, consumption values and waveforms.
 */
public enum PollingItem implements IPollingItem {
    DEFAULT,
    CONSUMPTION,
    WAVEFORM;

    @Override
    public String getIDString() {
        return name();
    }
}
