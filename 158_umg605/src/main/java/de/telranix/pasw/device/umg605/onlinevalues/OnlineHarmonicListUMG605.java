package de.telranix.pasw.device.umg605.onlinevalues;

import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The online harmonic files of the UMG605: harmonics and interharmonics 0 to 62 of voltage (L-N
 * and L-L), current and power.
 */
public final class OnlineHarmonicListUMG605 {

    private static final List<OnlineHarmonicInfo> ONLINE_HARMONICS;

    static {
        // The line-to-neutral files hold L1 to L4, the line-to-line files the three pairs.
        final EnumSet<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
        final EnumSet<Types> typesLL = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);

        final List<OnlineHarmonicInfo> onlHarm = new ArrayList<>(8);
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_uln.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ull.dat", Values.Harmonic_U_0, Values.Harmonic_U_62, typesLL));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_pln.dat", Values.Harmonic_P_0, Values.Harmonic_P_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_qln.dat", Values.Harmonic_Q_0, Values.Harmonic_Q_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_iln.dat", Values.Harmonic_I_0, Values.Harmonic_I_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ulnz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, typesLN));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ullz.dat", Values.interHarmonic_U_0, Values.interHarmonic_U_62, typesLL));
        onlHarm.add(new OnlineHarmonicInfo("/data/online/fft_ilnz.dat", Values.interHarmonic_I_0, Values.interHarmonic_I_62, typesLN));
        ONLINE_HARMONICS = onlHarm;
    }

    private OnlineHarmonicListUMG605() {
        // nothing to be done
    }

    /**
     * Returns the online harmonic files of the UMG605.
     *
     * @return read-only view of the list
     */
    public static Collection<OnlineHarmonicInfo> getOnlineHarmonics() {
        return Collections.unmodifiableCollection(ONLINE_HARMONICS);
    }
}
