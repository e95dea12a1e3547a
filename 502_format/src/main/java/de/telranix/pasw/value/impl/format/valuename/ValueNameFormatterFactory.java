/*
 * Creates ValueNameFormatter instances whose styles depend on a feature check. When useOpMe is
 * true the requested styles are used; otherwise every present style is forced to Long. The
 * value-only and type-only variants leave the other part empty, so the formatter omits that part
 * whatever the check returns.
 */
package de.telranix.pasw.value.impl.format.valuename;

import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import java.util.Optional;

import org.apache.commons.lang3.SystemUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Feature-Flag checking factory for ValueNameFormatter
 */
@ServiceProvider(service = IValueNameFormatterFactory.class)
public class ValueNameFormatterFactory implements IValueNameFormatterFactory {

    @Override
    public IValueNameFormatter forValueTypeDefault() {
        // Value names are always Long; only the type part switches to Short when the check passes.
        return new ValueNameFormatter( Optional.of( Style.Long ), useOpMe() ? Optional.of( Style.Short ) : Optional.of( Style.Long ) );
    }

    @Override
    public IValueNameFormatter forValueType( Style valueStyle, Style typeStyle ) {
        return new ValueNameFormatter( useOpMe() ? Optional.of( valueStyle ) : Optional.of( Style.Long ), useOpMe() ? Optional.of( typeStyle ) : Optional.of( Style.Long ) );
    }

    @Override
    public IValueNameFormatter forValue( Style style ) {
        return new ValueNameFormatter( useOpMe() ? Optional.of( style ) : Optional.of( Style.Long ), Optional.empty() );
    }

    @Override
    public IValueNameFormatter forType( Style style ) {
        return new ValueNameFormatter( Optional.empty(), useOpMe() ? Optional.of( style ) : Optional.of( Style.Long ) );
    }

    /**
     * Without an installation type provider, or on a DESKTOP installation, the legacy check
     * decides; any other installation type enables the feature.
     */
    private boolean useOpMe() {
        return Optional.ofNullable( Lookup.getDefault().lookup( IInstallationTypeProvider.class ) )
                .map( prov -> {
                    switch ( prov.getInstallationType() ) {
                        case DESKTOP:
                            return useOpMeLegacy();
                        default:
                            return true;
                    }
                })
                .orElseGet( () -> useOpMeLegacy() );

    }

    private boolean useOpMeLegacy() {
        // Always false on Windows 7. Elsewhere the system property must read "true" in any letter
        // case, and an unset property counts as false.
        return SystemUtils.IS_OS_WINDOWS_7 ? false : Boolean.valueOf( System.getProperty( "pasw-feature-OpMe", "false" ) );
    }

}
