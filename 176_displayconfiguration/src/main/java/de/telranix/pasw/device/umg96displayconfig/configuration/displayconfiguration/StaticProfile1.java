/*
 * Defines the fixed profile STATICFIXED1 as an ordered set of display captions. The captions cover
 * voltage, current, power, apparent and reactive power, THD, power factor, a frequency entry,
 * energy and runtime. A single shared instance is created at class load behind a private
 * constructor and getInstance. A public constructor builds a profile of the same type from a
 * caller-supplied set. The static initDisplays fills whatever set it is given and returns that
 * same set, so it can also seed other sets.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;

import java.util.LinkedHashSet;
import java.util.Set;

public class StaticProfile1 extends BaseProfileDeclaration{
    
    /**
     * Created eagerly at class load; initDisplays must be static because it is called inside the
     * super(...) argument, before the instance exists.
     */
    private static final StaticProfile1 INSTANCE = new StaticProfile1();
    
    private StaticProfile1() {
        // The LinkedHashSet keeps the captions in the exact order initDisplays adds them.
        super(IDisplayConfiguration.ProfileType.STATICFIXED1, initDisplays(new LinkedHashSet<>()));
    }
    
    /**
     * The given set is passed straight to the base class without initDisplays, so the caller
     * decides the contents.
     */
    public StaticProfile1(final Set<IDisplayCaptions> activepos) {
        super(IDisplayConfiguration.ProfileType.STATICFIXED1, activepos);
    }
    
    /**
     * Mutates and returns the argument set, making 59 add calls; a caption already present in the
     * set leaves it unchanged, and existing entries stay in place.
     */
    public static Set<IDisplayCaptions> initDisplays(final Set<IDisplayCaptions> activepos) {
        // Spannung
        activepos.add(DisplayCaptions.DISP_ULN);
        activepos.add(DisplayCaptions.DISP_ULN_AVG);
        activepos.add(DisplayCaptions.DISP_ULN_MAX);
        activepos.add(DisplayCaptions.DISP_ULN_MIN);
                   
        // The trailing numbers match the zero-based insertion position in the set, since the four
        // ULN entries above take positions 0 to 3.
        activepos.add(DisplayCaptions.DISP_ULL);                    // 4 
        activepos.add(DisplayCaptions.DISP_ULL_AVG);                // 5        
        activepos.add(DisplayCaptions.DISP_ULL_MAX);                // 6
        activepos.add(DisplayCaptions.DISP_ULL_MIN);                // 7        
                
        // Strom
        activepos.add(DisplayCaptions.DISP_IL123); 
        // IL123 and IN each get four entries here: the base value plus AVG, MAX and MAXAVG.
        activepos.add(DisplayCaptions.DISP_IL123_AVG);                
        activepos.add(DisplayCaptions.DISP_IL123_MAX); 
        activepos.add(DisplayCaptions.DISP_IL123_MAXAVG);  
                
        activepos.add(DisplayCaptions.DISP_IN);  
        activepos.add(DisplayCaptions.DISP_IN_AVG);
        activepos.add(DisplayCaptions.DISP_IN_MAX);
        activepos.add(DisplayCaptions.DISP_IN_MAXAVG);     
                
        // Leistung       
        activepos.add(DisplayCaptions.DISP_PL); 
        // PL gets only AVG and MAX, while PSUM further down also gets MAXAVG.
        activepos.add(DisplayCaptions.DISP_PL_AVG);                
        activepos.add(DisplayCaptions.DISP_PL_MAX);
               
        activepos.add(DisplayCaptions.DISP_PSUM); 
        activepos.add(DisplayCaptions.DISP_PSUM_AVG);                
        activepos.add(DisplayCaptions.DISP_PSUM_MAX);                 
        activepos.add(DisplayCaptions.DISP_PSUM_MAXAVG); 
                    
        // scheinbare Leistung      
        activepos.add(DisplayCaptions.DISP_SL);
        // SL and SSUM each get the base value plus AVG and MAX.
        activepos.add(DisplayCaptions.DISP_SL_AVG); 

        activepos.add(DisplayCaptions.DISP_SL_MAX);                 
                
        activepos.add(DisplayCaptions.DISP_SSUM); 
        activepos.add(DisplayCaptions.DISP_SSUM_AVG); 
        activepos.add(DisplayCaptions.DISP_SSUM_MAX);
                
        // Blindleistung               
        activepos.add(DisplayCaptions.DISP_QL); 
        // Reactive entries use MAXIND instead of MAX, for both QL and QSUM.
        activepos.add(DisplayCaptions.DISP_QL_AVG);
        activepos.add(DisplayCaptions.DISP_QL_MAXIND); 
        
        activepos.add(DisplayCaptions.DISP_QSUM); 
        activepos.add(DisplayCaptions.DISP_QSUM_AVG); 
        activepos.add(DisplayCaptions.DISP_QSUM_MAXIND);                             
                
        // THD
        activepos.add(DisplayCaptions.DISP_THDU_L1N);
        // Twelve THD entries follow: first the three voltage and three current values, then their
        // six MAX counterparts in the same order.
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
                
        // Leistungsfaktor        
        activepos.add(DisplayCaptions.DISP_COSPHI_L);
        // Only the sum has an AVG entry here; DISP_COSPHI_L has none.
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
        activepos.add(DisplayCaptions.DISP_COSPHI_SUM_AVG);
        
        // Added on its own after the power factor entries, before the energy block.
        activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);

        // Energie
        activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM);
        // Energy captions come from DisplayCaptionsEnergy rather than DisplayCaptions, so the set
        // mixes both kinds under IDisplayCaptions.
        activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_APPENERGY_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_CAP_SUM);
        activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_SUM);
                    
        // The runtime entry is added last, so it ends the iteration order.
        activepos.add(DisplayCaptions.DISP_RUNTIME);             
        // The same set object is returned, so the caller's set now holds all these captions.
        return activepos;
    }
    
    public static IProfileDeclaration getInstance() {
        // Always the single instance built at class load, not a fresh profile.
        return INSTANCE;
    }
}
