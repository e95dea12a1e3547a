package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Importer that turns hashes of legacy channels into IValue instances. Every mapping is a literal
 * case label, so a missing entry shows up only as a null result, never as an exception.
 */
public class ValuesImporter implements IImportValuesToIValue {

  /**
   * Maps the hash of a legacy harmonic current channel to the harmonic current value
   * with the matching index; returns null for an unknown hash.
   */
  private IValue methodHarmonicCurrent(final int hash) {
    // A fresh builder is made on each call. Only one case arm runs per call, so the builder is
    // configured and built once; nothing is shared between calls or threads through it.
    IValueBuilder b = ValueBuilder.of(BasicValue.HarmonicCurrent);
    // Case labels must be distinct compile-time constants. Adding a hash that already appears here
    // fails to compile instead of silently overriding the earlier index. Callers cannot tell an
    // unknown hash from a known one except by the null from the default arm, so they must check
    // for null.
    return switch (hash) {
      // Each arm passes a new one-element array holding the harmonic index, so no array instance
      // is handed to more than one built value. Indices run from 1 to 201 with no gaps, and each
      // index appears exactly once.
      case -53344056 -> b.index(new int[] {1}).build();
      case -53344055 -> b.index(new int[] {2}).build();
      case -53344054 -> b.index(new int[] {3}).build();
      case -53344053 -> b.index(new int[] {4}).build();
      case -53344052 -> b.index(new int[] {5}).build();
      case -53344051 -> b.index(new int[] {6}).build();
      case -53344050 -> b.index(new int[] {7}).build();
      case -53344049 -> b.index(new int[] {8}).build();
      case -53344048 -> b.index(new int[] {9}).build();
      case -53344047 -> b.index(new int[] {10}).build();
      // Hashes come in runs of ten consecutive values, and each run maps to ten consecutive
      // indices. For example, -53344056 to -53344047 give 1 to 10, and -1653665657 to -1653665648
      // give 11 to 20. Between these later runs the start moves up by 31 (-1653665657 + 31 =
      // -1653665626 for index 21). That step comes only from the listed numbers, so check every
      // new entry against the value it is meant to match.
      case -1653665657 -> b.index(new int[] {11}).build();
      case -1653665656 -> b.index(new int[] {12}).build();
      case -1653665655 -> b.index(new int[] {13}).build();
      case -1653665654 -> b.index(new int[] {14}).build();
      case -1653665653 -> b.index(new int[] {15}).build();
      case -1653665652 -> b.index(new int[] {16}).build();
      case -1653665651 -> b.index(new int[] {17}).build();
      case -1653665650 -> b.index(new int[] {18}).build();
      case -1653665649 -> b.index(new int[] {19}).build();
      case -1653665648 -> b.index(new int[] {20}).build();
      case -1653665626 -> b.index(new int[] {21}).build();
      case -1653665625 -> b.index(new int[] {22}).build();
      case -1653665624 -> b.index(new int[] {23}).build();
      case -1653665623 -> b.index(new int[] {24}).build();
      case -1653665622 -> b.index(new int[] {25}).build();
      case -1653665621 -> b.index(new int[] {26}).build();
      case -1653665620 -> b.index(new int[] {27}).build();
      case -1653665619 -> b.index(new int[] {28}).build();
      case -1653665618 -> b.index(new int[] {29}).build();
      case -1653665617 -> b.index(new int[] {30}).build();
      case -1653665595 -> b.index(new int[] {31}).build();
      case -1653665594 -> b.index(new int[] {32}).build();
      case -1653665593 -> b.index(new int[] {33}).build();
      case -1653665592 -> b.index(new int[] {34}).build();
      case -1653665591 -> b.index(new int[] {35}).build();
      case -1653665590 -> b.index(new int[] {36}).build();
      case -1653665589 -> b.index(new int[] {37}).build();
      case -1653665588 -> b.index(new int[] {38}).build();
      case -1653665587 -> b.index(new int[] {39}).build();
      case -1653665586 -> b.index(new int[] {40}).build();
      case -1653665564 -> b.index(new int[] {41}).build();
      case -1653665563 -> b.index(new int[] {42}).build();
      case -1653665562 -> b.index(new int[] {43}).build();
      case -1653665561 -> b.index(new int[] {44}).build();
      case -1653665560 -> b.index(new int[] {45}).build();
      case -1653665559 -> b.index(new int[] {46}).build();
      case -1653665558 -> b.index(new int[] {47}).build();
      case -1653665557 -> b.index(new int[] {48}).build();
      case -1653665556 -> b.index(new int[] {49}).build();
      case -1653665555 -> b.index(new int[] {50}).build();
      case -1653665533 -> b.index(new int[] {51}).build();
      case -1653665532 -> b.index(new int[] {52}).build();
      case -1653665531 -> b.index(new int[] {53}).build();
      case -1653665530 -> b.index(new int[] {54}).build();
      case -1653665529 -> b.index(new int[] {55}).build();
      case -1653665528 -> b.index(new int[] {56}).build();
      case -1653665527 -> b.index(new int[] {57}).build();
      case -1653665526 -> b.index(new int[] {58}).build();
      case -1653665525 -> b.index(new int[] {59}).build();
      case -1653665524 -> b.index(new int[] {60}).build();
      case -1653665502 -> b.index(new int[] {61}).build();
      case -1653665501 -> b.index(new int[] {62}).build();
      case -1653665500 -> b.index(new int[] {63}).build();
      case -1653665499 -> b.index(new int[] {64}).build();
      case -1653665498 -> b.index(new int[] {65}).build();
      case -1653665497 -> b.index(new int[] {66}).build();
      case -1653665496 -> b.index(new int[] {67}).build();
      case -1653665495 -> b.index(new int[] {68}).build();
      case -1653665494 -> b.index(new int[] {69}).build();
      case -1653665493 -> b.index(new int[] {70}).build();
      case -1653665471 -> b.index(new int[] {71}).build();
      case -1653665470 -> b.index(new int[] {72}).build();
      case -1653665469 -> b.index(new int[] {73}).build();
      case -1653665468 -> b.index(new int[] {74}).build();
      case -1653665467 -> b.index(new int[] {75}).build();
      case -1653665466 -> b.index(new int[] {76}).build();
      case -1653665465 -> b.index(new int[] {77}).build();
      case -1653665464 -> b.index(new int[] {78}).build();
      case -1653665463 -> b.index(new int[] {79}).build();
      case -1653665462 -> b.index(new int[] {80}).build();
      case -1653665440 -> b.index(new int[] {81}).build();
      case -1653665439 -> b.index(new int[] {82}).build();
      case -1653665438 -> b.index(new int[] {83}).build();
      case -1653665437 -> b.index(new int[] {84}).build();
      case -1653665436 -> b.index(new int[] {85}).build();
      case -1653665435 -> b.index(new int[] {86}).build();
      case -1653665434 -> b.index(new int[] {87}).build();
      case -1653665433 -> b.index(new int[] {88}).build();
      case -1653665432 -> b.index(new int[] {89}).build();
      case -1653665431 -> b.index(new int[] {90}).build();
      case -1653665409 -> b.index(new int[] {91}).build();
      case -1653665408 -> b.index(new int[] {92}).build();
      case -1653665407 -> b.index(new int[] {93}).build();
      case -1653665406 -> b.index(new int[] {94}).build();
      case -1653665405 -> b.index(new int[] {95}).build();
      case -1653665404 -> b.index(new int[] {96}).build();
      case -1653665403 -> b.index(new int[] {97}).build();
      case -1653665402 -> b.index(new int[] {98}).build();
      case -1653665401 -> b.index(new int[] {99}).build();
      case -1653665400 -> b.index(new int[] {100}).build();
      // From index 101 the hashes are positive. Runs again hold ten consecutive values, and each
      // run starts 31 above the previous one (275972233 + 31 = 275972264 for index 111). The sign
      // change is part of the table data; ordering by hash value does not follow the order of the
      // indices.
      case 275972233 -> b.index(new int[] {101}).build();
      case 275972234 -> b.index(new int[] {102}).build();
      case 275972235 -> b.index(new int[] {103}).build();
      case 275972236 -> b.index(new int[] {104}).build();
      case 275972237 -> b.index(new int[] {105}).build();
      case 275972238 -> b.index(new int[] {106}).build();
      case 275972239 -> b.index(new int[] {107}).build();
      case 275972240 -> b.index(new int[] {108}).build();
      case 275972241 -> b.index(new int[] {109}).build();
      case 275972242 -> b.index(new int[] {110}).build();
      case 275972264 -> b.index(new int[] {111}).build();
      case 275972265 -> b.index(new int[] {112}).build();
      case 275972266 -> b.index(new int[] {113}).build();
      case 275972267 -> b.index(new int[] {114}).build();
      case 275972268 -> b.index(new int[] {115}).build();
      case 275972269 -> b.index(new int[] {116}).build();
      case 275972270 -> b.index(new int[] {117}).build();
      case 275972271 -> b.index(new int[] {118}).build();
      case 275972272 -> b.index(new int[] {119}).build();
      case 275972273 -> b.index(new int[] {120}).build();
      case 275972295 -> b.index(new int[] {121}).build();
      case 275972296 -> b.index(new int[] {122}).build();
      case 275972297 -> b.index(new int[] {123}).build();
      case 275972298 -> b.index(new int[] {124}).build();
      case 275972299 -> b.index(new int[] {125}).build();
      case 275972300 -> b.index(new int[] {126}).build();
      case 275972301 -> b.index(new int[] {127}).build();
      case 275972302 -> b.index(new int[] {128}).build();
      case 275972303 -> b.index(new int[] {129}).build();
      case 275972304 -> b.index(new int[] {130}).build();
      case 275972326 -> b.index(new int[] {131}).build();
      case 275972327 -> b.index(new int[] {132}).build();
      case 275972328 -> b.index(new int[] {133}).build();
      case 275972329 -> b.index(new int[] {134}).build();
      case 275972330 -> b.index(new int[] {135}).build();
      case 275972331 -> b.index(new int[] {136}).build();
      case 275972332 -> b.index(new int[] {137}).build();
      case 275972333 -> b.index(new int[] {138}).build();
      case 275972334 -> b.index(new int[] {139}).build();
      case 275972335 -> b.index(new int[] {140}).build();
      case 275972357 -> b.index(new int[] {141}).build();
      case 275972358 -> b.index(new int[] {142}).build();
      case 275972359 -> b.index(new int[] {143}).build();
      case 275972360 -> b.index(new int[] {144}).build();
      case 275972361 -> b.index(new int[] {145}).build();
      case 275972362 -> b.index(new int[] {146}).build();
      case 275972363 -> b.index(new int[] {147}).build();
      case 275972364 -> b.index(new int[] {148}).build();
      case 275972365 -> b.index(new int[] {149}).build();
      case 275972366 -> b.index(new int[] {150}).build();
      case 275972388 -> b.index(new int[] {151}).build();
      case 275972389 -> b.index(new int[] {152}).build();
      case 275972390 -> b.index(new int[] {153}).build();
      case 275972391 -> b.index(new int[] {154}).build();
      case 275972392 -> b.index(new int[] {155}).build();
      case 275972393 -> b.index(new int[] {156}).build();
      case 275972394 -> b.index(new int[] {157}).build();
      case 275972395 -> b.index(new int[] {158}).build();
      case 275972396 -> b.index(new int[] {159}).build();
      case 275972397 -> b.index(new int[] {160}).build();
      case 275972419 -> b.index(new int[] {161}).build();
      case 275972420 -> b.index(new int[] {162}).build();
      case 275972421 -> b.index(new int[] {163}).build();
      case 275972422 -> b.index(new int[] {164}).build();
      case 275972423 -> b.index(new int[] {165}).build();
      case 275972424 -> b.index(new int[] {166}).build();
      case 275972425 -> b.index(new int[] {167}).build();
      case 275972426 -> b.index(new int[] {168}).build();
      case 275972427 -> b.index(new int[] {169}).build();
      case 275972428 -> b.index(new int[] {170}).build();
      case 275972450 -> b.index(new int[] {171}).build();
      case 275972451 -> b.index(new int[] {172}).build();
      case 275972452 -> b.index(new int[] {173}).build();
      case 275972453 -> b.index(new int[] {174}).build();
      case 275972454 -> b.index(new int[] {175}).build();
      case 275972455 -> b.index(new int[] {176}).build();
      case 275972456 -> b.index(new int[] {177}).build();
      case 275972457 -> b.index(new int[] {178}).build();
      case 275972458 -> b.index(new int[] {179}).build();
      case 275972459 -> b.index(new int[] {180}).build();
      case 275972481 -> b.index(new int[] {181}).build();
      case 275972482 -> b.index(new int[] {182}).build();
      case 275972483 -> b.index(new int[] {183}).build();
      case 275972484 -> b.index(new int[] {184}).build();
      case 275972485 -> b.index(new int[] {185}).build();
      case 275972486 -> b.index(new int[] {186}).build();
      case 275972487 -> b.index(new int[] {187}).build();
      case 275972488 -> b.index(new int[] {188}).build();
      case 275972489 -> b.index(new int[] {189}).build();
      case 275972490 -> b.index(new int[] {190}).build();
      case 275972512 -> b.index(new int[] {191}).build();
      case 275972513 -> b.index(new int[] {192}).build();
      case 275972514 -> b.index(new int[] {193}).build();
      case 275972515 -> b.index(new int[] {194}).build();
      case 275972516 -> b.index(new int[] {195}).build();
      case 275972517 -> b.index(new int[] {196}).build();
      case 275972518 -> b.index(new int[] {197}).build();
      case 275972519 -> b.index(new int[] {198}).build();
      case 275972520 -> b.index(new int[] {199}).build();
      case 275972521 -> b.index(new int[] {200}).build();
      // The hash for index 201 does not continue the 31-step spacing of the runs above it
      // (275972521 is followed by 275973194). Entries cannot be derived from their neighbours, so
      // each one has to be kept exactly as listed.
      case 275973194 -> b.index(new int[] {201}).build();
      // Any int not listed, including zero and negative values outside the runs above, falls
      // through to null rather than a default harmonic value.
      default -> null;
    };
  }

}
