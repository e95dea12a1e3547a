/*
 * Declares one fixed display profile of type STATICFIXED3 as a single shared instance. Its active
 * captions are listed by hand in initDisplays. The private constructor hands that set to
 * BaseProfileDeclaration, which keeps its own unmodifiable copy, and callers reach the object only
 * through getInstance. Most groups are added constant by constant. The DFT groups are instead
 * taken whole from DisplayCaptions.getDFTU and getDFTI and then trimmed by removing the _01 and
 * _15 entries for each of the three lines.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;

import java.util.EnumSet;
import java.util.Set;

/**
 * Statisches Profile 3 <br>
 *
 */
public final class StaticProfile3 extends BaseProfileDeclaration
{

    /**
     * Created eagerly when the class is initialised, so initDisplays runs once and every
     * getInstance call returns this one object. It depends only on DisplayCaptions, so no other
     * static field of this class has to be ready first.
     */
    private static final StaticProfile3 INSTANCE = new StaticProfile3();

    //----------------------------------------------------------------------------------------
    
    @SuppressWarnings("unchecked")
    private StaticProfile3()
    {
        // initDisplays is static so it can be evaluated as an argument before the superclass
        // constructor runs. The base constructor copies the returned set into its own EnumSet, so
        // the local set built there is not kept.
        super(IDisplayConfiguration.ProfileType.STATICFIXED3, initDisplays());
    }

    //----------------------------------------------------------------------------------------
    
    private static Set<DisplayCaptions> initDisplays()
    {
        // An EnumSet makes a repeated add harmless and iterates in enum declaration order, so the
        // order of the add calls below does not affect the result.
        final Set<DisplayCaptions> activepos = EnumSet.noneOf(DisplayCaptions.class);

        //Spannung
        activepos.add(DisplayCaptions.DISP_ULN);
        activepos.add(DisplayCaptions.DISP_ULN_AVG);
        activepos.add(DisplayCaptions.DISP_ULN_MAX);
        activepos.add(DisplayCaptions.DISP_ULN_MIN);

        activepos.add(DisplayCaptions.DISP_ULL);
        activepos.add(DisplayCaptions.DISP_ULL_AVG);
        activepos.add(DisplayCaptions.DISP_ULL_MAX);
        activepos.add(DisplayCaptions.DISP_ULL_MIN);

        //Strom
        activepos.add(DisplayCaptions.DISP_IL123);
        activepos.add(DisplayCaptions.DISP_IL123_AVG);
        activepos.add(DisplayCaptions.DISP_IL123_MAX);
        activepos.add(DisplayCaptions.DISP_IL123_MAXAVG);
        activepos.add(DisplayCaptions.DISP_IN);
        activepos.add(DisplayCaptions.DISP_IN_AVG);
        activepos.add(DisplayCaptions.DISP_IN_MAX);
        activepos.add(DisplayCaptions.DISP_IN_MAXAVG);


        //Wirkleistung
        activepos.add(DisplayCaptions.DISP_PL);
        activepos.add(DisplayCaptions.DISP_PL_AVG);
        activepos.add(DisplayCaptions.DISP_PL_MAX);
        activepos.add(DisplayCaptions.DISP_PSUM);
        activepos.add(DisplayCaptions.DISP_PSUM_AVG);
        activepos.add(DisplayCaptions.DISP_PSUM_MAX);
        activepos.add(DisplayCaptions.DISP_PSUM_MAXAVG);

        //Scheinleistung
        activepos.add(DisplayCaptions.DISP_SL);
        activepos.add(DisplayCaptions.DISP_SL_AVG);
        activepos.add(DisplayCaptions.DISP_SL_MAX);
        activepos.add(DisplayCaptions.DISP_SSUM);
        activepos.add(DisplayCaptions.DISP_SSUM_AVG);
        activepos.add(DisplayCaptions.DISP_SSUM_MAX);

        //Blindleistung
        activepos.add(DisplayCaptions.DISP_QL);
        activepos.add(DisplayCaptions.DISP_QL_AVG);
        activepos.add(DisplayCaptions.DISP_QL_MAXIND);
        activepos.add(DisplayCaptions.DISP_QSUM);
        activepos.add(DisplayCaptions.DISP_QSUM_AVG);
        activepos.add(DisplayCaptions.DISP_QSUM_MAXIND);


        //THD
        activepos.add(DisplayCaptions.DISP_THDU_L1N);
        activepos.add(DisplayCaptions.DISP_THDU_L2N);
        activepos.add(DisplayCaptions.DISP_THDU_L3N);
        activepos.add(DisplayCaptions.DISP_THDI_L1);
        activepos.add(DisplayCaptions.DISP_THDI_L2);
        activepos.add(DisplayCaptions.DISP_THDI_L3);
        activepos.add(DisplayCaptions.DISP_THDU_L1N_MAX);
        activepos.add(DisplayCaptions.DISP_THDU_L2N_MAX);
        activepos.add(DisplayCaptions.DISP_THDU_L3N_MAX);
        activepos.add(DisplayCaptions.DISP_THDI_L1_MAX);
        activepos.add(DisplayCaptions.DISP_THDI_L2_MAX);
        activepos.add(DisplayCaptions.DISP_THDI_L3_MAX);

        //Leistungsfaktor
        activepos.add(DisplayCaptions.DISP_COSPHI_L);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM_AVG);

        //Frequenz
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);

        //Energie
        activepos.add(DisplayCaptions.DISP_ACTENERGY_SUM);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_CONS_SUM);
        activepos.add(DisplayCaptions.DISP_ACTENERGY_SUPPL_SUM);
        activepos.add(DisplayCaptions.DISP_APPENERGY_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_IND_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_CAP_SUM);
        activepos.add(DisplayCaptions.DISP_REACTENERGY_SUM);


        // The removals must come after the addAll: in the other order, addAll would bring the six
        // entries back. Removing a constant that getDFTU did not return leaves the set unchanged.
        activepos.addAll(DisplayCaptions.getDFTU());
        activepos.remove(DisplayCaptions.DISP_DFT_UL1N_01);
        activepos.remove(DisplayCaptions.DISP_DFT_UL1N_15);
        activepos.remove(DisplayCaptions.DISP_DFT_UL2N_01);
        activepos.remove(DisplayCaptions.DISP_DFT_UL2N_15);
        activepos.remove(DisplayCaptions.DISP_DFT_UL3N_01);
        activepos.remove(DisplayCaptions.DISP_DFT_UL3N_15);

        // Same add-then-remove pattern for getDFTI. If getDFTI returned any of the six U constants
        // removed above, this addAll would put them back, so those removals only hold while the
        // two groups do not overlap.
        activepos.addAll(DisplayCaptions.getDFTI());
        activepos.remove(DisplayCaptions.DISP_DFT_IL1_01);
        activepos.remove(DisplayCaptions.DISP_DFT_IL1_15);
        activepos.remove(DisplayCaptions.DISP_DFT_IL2_01);
        activepos.remove(DisplayCaptions.DISP_DFT_IL2_15);
        activepos.remove(DisplayCaptions.DISP_DFT_IL3_01);
        activepos.remove(DisplayCaptions.DISP_DFT_IL3_15);

        // The set is returned mutable, but its only caller here is the constructor, and the base
        // class copies it before wrapping it.
        return activepos;
    }

    //----------------------------------------------------------------------------------------

    public static IProfileDeclaration getInstance()
    {
       // Always the same object, so any two callers share one profile declaration.
       return INSTANCE;
    }
}
