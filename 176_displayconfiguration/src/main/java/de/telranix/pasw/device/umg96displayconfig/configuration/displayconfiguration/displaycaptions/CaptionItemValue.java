/*
 * Returns the supplier's text each time it is asked, with no caching. It returns an empty string
 * when the supplier is null or yields null.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import java.util.Optional;
import java.util.function.Supplier;

public class CaptionItemValue implements ICaptionItem {

    private final Supplier<String> m_CaptionSupplier;

    public CaptionItemValue(Supplier<String> captionSupplier) {
        m_CaptionSupplier = captionSupplier;
    }

    @Override
    public String getDisplayString() {
        return Optional.ofNullable(m_CaptionSupplier).map(Supplier::get).orElse("");
    }

}
