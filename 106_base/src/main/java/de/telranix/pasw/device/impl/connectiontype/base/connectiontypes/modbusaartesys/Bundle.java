/*
 * Looks up localized labels by key from the package's NetBeans message bundle, for the
 * serial-number, device-address and host texts used in HTML display strings.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys;

import org.openide.util.NbBundle;

class Bundle
{
    static String ConnectEasyGateway_GatewaySerialNumber()
    {
        return NbBundle.getMessage(Bundle.class, "ConnectEasyGateway.GatewaySerialNumber");
    }

    static String Device_DeviceAddress()
    {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }

    static String Device_ModbusHostIP()
    {
        return NbBundle.getMessage(Bundle.class, "Device.ModbusHostIP");
    }

    private Bundle()
    {
    }
}
