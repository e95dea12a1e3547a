/*
 * Builds, once at class load, a fixed list of four harmonic sources. Each source pairs an online
 * data file path with a first and a last harmonic value and the phase types L1 to L4. The list is
 * handed out only as a read-only view.
 */
package de.telranix.pasw.device.umg508.onlinevalues;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * This class contains a list of online harmonics for UMG508.
 *
 */
public final class OnlineHarmonicList
{
    private static final List<OnlineHarmonicInfo> ONLINE_HARMONICS;

    static
    {
        List<OnlineHarmonicInfo> onlHarm = new ArrayList<OnlineHarmonicInfo>(8);
        // The same set object is passed to all four entries.
        EnumSet<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_uln.dat", Values.Harmonic_U_0, Values.Harmonic_U_39, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_pln.dat", Values.Harmonic_P_0, Values.Harmonic_P_39, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_qln.dat", Values.Harmonic_Q_0, Values.Harmonic_Q_39, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_iln.dat", Values.Harmonic_I_0, Values.Harmonic_I_39, typesLN));
        ONLINE_HARMONICS = onlHarm;
    }

    private OnlineHarmonicList()
    {
        // nothing to be done
    }

    /**
     * Returns a list with the UMG508 online Harmonics.
     *
     * @return List with the UMG508 online Harmonics.
     */
    public static Collection<OnlineHarmonicInfo> getOnlineHarmonics()
    {
        // Callers cannot change the list through this view, and since the constructor is private
        // the static list is the only copy.
        return Collections.unmodifiableCollection(ONLINE_HARMONICS);
    }
}
