/*
 * Builds, at class load, a fixed table of the UMG512's eight online harmonic files and hands it
 * out only through a read-only view. Each entry pairs a file path with the first and last Values
 * constant of its order range and with the Types the file holds. Those are either the four phase
 * channels L1 to L4 or the three line-to-line pairs. Only the voltage harmonics and voltage
 * interharmonics have a line-to-line file.
 */
package de.telranix.pasw.device.umg512.onlinevalues;

import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The online harmonic files of the UMG512: harmonics and interharmonics of orders 0 to 62, as the
 * Jasic quality devices (UMG511) write them.
 */
public final class OnlineHarmonicList
{
    private static final List<OnlineHarmonicInfo> ONLINE_HARMONICS;

    static
    {
        // The capacity of eight matches the eight entries added below.
        List<OnlineHarmonicInfo> onlHarm = new ArrayList<>(8);
        // Used by every phase file, the interharmonic ones included.
        EnumSet<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        // Used only by the two voltage files, fft_ull and fft_ullz.
        EnumSet<Types> typesLL = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_uln.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ull.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, typesLL));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_pln.dat", Values.Harmonic_P_0, Values.Harmonic_P_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_qln.dat", Values.Harmonic_Q_0, Values.Harmonic_Q_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_iln.dat", Values.Harmonic_I_0, Values.Harmonic_I_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ulnz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ullz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, typesLL));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ilnz.dat", Values.interHarmonic_I_0, Values.interHarmonic_I_62, typesLN));
        // Reached only through getOnlineHarmonics, which wraps it.
        ONLINE_HARMONICS = onlHarm;
    }

    private OnlineHarmonicList()
    {
        // nothing to be done
    }

    /**
     * Returns the online harmonic files of the UMG512.
     *
     * @return read-only list of the online harmonic files
     */
    public static Collection<OnlineHarmonicInfo> getOnlineHarmonics()
    {
        // A new unmodifiable view is made on each call, so a caller that tries to add or remove
        // gets an UnsupportedOperationException.
        return Collections.unmodifiableCollection(ONLINE_HARMONICS);
    }
}
