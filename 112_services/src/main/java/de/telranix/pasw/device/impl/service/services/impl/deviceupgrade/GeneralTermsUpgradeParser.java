/*
 * Recognizes general-terms text files in an upgrade ZIP archive and stores their text by upgrade
 * item and locale. For each upgrade item, parseGTCInfo builds a case-insensitive pattern from that
 * item's base file name and tests the whole entry name against it. The first entry that matches is
 * read as UTF-8 and added to the given GeneralTermsUpgradeInfoMap. The return value tells the
 * caller whether the entry was one of these files, so it is called once per archive entry.
 */
package de.telranix.pasw.device.impl.service.services.impl.deviceupgrade;

import de.telranix.pasw.device.impl.service.services.generalterms.GeneralTermsInfoHolder;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

/**
 * Parser für AGB-Dateien in Upgrade-Archiven
 */
public class GeneralTermsUpgradeParser {

  /**
   * %s takes the base name, and the optional group captures the locale suffix after an underscore,
   * e.g. "firmware_agb_de.txt" gives "de". Since matches() needs the whole name, entries inside
   * subfolders never match.
   */
  private static final String PATTERN_FILENAMEAGB = "%s(?:_(.*))?\\.txt";

  private static final Map<EUpgradeItem, String> NAMES_AGB;

  static {
    Map<EUpgradeItem, String> namesMap = new EnumMap<EUpgradeItem, String>(EUpgradeItem.class);
    namesMap.put(EUpgradeItem.FIRMWARE, "firmware_agb");
    namesMap.put(EUpgradeItem.HOMEPAGE, "homepage_agb");
    namesMap.put(EUpgradeItem.DISPLAYFILES, "display_agb");
    namesMap.put(EUpgradeItem.SYSTEMFILES, "system_agb");
    NAMES_AGB = namesMap;
  }

  public static boolean parseGTCInfo(
          final ZipFile zipFile,
          final ZipEntry zipEntry,
          final GeneralTermsUpgradeInfoMap gtcMap) throws IOException {
    boolean result = false;
    // The EnumMap iterates in enum order, and the break below stops at the first matching item.
    for (Map.Entry<EUpgradeItem, String> mapEntry : NAMES_AGB.entrySet()) {
      final Pattern pat = Pattern.compile(
              String.format(PATTERN_FILENAMEAGB, mapEntry.getValue()),
              Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
      final Matcher matcher = pat.matcher(zipEntry.getName());
      if (matcher.matches()) {
        final InputStream agbStream = zipFile.getInputStream(zipEntry);
        final String agbContent;
        try {
          agbContent = IOUtils.toString(agbStream, "UTF-8");
        } finally {
          agbStream.close();
        }
        // Locale, wenn nicht vorhanden ist Locale.ENGLISH
        final Locale locale;
        if (matcher.groupCount() >= 1 && matcher.group(1) != null) {
          final String localeId = matcher.group(1);
          // The whole suffix becomes the locale's language, e.g. "de" gives German.
          locale = new Locale(localeId);
        } else {
          locale = Locale.ENGLISH;
        }
        final GeneralTermsInfoHolder gtcInfo = new GeneralTermsInfoHolder(locale, agbContent);
        gtcMap.addGTCInfo(mapEntry.getKey(), gtcInfo);
        result = true;
        break;
      }
    }
    // False leaves gtcMap untouched.
    return result;
  }

}
