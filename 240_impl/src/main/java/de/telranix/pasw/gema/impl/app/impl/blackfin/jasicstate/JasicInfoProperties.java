/*
 * Immutable value for the decoded jasic_info.dat header fields plus the per-program records; the
 * parser fills the generated builder in file order.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate;

import java.util.List;

import org.immutables.value.Value;

/**
 * Holds the general properties of the jasic_info.dat file
 */
@Value.Immutable
public interface JasicInfoProperties {

   int fileType();

   int majorVersion();

   int minorVersion();

   int jasicCount();

   int headerLength();

   int structLength();

   int queueLength();

   int maxStringLength();

   int maxRecCount();

   int maxRecords();

   int maxGraphRecords();

   List<JasicProgProperties> jasicProgs();

}
