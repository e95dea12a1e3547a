/*
 * Static accessors that fetch localized texts for the device actions from the package's resource
 * bundle through NbBundle, one method per key. Each key string is passed verbatim, so the older
 * methods map underscore names to dotted keys, such as ConfigureAction_Title to
 * ConfigureAction.Title, while the later ones use the underscore form as the key itself.
 * NbBundle.getMessage throws a MissingResourceException when a key is absent from the bundle.
 */
package de.telranix.pasw.project.devices.actions;

import org.openide.util.NbBundle;

/**
 * I18n bundle.
 */
class Bundle
{

    /**
     * The class and its accessors have package access, so only classes of this package can read
     * these texts; the CTL keys are used exactly as written.
     */
    static String CTL_Takeover()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_Takeover");
    }

    static String CTL_Transfer()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_Transfer");
    }

    /**
     * The dotted key also serves as the displayName of ConfigureAction's registration, so renaming
     * it means changing both places.
     */
    static String ConfigureAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "ConfigureAction.Title");
    }

    static String ConfigureAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "ConfigureAction.Tooltip");
    }

    static String ConnectionTestAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "ConnectionTestAction.Title");
    }

    static String ConnectionTestAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "ConnectionTestAction.Tooltip");
    }

    static String CreateProjectDeviceAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "CreateProjectDeviceAction.Title");
    }

    static String CreateProjectDeviceAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "CreateProjectDeviceAction.Tooltip");
    }

    static String DeleteDeviceAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "DeleteDeviceAction.Title");
    }

    static String DeleteDeviceAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "DeleteDeviceAction.Tooltip");
    }

    static String ReconfigureConnectionAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "ReconfigureConnectionAction.Title");
    }

    static String ReconfigureConnectionAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "ReconfigureConnectionAction.Tooltip");
    }

    static String ResetValuesOnDeviceAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "ResetValuesOnDeviceAction.Title");
    }

    static String ResetValuesOnDeviceAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "ResetValuesOnDeviceAction.Tooltip");
    }

    /**
     * Only a title exists for the offline and online actions; both return null for their tooltip
     * instead of reading a key.
     */
    static String SetDeviceOfflineAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "SetDeviceOfflineAction.Title");
    }

    static String SetDeviceOnlineAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "SetDeviceOnlineAction.Title");
    }

    /**
     * The key ShowOverviewActionAction.Title is also named by ShowOverviewAction's registration,
     * so both must change together.
     */
    static String ShowOverviewActionAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "ShowOverviewActionAction.Title");
    }

    static String SynchronizeAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "SynchronizeAction.Title");
    }

    static String SynchronizeAction_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "SynchronizeAction.Tooltip");
    }

    static String Wizard_TransferDevice()
    {
        return NbBundle.getMessage(Bundle.class, "Wizard.TransferDevice");
    }

    private void Bundle()
    {
    }

    /**
     * From here on the key equals the method name, underscore included, so a bundle entry must be
     * written as CopyDeviceAction_Title rather than with a dot.
     */
    static String CopyDeviceAction_Title() {
        return NbBundle.getMessage(Bundle.class, "CopyDeviceAction_Title");
    }

    static String CopyDeviceAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "CopyDeviceAction_Tooltip");
    }

    static String DeviceStateReportAction_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction_Title");
    }

    static String DeviceStateReportAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportAction_Tooltip");
    }

    static String DeviceStateReportSelectableInputAction_Title() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportSelectableInputAction_Title");
    }

    static String DeviceStateReportSelectableInputAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "DeviceStateReportSelectableInputAction_Tooltip");
    }

    /**
     * This pair follows the same underscore-key rule as the other accessors below it.
     */
    static String ForcedSwingConfigureAction_Title() {
        return NbBundle.getMessage(Bundle.class, "ForcedSwingConfigureAction_Title");
    }

    static String ForcedSwingConfigureAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "ForcedSwingConfigureAction_Tooltip");
    }

    static String UpdateDeviceStructureAction_Title() {
        return NbBundle.getMessage(Bundle.class, "UpdateDeviceStructureAction_Title");
    }

    static String UpdateDeviceStructureAction_Tooltip() {
        return NbBundle.getMessage(Bundle.class, "UpdateDeviceStructureAction_Tooltip");
    }
}
