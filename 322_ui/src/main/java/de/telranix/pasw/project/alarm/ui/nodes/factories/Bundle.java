/*
 * Resolves localized UI texts for the node factories in this package: each static method looks up
 * one fixed key through NbBundle, which reads the package's Bundle properties and throws
 * MissingResourceException when a key is absent.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

class Bundle {

    static String AlarmChildFactoryLoadErrorInfo() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmChildFactoryLoadErrorInfo");
    }

    /**
     * The method name replaces the key's dot with an underscore; the string passed must match the
     * properties file exactly.
     */
    static String AlarmChildFactory_LoadAlarms() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmChildFactory.LoadAlarms");
    }

    static String AlarmDetailsChildFactoryErrorInfo() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmDetailsChildFactoryErrorInfo");
    }

    static String AlarmDetailsChildFactory_Load() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmDetailsChildFactory.Load");
    }

    static String AlarmLogChildFactoryLoadErrorInfo() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmLogChildFactoryLoadErrorInfo");
    }

    static String AlarmLogChildFactory_Load() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmLogChildFactory.Load");
    }

    static String AlarmPlanChildFactoryLoadErrorInfo() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmPlanChildFactoryLoadErrorInfo");
    }

    static String AlarmPlansChildFactory_LoadAlarmPlans() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "AlarmPlansChildFactory.LoadAlarmPlans");
    }

    /**
     * One shared text for authorization failures, as EmitterChildFactory uses it, rather than a
     * per-factory message.
     */
    static String ChildFactory_NoPermission() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "ChildFactory.NoPermission");
    }

    static String EmitterChildFactoryLoadErrorInfo() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EmitterChildFactoryLoadErrorInfo");
    }

    static String EmitterChildFactory_LoadEmitters() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "EmitterChildFactory.LoadEmitters");
    }

    /**
     * Private so the class only holds static lookups.
     */
    private Bundle() {
    }
}
