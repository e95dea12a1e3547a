/*
 * Builds a registry of script classes by name. An instance initializer joins each short class name
 * to one of four package prefixes and passes the resulting fully qualified name, with its
 * interface type (IGridVisScript, IAlarmEmitter, IAlarmEscalator or IAlarmAction), to the
 * inherited register method. Each category has its own private helper, so a prefix is always
 * paired with the same type. getModuleClassLoader returns the loader that loaded this class.
 */
package de.telranix.pasw.scripting.groovyscripts;

import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.api.spi.IAlarmEscalator;
import de.telranix.pasw.scripting.gridvis.script.api.IGridVisScript;
import de.telranix.pasw.sharedplugins.common.AbstractGroovyFactory;

/**
 * The initializer block runs on every construction, after the AbstractGroovyFactory constructor
 * returns, so all twelve registrations happen once per instance in the order written.
 */
public class GroovyFactory extends AbstractGroovyFactory {

    /**
     * Each prefix ends in a dot, so prefix + "EnergyExport" gives
     * "de.telranix.pasw.scripting.groovyscripts.export.EnergyExport".
     */
    private static final String PACKAGE_EXPORT_SCRIPTS = "de.telranix.pasw.scripting.groovyscripts.export.";
    /**
     * Same dot-ended form: registerAlarmEmitter("LastValueCheck") yields
     * "de.telranix.pasw.scripting.groovyscripts.alarm.emitters.LastValueCheck".
     */
    private static final String PACKAGE_ALARM_EMITTERS = "de.telranix.pasw.scripting.groovyscripts.alarm.emitters.";
    private static final String PACKAGE_ALARM_ESCALATORS = "de.telranix.pasw.scripting.groovyscripts.alarm.escalators.";
    private static final String PACKAGE_ALARM_ACTIONS = "de.telranix.pasw.scripting.groovyscripts.alarm.actions.";

    {

        // Scriptdateien für den Export
        registerExportScript("EnergyExport");
        registerExportScript("MesswerteExport");

        // Alarm Scripte
        registerAlarmEmitter("NoConnectivityCheck");
        registerAlarmEmitter("DeviceSyncCheck");
        registerAlarmEmitter("LastValueCheck");
        registerAlarmEmitter("HistBoundaryCheck");
        registerAlarmEmitter("OnlineValueCheck");
        registerAlarmEmitter("HistConsumptionCheck");
        registerAlarmEmitter("DeviceTransientEventCheck");
        registerAlarmEscalator("RelativeTimeEscalator");
        registerAlarmAction("ProgramExecution");
        registerAlarmAction("EmailAction");

    }

    /**
     * Each helper only prepends its prefix, so callers pass the bare class name such as
     * "EnergyExport"; a name that already held the package would end up with it twice.
     */
    private void registerExportScript(String name) {
        register(IGridVisScript.class, PACKAGE_EXPORT_SCRIPTS + name);
    }

    private void registerAlarmEmitter(String name) {
        register(IAlarmEmitter.class, PACKAGE_ALARM_EMITTERS + name);
    }

    private void registerAlarmEscalator(String name) {
        register(IAlarmEscalator.class, PACKAGE_ALARM_ESCALATORS + name);
    }

    private void registerAlarmAction(String name) {
        register(IAlarmAction.class, PACKAGE_ALARM_ACTIONS + name);
    }

    /**
     * Uses GroovyFactory.class rather than getClass(), so a subclass loaded by another loader
     * still returns the loader of this class.
     */
    @Override
    public ClassLoader getModuleClassLoader() {
        return GroovyFactory.class.getClassLoader();
    }

}
