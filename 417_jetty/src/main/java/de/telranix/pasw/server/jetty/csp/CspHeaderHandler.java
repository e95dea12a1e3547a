/*
 * Registers Content-Security-Policy rules on a Jetty RewriteHandler, in groups behind four JVM
 * system-property flags that handleCSPHeader checks in a fixed order. Each group builds rules with
 * CSPHeaderBuilder and adds them to the shared handler. Rules run in the order added and each one
 * sets the header, so a request matching several patterns keeps the policy of the last matching
 * rule. That order lets broad defaults come first and path-specific exceptions follow. Two groups
 * add relaxed rules only when the extended-security preference is present and false.
 */
package de.telranix.pasw.server.jetty.csp;

import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.server.jetty.HttpHeaderRewriteHandler;

import java.util.Arrays;
import java.util.logging.Logger;

import org.eclipse.jetty.rewrite.handler.RewriteHandler;

public class CspHeaderHandler {
    /**
     * Each flag is on only when its system property equals true, ignoring case; an absent property
     * or any other value means off.
     */
    private static boolean isFeatureEnergyCSPHeaderActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-energy-csp-header", "false"));
    }

    private static boolean isFeatureAllCSPHeaderActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-all-csp-header", "false"));
    }

    private static boolean isFeatureTestedCSPHeaderActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-tested-csp-header", "false"));
    }

    private static boolean isFeatureCSPHeaderAssetManagerSpaActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-asset3-csp-header", "false"));
    }

    /**
     * Adds the relaxed energy dashboard rule only when the extended-security preference is present
     * and false, since an absent preference counts as true. The rule allows scripts from any
     * origin with inline code and eval, frames from anywhere, and the external weather API
     * connection. The outcome is stored as the string true or false in a system property, which is
     * written only when the energy flag is on.
     */
    private static void setupDangerousEnergyExceptions(RewriteHandler initialHandler) {
        // relaxed rules only apply when extended security is switched off
        boolean isDangerouslyFeaturesEnabled = !ServerNameUtil.getExtendedSecurityFromPreferences().orElse(true);
        if(isDangerouslyFeaturesEnabled) {
            Logger.getLogger(HttpHeaderRewriteHandler.class.getName()).info(
                "Warning: Potentially dangerous energy dashboard features are enabled. If you don't know what you are doing, please activate extended security for dashboards!");
            // Added after setupEnergyRules has registered the same dashboard pattern, so for such
            // pages this policy is the one left in the header.
            initialHandler.addRule(
                    new CSPHeaderBuilder("/energy/.*/dashboard.html").createBaseRules()
                                                                .allowStyleSrcSelfUnsafeInline()
                                                                .allowConnectSrcSelfWeatherOnline()
                                                                .allowImgSrcSelfDataHttpHttps()
                                                                .allowFrameSrcWildcard()
                                                                .allowScriptSrcWildcardUnsafeEvalUnsafeInline()
                                                                .build());
        }
        // records whether the relaxed rules are active
        System.setProperty("pasw-metric-feature-ex-security",""+isDangerouslyFeaturesEnabled);
    }

    /**
     * Uses the same preference check as the energy variant. When relaxed, it overrides the tested
     * /dashboards/.* rule added just before it, with wildcard script, frame and connect sources.
     */
    private static void setupDangerousDashboardsExceptions(RewriteHandler initialHandler) {
        // relaxed rules only apply when extended security is switched off
        boolean isDangerouslyFeaturesEnabled = !ServerNameUtil.getExtendedSecurityFromPreferences().orElse(true);
        if(isDangerouslyFeaturesEnabled) {
            Logger.getLogger(HttpHeaderRewriteHandler.class.getName()).info(
                "Warning: Potentially dangerous dashboard features are enabled. If you don't know what you are doing, please activate extended security for dashboards!");
            initialHandler.addRule(
                    new CSPHeaderBuilder("/dashboards/.*").createBaseRules()
                                                                .baseSPARules()
                                                                .allowScriptSrcWildcardUnsafeEvalUnsafeInline()
                                                                .allowFrameSrcWildcard()
                                                                .allowConnectSrcWildcard()
                                                                .build());
        }
    }
    /**
     * A broad rule covers every path under /energy/, followed by page-specific rules. Because
     * those come after the broad one, /energy/a/sankey.html gets the sankey policy rather than the
     * broad one.
     */
    private static void setupCSPExceptionsForEnergy(RewriteHandler initialHandler) {
        final String energyBasePath = "/energy/.*";
        initialHandler.addRule(
                new CSPHeaderBuilder(energyBasePath).createBaseRules()
                        .allowScriptSrcSelf()
                        .allowStyleSrcSelfUnsafeInline()
                        .allowImgSrcSelfDataHttpHttpsBlob()
                        .allowWorkerSrcWildcardBlob()
                        .allowFrameSrcIDServer()
                        .build());

        initialHandler.addRule(new CSPHeaderBuilder(energyBasePath + "/sankey.html").createBaseRules()
                .allowStyleSrcSelfUnsafeInline()
                .allowImgSrcSelfDataHttpHttps()
                .allowScriptSrcSelf()
                .allowConnectSrcSelfWeatherOnline()
                .build());
        initialHandler.addRule(new CSPHeaderBuilder(energyBasePath + "/kpi-settings.html").createBaseRules()
                .allowStyleSrcSelfUnsafeInline()
                .allowImgSrcSelfDataHttpHttps()
                .allowScriptSrcSelfUnsafeEval()
                .build());
        // optional query string
        initialHandler.addRule(new CSPHeaderBuilder(energyBasePath + "/kpi-manager.html(\\?.*)?$").createBaseRules()
                .allowStyleSrcSelfUnsafeInline()
                .allowImgSrcSelfDataHttpHttps()
                .allowScriptSrcSelfUnsafeEval()
                .build());
        initialHandler.addRule(
                new CSPHeaderBuilder(energyBasePath + "/dashboard.html").createBaseRules().allowStyleSrcSelfUnsafeInline()
                        .allowConnectSrcSelfWeatherOnline()
                        .allowImgSrcSelfDataHttpHttps().allowFrameSrcWildcard().allowScriptSrcSelfUnsafeEval().build());
    }

    private static void setupCSPExceptionsForAdmin(RewriteHandler initialHandler) {
        final String adminBasePath = "/admin";
        // When both the all and tested flags are on, this rule is added after the catch-all
        // /admin/.* SPA rule, so it prevails for email pages.
        initialHandler.addRule(new CSPHeaderBuilder(adminBasePath + "/email/.*").createBaseRules()
                .allowScriptSrcUnsafeEvalUnsafeInline()
                .allowStyleSrcSelfUnsafeInline()
                .build());
    }
    
    private static void setupEnergyRules(RewriteHandler initialHandler) {
        setupCSPExceptionsForEnergy(initialHandler);
        // The pattern does not overlap /energy/.*, because that one needs "/energy/" and these
        // paths start "/energy-rest/".
        initialHandler.addRule(
                new CSPHeaderBuilder("/energy-rest/asset2/.*").createBaseRules().allowStyleSrcSelfUnsafeInline().build());

    }
    
    private static void setupSPADefaultRules(RewriteHandler initialHandler) {
        // Each path gets createBaseRules plus baseSPARules. These rules follow the catch-all rule
        // in handleCSPHeader, so they replace its stricter policy for their paths.
        final String[] SPA_PATHS = {"/admin/.*","/atcom/.*","/chartboard/.*","/cloud-bridge/.*","/csvadapter/.*","/graphql-devtools/.*","/measuringpoint-manager/.*","/overview/.*","/support-tools/.*","/tebrowser/.*"};

        Arrays.stream(SPA_PATHS).forEach(path -> {
            initialHandler.addRule(new CSPHeaderBuilder(path).createBaseRules().baseSPARules().build());
        });
    }

    private static void setupTestedSPADefaultRules(RewriteHandler initialHandler) {
        final String[] SPA_PATHS = {"/assetmanager-spa/.*", "/deviceconfig/.*", "/devicemanager/.*", "/landingpage/.*", "/logiceditor/.*", "/opcua/.*", "/settings-demo/.*", "/settings/.*", "/system-settings/.*"};

        Arrays.stream(SPA_PATHS).forEach(path -> {
            initialHandler.addRule(new CSPHeaderBuilder(path).createBaseRules().baseSPARules().build());
        });

        // Dashboards, reports and the report editor additionally allow eval in same-origin
        // scripts.
        initialHandler.addRule(new CSPHeaderBuilder("/dashboards/.*").createBaseRules().baseSPARules().allowScriptSrcSelfUnsafeEval().build());
        initialHandler.addRule(new CSPHeaderBuilder("/reports/.*").createBaseRules().baseSPARules().allowScriptSrcSelfUnsafeEval().build());
        initialHandler.addRule(new CSPHeaderBuilder("/reporteditor/.*").createBaseRules().baseSPARules().allowScriptSrcSelfUnsafeEval().build());
        initialHandler.addRule(new CSPHeaderBuilder("/help/.*").createBaseRules()
                .baseSPARules()
                .allowScriptSrcUnsafeEvalUnsafeInline()
                .allowWorkerSrcWildcardBlob()
                .build());
    }

    /**
     * The flags are independent, so any combination may add rules, and the fixed order of the
     * blocks decides which rule comes last for overlapping paths.
     */
    public static void handleCSPHeader(RewriteHandler initialHandler) {
        // ***** ***** Start: Default to SPA and base settings ***** ***** //
        if(isFeatureAllCSPHeaderActive()) {
            // Catch-all base policy, added first so any more specific rule registered after it can
            // replace it.
            initialHandler.addRule(new CSPHeaderBuilder("/.*").createBaseRules().build());
            setupSPADefaultRules(initialHandler);
        }
        if(isFeatureTestedCSPHeaderActive()) {
            setupCSPExceptionsForAdmin(initialHandler);
            setupTestedSPADefaultRules(initialHandler);

            // Must follow setupTestedSPADefaultRules so its relaxed /dashboards/.* rule comes
            // after the stricter one.
            setupDangerousDashboardsExceptions(initialHandler);
        }
        // ***** ***** End: Default to SPA and base settings ***** ***** //
        
        // ***** ***** Start: Energy rules ***** ***** //
        if(isFeatureEnergyCSPHeaderActive()) {
            setupEnergyRules(initialHandler);

            // Must follow setupEnergyRules so its relaxed dashboard rule is the last one for that
            // pattern.
            setupDangerousEnergyExceptions(initialHandler);
        }
        // ***** ***** End: Energy rules ***** ***** //
        
        // ***** ***** Start: AssetManager SPA ***** ***** //
        if(isFeatureCSPHeaderAssetManagerSpaActive()) {
            // Added after all other groups. With the tested flag also on, it replaces that group's
            // /assetmanager-spa/.* policy with one that has no font-src and keeps scripts to same
            // origin.
            initialHandler.addRule(new CSPHeaderBuilder("/assetmanager-spa/.*").createBaseRules()
                    .allowStyleSrcSelfUnsafeInline().allowScriptSrcSelf()
                    .allowImgSrcSelfDataHttpHttpsBlob().build());
        }
        // ***** ***** End: AssetManager SPA ***** ***** //
    }
}
