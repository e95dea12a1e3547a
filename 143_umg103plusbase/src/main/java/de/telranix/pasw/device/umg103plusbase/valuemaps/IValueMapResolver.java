package de.telranix.pasw.device.umg103plusbase.valuemaps;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Interface fuer ValueMapResolver, die entweder erweitert werden um besondere Merkmale zu entdecken oder aber wenn
 * besondere Werteeintraege benoetigt
 */
public interface IValueMapResolver
{
    /**
     * Extrahiert die Werteverzeichnisse anhand erkannter Merkmale
     *
     * @param deviceModuleOpt referenziert extrahiertes Geraetemodul
     * @param fwReleaseOpt referenziert extrahierte Firmwareversion
     * @return die Werteverzeichnisse oder ein empty Optional, das zum Standard greifen laesst
     */
    Optional<INumericValueMap<ValueParams>> getValueMapForDeviceType(final Optional<IDeviceModule> deviceModuleOpt, final Optional<Float> fwReleaseOpt);

    /**
     * Um dem etwas entgegenzusetzen, dass wir unser Geraet erkannt haben, uns aber keine Besonderheiten
     * interessieren, liefern wir das VL-Standardverzeichnis
     *
     * @return das ValueMap-Verzeichnis fuer unser Standardgeraet
     */
    INumericValueMap<ValueParams> getDefaultValueMap();
}
