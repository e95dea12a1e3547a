package de.telranix.pasw.device.services.generalterms;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds multiple general terms of an device module. The general terms are stored
 * language-dependent. Use this class if you have to support multiple languages in one
 * implementation.
 *
 */
public class GeneralTermsInfoMap {

  private final Map<Locale, GeneralTermsInfoHolder> m_GTCMap = new HashMap<Locale, GeneralTermsInfoHolder>();

  public void clear() {
    m_GTCMap.clear();
  }

  public boolean isEmpty() {
    return m_GTCMap.isEmpty();
  }

  /**
   * When the map is not empty and has no exact match, locale must not be null, because the
   * language check calls locale.getLanguage().
   */
  public String getGTCText(final Locale locale) {
    GeneralTermsInfoHolder result;
    if (m_GTCMap.containsKey(locale)) {
      result = m_GTCMap.get(locale);
    } else if (!m_GTCMap.isEmpty()) {
      // fall back to an entry with the same language, otherwise to English
      result = Iterables.find(m_GTCMap.values(), new Predicate<GeneralTermsInfoHolder>() {

        @Override
        public boolean apply(GeneralTermsInfoHolder input) {
          // Iterables.find takes the first match in HashMap order, so when several entries share a
          // language, which one is picked is not defined.
          return input.getLocale().getLanguage().equals(locale.getLanguage());
        }
      }, m_GTCMap.get(Locale.ENGLISH));
    } else {
      result = null;
    }
    // Returns null when the map is empty, or when nothing matches and there is no entry under bare
    // Locale.ENGLISH. An en_US entry does not serve as that default.
    return result == null ? null : result.getGTCText();
  }

  public void addGTCInfo(GeneralTermsInfoHolder gtcInfo) {
    // A holder whose locale equals an existing one replaces it.
    m_GTCMap.put(gtcInfo.getLocale(), gtcInfo);
  }
}
