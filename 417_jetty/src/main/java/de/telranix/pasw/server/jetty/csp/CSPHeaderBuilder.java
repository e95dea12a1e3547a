/*
 * Accumulates Content-Security-Policy directives for one path regex and turns them into a single
 * Jetty rewrite rule. Every allow and rule-set method writes through setDirective and returns the
 * builder, so calls chain, and a later call for the same directive replaces the earlier value.
 * Every chain in the handler starts with createBaseRules, since its restrictive values would
 * otherwise overwrite allowances set before it; build ends the chain.
 */
package de.telranix.pasw.server.jetty.csp;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.rewrite.handler.HeaderRegexRule;

/**
 * Collects Content-Security-Policy directives for one path pattern and builds a Jetty rule
 * that sets the resulting header on matching requests.
 */
public class CSPHeaderBuilder {
    private final String m_Path;
    /**
     * Directive name to source list. Put semantics keep one value per directive, and HashMap gives
     * no fixed order when the header is written.
     */
    private final Map<String, String> m_Rules;

    public CSPHeaderBuilder(String path) {
        m_Path = path;
        m_Rules = new HashMap<>();
    }

    /**
     * Starting set: fetches default to same origin, while scripts, plugins, base URIs and styles
     * are blocked, and any page may frame this one.
     */
    public CSPHeaderBuilder createBaseRules() {

        setDirective("default-src", "'self'");
        setDirective("script-src", "'none'");
        setDirective("object-src", "'none'");
        setDirective("base-uri", "'none'");
        setDirective("style-src", "'none'");
        setDirective("frame-ancestors", "*");

        return this;
    }

    /**
     * Layered over the base set, it changes script-src from 'none' to 'self' and style-src to
     * 'self' 'unsafe-inline'. It also adds font-src and img-src for same origin and data: URIs,
     * giving eight directives in all.
     */
    public CSPHeaderBuilder baseSPARules() {
        setDirective("script-src", "'self'");
        allowStyleSrcSelfUnsafeInline();
        setDirective("font-src", "'self' data:");
        setDirective("img-src", "'self' data:");

        return this;
    }

    // ID Server list
    public CSPHeaderBuilder allowFrameSrcIDServer() {
        // Replaces frame-src with same origin plus a fixed list of external identity-server
        // origins.
        setDirective("frame-src", "'self' " +
                "https://accounts.google.com " +
                "https://id.vendor.example " +
                "https://id-dev.vendor.example " +
                "https://id-test.vendor.example " +
                "https://id-dev-app.vendor.example");

        return this;
    }

    public CSPHeaderBuilder allowFrameSrcWildcard() {
        setDirective("frame-src", "*");

        return this;
    }

    public CSPHeaderBuilder allowImgSrcSelfDataHttpHttps() {
        setDirective("img-src", "'self' data: http: https:");

        return this;
    }

    public CSPHeaderBuilder allowImgSrcSelfDataHttpHttpsBlob() {
        setDirective("img-src", "'self' data: http: https: blob:");

        return this;
    }

    public CSPHeaderBuilder allowStyleSrcSelfUnsafeInline() {
        setDirective("style-src", "'self' 'unsafe-inline'");

        return this;
    }

    public CSPHeaderBuilder allowScriptSrcSelf() {
        setDirective("script-src", "'self'");

        return this;
    }

    public CSPHeaderBuilder allowScriptSrcSelfUnsafeEval() {
        setDirective("script-src", "'self' 'unsafe-eval'");

        return this;
    }

    public CSPHeaderBuilder allowScriptSrcUnsafeEvalUnsafeInline() {
        setDirective("script-src", "'self' 'unsafe-eval' 'unsafe-inline'");

        return this;
    }

    public CSPHeaderBuilder allowScriptSrcWildcardUnsafeEvalUnsafeInline() {
        setDirective("script-src", "* 'unsafe-eval' 'unsafe-inline'");

        return this;
    }

    public CSPHeaderBuilder allowConnectSrcSelfWeatherOnline() {
        setDirective("connect-src", "'self' https://api.worldweatheronline.com");

        return this;
    }

    public CSPHeaderBuilder allowWorkerSrcWildcardBlob() {
        setDirective("worker-src", "* blob:");

        return this;
    }

    public CSPHeaderBuilder allowConnectSrcWildcard() {
        setDirective("connect-src", "*");

        return this;
    }

    private void setDirective(String key, String value) {
        m_Rules.put(key, value);
    }

    /**
     * Joins each stored directive as name, space, value and "; ", in whatever order the map
     * yields. For example, script-src 'self' plus img-src 'self' data: gives "script-src 'self';
     * img-src 'self' data:; ". With no directives the header value is empty.
     */
    public HeaderRegexRule build() {
        StringBuilder cspHeader = new StringBuilder();

        // each directive is written as "name value; "
        for (Map.Entry<String, String> entry : m_Rules.entrySet()) {
            cspHeader.append(entry.getKey()).append(" ").append(entry.getValue()).append("; ");
        }

        return new HeaderRegexRule(m_Path, "Content-Security-Policy", cspHeader.toString());
    }
}
