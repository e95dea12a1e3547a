/*
 * Formats a translated pattern with a harmonic number: pattern "H%d" with number 3 gives "H3".
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CaptionItemValueDFT implements ICaptionItem {

    private final Supplier<String> m_CaptionSupplier;
    private final String m_FallBackRes;
    private final int m_HarmonicsNr;
    
    public CaptionItemValueDFT(Supplier<String> captionSupplier, String fallbackRes, int harmonicsNr) {
        m_CaptionSupplier = captionSupplier;
        m_FallBackRes = fallbackRes;
        m_HarmonicsNr = harmonicsNr;
    }

    @Override
    public String getDisplayString() {
        String result;
        // Any exception here is logged at FINE and the fallback pattern is used instead. Examples
        // are a null supplier or a pattern that does not take the int argument. The fallback
        // format is outside the try, so its exceptions reach the caller.
        try{
            result = String.format(m_CaptionSupplier.get(), m_HarmonicsNr);
        }catch(Exception exc){
            Logger.getLogger(CaptionItemValueDFT.class.getName()).log(Level.FINE, "invalid translation", exc);
            result = String.format(m_FallBackRes, m_HarmonicsNr);
        }        
        return result;
    }

}
