package de.telranix.pasw.server.spi;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

/**
 * A navigation bar link built from values, e.g. read from a module's package.json.
 */
@Getter
@Builder
public class LinkProvider implements ILinkProvider {

    private final String name;

    @Builder.Default
    private final Map<Locale, String> i18nName = Collections.emptyMap();

    private final String uRL;

    @Builder.Default
    private final String target = "_self";

    @Builder.Default
    private final int position = Integer.MAX_VALUE;
}
