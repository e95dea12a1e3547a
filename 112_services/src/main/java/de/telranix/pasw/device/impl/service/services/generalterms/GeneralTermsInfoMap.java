/*
 * Holds general-terms text holders keyed by their locale and answers text lookups with a fallback
 * chain: the exact locale, then any holder of the same language, then the English holder,
 * otherwise null.
 */
package de.telranix.pasw.device.impl.service.services.generalterms;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GeneralTermsInfoMap {

  private final Map<Locale, GeneralTermsInfoHolder> m_GTCMap = new HashMap<Locale, GeneralTermsInfoHolder>();

  public void clear() {
    m_GTCMap.clear();
  }

  public boolean isEmpty() {
    return m_GTCMap.isEmpty();
  }

  public String getGTCText(final Locale locale) {
    GeneralTermsInfoHolder result;
    if (m_GTCMap.containsKey(locale)) {
      result = m_GTCMap.get(locale);
    } else if (!m_GTCMap.isEmpty()){
      // Runs only when the exact locale is missing; for example, a request for Austrian German
      // with only German Germany stored returns the German text, and with several same-language
      // holders the first one met in the unspecified HashMap order wins.
      result = Iterables.find(m_GTCMap.values(), new Predicate<GeneralTermsInfoHolder>() {
        @Override
        public boolean apply(final GeneralTermsInfoHolder input) {
          return input.getLocale().getLanguage().equals(locale.getLanguage());
        }
      },
      m_GTCMap.get(Locale.ENGLISH));
    } else {
      result = null;
    }
    return (result == null) ? null : result.getGTCText();
  }

  public void addGTCInfo(final GeneralTermsInfoHolder gtcInfo) {
    // A holder whose locale is already stored replaces the earlier one.
    m_GTCMap.put(gtcInfo.getLocale(), gtcInfo);
  }

}
