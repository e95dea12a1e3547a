package de.telranix.pasw.gema.impl.app.impl.blackfin.jasicstate;

import org.immutables.value.Value;

/**
 * A interface which represents all the properties of a single jasic file in the jasic_info.dat
 * 
 */
@Value.Immutable
public interface JasicProgProperties {

   /**
    * The strings are cut at the first NUL of their fixed 128-byte ISO-8859-1 field, so they never
    * exceed 128 chars.
    */
   String taskRelease();

   /**
    * Both values are taken as raw 32-bit ints from the record.
    */
   int taskMagic();

   int taskLink();

   String taskName();

   String name();

   String fileName();

   /* ACTUAL properties */
   int lineCnt();

   int recCnt();

   int usedVar();

   int varNameCnt();

   int labelCnt();

   int strVarCnt();

   int constVarCnt();

   int records();

   int graphRecords();

   int subcallDepth();

   int constString();

   /* Maximum properties */
   int maxConstVarCnt();

   int maxLineCnt();

   int maxUsedVar();

   int maxVarName();

   int maxLabelCnt();

   int maxStrVarCnt();

   int maxSubcallDepth();

   int maxConstString();

   /* Error properties */
   int errorLine();

   int errorNr();

   int status();

}
