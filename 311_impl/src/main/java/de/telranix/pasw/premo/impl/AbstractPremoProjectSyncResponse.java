/*
 * Declares the immutable sync response read from and written to JSON through the generated
 * PremoProjectSyncResponse class. Every attribute declared here has a default, so a response
 * lacking a field still builds and gets the value below. Unknown fields are skipped rather than
 * failing.
 */
package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.ESyncType;
import de.telranix.pasw.premo.api.ETestLicenseState;
import de.telranix.pasw.premo.api.IPremoProjectSyncResponse;
import de.telranix.pasw.tools.IApplicationNameService;

import java.util.Collection;
import java.util.Collections;

import org.immutables.value.Value;
import org.openide.util.Lookup;

@JsonSerialize(as = PremoProjectSyncResponse.class)
@JsonDeserialize(as = PremoProjectSyncResponse.class)
@JsonIgnoreProperties(ignoreUnknown=true) // Deserialization of additional field without specifying setter is ok.
@TelranixAbstractStyle
@Value.Immutable
public abstract class AbstractPremoProjectSyncResponse implements IPremoProjectSyncResponse {

    @Override
    @Value.Default
    public String projectLicenseKey(){
        return "";
    }
    
    @Override
    @Value.Default
    public Collection<String> duplicateItems(){
        // An empty list rather than null, so callers can iterate without a check.
        return Collections.emptyList();
    }
    
    @Override
    @Value.Default
    public boolean hasItemsAlreadyCounted(){
        return false;
    }

    @Override
    @Value.Default
    public ESyncType syncType(){
        return ESyncType.ONLINE;
    }
    
    @Override
    @Value.Default
    public long testLicenseExpirationTimeUTC(){
        return 0;
    }
    
    @Override
    @Value.Default
    public ETestLicenseState testLicenseState(){
        return ETestLicenseState.NO_TESTLICENSE;
    }

    /**
     * This default and the percentage below apply independently; each is replaced only if its own
     * field is present.
     */
    @Override
    @Value.Default
    public long offlineItemLimitMin(){
        return 10;
    }
    
    @Override
    @Value.Default
    public double offlineItemLimitPercentage(){
        return 0.5;
    }

    @Override
    @Value.Default
    public String lastInstallableGridVisVersion(){
        // Unlike the constant defaults, this one asks the application name service found through
        // the global Lookup. The result is therefore the running application's version at the
        // moment the response is built.
        IApplicationNameService appNameService = Lookup.getDefault().lookup(IApplicationNameService.class);
        return appNameService.getApplicationVersion();
    }

    @Override
    @Value.Default
    public AlertCause alertCause(){        
        return AlertCause.NONE;
    }
    
}
