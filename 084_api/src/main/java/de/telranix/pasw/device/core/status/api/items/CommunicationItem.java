/*
 * Defines six status items whose display names getDisplayName builds on each call from two Bundle
 * suppliers, a prefix and a postfix, so no text is fixed when the constants are created.
 */
package de.telranix.pasw.device.core.status.api.items;

import de.telranix.pasw.device.core.status.api.IStatusItem;

import java.util.function.Supplier;

public enum CommunicationItem implements IStatusItem {
    CNT_RX_RS232(Bundle::RS232, Bundle::RX),
    CNT_TX_RS232(Bundle::RS232, Bundle::TX),
    CNT_ERR_RS232(Bundle::RS232, Bundle::ERR),
    CNT_RX_RS485(Bundle::RS485, Bundle::RX),
    CNT_TX_RS485(Bundle::RS485, Bundle::TX),
    CNT_ERR_RS485(Bundle::RS485, Bundle::ERR);

    private final Supplier<String> m_Prefix;
    private final Supplier<String> m_Postfix;

    private CommunicationItem(Supplier<String> prefix, Supplier<String> postfix) {
        m_Prefix = prefix;
        m_Postfix = postfix;
    }

    @Override
    public String getDisplayName() {
        // An empty postfix gives the prefix alone; otherwise both are joined by an underscore, so
        // suppliers yielding P and Q give P_Q.
        return m_Postfix.get().isEmpty() ? m_Prefix.get() : String.format("%s_%s", m_Prefix.get(), m_Postfix.get());
    }

}
