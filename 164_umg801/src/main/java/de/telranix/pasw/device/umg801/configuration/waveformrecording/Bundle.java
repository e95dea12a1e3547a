/*
 * Fetches the localized waveform configuration name by key from the NetBeans resource bundle of
 * this package.
 */
package de.telranix.pasw.device.umg801.configuration.waveformrecording;

import org.openide.util.NbBundle;

@SuppressWarnings("javadoc")
class Bundle
{
    static String Device_WaveformConfiguration()
    {
        return NbBundle.getMessage(Bundle.class, "Device.WaveformConfiguration");
    }
    private Bundle()
    {}
}
