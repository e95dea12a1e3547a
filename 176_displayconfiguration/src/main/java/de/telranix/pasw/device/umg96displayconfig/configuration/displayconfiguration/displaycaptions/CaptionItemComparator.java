/*
 * Builds a caption by joining the supplied text and a comparator name with one space: supplier
 * text "X" and name "A" give "X A". A null supplier, or a supplier that returns null, leaves the
 * result starting with a space.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import java.util.Optional;
import java.util.function.Supplier;

public class CaptionItemComparator implements ICaptionItem {

    private final Supplier<String> m_CaptionSupplier;
    private final String m_CompName;

    public CaptionItemComparator(Supplier<String> captionSupplier, String compName) {
        m_CaptionSupplier = captionSupplier;
        m_CompName = compName;
    }

    @Override
    public String getDisplayString() {
        return String.format("%s %s", Optional.ofNullable(m_CaptionSupplier).map(Supplier::get).orElse(""), m_CompName);
    }

}
