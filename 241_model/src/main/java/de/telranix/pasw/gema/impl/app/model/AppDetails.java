/*
 * Immutable, JSON-serializable description of one app: catalog texts, version, slots used, several
 * flags, device compatibility list, serials and bullet points. Immutables generates builder-based
 * implementations for this interface and for the nested CompDeviceInfo record.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public interface AppDetails {

    public String articleNumber();
    public String name();
    public String shortDescription();
    public String description();
    public String version();
    public int slotsUsed();
    /**
     * Optional, so a builder may leave it unset and it reads as empty.
     */
    public Optional<IProgramResourceInfo> programResourceInfo();
    public boolean standalone();
    public List<CompDeviceInfo> devices();
    public String company();
    public String companyId();
    public boolean installable();
    public boolean feeBased();
    public boolean encoded();
    public List<String> serials();
    public List<String> bullets();
    /**
     * Redacted keeps icon and preview out of the generated toString output, but it does not stop
     * them from being serialized.
     */
    @Value.Redacted
    public String icon();
    @Value.Redacted
    public String preview();
    public String id();

    /**
     * The generated builder requires type and minFirmware, and build throws IllegalStateException
     * if either is missing.
     */
    @Value.Immutable
    @JsonSerialize
    static interface CompDeviceInfo {
        public String type();
        public String minFirmware(); 
        /**
         * NON_ABSENT leaves pro out of the JSON when it is empty, instead of writing null.
         */
        @JsonInclude(JsonInclude.Include.NON_ABSENT)
        public Optional<Boolean> pro();
    }  
}
