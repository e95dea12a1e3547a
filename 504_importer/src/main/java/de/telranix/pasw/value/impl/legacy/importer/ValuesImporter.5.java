package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Maps integer hash codes onto IValue instances built from BasicValue constants. Lookups are plain
 * switch statements, so any hash code without a case label yields null rather than an exception.
 */
public class ValuesImporter implements IImportValuesToIValue{

  /**
   * Builds a relative harmonic voltage value, choosing the index for each hash code.
   * Returns null for an unknown hash code.
   */
  private IValue methodHarmonicVoltageRelative(int hash) {
      // The builder is created before the switch, even when no case matches and it is thrown away.
      // Each call takes at most one return path, so a builder is never built twice. Calling the
      // method again starts from a fresh builder for HarmonicVoltageRelative.
      IValueBuilder b = ValueBuilder.of(BasicValue.HarmonicVoltageRelative);
      // Case keys fall into runs of ten consecutive integers. Within a run, the index rises by one
      // per key. The mapping covers indices 1 to 201, one index per key. Java rejects duplicate
      // case labels at compile time, so one hash code can never map to two indices. Two different
      // keys mapping to the same index would still compile.
      switch (hash) {
          case 1043121582:
              // Each value carries a single-element index array, so the harmonic order is the only
              // index dimension set here.
              return b.index(new int[]{1}).build();
          case 1043121583:
              return b.index(new int[]{2}).build();
          case 1043121584:
              return b.index(new int[]{3}).build();
          case 1043121585:
              return b.index(new int[]{4}).build();
          case 1043121586:
              return b.index(new int[]{5}).build();
          case 1043121587:
              return b.index(new int[]{6}).build();
          case 1043121588:
              return b.index(new int[]{7}).build();
          case 1043121589:
              return b.index(new int[]{8}).build();
          case 1043121590:
              return b.index(new int[]{9}).build();
          case 1043121591:
              return b.index(new int[]{10}).build();
          // The keys jump from the positive run used for indices 1 to 10 to a negative run for 11
          // onwards. Keys are compared as signed ints, so only equality with the incoming hash
          // matters. Sign and magnitude play no part.
          case -2022969247:
              return b.index(new int[]{11}).build();
          case -2022969246:
              return b.index(new int[]{12}).build();
          case -2022969245:
              return b.index(new int[]{13}).build();
          case -2022969244:
              return b.index(new int[]{14}).build();
          case -2022969243:
              return b.index(new int[]{15}).build();
          case -2022969242:
              return b.index(new int[]{16}).build();
          case -2022969241:
              return b.index(new int[]{17}).build();
          case -2022969240:
              return b.index(new int[]{18}).build();
          case -2022969239:
              return b.index(new int[]{19}).build();
          case -2022969238:
              return b.index(new int[]{20}).build();
          // From index 11 on, each run of ten starts 31 above the previous run's start. For
          // example, index 11 is -2022969247, index 21 is -2022969216 and index 31 is -2022969185.
          // The last key of a run is therefore 22 below the first key of the next one (-2022969238
          // for 20, -2022969216 for 21).
          case -2022969216:
              return b.index(new int[]{21}).build();
          case -2022969215:
              return b.index(new int[]{22}).build();
          case -2022969214:
              return b.index(new int[]{23}).build();
          case -2022969213:
              return b.index(new int[]{24}).build();
          case -2022969212:
              return b.index(new int[]{25}).build();
          case -2022969211:
              return b.index(new int[]{26}).build();
          case -2022969210:
              return b.index(new int[]{27}).build();
          case -2022969209:
              return b.index(new int[]{28}).build();
          case -2022969208:
              return b.index(new int[]{29}).build();
          case -2022969207:
              return b.index(new int[]{30}).build();
          case -2022969185:
              return b.index(new int[]{31}).build();
          case -2022969184:
              return b.index(new int[]{32}).build();
          case -2022969183:
              return b.index(new int[]{33}).build();
          case -2022969182:
              return b.index(new int[]{34}).build();
          case -2022969181:
              return b.index(new int[]{35}).build();
          case -2022969180:
              return b.index(new int[]{36}).build();
          case -2022969179:
              return b.index(new int[]{37}).build();
          case -2022969178:
              return b.index(new int[]{38}).build();
          case -2022969177:
              return b.index(new int[]{39}).build();
          case -2022969176:
              return b.index(new int[]{40}).build();
          case -2022969154:
              return b.index(new int[]{41}).build();
          case -2022969153:
              return b.index(new int[]{42}).build();
          case -2022969152:
              return b.index(new int[]{43}).build();
          case -2022969151:
              return b.index(new int[]{44}).build();
          case -2022969150:
              return b.index(new int[]{45}).build();
          case -2022969149:
              return b.index(new int[]{46}).build();
          case -2022969148:
              return b.index(new int[]{47}).build();
          case -2022969147:
              return b.index(new int[]{48}).build();
          case -2022969146:
              return b.index(new int[]{49}).build();
          case -2022969145:
              return b.index(new int[]{50}).build();
          case -2022969123:
              return b.index(new int[]{51}).build();
          case -2022969122:
              return b.index(new int[]{52}).build();
          case -2022969121:
              return b.index(new int[]{53}).build();
          case -2022969120:
              return b.index(new int[]{54}).build();
          case -2022969119:
              return b.index(new int[]{55}).build();
          case -2022969118:
              return b.index(new int[]{56}).build();
          case -2022969117:
              return b.index(new int[]{57}).build();
          case -2022969116:
              return b.index(new int[]{58}).build();
          case -2022969115:
              return b.index(new int[]{59}).build();
          case -2022969114:
              return b.index(new int[]{60}).build();
          case -2022969092:
              return b.index(new int[]{61}).build();
          case -2022969091:
              return b.index(new int[]{62}).build();
          case -2022969090:
              return b.index(new int[]{63}).build();
          case -2022969089:
              return b.index(new int[]{64}).build();
          case -2022969088:
              return b.index(new int[]{65}).build();
          case -2022969087:
              return b.index(new int[]{66}).build();
          case -2022969086:
              return b.index(new int[]{67}).build();
          case -2022969085:
              return b.index(new int[]{68}).build();
          case -2022969084:
              return b.index(new int[]{69}).build();
          case -2022969083:
              return b.index(new int[]{70}).build();
          case -2022969061:
              return b.index(new int[]{71}).build();
          case -2022969060:
              return b.index(new int[]{72}).build();
          case -2022969059:
              return b.index(new int[]{73}).build();
          case -2022969058:
              return b.index(new int[]{74}).build();
          case -2022969057:
              return b.index(new int[]{75}).build();
          case -2022969056:
              return b.index(new int[]{76}).build();
          case -2022969055:
              return b.index(new int[]{77}).build();
          case -2022969054:
              return b.index(new int[]{78}).build();
          case -2022969053:
              return b.index(new int[]{79}).build();
          case -2022969052:
              return b.index(new int[]{80}).build();
          case -2022969030:
              return b.index(new int[]{81}).build();
          case -2022969029:
              return b.index(new int[]{82}).build();
          case -2022969028:
              return b.index(new int[]{83}).build();
          case -2022969027:
              return b.index(new int[]{84}).build();
          case -2022969026:
              return b.index(new int[]{85}).build();
          case -2022969025:
              return b.index(new int[]{86}).build();
          case -2022969024:
              return b.index(new int[]{87}).build();
          case -2022969023:
              return b.index(new int[]{88}).build();
          case -2022969022:
              return b.index(new int[]{89}).build();
          case -2022969021:
              return b.index(new int[]{90}).build();
          case -2022968999:
              return b.index(new int[]{91}).build();
          case -2022968998:
              return b.index(new int[]{92}).build();
          case -2022968997:
              return b.index(new int[]{93}).build();
          case -2022968996:
              return b.index(new int[]{94}).build();
          case -2022968995:
              return b.index(new int[]{95}).build();
          case -2022968994:
              return b.index(new int[]{96}).build();
          case -2022968993:
              return b.index(new int[]{97}).build();
          case -2022968992:
              return b.index(new int[]{98}).build();
          case -2022968991:
              return b.index(new int[]{99}).build();
          case -2022968990:
              return b.index(new int[]{100}).build();
          // A new series of runs starts at index 101 with 1712462831. It uses the same spacing:
          // one per index within a run and 31 between run starts (1712462862 for 111, 1712462893
          // for 121).
          case 1712462831:
              return b.index(new int[]{101}).build();
          case 1712462832:
              return b.index(new int[]{102}).build();
          case 1712462833:
              return b.index(new int[]{103}).build();
          case 1712462834:
              return b.index(new int[]{104}).build();
          case 1712462835:
              return b.index(new int[]{105}).build();
          case 1712462836:
              return b.index(new int[]{106}).build();
          case 1712462837:
              return b.index(new int[]{107}).build();
          case 1712462838:
              return b.index(new int[]{108}).build();
          case 1712462839:
              return b.index(new int[]{109}).build();
          case 1712462840:
              return b.index(new int[]{110}).build();
          case 1712462862:
              return b.index(new int[]{111}).build();
          case 1712462863:
              return b.index(new int[]{112}).build();
          case 1712462864:
              return b.index(new int[]{113}).build();
          case 1712462865:
              return b.index(new int[]{114}).build();
          case 1712462866:
              return b.index(new int[]{115}).build();
          case 1712462867:
              return b.index(new int[]{116}).build();
          case 1712462868:
              return b.index(new int[]{117}).build();
          case 1712462869:
              return b.index(new int[]{118}).build();
          case 1712462870:
              return b.index(new int[]{119}).build();
          case 1712462871:
              return b.index(new int[]{120}).build();
          case 1712462893:
              return b.index(new int[]{121}).build();
          case 1712462894:
              return b.index(new int[]{122}).build();
          case 1712462895:
              return b.index(new int[]{123}).build();
          case 1712462896:
              return b.index(new int[]{124}).build();
          case 1712462897:
              return b.index(new int[]{125}).build();
          case 1712462898:
              return b.index(new int[]{126}).build();
          case 1712462899:
              return b.index(new int[]{127}).build();
          case 1712462900:
              return b.index(new int[]{128}).build();
          case 1712462901:
              return b.index(new int[]{129}).build();
          case 1712462902:
              return b.index(new int[]{130}).build();
          case 1712462924:
              return b.index(new int[]{131}).build();
          case 1712462925:
              return b.index(new int[]{132}).build();
          case 1712462926:
              return b.index(new int[]{133}).build();
          case 1712462927:
              return b.index(new int[]{134}).build();
          case 1712462928:
              return b.index(new int[]{135}).build();
          case 1712462929:
              return b.index(new int[]{136}).build();
          case 1712462930:
              return b.index(new int[]{137}).build();
          case 1712462931:
              return b.index(new int[]{138}).build();
          case 1712462932:
              return b.index(new int[]{139}).build();
          case 1712462933:
              return b.index(new int[]{140}).build();
          case 1712462955:
              return b.index(new int[]{141}).build();
          case 1712462956:
              return b.index(new int[]{142}).build();
          case 1712462957:
              return b.index(new int[]{143}).build();
          case 1712462958:
              return b.index(new int[]{144}).build();
          case 1712462959:
              return b.index(new int[]{145}).build();
          case 1712462960:
              return b.index(new int[]{146}).build();
          case 1712462961:
              return b.index(new int[]{147}).build();
          case 1712462962:
              return b.index(new int[]{148}).build();
          case 1712462963:
              return b.index(new int[]{149}).build();
          case 1712462964:
              return b.index(new int[]{150}).build();
          case 1712462986:
              return b.index(new int[]{151}).build();
          case 1712462987:
              return b.index(new int[]{152}).build();
          case 1712462988:
              return b.index(new int[]{153}).build();
          case 1712462989:
              return b.index(new int[]{154}).build();
          case 1712462990:
              return b.index(new int[]{155}).build();
          case 1712462991:
              return b.index(new int[]{156}).build();
          case 1712462992:
              return b.index(new int[]{157}).build();
          case 1712462993:
              return b.index(new int[]{158}).build();
          case 1712462994:
              return b.index(new int[]{159}).build();
          case 1712462995:
              return b.index(new int[]{160}).build();
          case 1712463017:
              return b.index(new int[]{161}).build();
          case 1712463018:
              return b.index(new int[]{162}).build();
          case 1712463019:
              return b.index(new int[]{163}).build();
          case 1712463020:
              return b.index(new int[]{164}).build();
          case 1712463021:
              return b.index(new int[]{165}).build();
          case 1712463022:
              return b.index(new int[]{166}).build();
          case 1712463023:
              return b.index(new int[]{167}).build();
          case 1712463024:
              return b.index(new int[]{168}).build();
          case 1712463025:
              return b.index(new int[]{169}).build();
          case 1712463026:
              return b.index(new int[]{170}).build();
          case 1712463048:
              return b.index(new int[]{171}).build();
          case 1712463049:
              return b.index(new int[]{172}).build();
          case 1712463050:
              return b.index(new int[]{173}).build();
          case 1712463051:
              return b.index(new int[]{174}).build();
          case 1712463052:
              return b.index(new int[]{175}).build();
          case 1712463053:
              return b.index(new int[]{176}).build();
          case 1712463054:
              return b.index(new int[]{177}).build();
          case 1712463055:
              return b.index(new int[]{178}).build();
          case 1712463056:
              return b.index(new int[]{179}).build();
          case 1712463057:
              return b.index(new int[]{180}).build();
          case 1712463079:
              return b.index(new int[]{181}).build();
          case 1712463080:
              return b.index(new int[]{182}).build();
          case 1712463081:
              return b.index(new int[]{183}).build();
          case 1712463082:
              return b.index(new int[]{184}).build();
          case 1712463083:
              return b.index(new int[]{185}).build();
          case 1712463084:
              return b.index(new int[]{186}).build();
          case 1712463085:
              return b.index(new int[]{187}).build();
          case 1712463086:
              return b.index(new int[]{188}).build();
          case 1712463087:
              return b.index(new int[]{189}).build();
          case 1712463088:
              return b.index(new int[]{190}).build();
          case 1712463110:
              return b.index(new int[]{191}).build();
          case 1712463111:
              return b.index(new int[]{192}).build();
          case 1712463112:
              return b.index(new int[]{193}).build();
          case 1712463113:
              return b.index(new int[]{194}).build();
          case 1712463114:
              return b.index(new int[]{195}).build();
          case 1712463115:
              return b.index(new int[]{196}).build();
          case 1712463116:
              return b.index(new int[]{197}).build();
          case 1712463117:
              return b.index(new int[]{198}).build();
          case 1712463118:
              return b.index(new int[]{199}).build();
          case 1712463119:
              return b.index(new int[]{200}).build();
          // Index 201 sits well outside the spacing of the preceding runs. Following that spacing,
          // the next run start after 1712463110 would be 1712463141, but index 201 uses
          // 1712463792. Its key therefore cannot be derived from its neighbours and has to be kept
          // exactly as written.
          case 1712463792:
              return b.index(new int[]{201}).build();
      }
      // Any hash code not listed above ends here, including zero and values between the runs.
      // Callers must handle a null result.
      return null;
  }

}
