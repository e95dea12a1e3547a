package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Holds the lookup that maps a hash code to an index array for the
 * inter-harmonic current relative value and builds the matching value.
 */
public class ValuesImporter implements IImportValuesToIValue {

  /**
   * Maps one lookup hash to an inter-harmonic current relative value carrying a single index from
   * 1 to 201. The result depends only on the argument. Any hash not listed below gives null
   * instead of a value.
   */
  private IValue methodinterHarmonicCurrentRelative(int hash) {
    // idx is set on every path through the switch. The default case assigns null, so the test
    // below is the single place where an unmatched hash is detected.
    int[] idx;
    // The builder is created before the key is looked up. It is only used once a case has matched,
    // and on a miss it is dropped without building anything.
    IValueBuilder ret = ValueBuilder.of(BasicValue.InterHarmonicCurrentRelative);
    // Keys come in runs of ten consecutive values, each run mapping to ten consecutive indices in
    // order. For example, 537930622 gives {1} and 537930631 gives {10}. The table has three blocks
    // with unrelated starting keys, plus the lone key for 201, so one arithmetic rule cannot
    // replace the switch. Java rejects duplicate case labels, so a new key that repeats an
    // existing one fails to compile rather than silently mapping to two indices.
    switch (hash) {
      case 537930622:
        idx = new int[] {1};
        break;
      case 537930623:
        idx = new int[] {2};
        break;
      case 537930624:
        idx = new int[] {3};
        break;
      case 537930625:
        idx = new int[] {4};
        break;
      case 537930626:
        idx = new int[] {5};
        break;
      case 537930627:
        idx = new int[] {6};
        break;
      case 537930628:
        idx = new int[] {7};
        break;
      case 537930629:
        idx = new int[] {8};
        break;
      case 537930630:
        idx = new int[] {9};
        break;
      case 537930631:
        idx = new int[] {10};
        break;
      // Second block, indices 11 to 100. Each run of ten here starts 31 above the previous run's
      // start, leaving a gap of 22 unused values between runs. For example, -504019823 gives 11,
      // -504019792 gives 21, and -504019575 gives 91. The block's first key has no numeric
      // relation to the last key of the run for 1 to 10.
      case -504019823:
        idx = new int[] {11};
        break;
      case -504019822:
        idx = new int[] {12};
        break;
      case -504019821:
        idx = new int[] {13};
        break;
      case -504019820:
        idx = new int[] {14};
        break;
      case -504019819:
        idx = new int[] {15};
        break;
      case -504019818:
        idx = new int[] {16};
        break;
      case -504019817:
        idx = new int[] {17};
        break;
      case -504019816:
        idx = new int[] {18};
        break;
      case -504019815:
        idx = new int[] {19};
        break;
      case -504019814:
        idx = new int[] {20};
        break;
      case -504019792:
        idx = new int[] {21};
        break;
      case -504019791:
        idx = new int[] {22};
        break;
      case -504019790:
        idx = new int[] {23};
        break;
      case -504019789:
        idx = new int[] {24};
        break;
      case -504019788:
        idx = new int[] {25};
        break;
      case -504019787:
        idx = new int[] {26};
        break;
      case -504019786:
        idx = new int[] {27};
        break;
      case -504019785:
        idx = new int[] {28};
        break;
      case -504019784:
        idx = new int[] {29};
        break;
      case -504019783:
        idx = new int[] {30};
        break;
      case -504019761:
        idx = new int[] {31};
        break;
      case -504019760:
        idx = new int[] {32};
        break;
      case -504019759:
        idx = new int[] {33};
        break;
      case -504019758:
        idx = new int[] {34};
        break;
      case -504019757:
        idx = new int[] {35};
        break;
      case -504019756:
        idx = new int[] {36};
        break;
      case -504019755:
        idx = new int[] {37};
        break;
      case -504019754:
        idx = new int[] {38};
        break;
      case -504019753:
        idx = new int[] {39};
        break;
      case -504019752:
        idx = new int[] {40};
        break;
      case -504019730:
        idx = new int[] {41};
        break;
      case -504019729:
        idx = new int[] {42};
        break;
      case -504019728:
        idx = new int[] {43};
        break;
      case -504019727:
        idx = new int[] {44};
        break;
      case -504019726:
        idx = new int[] {45};
        break;
      case -504019725:
        idx = new int[] {46};
        break;
      case -504019724:
        idx = new int[] {47};
        break;
      case -504019723:
        idx = new int[] {48};
        break;
      case -504019722:
        idx = new int[] {49};
        break;
      case -504019721:
        idx = new int[] {50};
        break;
      case -504019699:
        idx = new int[] {51};
        break;
      case -504019698:
        idx = new int[] {52};
        break;
      case -504019697:
        idx = new int[] {53};
        break;
      case -504019696:
        idx = new int[] {54};
        break;
      case -504019695:
        idx = new int[] {55};
        break;
      case -504019694:
        idx = new int[] {56};
        break;
      case -504019693:
        idx = new int[] {57};
        break;
      case -504019692:
        idx = new int[] {58};
        break;
      case -504019691:
        idx = new int[] {59};
        break;
      case -504019690:
        idx = new int[] {60};
        break;
      case -504019668:
        idx = new int[] {61};
        break;
      case -504019667:
        idx = new int[] {62};
        break;
      case -504019666:
        idx = new int[] {63};
        break;
      case -504019665:
        idx = new int[] {64};
        break;
      case -504019664:
        idx = new int[] {65};
        break;
      case -504019663:
        idx = new int[] {66};
        break;
      case -504019662:
        idx = new int[] {67};
        break;
      case -504019661:
        idx = new int[] {68};
        break;
      case -504019660:
        idx = new int[] {69};
        break;
      case -504019659:
        idx = new int[] {70};
        break;
      case -504019637:
        idx = new int[] {71};
        break;
      case -504019636:
        idx = new int[] {72};
        break;
      case -504019635:
        idx = new int[] {73};
        break;
      case -504019634:
        idx = new int[] {74};
        break;
      case -504019633:
        idx = new int[] {75};
        break;
      case -504019632:
        idx = new int[] {76};
        break;
      case -504019631:
        idx = new int[] {77};
        break;
      case -504019630:
        idx = new int[] {78};
        break;
      case -504019629:
        idx = new int[] {79};
        break;
      case -504019628:
        idx = new int[] {80};
        break;
      case -504019606:
        idx = new int[] {81};
        break;
      case -504019605:
        idx = new int[] {82};
        break;
      case -504019604:
        idx = new int[] {83};
        break;
      case -504019603:
        idx = new int[] {84};
        break;
      case -504019602:
        idx = new int[] {85};
        break;
      case -504019601:
        idx = new int[] {86};
        break;
      case -504019600:
        idx = new int[] {87};
        break;
      case -504019599:
        idx = new int[] {88};
        break;
      case -504019598:
        idx = new int[] {89};
        break;
      case -504019597:
        idx = new int[] {90};
        break;
      case -504019575:
        idx = new int[] {91};
        break;
      case -504019574:
        idx = new int[] {92};
        break;
      case -504019573:
        idx = new int[] {93};
        break;
      case -504019572:
        idx = new int[] {94};
        break;
      case -504019571:
        idx = new int[] {95};
        break;
      case -504019570:
        idx = new int[] {96};
        break;
      case -504019569:
        idx = new int[] {97};
        break;
      case -504019568:
        idx = new int[] {98};
        break;
      case -504019567:
        idx = new int[] {99};
        break;
      case -504019566:
        idx = new int[] {100};
        break;
      // Third block, indices 101 to 200, with the same 31-step spacing between run starts. For
      // example, 1555254719 gives 101, 1555254750 gives 111, and 1555254998 gives 191. Adding a
      // run at the end of a block means continuing this spacing and the index count together, or
      // the two drift apart.
      case 1555254719:
        idx = new int[] {101};
        break;
      case 1555254720:
        idx = new int[] {102};
        break;
      case 1555254721:
        idx = new int[] {103};
        break;
      case 1555254722:
        idx = new int[] {104};
        break;
      case 1555254723:
        idx = new int[] {105};
        break;
      case 1555254724:
        idx = new int[] {106};
        break;
      case 1555254725:
        idx = new int[] {107};
        break;
      case 1555254726:
        idx = new int[] {108};
        break;
      case 1555254727:
        idx = new int[] {109};
        break;
      case 1555254728:
        idx = new int[] {110};
        break;
      case 1555254750:
        idx = new int[] {111};
        break;
      case 1555254751:
        idx = new int[] {112};
        break;
      case 1555254752:
        idx = new int[] {113};
        break;
      case 1555254753:
        idx = new int[] {114};
        break;
      case 1555254754:
        idx = new int[] {115};
        break;
      case 1555254755:
        idx = new int[] {116};
        break;
      case 1555254756:
        idx = new int[] {117};
        break;
      case 1555254757:
        idx = new int[] {118};
        break;
      case 1555254758:
        idx = new int[] {119};
        break;
      case 1555254759:
        idx = new int[] {120};
        break;
      case 1555254781:
        idx = new int[] {121};
        break;
      case 1555254782:
        idx = new int[] {122};
        break;
      case 1555254783:
        idx = new int[] {123};
        break;
      case 1555254784:
        idx = new int[] {124};
        break;
      case 1555254785:
        idx = new int[] {125};
        break;
      case 1555254786:
        idx = new int[] {126};
        break;
      case 1555254787:
        idx = new int[] {127};
        break;
      case 1555254788:
        idx = new int[] {128};
        break;
      case 1555254789:
        idx = new int[] {129};
        break;
      case 1555254790:
        idx = new int[] {130};
        break;
      case 1555254812:
        idx = new int[] {131};
        break;
      case 1555254813:
        idx = new int[] {132};
        break;
      case 1555254814:
        idx = new int[] {133};
        break;
      case 1555254815:
        idx = new int[] {134};
        break;
      case 1555254816:
        idx = new int[] {135};
        break;
      case 1555254817:
        idx = new int[] {136};
        break;
      case 1555254818:
        idx = new int[] {137};
        break;
      case 1555254819:
        idx = new int[] {138};
        break;
      case 1555254820:
        idx = new int[] {139};
        break;
      case 1555254821:
        idx = new int[] {140};
        break;
      case 1555254843:
        idx = new int[] {141};
        break;
      case 1555254844:
        idx = new int[] {142};
        break;
      case 1555254845:
        idx = new int[] {143};
        break;
      case 1555254846:
        idx = new int[] {144};
        break;
      case 1555254847:
        idx = new int[] {145};
        break;
      case 1555254848:
        idx = new int[] {146};
        break;
      case 1555254849:
        idx = new int[] {147};
        break;
      case 1555254850:
        idx = new int[] {148};
        break;
      case 1555254851:
        idx = new int[] {149};
        break;
      case 1555254852:
        idx = new int[] {150};
        break;
      case 1555254874:
        idx = new int[] {151};
        break;
      case 1555254875:
        idx = new int[] {152};
        break;
      case 1555254876:
        idx = new int[] {153};
        break;
      case 1555254877:
        idx = new int[] {154};
        break;
      case 1555254878:
        idx = new int[] {155};
        break;
      case 1555254879:
        idx = new int[] {156};
        break;
      case 1555254880:
        idx = new int[] {157};
        break;
      case 1555254881:
        idx = new int[] {158};
        break;
      case 1555254882:
        idx = new int[] {159};
        break;
      case 1555254883:
        idx = new int[] {160};
        break;
      case 1555254905:
        idx = new int[] {161};
        break;
      case 1555254906:
        idx = new int[] {162};
        break;
      case 1555254907:
        idx = new int[] {163};
        break;
      case 1555254908:
        idx = new int[] {164};
        break;
      case 1555254909:
        idx = new int[] {165};
        break;
      case 1555254910:
        idx = new int[] {166};
        break;
      case 1555254911:
        idx = new int[] {167};
        break;
      case 1555254912:
        idx = new int[] {168};
        break;
      case 1555254913:
        idx = new int[] {169};
        break;
      case 1555254914:
        idx = new int[] {170};
        break;
      case 1555254936:
        idx = new int[] {171};
        break;
      case 1555254937:
        idx = new int[] {172};
        break;
      case 1555254938:
        idx = new int[] {173};
        break;
      case 1555254939:
        idx = new int[] {174};
        break;
      case 1555254940:
        idx = new int[] {175};
        break;
      case 1555254941:
        idx = new int[] {176};
        break;
      case 1555254942:
        idx = new int[] {177};
        break;
      case 1555254943:
        idx = new int[] {178};
        break;
      case 1555254944:
        idx = new int[] {179};
        break;
      case 1555254945:
        idx = new int[] {180};
        break;
      case 1555254967:
        idx = new int[] {181};
        break;
      case 1555254968:
        idx = new int[] {182};
        break;
      case 1555254969:
        idx = new int[] {183};
        break;
      case 1555254970:
        idx = new int[] {184};
        break;
      case 1555254971:
        idx = new int[] {185};
        break;
      case 1555254972:
        idx = new int[] {186};
        break;
      case 1555254973:
        idx = new int[] {187};
        break;
      case 1555254974:
        idx = new int[] {188};
        break;
      case 1555254975:
        idx = new int[] {189};
        break;
      case 1555254976:
        idx = new int[] {190};
        break;
      case 1555254998:
        idx = new int[] {191};
        break;
      case 1555254999:
        idx = new int[] {192};
        break;
      case 1555255000:
        idx = new int[] {193};
        break;
      case 1555255001:
        idx = new int[] {194};
        break;
      case 1555255002:
        idx = new int[] {195};
        break;
      case 1555255003:
        idx = new int[] {196};
        break;
      case 1555255004:
        idx = new int[] {197};
        break;
      case 1555255005:
        idx = new int[] {198};
        break;
      case 1555255006:
        idx = new int[] {199};
        break;
      case 1555255007:
        idx = new int[] {200};
        break;
      // Index 201 breaks the spacing used by every other key. Its key is 673 above 1555255007, the
      // key for 200, so it has to stay an explicit case. No run arithmetic produces it.
      case 1555255680:
        idx = new int[] {201};
        break;

      // Every hash outside the listed keys lands here, including zero and any negative or positive
      // value between the blocks.
      default:
        idx = null;
    }
    // An unmatched hash returns null rather than a value built without an index, so callers must
    // check the result for null. When this check passes, idx always holds exactly one element.
    if (idx == null) {
      return null;
    }
    // Each matched case supplies exactly one index, so every value returned from here carries a
    // single index from the table.
    return ret.index(idx).build();
  }

}
