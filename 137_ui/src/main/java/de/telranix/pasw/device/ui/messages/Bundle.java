package de.telranix.pasw.device.ui.messages;

import org.openide.util.NbBundle;

/**
 * Only static accessors for the messages of this package; the private constructor keeps the class
 * from being instantiated.
 */
class Bundle {

    /**
     * @return A message, which contains
     * <ul>
     *   <li><i>The -amount- of successfully transferred devices (configuration)</i></li>
     *   <li><i>A -list of names- (comma separated) of devices, that have triggered at least one warning during
     *     transfer, but no error or
     *     soft error. Defaults to "a."</i></li>
     *   <li><i>A -list of names (comma separated) of devices, that have triggered at least one error or soft error during
     *     transfer.
     *  Defaults to "a."</i></li>
     * </ul>
     */
    static String MultipleDevicesSentLog_LogInfoTemplate1(Object The_amount_of_successfully_transfered_device_configurations,
            Object A_List_of_device_names_whose_transfer_action_yielded_warnings_or_a_if_there_are_none_,
            Object A_List_of_device_names_whose_transfer_action_yielded_errors_or_soft_errors_or_a_if_there_are_none) {
        // The key must exist in the bundle properties next to this class. The three arguments fill
        // placeholders {0}, {1} and {2} in this order, so reordering the parameters changes the
        // message.
        return NbBundle.getMessage(Bundle.class, "MultipleDevicesSentLog.LogInfoTemplate1",
                The_amount_of_successfully_transfered_device_configurations,
                A_List_of_device_names_whose_transfer_action_yielded_warnings_or_a_if_there_are_none_,
                A_List_of_device_names_whose_transfer_action_yielded_errors_or_soft_errors_or_a_if_there_are_none);
    }

    private Bundle() {
    }
}
