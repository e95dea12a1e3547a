package de.telranix.pasw.device.core.service.api.services.historicaldataread;

/**
 * The options for reading historical data every device knows.
 */
public enum HistoricalDataReadOptionBaseItems {
    READOUT_RESTRICTION;

    private final IHistoricalDataReadOptionItem m_OptionItem = HistoricalDataReadOptionItem.builder().iDString(name()).build();

    public IHistoricalDataReadOptionItem getOptionItem() {
        return m_OptionItem;
    }
}
