/*
 * Builds the Jetty rewrite handler that sits in front of the web applications for paths under
 * /energy. A bare /energy/ is redirected to /energy/de. HTML pages and directory paths get a
 * must-revalidate Cache-Control header. Resources whose path carries a long hex token get a
 * year-long private cache lifetime.
 */
package de.telranix.pasw.server.jetty;

import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.rewrite.handler.HeaderRegexRule;
import org.eclipse.jetty.rewrite.handler.RedirectPatternRule;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;

/**
 * Static utility class.
 * <p/>
 */
public class EnergyRewrite {

    static RewriteHandler createRewriteHandler() {
        RewriteHandler rewrite = new RewriteHandler();
        // Rules see and change both the request URI and the path info, and they run for every
        // dispatcher type, including forwards and includes.
        rewrite.setRewriteRequestURI(true);
        rewrite.setRewritePathInfo(true);
        rewrite.setDispatcherTypes(EnumSet.allOf(DispatcherType.class));

        //Redirect to default language
        RedirectPatternRule redirectLang = new RedirectPatternRule();
        redirectLang.setPattern("/energy/");
        redirectLang.setLocation("/energy/de");
        rewrite.addRule(redirectLang);

        HeaderRegexRule htmlMustRevalidate = new HeaderRegexRule();
        htmlMustRevalidate.setRegex("/energy(/.*html$|.*/$)"); // only html
        htmlMustRevalidate.setName("Cache-Control");
        htmlMustRevalidate.setValue("must-revalidate,public");
        rewrite.addRule(htmlMustRevalidate);

        // /energy/XXXX-jquery/js/jquery-1.9.1.js
        HeaderRegexRule withCacheBustCache = new HeaderRegexRule();
        // Matches paths that contain a run of at least sixteen lowercase hex digits, e.g.
        // /energy/0123456789abcdef-jquery/js/app.js; 31536000 seconds is 365 days, so such
        // versioned files may be cached that long.
        withCacheBustCache.setRegex("/energy/.*?[0-9a-f]{16,}.*");
        withCacheBustCache.setName("Cache-Control");
        withCacheBustCache.setValue("private, max-age=31536000");
        rewrite.addRule(withCacheBustCache);


        return rewrite;
    }

}
