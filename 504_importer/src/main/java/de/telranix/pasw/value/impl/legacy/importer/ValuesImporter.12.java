package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * importer to import legacy data and convert them into internal values
 *
 */
public class ValuesImporter implements IImportValuesToIValue {

  /**
   * Maps one legacy id to a SupraharmonicVoltage200HzBin value with a single one-element index
   * from 1 to 800, or returns null when the id is not one of the 800 listed. Each index has
   * exactly one id and each id exactly one index, so the reverse lookup is the case holding the
   * wanted index. Ids come in runs of ten consecutive values that map to ten consecutive indices.
   * Inside a group of one hundred indices the runs start 31 apart, so 21 ids between neighbouring
   * runs are unmatched. The groups for indices 101 to 800 start 961 apart.
   */
  private IValue methodsupraharmonicVoltage200HzBin(int id){
    // The builder is created before the id is checked, so an unknown id still creates one, which
    // is dropped when the default branch returns null. Every matched case sets exactly one index
    // before build is reached.
    IValueBuilder valueBuilder = ValueBuilder.of(BasicValue.SupraharmonicVoltage200HzBin);
    
    // Java rejects duplicate case labels at compile time, so a new run that overlaps an existing
    // id fails to compile instead of shadowing it. Case order does not affect which case matches,
    // which is why indices 1 to 10 can sit at the end.
    switch(id){
    	// Indices 11 to 100 come from negative ids, in nine runs of ten. This run covers
    	// -1356918340 to -1356918331 for indices 11 to 20, so index = 11 + (id + 1356918340);
    	// -1356918335 gives 16.
    	case -1356918340:
    	  valueBuilder = valueBuilder.index(new int[] {11});
    	  break;
    	case -1356918339:
    	  valueBuilder = valueBuilder.index(new int[] {12});
    	  break;
    	case -1356918338:
    	  valueBuilder = valueBuilder.index(new int[] {13});
    	  break;
    	case -1356918337:
    	  valueBuilder = valueBuilder.index(new int[] {14});
    	  break;
    	case -1356918336:
    	  valueBuilder = valueBuilder.index(new int[] {15});
    	  break;
    	case -1356918335:
    	  valueBuilder = valueBuilder.index(new int[] {16});
    	  break;
    	case -1356918334:
    	  valueBuilder = valueBuilder.index(new int[] {17});
    	  break;
    	case -1356918333:
    	  valueBuilder = valueBuilder.index(new int[] {18});
    	  break;
    	case -1356918332:
    	  valueBuilder = valueBuilder.index(new int[] {19});
    	  break;
    	case -1356918331:
    	  valueBuilder = valueBuilder.index(new int[] {20});
    	  break;
    	// This run starts 31 above the previous start: -1356918309 to -1356918300 for indices 21
    	// to 30. Ids -1356918330 to -1356918310 fall between runs and return null.
    	case -1356918309:
    	  valueBuilder = valueBuilder.index(new int[] {21});
    	  break;
    	case -1356918308:
    	  valueBuilder = valueBuilder.index(new int[] {22});
    	  break;
    	case -1356918307:
    	  valueBuilder = valueBuilder.index(new int[] {23});
    	  break;
    	case -1356918306:
    	  valueBuilder = valueBuilder.index(new int[] {24});
    	  break;
    	case -1356918305:
    	  valueBuilder = valueBuilder.index(new int[] {25});
    	  break;
    	case -1356918304:
    	  valueBuilder = valueBuilder.index(new int[] {26});
    	  break;
    	case -1356918303:
    	  valueBuilder = valueBuilder.index(new int[] {27});
    	  break;
    	case -1356918302:
    	  valueBuilder = valueBuilder.index(new int[] {28});
    	  break;
    	case -1356918301:
    	  valueBuilder = valueBuilder.index(new int[] {29});
    	  break;
    	case -1356918300:
    	  valueBuilder = valueBuilder.index(new int[] {30});
    	  break;
    	// Run from -1356918278 to -1356918269 for indices 31 to 40, again 31 above the previous
    	// start.
    	case -1356918278:
    	  valueBuilder = valueBuilder.index(new int[] {31});
    	  break;
    	case -1356918277:
    	  valueBuilder = valueBuilder.index(new int[] {32});
    	  break;
    	case -1356918276:
    	  valueBuilder = valueBuilder.index(new int[] {33});
    	  break;
    	case -1356918275:
    	  valueBuilder = valueBuilder.index(new int[] {34});
    	  break;
    	case -1356918274:
    	  valueBuilder = valueBuilder.index(new int[] {35});
    	  break;
    	case -1356918273:
    	  valueBuilder = valueBuilder.index(new int[] {36});
    	  break;
    	case -1356918272:
    	  valueBuilder = valueBuilder.index(new int[] {37});
    	  break;
    	case -1356918271:
    	  valueBuilder = valueBuilder.index(new int[] {38});
    	  break;
    	case -1356918270:
    	  valueBuilder = valueBuilder.index(new int[] {39});
    	  break;
    	case -1356918269:
    	  valueBuilder = valueBuilder.index(new int[] {40});
    	  break;
    	// Run from -1356918247 to -1356918238 for indices 41 to 50; -1356918243 gives 45.
    	case -1356918247:
    	  valueBuilder = valueBuilder.index(new int[] {41});
    	  break;
    	case -1356918246:
    	  valueBuilder = valueBuilder.index(new int[] {42});
    	  break;
    	case -1356918245:
    	  valueBuilder = valueBuilder.index(new int[] {43});
    	  break;
    	case -1356918244:
    	  valueBuilder = valueBuilder.index(new int[] {44});
    	  break;
    	case -1356918243:
    	  valueBuilder = valueBuilder.index(new int[] {45});
    	  break;
    	case -1356918242:
    	  valueBuilder = valueBuilder.index(new int[] {46});
    	  break;
    	case -1356918241:
    	  valueBuilder = valueBuilder.index(new int[] {47});
    	  break;
    	case -1356918240:
    	  valueBuilder = valueBuilder.index(new int[] {48});
    	  break;
    	case -1356918239:
    	  valueBuilder = valueBuilder.index(new int[] {49});
    	  break;
    	case -1356918238:
    	  valueBuilder = valueBuilder.index(new int[] {50});
    	  break;
    	// Run from -1356918216 to -1356918207 for indices 51 to 60.
    	case -1356918216:
    	  valueBuilder = valueBuilder.index(new int[] {51});
    	  break;
    	case -1356918215:
    	  valueBuilder = valueBuilder.index(new int[] {52});
    	  break;
    	case -1356918214:
    	  valueBuilder = valueBuilder.index(new int[] {53});
    	  break;
    	case -1356918213:
    	  valueBuilder = valueBuilder.index(new int[] {54});
    	  break;
    	case -1356918212:
    	  valueBuilder = valueBuilder.index(new int[] {55});
    	  break;
    	case -1356918211:
    	  valueBuilder = valueBuilder.index(new int[] {56});
    	  break;
    	case -1356918210:
    	  valueBuilder = valueBuilder.index(new int[] {57});
    	  break;
    	case -1356918209:
    	  valueBuilder = valueBuilder.index(new int[] {58});
    	  break;
    	case -1356918208:
    	  valueBuilder = valueBuilder.index(new int[] {59});
    	  break;
    	case -1356918207:
    	  valueBuilder = valueBuilder.index(new int[] {60});
    	  break;
    	// Run from -1356918185 to -1356918176 for indices 61 to 70.
    	case -1356918185:
    	  valueBuilder = valueBuilder.index(new int[] {61});
    	  break;
    	case -1356918184:
    	  valueBuilder = valueBuilder.index(new int[] {62});
    	  break;
    	case -1356918183:
    	  valueBuilder = valueBuilder.index(new int[] {63});
    	  break;
    	case -1356918182:
    	  valueBuilder = valueBuilder.index(new int[] {64});
    	  break;
    	case -1356918181:
    	  valueBuilder = valueBuilder.index(new int[] {65});
    	  break;
    	case -1356918180:
    	  valueBuilder = valueBuilder.index(new int[] {66});
    	  break;
    	case -1356918179:
    	  valueBuilder = valueBuilder.index(new int[] {67});
    	  break;
    	case -1356918178:
    	  valueBuilder = valueBuilder.index(new int[] {68});
    	  break;
    	case -1356918177:
    	  valueBuilder = valueBuilder.index(new int[] {69});
    	  break;
    	case -1356918176:
    	  valueBuilder = valueBuilder.index(new int[] {70});
    	  break;
    	// Run from -1356918154 to -1356918145 for indices 71 to 80.
    	case -1356918154:
    	  valueBuilder = valueBuilder.index(new int[] {71});
    	  break;
    	case -1356918153:
    	  valueBuilder = valueBuilder.index(new int[] {72});
    	  break;
    	case -1356918152:
    	  valueBuilder = valueBuilder.index(new int[] {73});
    	  break;
    	case -1356918151:
    	  valueBuilder = valueBuilder.index(new int[] {74});
    	  break;
    	case -1356918150:
    	  valueBuilder = valueBuilder.index(new int[] {75});
    	  break;
    	case -1356918149:
    	  valueBuilder = valueBuilder.index(new int[] {76});
    	  break;
    	case -1356918148:
    	  valueBuilder = valueBuilder.index(new int[] {77});
    	  break;
    	case -1356918147:
    	  valueBuilder = valueBuilder.index(new int[] {78});
    	  break;
    	case -1356918146:
    	  valueBuilder = valueBuilder.index(new int[] {79});
    	  break;
    	case -1356918145:
    	  valueBuilder = valueBuilder.index(new int[] {80});
    	  break;
    	// Run from -1356918123 to -1356918114 for indices 81 to 90.
    	case -1356918123:
    	  valueBuilder = valueBuilder.index(new int[] {81});
    	  break;
    	case -1356918122:
    	  valueBuilder = valueBuilder.index(new int[] {82});
    	  break;
    	case -1356918121:
    	  valueBuilder = valueBuilder.index(new int[] {83});
    	  break;
    	case -1356918120:
    	  valueBuilder = valueBuilder.index(new int[] {84});
    	  break;
    	case -1356918119:
    	  valueBuilder = valueBuilder.index(new int[] {85});
    	  break;
    	case -1356918118:
    	  valueBuilder = valueBuilder.index(new int[] {86});
    	  break;
    	case -1356918117:
    	  valueBuilder = valueBuilder.index(new int[] {87});
    	  break;
    	case -1356918116:
    	  valueBuilder = valueBuilder.index(new int[] {88});
    	  break;
    	case -1356918115:
    	  valueBuilder = valueBuilder.index(new int[] {89});
    	  break;
    	case -1356918114:
    	  valueBuilder = valueBuilder.index(new int[] {90});
    	  break;
    	// The last negative run, -1356918092 to -1356918083 for indices 91 to 100. The next index
    	// comes from a positive id, so the 31 spacing does not carry across here.
    	case -1356918092:
    	  valueBuilder = valueBuilder.index(new int[] {91});
    	  break;
    	case -1356918091:
    	  valueBuilder = valueBuilder.index(new int[] {92});
    	  break;
    	case -1356918090:
    	  valueBuilder = valueBuilder.index(new int[] {93});
    	  break;
    	case -1356918089:
    	  valueBuilder = valueBuilder.index(new int[] {94});
    	  break;
    	case -1356918088:
    	  valueBuilder = valueBuilder.index(new int[] {95});
    	  break;
    	case -1356918087:
    	  valueBuilder = valueBuilder.index(new int[] {96});
    	  break;
    	case -1356918086:
    	  valueBuilder = valueBuilder.index(new int[] {97});
    	  break;
    	case -1356918085:
    	  valueBuilder = valueBuilder.index(new int[] {98});
    	  break;
    	case -1356918084:
    	  valueBuilder = valueBuilder.index(new int[] {99});
    	  break;
    	case -1356918083:
    	  valueBuilder = valueBuilder.index(new int[] {100});
    	  break;
    	// Indices 101 to 800 come from positive ids in seven groups of one hundred, each with ten
    	// runs of ten. This group starts at 885204468 for index 101, so index = 101 + (id -
    	// 885204468) within this first run; 885204472 gives 105.
    	case 885204468:
    	  valueBuilder = valueBuilder.index(new int[] {101});
    	  break;
    	case 885204469:
    	  valueBuilder = valueBuilder.index(new int[] {102});
    	  break;
    	case 885204470:
    	  valueBuilder = valueBuilder.index(new int[] {103});
    	  break;
    	case 885204471:
    	  valueBuilder = valueBuilder.index(new int[] {104});
    	  break;
    	case 885204472:
    	  valueBuilder = valueBuilder.index(new int[] {105});
    	  break;
    	case 885204473:
    	  valueBuilder = valueBuilder.index(new int[] {106});
    	  break;
    	case 885204474:
    	  valueBuilder = valueBuilder.index(new int[] {107});
    	  break;
    	case 885204475:
    	  valueBuilder = valueBuilder.index(new int[] {108});
    	  break;
    	case 885204476:
    	  valueBuilder = valueBuilder.index(new int[] {109});
    	  break;
    	case 885204477:
    	  valueBuilder = valueBuilder.index(new int[] {110});
    	  break;
    	// Second run of the group, 885204499 to 885204508 for indices 111 to 120, 31 above the
    	// previous start. Ids 885204478 to 885204498 return null.
    	case 885204499:
    	  valueBuilder = valueBuilder.index(new int[] {111});
    	  break;
    	case 885204500:
    	  valueBuilder = valueBuilder.index(new int[] {112});
    	  break;
    	case 885204501:
    	  valueBuilder = valueBuilder.index(new int[] {113});
    	  break;
    	case 885204502:
    	  valueBuilder = valueBuilder.index(new int[] {114});
    	  break;
    	case 885204503:
    	  valueBuilder = valueBuilder.index(new int[] {115});
    	  break;
    	case 885204504:
    	  valueBuilder = valueBuilder.index(new int[] {116});
    	  break;
    	case 885204505:
    	  valueBuilder = valueBuilder.index(new int[] {117});
    	  break;
    	case 885204506:
    	  valueBuilder = valueBuilder.index(new int[] {118});
    	  break;
    	case 885204507:
    	  valueBuilder = valueBuilder.index(new int[] {119});
    	  break;
    	case 885204508:
    	  valueBuilder = valueBuilder.index(new int[] {120});
    	  break;
    	// Run from 885204530 to 885204539 for indices 121 to 130.
    	case 885204530:
    	  valueBuilder = valueBuilder.index(new int[] {121});
    	  break;
    	case 885204531:
    	  valueBuilder = valueBuilder.index(new int[] {122});
    	  break;
    	case 885204532:
    	  valueBuilder = valueBuilder.index(new int[] {123});
    	  break;
    	case 885204533:
    	  valueBuilder = valueBuilder.index(new int[] {124});
    	  break;
    	case 885204534:
    	  valueBuilder = valueBuilder.index(new int[] {125});
    	  break;
    	case 885204535:
    	  valueBuilder = valueBuilder.index(new int[] {126});
    	  break;
    	case 885204536:
    	  valueBuilder = valueBuilder.index(new int[] {127});
    	  break;
    	case 885204537:
    	  valueBuilder = valueBuilder.index(new int[] {128});
    	  break;
    	case 885204538:
    	  valueBuilder = valueBuilder.index(new int[] {129});
    	  break;
    	case 885204539:
    	  valueBuilder = valueBuilder.index(new int[] {130});
    	  break;
    	// Run from 885204561 to 885204570 for indices 131 to 140.
    	case 885204561:
    	  valueBuilder = valueBuilder.index(new int[] {131});
    	  break;
    	case 885204562:
    	  valueBuilder = valueBuilder.index(new int[] {132});
    	  break;
    	case 885204563:
    	  valueBuilder = valueBuilder.index(new int[] {133});
    	  break;
    	case 885204564:
    	  valueBuilder = valueBuilder.index(new int[] {134});
    	  break;
    	case 885204565:
    	  valueBuilder = valueBuilder.index(new int[] {135});
    	  break;
    	case 885204566:
    	  valueBuilder = valueBuilder.index(new int[] {136});
    	  break;
    	case 885204567:
    	  valueBuilder = valueBuilder.index(new int[] {137});
    	  break;
    	case 885204568:
    	  valueBuilder = valueBuilder.index(new int[] {138});
    	  break;
    	case 885204569:
    	  valueBuilder = valueBuilder.index(new int[] {139});
    	  break;
    	case 885204570:
    	  valueBuilder = valueBuilder.index(new int[] {140});
    	  break;
    	// Run from 885204592 to 885204601 for indices 141 to 150.
    	case 885204592:
    	  valueBuilder = valueBuilder.index(new int[] {141});
    	  break;
    	case 885204593:
    	  valueBuilder = valueBuilder.index(new int[] {142});
    	  break;
    	case 885204594:
    	  valueBuilder = valueBuilder.index(new int[] {143});
    	  break;
    	case 885204595:
    	  valueBuilder = valueBuilder.index(new int[] {144});
    	  break;
    	case 885204596:
    	  valueBuilder = valueBuilder.index(new int[] {145});
    	  break;
    	case 885204597:
    	  valueBuilder = valueBuilder.index(new int[] {146});
    	  break;
    	case 885204598:
    	  valueBuilder = valueBuilder.index(new int[] {147});
    	  break;
    	case 885204599:
    	  valueBuilder = valueBuilder.index(new int[] {148});
    	  break;
    	case 885204600:
    	  valueBuilder = valueBuilder.index(new int[] {149});
    	  break;
    	case 885204601:
    	  valueBuilder = valueBuilder.index(new int[] {150});
    	  break;
    	// Run from 885204623 to 885204632 for indices 151 to 160.
    	case 885204623:
    	  valueBuilder = valueBuilder.index(new int[] {151});
    	  break;
    	case 885204624:
    	  valueBuilder = valueBuilder.index(new int[] {152});
    	  break;
    	case 885204625:
    	  valueBuilder = valueBuilder.index(new int[] {153});
    	  break;
    	case 885204626:
    	  valueBuilder = valueBuilder.index(new int[] {154});
    	  break;
    	case 885204627:
    	  valueBuilder = valueBuilder.index(new int[] {155});
    	  break;
    	case 885204628:
    	  valueBuilder = valueBuilder.index(new int[] {156});
    	  break;
    	case 885204629:
    	  valueBuilder = valueBuilder.index(new int[] {157});
    	  break;
    	case 885204630:
    	  valueBuilder = valueBuilder.index(new int[] {158});
    	  break;
    	case 885204631:
    	  valueBuilder = valueBuilder.index(new int[] {159});
    	  break;
    	case 885204632:
    	  valueBuilder = valueBuilder.index(new int[] {160});
    	  break;
    	// Run from 885204654 to 885204663 for indices 161 to 170.
    	case 885204654:
    	  valueBuilder = valueBuilder.index(new int[] {161});
    	  break;
    	case 885204655:
    	  valueBuilder = valueBuilder.index(new int[] {162});
    	  break;
    	case 885204656:
    	  valueBuilder = valueBuilder.index(new int[] {163});
    	  break;
    	case 885204657:
    	  valueBuilder = valueBuilder.index(new int[] {164});
    	  break;
    	case 885204658:
    	  valueBuilder = valueBuilder.index(new int[] {165});
    	  break;
    	case 885204659:
    	  valueBuilder = valueBuilder.index(new int[] {166});
    	  break;
    	case 885204660:
    	  valueBuilder = valueBuilder.index(new int[] {167});
    	  break;
    	case 885204661:
    	  valueBuilder = valueBuilder.index(new int[] {168});
    	  break;
    	case 885204662:
    	  valueBuilder = valueBuilder.index(new int[] {169});
    	  break;
    	case 885204663:
    	  valueBuilder = valueBuilder.index(new int[] {170});
    	  break;
    	// Run from 885204685 to 885204694 for indices 171 to 180.
    	case 885204685:
    	  valueBuilder = valueBuilder.index(new int[] {171});
    	  break;
    	case 885204686:
    	  valueBuilder = valueBuilder.index(new int[] {172});
    	  break;
    	case 885204687:
    	  valueBuilder = valueBuilder.index(new int[] {173});
    	  break;
    	case 885204688:
    	  valueBuilder = valueBuilder.index(new int[] {174});
    	  break;
    	case 885204689:
    	  valueBuilder = valueBuilder.index(new int[] {175});
    	  break;
    	case 885204690:
    	  valueBuilder = valueBuilder.index(new int[] {176});
    	  break;
    	case 885204691:
    	  valueBuilder = valueBuilder.index(new int[] {177});
    	  break;
    	case 885204692:
    	  valueBuilder = valueBuilder.index(new int[] {178});
    	  break;
    	case 885204693:
    	  valueBuilder = valueBuilder.index(new int[] {179});
    	  break;
    	case 885204694:
    	  valueBuilder = valueBuilder.index(new int[] {180});
    	  break;
    	// Run from 885204716 to 885204725 for indices 181 to 190.
    	case 885204716:
    	  valueBuilder = valueBuilder.index(new int[] {181});
    	  break;
    	case 885204717:
    	  valueBuilder = valueBuilder.index(new int[] {182});
    	  break;
    	case 885204718:
    	  valueBuilder = valueBuilder.index(new int[] {183});
    	  break;
    	case 885204719:
    	  valueBuilder = valueBuilder.index(new int[] {184});
    	  break;
    	case 885204720:
    	  valueBuilder = valueBuilder.index(new int[] {185});
    	  break;
    	case 885204721:
    	  valueBuilder = valueBuilder.index(new int[] {186});
    	  break;
    	case 885204722:
    	  valueBuilder = valueBuilder.index(new int[] {187});
    	  break;
    	case 885204723:
    	  valueBuilder = valueBuilder.index(new int[] {188});
    	  break;
    	case 885204724:
    	  valueBuilder = valueBuilder.index(new int[] {189});
    	  break;
    	case 885204725:
    	  valueBuilder = valueBuilder.index(new int[] {190});
    	  break;
    	// Last run of the group, 885204747 to 885204756 for indices 191 to 200. The next group
    	// starts 682 above this run's start rather than 31.
    	case 885204747:
    	  valueBuilder = valueBuilder.index(new int[] {191});
    	  break;
    	case 885204748:
    	  valueBuilder = valueBuilder.index(new int[] {192});
    	  break;
    	case 885204749:
    	  valueBuilder = valueBuilder.index(new int[] {193});
    	  break;
    	case 885204750:
    	  valueBuilder = valueBuilder.index(new int[] {194});
    	  break;
    	case 885204751:
    	  valueBuilder = valueBuilder.index(new int[] {195});
    	  break;
    	case 885204752:
    	  valueBuilder = valueBuilder.index(new int[] {196});
    	  break;
    	case 885204753:
    	  valueBuilder = valueBuilder.index(new int[] {197});
    	  break;
    	case 885204754:
    	  valueBuilder = valueBuilder.index(new int[] {198});
    	  break;
    	case 885204755:
    	  valueBuilder = valueBuilder.index(new int[] {199});
    	  break;
    	case 885204756:
    	  valueBuilder = valueBuilder.index(new int[] {200});
    	  break;
    	// Group for indices 201 to 300 starts at 885205429, which is 885204468 + 961. This run
    	// covers 885205429 to 885205438 for indices 201 to 210.
    	case 885205429:
    	  valueBuilder = valueBuilder.index(new int[] {201});
    	  break;
    	case 885205430:
    	  valueBuilder = valueBuilder.index(new int[] {202});
    	  break;
    	case 885205431:
    	  valueBuilder = valueBuilder.index(new int[] {203});
    	  break;
    	case 885205432:
    	  valueBuilder = valueBuilder.index(new int[] {204});
    	  break;
    	case 885205433:
    	  valueBuilder = valueBuilder.index(new int[] {205});
    	  break;
    	case 885205434:
    	  valueBuilder = valueBuilder.index(new int[] {206});
    	  break;
    	case 885205435:
    	  valueBuilder = valueBuilder.index(new int[] {207});
    	  break;
    	case 885205436:
    	  valueBuilder = valueBuilder.index(new int[] {208});
    	  break;
    	case 885205437:
    	  valueBuilder = valueBuilder.index(new int[] {209});
    	  break;
    	case 885205438:
    	  valueBuilder = valueBuilder.index(new int[] {210});
    	  break;
    	// Run from 885205460 to 885205469 for indices 211 to 220.
    	case 885205460:
    	  valueBuilder = valueBuilder.index(new int[] {211});
    	  break;
    	case 885205461:
    	  valueBuilder = valueBuilder.index(new int[] {212});
    	  break;
    	case 885205462:
    	  valueBuilder = valueBuilder.index(new int[] {213});
    	  break;
    	case 885205463:
    	  valueBuilder = valueBuilder.index(new int[] {214});
    	  break;
    	case 885205464:
    	  valueBuilder = valueBuilder.index(new int[] {215});
    	  break;
    	case 885205465:
    	  valueBuilder = valueBuilder.index(new int[] {216});
    	  break;
    	case 885205466:
    	  valueBuilder = valueBuilder.index(new int[] {217});
    	  break;
    	case 885205467:
    	  valueBuilder = valueBuilder.index(new int[] {218});
    	  break;
    	case 885205468:
    	  valueBuilder = valueBuilder.index(new int[] {219});
    	  break;
    	case 885205469:
    	  valueBuilder = valueBuilder.index(new int[] {220});
    	  break;
    	// Run from 885205491 to 885205500 for indices 221 to 230.
    	case 885205491:
    	  valueBuilder = valueBuilder.index(new int[] {221});
    	  break;
    	case 885205492:
    	  valueBuilder = valueBuilder.index(new int[] {222});
    	  break;
    	case 885205493:
    	  valueBuilder = valueBuilder.index(new int[] {223});
    	  break;
    	case 885205494:
    	  valueBuilder = valueBuilder.index(new int[] {224});
    	  break;
    	case 885205495:
    	  valueBuilder = valueBuilder.index(new int[] {225});
    	  break;
    	case 885205496:
    	  valueBuilder = valueBuilder.index(new int[] {226});
    	  break;
    	case 885205497:
    	  valueBuilder = valueBuilder.index(new int[] {227});
    	  break;
    	case 885205498:
    	  valueBuilder = valueBuilder.index(new int[] {228});
    	  break;
    	case 885205499:
    	  valueBuilder = valueBuilder.index(new int[] {229});
    	  break;
    	case 885205500:
    	  valueBuilder = valueBuilder.index(new int[] {230});
    	  break;
    	// Run from 885205522 to 885205531 for indices 231 to 240.
    	case 885205522:
    	  valueBuilder = valueBuilder.index(new int[] {231});
    	  break;
    	case 885205523:
    	  valueBuilder = valueBuilder.index(new int[] {232});
    	  break;
    	case 885205524:
    	  valueBuilder = valueBuilder.index(new int[] {233});
    	  break;
    	case 885205525:
    	  valueBuilder = valueBuilder.index(new int[] {234});
    	  break;
    	case 885205526:
    	  valueBuilder = valueBuilder.index(new int[] {235});
    	  break;
    	case 885205527:
    	  valueBuilder = valueBuilder.index(new int[] {236});
    	  break;
    	case 885205528:
    	  valueBuilder = valueBuilder.index(new int[] {237});
    	  break;
    	case 885205529:
    	  valueBuilder = valueBuilder.index(new int[] {238});
    	  break;
    	case 885205530:
    	  valueBuilder = valueBuilder.index(new int[] {239});
    	  break;
    	case 885205531:
    	  valueBuilder = valueBuilder.index(new int[] {240});
    	  break;
    	// Run from 885205553 to 885205562 for indices 241 to 250.
    	case 885205553:
    	  valueBuilder = valueBuilder.index(new int[] {241});
    	  break;
    	case 885205554:
    	  valueBuilder = valueBuilder.index(new int[] {242});
    	  break;
    	case 885205555:
    	  valueBuilder = valueBuilder.index(new int[] {243});
    	  break;
    	case 885205556:
    	  valueBuilder = valueBuilder.index(new int[] {244});
    	  break;
    	case 885205557:
    	  valueBuilder = valueBuilder.index(new int[] {245});
    	  break;
    	case 885205558:
    	  valueBuilder = valueBuilder.index(new int[] {246});
    	  break;
    	case 885205559:
    	  valueBuilder = valueBuilder.index(new int[] {247});
    	  break;
    	case 885205560:
    	  valueBuilder = valueBuilder.index(new int[] {248});
    	  break;
    	case 885205561:
    	  valueBuilder = valueBuilder.index(new int[] {249});
    	  break;
    	case 885205562:
    	  valueBuilder = valueBuilder.index(new int[] {250});
    	  break;
    	// Run from 885205584 to 885205593 for indices 251 to 260.
    	case 885205584:
    	  valueBuilder = valueBuilder.index(new int[] {251});
    	  break;
    	case 885205585:
    	  valueBuilder = valueBuilder.index(new int[] {252});
    	  break;
    	case 885205586:
    	  valueBuilder = valueBuilder.index(new int[] {253});
    	  break;
    	case 885205587:
    	  valueBuilder = valueBuilder.index(new int[] {254});
    	  break;
    	case 885205588:
    	  valueBuilder = valueBuilder.index(new int[] {255});
    	  break;
    	case 885205589:
    	  valueBuilder = valueBuilder.index(new int[] {256});
    	  break;
    	case 885205590:
    	  valueBuilder = valueBuilder.index(new int[] {257});
    	  break;
    	case 885205591:
    	  valueBuilder = valueBuilder.index(new int[] {258});
    	  break;
    	case 885205592:
    	  valueBuilder = valueBuilder.index(new int[] {259});
    	  break;
    	case 885205593:
    	  valueBuilder = valueBuilder.index(new int[] {260});
    	  break;
    	// Run from 885205615 to 885205624 for indices 261 to 270.
    	case 885205615:
    	  valueBuilder = valueBuilder.index(new int[] {261});
    	  break;
    	case 885205616:
    	  valueBuilder = valueBuilder.index(new int[] {262});
    	  break;
    	case 885205617:
    	  valueBuilder = valueBuilder.index(new int[] {263});
    	  break;
    	case 885205618:
    	  valueBuilder = valueBuilder.index(new int[] {264});
    	  break;
    	case 885205619:
    	  valueBuilder = valueBuilder.index(new int[] {265});
    	  break;
    	case 885205620:
    	  valueBuilder = valueBuilder.index(new int[] {266});
    	  break;
    	case 885205621:
    	  valueBuilder = valueBuilder.index(new int[] {267});
    	  break;
    	case 885205622:
    	  valueBuilder = valueBuilder.index(new int[] {268});
    	  break;
    	case 885205623:
    	  valueBuilder = valueBuilder.index(new int[] {269});
    	  break;
    	case 885205624:
    	  valueBuilder = valueBuilder.index(new int[] {270});
    	  break;
    	// Run from 885205646 to 885205655 for indices 271 to 280.
    	case 885205646:
    	  valueBuilder = valueBuilder.index(new int[] {271});
    	  break;
    	case 885205647:
    	  valueBuilder = valueBuilder.index(new int[] {272});
    	  break;
    	case 885205648:
    	  valueBuilder = valueBuilder.index(new int[] {273});
    	  break;
    	case 885205649:
    	  valueBuilder = valueBuilder.index(new int[] {274});
    	  break;
    	case 885205650:
    	  valueBuilder = valueBuilder.index(new int[] {275});
    	  break;
    	case 885205651:
    	  valueBuilder = valueBuilder.index(new int[] {276});
    	  break;
    	case 885205652:
    	  valueBuilder = valueBuilder.index(new int[] {277});
    	  break;
    	case 885205653:
    	  valueBuilder = valueBuilder.index(new int[] {278});
    	  break;
    	case 885205654:
    	  valueBuilder = valueBuilder.index(new int[] {279});
    	  break;
    	case 885205655:
    	  valueBuilder = valueBuilder.index(new int[] {280});
    	  break;
    	// Run from 885205677 to 885205686 for indices 281 to 290.
    	case 885205677:
    	  valueBuilder = valueBuilder.index(new int[] {281});
    	  break;
    	case 885205678:
    	  valueBuilder = valueBuilder.index(new int[] {282});
    	  break;
    	case 885205679:
    	  valueBuilder = valueBuilder.index(new int[] {283});
    	  break;
    	case 885205680:
    	  valueBuilder = valueBuilder.index(new int[] {284});
    	  break;
    	case 885205681:
    	  valueBuilder = valueBuilder.index(new int[] {285});
    	  break;
    	case 885205682:
    	  valueBuilder = valueBuilder.index(new int[] {286});
    	  break;
    	case 885205683:
    	  valueBuilder = valueBuilder.index(new int[] {287});
    	  break;
    	case 885205684:
    	  valueBuilder = valueBuilder.index(new int[] {288});
    	  break;
    	case 885205685:
    	  valueBuilder = valueBuilder.index(new int[] {289});
    	  break;
    	case 885205686:
    	  valueBuilder = valueBuilder.index(new int[] {290});
    	  break;
    	// Last run of the group, 885205708 to 885205717 for indices 291 to 300.
    	case 885205708:
    	  valueBuilder = valueBuilder.index(new int[] {291});
    	  break;
    	case 885205709:
    	  valueBuilder = valueBuilder.index(new int[] {292});
    	  break;
    	case 885205710:
    	  valueBuilder = valueBuilder.index(new int[] {293});
    	  break;
    	case 885205711:
    	  valueBuilder = valueBuilder.index(new int[] {294});
    	  break;
    	case 885205712:
    	  valueBuilder = valueBuilder.index(new int[] {295});
    	  break;
    	case 885205713:
    	  valueBuilder = valueBuilder.index(new int[] {296});
    	  break;
    	case 885205714:
    	  valueBuilder = valueBuilder.index(new int[] {297});
    	  break;
    	case 885205715:
    	  valueBuilder = valueBuilder.index(new int[] {298});
    	  break;
    	case 885205716:
    	  valueBuilder = valueBuilder.index(new int[] {299});
    	  break;
    	case 885205717:
    	  valueBuilder = valueBuilder.index(new int[] {300});
    	  break;
    	// Group for indices 301 to 400 starts at 885206390, which is 885205429 + 961. This run
    	// covers 885206390 to 885206399 for indices 301 to 310.
    	case 885206390:
    	  valueBuilder = valueBuilder.index(new int[] {301});
    	  break;
    	case 885206391:
    	  valueBuilder = valueBuilder.index(new int[] {302});
    	  break;
    	case 885206392:
    	  valueBuilder = valueBuilder.index(new int[] {303});
    	  break;
    	case 885206393:
    	  valueBuilder = valueBuilder.index(new int[] {304});
    	  break;
    	case 885206394:
    	  valueBuilder = valueBuilder.index(new int[] {305});
    	  break;
    	case 885206395:
    	  valueBuilder = valueBuilder.index(new int[] {306});
    	  break;
    	case 885206396:
    	  valueBuilder = valueBuilder.index(new int[] {307});
    	  break;
    	case 885206397:
    	  valueBuilder = valueBuilder.index(new int[] {308});
    	  break;
    	case 885206398:
    	  valueBuilder = valueBuilder.index(new int[] {309});
    	  break;
    	case 885206399:
    	  valueBuilder = valueBuilder.index(new int[] {310});
    	  break;
    	// Run from 885206421 to 885206430 for indices 311 to 320.
    	case 885206421:
    	  valueBuilder = valueBuilder.index(new int[] {311});
    	  break;
    	case 885206422:
    	  valueBuilder = valueBuilder.index(new int[] {312});
    	  break;
    	case 885206423:
    	  valueBuilder = valueBuilder.index(new int[] {313});
    	  break;
    	case 885206424:
    	  valueBuilder = valueBuilder.index(new int[] {314});
    	  break;
    	case 885206425:
    	  valueBuilder = valueBuilder.index(new int[] {315});
    	  break;
    	case 885206426:
    	  valueBuilder = valueBuilder.index(new int[] {316});
    	  break;
    	case 885206427:
    	  valueBuilder = valueBuilder.index(new int[] {317});
    	  break;
    	case 885206428:
    	  valueBuilder = valueBuilder.index(new int[] {318});
    	  break;
    	case 885206429:
    	  valueBuilder = valueBuilder.index(new int[] {319});
    	  break;
    	case 885206430:
    	  valueBuilder = valueBuilder.index(new int[] {320});
    	  break;
    	// Run from 885206452 to 885206461 for indices 321 to 330.
    	case 885206452:
    	  valueBuilder = valueBuilder.index(new int[] {321});
    	  break;
    	case 885206453:
    	  valueBuilder = valueBuilder.index(new int[] {322});
    	  break;
    	case 885206454:
    	  valueBuilder = valueBuilder.index(new int[] {323});
    	  break;
    	case 885206455:
    	  valueBuilder = valueBuilder.index(new int[] {324});
    	  break;
    	case 885206456:
    	  valueBuilder = valueBuilder.index(new int[] {325});
    	  break;
    	case 885206457:
    	  valueBuilder = valueBuilder.index(new int[] {326});
    	  break;
    	case 885206458:
    	  valueBuilder = valueBuilder.index(new int[] {327});
    	  break;
    	case 885206459:
    	  valueBuilder = valueBuilder.index(new int[] {328});
    	  break;
    	case 885206460:
    	  valueBuilder = valueBuilder.index(new int[] {329});
    	  break;
    	case 885206461:
    	  valueBuilder = valueBuilder.index(new int[] {330});
    	  break;
    	// Run from 885206483 to 885206492 for indices 331 to 340.
    	case 885206483:
    	  valueBuilder = valueBuilder.index(new int[] {331});
    	  break;
    	case 885206484:
    	  valueBuilder = valueBuilder.index(new int[] {332});
    	  break;
    	case 885206485:
    	  valueBuilder = valueBuilder.index(new int[] {333});
    	  break;
    	case 885206486:
    	  valueBuilder = valueBuilder.index(new int[] {334});
    	  break;
    	case 885206487:
    	  valueBuilder = valueBuilder.index(new int[] {335});
    	  break;
    	case 885206488:
    	  valueBuilder = valueBuilder.index(new int[] {336});
    	  break;
    	case 885206489:
    	  valueBuilder = valueBuilder.index(new int[] {337});
    	  break;
    	case 885206490:
    	  valueBuilder = valueBuilder.index(new int[] {338});
    	  break;
    	case 885206491:
    	  valueBuilder = valueBuilder.index(new int[] {339});
    	  break;
    	case 885206492:
    	  valueBuilder = valueBuilder.index(new int[] {340});
    	  break;
    	// Run from 885206514 to 885206523 for indices 341 to 350.
    	case 885206514:
    	  valueBuilder = valueBuilder.index(new int[] {341});
    	  break;
    	case 885206515:
    	  valueBuilder = valueBuilder.index(new int[] {342});
    	  break;
    	case 885206516:
    	  valueBuilder = valueBuilder.index(new int[] {343});
    	  break;
    	case 885206517:
    	  valueBuilder = valueBuilder.index(new int[] {344});
    	  break;
    	case 885206518:
    	  valueBuilder = valueBuilder.index(new int[] {345});
    	  break;
    	case 885206519:
    	  valueBuilder = valueBuilder.index(new int[] {346});
    	  break;
    	case 885206520:
    	  valueBuilder = valueBuilder.index(new int[] {347});
    	  break;
    	case 885206521:
    	  valueBuilder = valueBuilder.index(new int[] {348});
    	  break;
    	case 885206522:
    	  valueBuilder = valueBuilder.index(new int[] {349});
    	  break;
    	case 885206523:
    	  valueBuilder = valueBuilder.index(new int[] {350});
    	  break;
    	// Run from 885206545 to 885206554 for indices 351 to 360.
    	case 885206545:
    	  valueBuilder = valueBuilder.index(new int[] {351});
    	  break;
    	case 885206546:
    	  valueBuilder = valueBuilder.index(new int[] {352});
    	  break;
    	case 885206547:
    	  valueBuilder = valueBuilder.index(new int[] {353});
    	  break;
    	case 885206548:
    	  valueBuilder = valueBuilder.index(new int[] {354});
    	  break;
    	case 885206549:
    	  valueBuilder = valueBuilder.index(new int[] {355});
    	  break;
    	case 885206550:
    	  valueBuilder = valueBuilder.index(new int[] {356});
    	  break;
    	case 885206551:
    	  valueBuilder = valueBuilder.index(new int[] {357});
    	  break;
    	case 885206552:
    	  valueBuilder = valueBuilder.index(new int[] {358});
    	  break;
    	case 885206553:
    	  valueBuilder = valueBuilder.index(new int[] {359});
    	  break;
    	case 885206554:
    	  valueBuilder = valueBuilder.index(new int[] {360});
    	  break;
    	// Run from 885206576 to 885206585 for indices 361 to 370.
    	case 885206576:
    	  valueBuilder = valueBuilder.index(new int[] {361});
    	  break;
    	case 885206577:
    	  valueBuilder = valueBuilder.index(new int[] {362});
    	  break;
    	case 885206578:
    	  valueBuilder = valueBuilder.index(new int[] {363});
    	  break;
    	case 885206579:
    	  valueBuilder = valueBuilder.index(new int[] {364});
    	  break;
    	case 885206580:
    	  valueBuilder = valueBuilder.index(new int[] {365});
    	  break;
    	case 885206581:
    	  valueBuilder = valueBuilder.index(new int[] {366});
    	  break;
    	case 885206582:
    	  valueBuilder = valueBuilder.index(new int[] {367});
    	  break;
    	case 885206583:
    	  valueBuilder = valueBuilder.index(new int[] {368});
    	  break;
    	case 885206584:
    	  valueBuilder = valueBuilder.index(new int[] {369});
    	  break;
    	case 885206585:
    	  valueBuilder = valueBuilder.index(new int[] {370});
    	  break;
    	// Run from 885206607 to 885206616 for indices 371 to 380.
    	case 885206607:
    	  valueBuilder = valueBuilder.index(new int[] {371});
    	  break;
    	case 885206608:
    	  valueBuilder = valueBuilder.index(new int[] {372});
    	  break;
    	case 885206609:
    	  valueBuilder = valueBuilder.index(new int[] {373});
    	  break;
    	case 885206610:
    	  valueBuilder = valueBuilder.index(new int[] {374});
    	  break;
    	case 885206611:
    	  valueBuilder = valueBuilder.index(new int[] {375});
    	  break;
    	case 885206612:
    	  valueBuilder = valueBuilder.index(new int[] {376});
    	  break;
    	case 885206613:
    	  valueBuilder = valueBuilder.index(new int[] {377});
    	  break;
    	case 885206614:
    	  valueBuilder = valueBuilder.index(new int[] {378});
    	  break;
    	case 885206615:
    	  valueBuilder = valueBuilder.index(new int[] {379});
    	  break;
    	case 885206616:
    	  valueBuilder = valueBuilder.index(new int[] {380});
    	  break;
    	// Run from 885206638 to 885206647 for indices 381 to 390.
    	case 885206638:
    	  valueBuilder = valueBuilder.index(new int[] {381});
    	  break;
    	case 885206639:
    	  valueBuilder = valueBuilder.index(new int[] {382});
    	  break;
    	case 885206640:
    	  valueBuilder = valueBuilder.index(new int[] {383});
    	  break;
    	case 885206641:
    	  valueBuilder = valueBuilder.index(new int[] {384});
    	  break;
    	case 885206642:
    	  valueBuilder = valueBuilder.index(new int[] {385});
    	  break;
    	case 885206643:
    	  valueBuilder = valueBuilder.index(new int[] {386});
    	  break;
    	case 885206644:
    	  valueBuilder = valueBuilder.index(new int[] {387});
    	  break;
    	case 885206645:
    	  valueBuilder = valueBuilder.index(new int[] {388});
    	  break;
    	case 885206646:
    	  valueBuilder = valueBuilder.index(new int[] {389});
    	  break;
    	case 885206647:
    	  valueBuilder = valueBuilder.index(new int[] {390});
    	  break;
    	// Last run of the group, 885206669 to 885206678 for indices 391 to 400.
    	case 885206669:
    	  valueBuilder = valueBuilder.index(new int[] {391});
    	  break;
    	case 885206670:
    	  valueBuilder = valueBuilder.index(new int[] {392});
    	  break;
    	case 885206671:
    	  valueBuilder = valueBuilder.index(new int[] {393});
    	  break;
    	case 885206672:
    	  valueBuilder = valueBuilder.index(new int[] {394});
    	  break;
    	case 885206673:
    	  valueBuilder = valueBuilder.index(new int[] {395});
    	  break;
    	case 885206674:
    	  valueBuilder = valueBuilder.index(new int[] {396});
    	  break;
    	case 885206675:
    	  valueBuilder = valueBuilder.index(new int[] {397});
    	  break;
    	case 885206676:
    	  valueBuilder = valueBuilder.index(new int[] {398});
    	  break;
    	case 885206677:
    	  valueBuilder = valueBuilder.index(new int[] {399});
    	  break;
    	case 885206678:
    	  valueBuilder = valueBuilder.index(new int[] {400});
    	  break;
    	// Group for indices 401 to 500 starts at 885207351, which is 885206390 + 961. This run
    	// covers 885207351 to 885207360 for indices 401 to 410.
    	case 885207351:
    	  valueBuilder = valueBuilder.index(new int[] {401});
    	  break;
    	case 885207352:
    	  valueBuilder = valueBuilder.index(new int[] {402});
    	  break;
    	case 885207353:
    	  valueBuilder = valueBuilder.index(new int[] {403});
    	  break;
    	case 885207354:
    	  valueBuilder = valueBuilder.index(new int[] {404});
    	  break;
    	case 885207355:
    	  valueBuilder = valueBuilder.index(new int[] {405});
    	  break;
    	case 885207356:
    	  valueBuilder = valueBuilder.index(new int[] {406});
    	  break;
    	case 885207357:
    	  valueBuilder = valueBuilder.index(new int[] {407});
    	  break;
    	case 885207358:
    	  valueBuilder = valueBuilder.index(new int[] {408});
    	  break;
    	case 885207359:
    	  valueBuilder = valueBuilder.index(new int[] {409});
    	  break;
    	case 885207360:
    	  valueBuilder = valueBuilder.index(new int[] {410});
    	  break;
    	// Run from 885207382 to 885207391 for indices 411 to 420.
    	case 885207382:
    	  valueBuilder = valueBuilder.index(new int[] {411});
    	  break;
    	case 885207383:
    	  valueBuilder = valueBuilder.index(new int[] {412});
    	  break;
    	case 885207384:
    	  valueBuilder = valueBuilder.index(new int[] {413});
    	  break;
    	case 885207385:
    	  valueBuilder = valueBuilder.index(new int[] {414});
    	  break;
    	case 885207386:
    	  valueBuilder = valueBuilder.index(new int[] {415});
    	  break;
    	case 885207387:
    	  valueBuilder = valueBuilder.index(new int[] {416});
    	  break;
    	case 885207388:
    	  valueBuilder = valueBuilder.index(new int[] {417});
    	  break;
    	case 885207389:
    	  valueBuilder = valueBuilder.index(new int[] {418});
    	  break;
    	case 885207390:
    	  valueBuilder = valueBuilder.index(new int[] {419});
    	  break;
    	case 885207391:
    	  valueBuilder = valueBuilder.index(new int[] {420});
    	  break;
    	// Run from 885207413 to 885207422 for indices 421 to 430.
    	case 885207413:
    	  valueBuilder = valueBuilder.index(new int[] {421});
    	  break;
    	case 885207414:
    	  valueBuilder = valueBuilder.index(new int[] {422});
    	  break;
    	case 885207415:
    	  valueBuilder = valueBuilder.index(new int[] {423});
    	  break;
    	case 885207416:
    	  valueBuilder = valueBuilder.index(new int[] {424});
    	  break;
    	case 885207417:
    	  valueBuilder = valueBuilder.index(new int[] {425});
    	  break;
    	case 885207418:
    	  valueBuilder = valueBuilder.index(new int[] {426});
    	  break;
    	case 885207419:
    	  valueBuilder = valueBuilder.index(new int[] {427});
    	  break;
    	case 885207420:
    	  valueBuilder = valueBuilder.index(new int[] {428});
    	  break;
    	case 885207421:
    	  valueBuilder = valueBuilder.index(new int[] {429});
    	  break;
    	case 885207422:
    	  valueBuilder = valueBuilder.index(new int[] {430});
    	  break;
    	// Run from 885207444 to 885207453 for indices 431 to 440.
    	case 885207444:
    	  valueBuilder = valueBuilder.index(new int[] {431});
    	  break;
    	case 885207445:
    	  valueBuilder = valueBuilder.index(new int[] {432});
    	  break;
    	case 885207446:
    	  valueBuilder = valueBuilder.index(new int[] {433});
    	  break;
    	case 885207447:
    	  valueBuilder = valueBuilder.index(new int[] {434});
    	  break;
    	case 885207448:
    	  valueBuilder = valueBuilder.index(new int[] {435});
    	  break;
    	case 885207449:
    	  valueBuilder = valueBuilder.index(new int[] {436});
    	  break;
    	case 885207450:
    	  valueBuilder = valueBuilder.index(new int[] {437});
    	  break;
    	case 885207451:
    	  valueBuilder = valueBuilder.index(new int[] {438});
    	  break;
    	case 885207452:
    	  valueBuilder = valueBuilder.index(new int[] {439});
    	  break;
    	case 885207453:
    	  valueBuilder = valueBuilder.index(new int[] {440});
    	  break;
    	// Run from 885207475 to 885207484 for indices 441 to 450.
    	case 885207475:
    	  valueBuilder = valueBuilder.index(new int[] {441});
    	  break;
    	case 885207476:
    	  valueBuilder = valueBuilder.index(new int[] {442});
    	  break;
    	case 885207477:
    	  valueBuilder = valueBuilder.index(new int[] {443});
    	  break;
    	case 885207478:
    	  valueBuilder = valueBuilder.index(new int[] {444});
    	  break;
    	case 885207479:
    	  valueBuilder = valueBuilder.index(new int[] {445});
    	  break;
    	case 885207480:
    	  valueBuilder = valueBuilder.index(new int[] {446});
    	  break;
    	case 885207481:
    	  valueBuilder = valueBuilder.index(new int[] {447});
    	  break;
    	case 885207482:
    	  valueBuilder = valueBuilder.index(new int[] {448});
    	  break;
    	case 885207483:
    	  valueBuilder = valueBuilder.index(new int[] {449});
    	  break;
    	case 885207484:
    	  valueBuilder = valueBuilder.index(new int[] {450});
    	  break;
    	// Run from 885207506 to 885207515 for indices 451 to 460.
    	case 885207506:
    	  valueBuilder = valueBuilder.index(new int[] {451});
    	  break;
    	case 885207507:
    	  valueBuilder = valueBuilder.index(new int[] {452});
    	  break;
    	case 885207508:
    	  valueBuilder = valueBuilder.index(new int[] {453});
    	  break;
    	case 885207509:
    	  valueBuilder = valueBuilder.index(new int[] {454});
    	  break;
    	case 885207510:
    	  valueBuilder = valueBuilder.index(new int[] {455});
    	  break;
    	case 885207511:
    	  valueBuilder = valueBuilder.index(new int[] {456});
    	  break;
    	case 885207512:
    	  valueBuilder = valueBuilder.index(new int[] {457});
    	  break;
    	case 885207513:
    	  valueBuilder = valueBuilder.index(new int[] {458});
    	  break;
    	case 885207514:
    	  valueBuilder = valueBuilder.index(new int[] {459});
    	  break;
    	case 885207515:
    	  valueBuilder = valueBuilder.index(new int[] {460});
    	  break;
    	// Run from 885207537 to 885207546 for indices 461 to 470.
    	case 885207537:
    	  valueBuilder = valueBuilder.index(new int[] {461});
    	  break;
    	case 885207538:
    	  valueBuilder = valueBuilder.index(new int[] {462});
    	  break;
    	case 885207539:
    	  valueBuilder = valueBuilder.index(new int[] {463});
    	  break;
    	case 885207540:
    	  valueBuilder = valueBuilder.index(new int[] {464});
    	  break;
    	case 885207541:
    	  valueBuilder = valueBuilder.index(new int[] {465});
    	  break;
    	case 885207542:
    	  valueBuilder = valueBuilder.index(new int[] {466});
    	  break;
    	case 885207543:
    	  valueBuilder = valueBuilder.index(new int[] {467});
    	  break;
    	case 885207544:
    	  valueBuilder = valueBuilder.index(new int[] {468});
    	  break;
    	case 885207545:
    	  valueBuilder = valueBuilder.index(new int[] {469});
    	  break;
    	case 885207546:
    	  valueBuilder = valueBuilder.index(new int[] {470});
    	  break;
    	// Run from 885207568 to 885207577 for indices 471 to 480.
    	case 885207568:
    	  valueBuilder = valueBuilder.index(new int[] {471});
    	  break;
    	case 885207569:
    	  valueBuilder = valueBuilder.index(new int[] {472});
    	  break;
    	case 885207570:
    	  valueBuilder = valueBuilder.index(new int[] {473});
    	  break;
    	case 885207571:
    	  valueBuilder = valueBuilder.index(new int[] {474});
    	  break;
    	case 885207572:
    	  valueBuilder = valueBuilder.index(new int[] {475});
    	  break;
    	case 885207573:
    	  valueBuilder = valueBuilder.index(new int[] {476});
    	  break;
    	case 885207574:
    	  valueBuilder = valueBuilder.index(new int[] {477});
    	  break;
    	case 885207575:
    	  valueBuilder = valueBuilder.index(new int[] {478});
    	  break;
    	case 885207576:
    	  valueBuilder = valueBuilder.index(new int[] {479});
    	  break;
    	case 885207577:
    	  valueBuilder = valueBuilder.index(new int[] {480});
    	  break;
    	// Run from 885207599 to 885207608 for indices 481 to 490.
    	case 885207599:
    	  valueBuilder = valueBuilder.index(new int[] {481});
    	  break;
    	case 885207600:
    	  valueBuilder = valueBuilder.index(new int[] {482});
    	  break;
    	case 885207601:
    	  valueBuilder = valueBuilder.index(new int[] {483});
    	  break;
    	case 885207602:
    	  valueBuilder = valueBuilder.index(new int[] {484});
    	  break;
    	case 885207603:
    	  valueBuilder = valueBuilder.index(new int[] {485});
    	  break;
    	case 885207604:
    	  valueBuilder = valueBuilder.index(new int[] {486});
    	  break;
    	case 885207605:
    	  valueBuilder = valueBuilder.index(new int[] {487});
    	  break;
    	case 885207606:
    	  valueBuilder = valueBuilder.index(new int[] {488});
    	  break;
    	case 885207607:
    	  valueBuilder = valueBuilder.index(new int[] {489});
    	  break;
    	case 885207608:
    	  valueBuilder = valueBuilder.index(new int[] {490});
    	  break;
    	// Last run of the group, 885207630 to 885207639 for indices 491 to 500.
    	case 885207630:
    	  valueBuilder = valueBuilder.index(new int[] {491});
    	  break;
    	case 885207631:
    	  valueBuilder = valueBuilder.index(new int[] {492});
    	  break;
    	case 885207632:
    	  valueBuilder = valueBuilder.index(new int[] {493});
    	  break;
    	case 885207633:
    	  valueBuilder = valueBuilder.index(new int[] {494});
    	  break;
    	case 885207634:
    	  valueBuilder = valueBuilder.index(new int[] {495});
    	  break;
    	case 885207635:
    	  valueBuilder = valueBuilder.index(new int[] {496});
    	  break;
    	case 885207636:
    	  valueBuilder = valueBuilder.index(new int[] {497});
    	  break;
    	case 885207637:
    	  valueBuilder = valueBuilder.index(new int[] {498});
    	  break;
    	case 885207638:
    	  valueBuilder = valueBuilder.index(new int[] {499});
    	  break;
    	case 885207639:
    	  valueBuilder = valueBuilder.index(new int[] {500});
    	  break;
    	// Group for indices 501 to 600 starts at 885208312, which is 885207351 + 961. This run
    	// covers 885208312 to 885208321 for indices 501 to 510.
    	case 885208312:
    	  valueBuilder = valueBuilder.index(new int[] {501});
    	  break;
    	case 885208313:
    	  valueBuilder = valueBuilder.index(new int[] {502});
    	  break;
    	case 885208314:
    	  valueBuilder = valueBuilder.index(new int[] {503});
    	  break;
    	case 885208315:
    	  valueBuilder = valueBuilder.index(new int[] {504});
    	  break;
    	case 885208316:
    	  valueBuilder = valueBuilder.index(new int[] {505});
    	  break;
    	case 885208317:
    	  valueBuilder = valueBuilder.index(new int[] {506});
    	  break;
    	case 885208318:
    	  valueBuilder = valueBuilder.index(new int[] {507});
    	  break;
    	case 885208319:
    	  valueBuilder = valueBuilder.index(new int[] {508});
    	  break;
    	case 885208320:
    	  valueBuilder = valueBuilder.index(new int[] {509});
    	  break;
    	case 885208321:
    	  valueBuilder = valueBuilder.index(new int[] {510});
    	  break;
    	// Run from 885208343 to 885208352 for indices 511 to 520.
    	case 885208343:
    	  valueBuilder = valueBuilder.index(new int[] {511});
    	  break;
    	case 885208344:
    	  valueBuilder = valueBuilder.index(new int[] {512});
    	  break;
    	case 885208345:
    	  valueBuilder = valueBuilder.index(new int[] {513});
    	  break;
    	case 885208346:
    	  valueBuilder = valueBuilder.index(new int[] {514});
    	  break;
    	case 885208347:
    	  valueBuilder = valueBuilder.index(new int[] {515});
    	  break;
    	case 885208348:
    	  valueBuilder = valueBuilder.index(new int[] {516});
    	  break;
    	case 885208349:
    	  valueBuilder = valueBuilder.index(new int[] {517});
    	  break;
    	case 885208350:
    	  valueBuilder = valueBuilder.index(new int[] {518});
    	  break;
    	case 885208351:
    	  valueBuilder = valueBuilder.index(new int[] {519});
    	  break;
    	case 885208352:
    	  valueBuilder = valueBuilder.index(new int[] {520});
    	  break;
    	// Run from 885208374 to 885208383 for indices 521 to 530.
    	case 885208374:
    	  valueBuilder = valueBuilder.index(new int[] {521});
    	  break;
    	case 885208375:
    	  valueBuilder = valueBuilder.index(new int[] {522});
    	  break;
    	case 885208376:
    	  valueBuilder = valueBuilder.index(new int[] {523});
    	  break;
    	case 885208377:
    	  valueBuilder = valueBuilder.index(new int[] {524});
    	  break;
    	case 885208378:
    	  valueBuilder = valueBuilder.index(new int[] {525});
    	  break;
    	case 885208379:
    	  valueBuilder = valueBuilder.index(new int[] {526});
    	  break;
    	case 885208380:
    	  valueBuilder = valueBuilder.index(new int[] {527});
    	  break;
    	case 885208381:
    	  valueBuilder = valueBuilder.index(new int[] {528});
    	  break;
    	case 885208382:
    	  valueBuilder = valueBuilder.index(new int[] {529});
    	  break;
    	case 885208383:
    	  valueBuilder = valueBuilder.index(new int[] {530});
    	  break;
    	// Run from 885208405 to 885208414 for indices 531 to 540.
    	case 885208405:
    	  valueBuilder = valueBuilder.index(new int[] {531});
    	  break;
    	case 885208406:
    	  valueBuilder = valueBuilder.index(new int[] {532});
    	  break;
    	case 885208407:
    	  valueBuilder = valueBuilder.index(new int[] {533});
    	  break;
    	case 885208408:
    	  valueBuilder = valueBuilder.index(new int[] {534});
    	  break;
    	case 885208409:
    	  valueBuilder = valueBuilder.index(new int[] {535});
    	  break;
    	case 885208410:
    	  valueBuilder = valueBuilder.index(new int[] {536});
    	  break;
    	case 885208411:
    	  valueBuilder = valueBuilder.index(new int[] {537});
    	  break;
    	case 885208412:
    	  valueBuilder = valueBuilder.index(new int[] {538});
    	  break;
    	case 885208413:
    	  valueBuilder = valueBuilder.index(new int[] {539});
    	  break;
    	case 885208414:
    	  valueBuilder = valueBuilder.index(new int[] {540});
    	  break;
    	// Run from 885208436 to 885208445 for indices 541 to 550.
    	case 885208436:
    	  valueBuilder = valueBuilder.index(new int[] {541});
    	  break;
    	case 885208437:
    	  valueBuilder = valueBuilder.index(new int[] {542});
    	  break;
    	case 885208438:
    	  valueBuilder = valueBuilder.index(new int[] {543});
    	  break;
    	case 885208439:
    	  valueBuilder = valueBuilder.index(new int[] {544});
    	  break;
    	case 885208440:
    	  valueBuilder = valueBuilder.index(new int[] {545});
    	  break;
    	case 885208441:
    	  valueBuilder = valueBuilder.index(new int[] {546});
    	  break;
    	case 885208442:
    	  valueBuilder = valueBuilder.index(new int[] {547});
    	  break;
    	case 885208443:
    	  valueBuilder = valueBuilder.index(new int[] {548});
    	  break;
    	case 885208444:
    	  valueBuilder = valueBuilder.index(new int[] {549});
    	  break;
    	case 885208445:
    	  valueBuilder = valueBuilder.index(new int[] {550});
    	  break;
    	// Run from 885208467 to 885208476 for indices 551 to 560.
    	case 885208467:
    	  valueBuilder = valueBuilder.index(new int[] {551});
    	  break;
    	case 885208468:
    	  valueBuilder = valueBuilder.index(new int[] {552});
    	  break;
    	case 885208469:
    	  valueBuilder = valueBuilder.index(new int[] {553});
    	  break;
    	case 885208470:
    	  valueBuilder = valueBuilder.index(new int[] {554});
    	  break;
    	case 885208471:
    	  valueBuilder = valueBuilder.index(new int[] {555});
    	  break;
    	case 885208472:
    	  valueBuilder = valueBuilder.index(new int[] {556});
    	  break;
    	case 885208473:
    	  valueBuilder = valueBuilder.index(new int[] {557});
    	  break;
    	case 885208474:
    	  valueBuilder = valueBuilder.index(new int[] {558});
    	  break;
    	case 885208475:
    	  valueBuilder = valueBuilder.index(new int[] {559});
    	  break;
    	case 885208476:
    	  valueBuilder = valueBuilder.index(new int[] {560});
    	  break;
    	// Run from 885208498 to 885208507 for indices 561 to 570.
    	case 885208498:
    	  valueBuilder = valueBuilder.index(new int[] {561});
    	  break;
    	case 885208499:
    	  valueBuilder = valueBuilder.index(new int[] {562});
    	  break;
    	case 885208500:
    	  valueBuilder = valueBuilder.index(new int[] {563});
    	  break;
    	case 885208501:
    	  valueBuilder = valueBuilder.index(new int[] {564});
    	  break;
    	case 885208502:
    	  valueBuilder = valueBuilder.index(new int[] {565});
    	  break;
    	case 885208503:
    	  valueBuilder = valueBuilder.index(new int[] {566});
    	  break;
    	case 885208504:
    	  valueBuilder = valueBuilder.index(new int[] {567});
    	  break;
    	case 885208505:
    	  valueBuilder = valueBuilder.index(new int[] {568});
    	  break;
    	case 885208506:
    	  valueBuilder = valueBuilder.index(new int[] {569});
    	  break;
    	case 885208507:
    	  valueBuilder = valueBuilder.index(new int[] {570});
    	  break;
    	// Run from 885208529 to 885208538 for indices 571 to 580.
    	case 885208529:
    	  valueBuilder = valueBuilder.index(new int[] {571});
    	  break;
    	case 885208530:
    	  valueBuilder = valueBuilder.index(new int[] {572});
    	  break;
    	case 885208531:
    	  valueBuilder = valueBuilder.index(new int[] {573});
    	  break;
    	case 885208532:
    	  valueBuilder = valueBuilder.index(new int[] {574});
    	  break;
    	case 885208533:
    	  valueBuilder = valueBuilder.index(new int[] {575});
    	  break;
    	case 885208534:
    	  valueBuilder = valueBuilder.index(new int[] {576});
    	  break;
    	case 885208535:
    	  valueBuilder = valueBuilder.index(new int[] {577});
    	  break;
    	case 885208536:
    	  valueBuilder = valueBuilder.index(new int[] {578});
    	  break;
    	case 885208537:
    	  valueBuilder = valueBuilder.index(new int[] {579});
    	  break;
    	case 885208538:
    	  valueBuilder = valueBuilder.index(new int[] {580});
    	  break;
    	// Run from 885208560 to 885208569 for indices 581 to 590.
    	case 885208560:
    	  valueBuilder = valueBuilder.index(new int[] {581});
    	  break;
    	case 885208561:
    	  valueBuilder = valueBuilder.index(new int[] {582});
    	  break;
    	case 885208562:
    	  valueBuilder = valueBuilder.index(new int[] {583});
    	  break;
    	case 885208563:
    	  valueBuilder = valueBuilder.index(new int[] {584});
    	  break;
    	case 885208564:
    	  valueBuilder = valueBuilder.index(new int[] {585});
    	  break;
    	case 885208565:
    	  valueBuilder = valueBuilder.index(new int[] {586});
    	  break;
    	case 885208566:
    	  valueBuilder = valueBuilder.index(new int[] {587});
    	  break;
    	case 885208567:
    	  valueBuilder = valueBuilder.index(new int[] {588});
    	  break;
    	case 885208568:
    	  valueBuilder = valueBuilder.index(new int[] {589});
    	  break;
    	case 885208569:
    	  valueBuilder = valueBuilder.index(new int[] {590});
    	  break;
    	// Last run of the group, 885208591 to 885208600 for indices 591 to 600.
    	case 885208591:
    	  valueBuilder = valueBuilder.index(new int[] {591});
    	  break;
    	case 885208592:
    	  valueBuilder = valueBuilder.index(new int[] {592});
    	  break;
    	case 885208593:
    	  valueBuilder = valueBuilder.index(new int[] {593});
    	  break;
    	case 885208594:
    	  valueBuilder = valueBuilder.index(new int[] {594});
    	  break;
    	case 885208595:
    	  valueBuilder = valueBuilder.index(new int[] {595});
    	  break;
    	case 885208596:
    	  valueBuilder = valueBuilder.index(new int[] {596});
    	  break;
    	case 885208597:
    	  valueBuilder = valueBuilder.index(new int[] {597});
    	  break;
    	case 885208598:
    	  valueBuilder = valueBuilder.index(new int[] {598});
    	  break;
    	case 885208599:
    	  valueBuilder = valueBuilder.index(new int[] {599});
    	  break;
    	case 885208600:
    	  valueBuilder = valueBuilder.index(new int[] {600});
    	  break;
    	// Group for indices 601 to 700 starts at 885209273, which is 885208312 + 961. This run
    	// covers 885209273 to 885209282 for indices 601 to 610.
    	case 885209273:
    	  valueBuilder = valueBuilder.index(new int[] {601});
    	  break;
    	case 885209274:
    	  valueBuilder = valueBuilder.index(new int[] {602});
    	  break;
    	case 885209275:
    	  valueBuilder = valueBuilder.index(new int[] {603});
    	  break;
    	case 885209276:
    	  valueBuilder = valueBuilder.index(new int[] {604});
    	  break;
    	case 885209277:
    	  valueBuilder = valueBuilder.index(new int[] {605});
    	  break;
    	case 885209278:
    	  valueBuilder = valueBuilder.index(new int[] {606});
    	  break;
    	case 885209279:
    	  valueBuilder = valueBuilder.index(new int[] {607});
    	  break;
    	case 885209280:
    	  valueBuilder = valueBuilder.index(new int[] {608});
    	  break;
    	case 885209281:
    	  valueBuilder = valueBuilder.index(new int[] {609});
    	  break;
    	case 885209282:
    	  valueBuilder = valueBuilder.index(new int[] {610});
    	  break;
    	// Run from 885209304 to 885209313 for indices 611 to 620.
    	case 885209304:
    	  valueBuilder = valueBuilder.index(new int[] {611});
    	  break;
    	case 885209305:
    	  valueBuilder = valueBuilder.index(new int[] {612});
    	  break;
    	case 885209306:
    	  valueBuilder = valueBuilder.index(new int[] {613});
    	  break;
    	case 885209307:
    	  valueBuilder = valueBuilder.index(new int[] {614});
    	  break;
    	case 885209308:
    	  valueBuilder = valueBuilder.index(new int[] {615});
    	  break;
    	case 885209309:
    	  valueBuilder = valueBuilder.index(new int[] {616});
    	  break;
    	case 885209310:
    	  valueBuilder = valueBuilder.index(new int[] {617});
    	  break;
    	case 885209311:
    	  valueBuilder = valueBuilder.index(new int[] {618});
    	  break;
    	case 885209312:
    	  valueBuilder = valueBuilder.index(new int[] {619});
    	  break;
    	case 885209313:
    	  valueBuilder = valueBuilder.index(new int[] {620});
    	  break;
    	// Run from 885209335 to 885209344 for indices 621 to 630.
    	case 885209335:
    	  valueBuilder = valueBuilder.index(new int[] {621});
    	  break;
    	case 885209336:
    	  valueBuilder = valueBuilder.index(new int[] {622});
    	  break;
    	case 885209337:
    	  valueBuilder = valueBuilder.index(new int[] {623});
    	  break;
    	case 885209338:
    	  valueBuilder = valueBuilder.index(new int[] {624});
    	  break;
    	case 885209339:
    	  valueBuilder = valueBuilder.index(new int[] {625});
    	  break;
    	case 885209340:
    	  valueBuilder = valueBuilder.index(new int[] {626});
    	  break;
    	case 885209341:
    	  valueBuilder = valueBuilder.index(new int[] {627});
    	  break;
    	case 885209342:
    	  valueBuilder = valueBuilder.index(new int[] {628});
    	  break;
    	case 885209343:
    	  valueBuilder = valueBuilder.index(new int[] {629});
    	  break;
    	case 885209344:
    	  valueBuilder = valueBuilder.index(new int[] {630});
    	  break;
    	// Run from 885209366 to 885209375 for indices 631 to 640.
    	case 885209366:
    	  valueBuilder = valueBuilder.index(new int[] {631});
    	  break;
    	case 885209367:
    	  valueBuilder = valueBuilder.index(new int[] {632});
    	  break;
    	case 885209368:
    	  valueBuilder = valueBuilder.index(new int[] {633});
    	  break;
    	case 885209369:
    	  valueBuilder = valueBuilder.index(new int[] {634});
    	  break;
    	case 885209370:
    	  valueBuilder = valueBuilder.index(new int[] {635});
    	  break;
    	case 885209371:
    	  valueBuilder = valueBuilder.index(new int[] {636});
    	  break;
    	case 885209372:
    	  valueBuilder = valueBuilder.index(new int[] {637});
    	  break;
    	case 885209373:
    	  valueBuilder = valueBuilder.index(new int[] {638});
    	  break;
    	case 885209374:
    	  valueBuilder = valueBuilder.index(new int[] {639});
    	  break;
    	case 885209375:
    	  valueBuilder = valueBuilder.index(new int[] {640});
    	  break;
    	// Run from 885209397 to 885209406 for indices 641 to 650.
    	case 885209397:
    	  valueBuilder = valueBuilder.index(new int[] {641});
    	  break;
    	case 885209398:
    	  valueBuilder = valueBuilder.index(new int[] {642});
    	  break;
    	case 885209399:
    	  valueBuilder = valueBuilder.index(new int[] {643});
    	  break;
    	case 885209400:
    	  valueBuilder = valueBuilder.index(new int[] {644});
    	  break;
    	case 885209401:
    	  valueBuilder = valueBuilder.index(new int[] {645});
    	  break;
    	case 885209402:
    	  valueBuilder = valueBuilder.index(new int[] {646});
    	  break;
    	case 885209403:
    	  valueBuilder = valueBuilder.index(new int[] {647});
    	  break;
    	case 885209404:
    	  valueBuilder = valueBuilder.index(new int[] {648});
    	  break;
    	case 885209405:
    	  valueBuilder = valueBuilder.index(new int[] {649});
    	  break;
    	case 885209406:
    	  valueBuilder = valueBuilder.index(new int[] {650});
    	  break;
    	// Run from 885209428 to 885209437 for indices 651 to 660.
    	case 885209428:
    	  valueBuilder = valueBuilder.index(new int[] {651});
    	  break;
    	case 885209429:
    	  valueBuilder = valueBuilder.index(new int[] {652});
    	  break;
    	case 885209430:
    	  valueBuilder = valueBuilder.index(new int[] {653});
    	  break;
    	case 885209431:
    	  valueBuilder = valueBuilder.index(new int[] {654});
    	  break;
    	case 885209432:
    	  valueBuilder = valueBuilder.index(new int[] {655});
    	  break;
    	case 885209433:
    	  valueBuilder = valueBuilder.index(new int[] {656});
    	  break;
    	case 885209434:
    	  valueBuilder = valueBuilder.index(new int[] {657});
    	  break;
    	case 885209435:
    	  valueBuilder = valueBuilder.index(new int[] {658});
    	  break;
    	case 885209436:
    	  valueBuilder = valueBuilder.index(new int[] {659});
    	  break;
    	case 885209437:
    	  valueBuilder = valueBuilder.index(new int[] {660});
    	  break;
    	// Run from 885209459 to 885209468 for indices 661 to 670.
    	case 885209459:
    	  valueBuilder = valueBuilder.index(new int[] {661});
    	  break;
    	case 885209460:
    	  valueBuilder = valueBuilder.index(new int[] {662});
    	  break;
    	case 885209461:
    	  valueBuilder = valueBuilder.index(new int[] {663});
    	  break;
    	case 885209462:
    	  valueBuilder = valueBuilder.index(new int[] {664});
    	  break;
    	case 885209463:
    	  valueBuilder = valueBuilder.index(new int[] {665});
    	  break;
    	case 885209464:
    	  valueBuilder = valueBuilder.index(new int[] {666});
    	  break;
    	case 885209465:
    	  valueBuilder = valueBuilder.index(new int[] {667});
    	  break;
    	case 885209466:
    	  valueBuilder = valueBuilder.index(new int[] {668});
    	  break;
    	case 885209467:
    	  valueBuilder = valueBuilder.index(new int[] {669});
    	  break;
    	case 885209468:
    	  valueBuilder = valueBuilder.index(new int[] {670});
    	  break;
    	// Run from 885209490 to 885209499 for indices 671 to 680.
    	case 885209490:
    	  valueBuilder = valueBuilder.index(new int[] {671});
    	  break;
    	case 885209491:
    	  valueBuilder = valueBuilder.index(new int[] {672});
    	  break;
    	case 885209492:
    	  valueBuilder = valueBuilder.index(new int[] {673});
    	  break;
    	case 885209493:
    	  valueBuilder = valueBuilder.index(new int[] {674});
    	  break;
    	case 885209494:
    	  valueBuilder = valueBuilder.index(new int[] {675});
    	  break;
    	case 885209495:
    	  valueBuilder = valueBuilder.index(new int[] {676});
    	  break;
    	case 885209496:
    	  valueBuilder = valueBuilder.index(new int[] {677});
    	  break;
    	case 885209497:
    	  valueBuilder = valueBuilder.index(new int[] {678});
    	  break;
    	case 885209498:
    	  valueBuilder = valueBuilder.index(new int[] {679});
    	  break;
    	case 885209499:
    	  valueBuilder = valueBuilder.index(new int[] {680});
    	  break;
    	// Run from 885209521 to 885209530 for indices 681 to 690.
    	case 885209521:
    	  valueBuilder = valueBuilder.index(new int[] {681});
    	  break;
    	case 885209522:
    	  valueBuilder = valueBuilder.index(new int[] {682});
    	  break;
    	case 885209523:
    	  valueBuilder = valueBuilder.index(new int[] {683});
    	  break;
    	case 885209524:
    	  valueBuilder = valueBuilder.index(new int[] {684});
    	  break;
    	case 885209525:
    	  valueBuilder = valueBuilder.index(new int[] {685});
    	  break;
    	case 885209526:
    	  valueBuilder = valueBuilder.index(new int[] {686});
    	  break;
    	case 885209527:
    	  valueBuilder = valueBuilder.index(new int[] {687});
    	  break;
    	case 885209528:
    	  valueBuilder = valueBuilder.index(new int[] {688});
    	  break;
    	case 885209529:
    	  valueBuilder = valueBuilder.index(new int[] {689});
    	  break;
    	case 885209530:
    	  valueBuilder = valueBuilder.index(new int[] {690});
    	  break;
    	// Last run of the group, 885209552 to 885209561 for indices 691 to 700.
    	case 885209552:
    	  valueBuilder = valueBuilder.index(new int[] {691});
    	  break;
    	case 885209553:
    	  valueBuilder = valueBuilder.index(new int[] {692});
    	  break;
    	case 885209554:
    	  valueBuilder = valueBuilder.index(new int[] {693});
    	  break;
    	case 885209555:
    	  valueBuilder = valueBuilder.index(new int[] {694});
    	  break;
    	case 885209556:
    	  valueBuilder = valueBuilder.index(new int[] {695});
    	  break;
    	case 885209557:
    	  valueBuilder = valueBuilder.index(new int[] {696});
    	  break;
    	case 885209558:
    	  valueBuilder = valueBuilder.index(new int[] {697});
    	  break;
    	case 885209559:
    	  valueBuilder = valueBuilder.index(new int[] {698});
    	  break;
    	case 885209560:
    	  valueBuilder = valueBuilder.index(new int[] {699});
    	  break;
    	case 885209561:
    	  valueBuilder = valueBuilder.index(new int[] {700});
    	  break;
    	// Group for indices 701 to 800 starts at 885210234, which is 885209273 + 961. This run
    	// covers 885210234 to 885210243 for indices 701 to 710.
    	case 885210234:
    	  valueBuilder = valueBuilder.index(new int[] {701});
    	  break;
    	case 885210235:
    	  valueBuilder = valueBuilder.index(new int[] {702});
    	  break;
    	case 885210236:
    	  valueBuilder = valueBuilder.index(new int[] {703});
    	  break;
    	case 885210237:
    	  valueBuilder = valueBuilder.index(new int[] {704});
    	  break;
    	case 885210238:
    	  valueBuilder = valueBuilder.index(new int[] {705});
    	  break;
    	case 885210239:
    	  valueBuilder = valueBuilder.index(new int[] {706});
    	  break;
    	case 885210240:
    	  valueBuilder = valueBuilder.index(new int[] {707});
    	  break;
    	case 885210241:
    	  valueBuilder = valueBuilder.index(new int[] {708});
    	  break;
    	case 885210242:
    	  valueBuilder = valueBuilder.index(new int[] {709});
    	  break;
    	case 885210243:
    	  valueBuilder = valueBuilder.index(new int[] {710});
    	  break;
    	// Run from 885210265 to 885210274 for indices 711 to 720.
    	case 885210265:
    	  valueBuilder = valueBuilder.index(new int[] {711});
    	  break;
    	case 885210266:
    	  valueBuilder = valueBuilder.index(new int[] {712});
    	  break;
    	case 885210267:
    	  valueBuilder = valueBuilder.index(new int[] {713});
    	  break;
    	case 885210268:
    	  valueBuilder = valueBuilder.index(new int[] {714});
    	  break;
    	case 885210269:
    	  valueBuilder = valueBuilder.index(new int[] {715});
    	  break;
    	case 885210270:
    	  valueBuilder = valueBuilder.index(new int[] {716});
    	  break;
    	case 885210271:
    	  valueBuilder = valueBuilder.index(new int[] {717});
    	  break;
    	case 885210272:
    	  valueBuilder = valueBuilder.index(new int[] {718});
    	  break;
    	case 885210273:
    	  valueBuilder = valueBuilder.index(new int[] {719});
    	  break;
    	case 885210274:
    	  valueBuilder = valueBuilder.index(new int[] {720});
    	  break;
    	// Run from 885210296 to 885210305 for indices 721 to 730.
    	case 885210296:
    	  valueBuilder = valueBuilder.index(new int[] {721});
    	  break;
    	case 885210297:
    	  valueBuilder = valueBuilder.index(new int[] {722});
    	  break;
    	case 885210298:
    	  valueBuilder = valueBuilder.index(new int[] {723});
    	  break;
    	case 885210299:
    	  valueBuilder = valueBuilder.index(new int[] {724});
    	  break;
    	case 885210300:
    	  valueBuilder = valueBuilder.index(new int[] {725});
    	  break;
    	case 885210301:
    	  valueBuilder = valueBuilder.index(new int[] {726});
    	  break;
    	case 885210302:
    	  valueBuilder = valueBuilder.index(new int[] {727});
    	  break;
    	case 885210303:
    	  valueBuilder = valueBuilder.index(new int[] {728});
    	  break;
    	case 885210304:
    	  valueBuilder = valueBuilder.index(new int[] {729});
    	  break;
    	case 885210305:
    	  valueBuilder = valueBuilder.index(new int[] {730});
    	  break;
    	// Run from 885210327 to 885210336 for indices 731 to 740.
    	case 885210327:
    	  valueBuilder = valueBuilder.index(new int[] {731});
    	  break;
    	case 885210328:
    	  valueBuilder = valueBuilder.index(new int[] {732});
    	  break;
    	case 885210329:
    	  valueBuilder = valueBuilder.index(new int[] {733});
    	  break;
    	case 885210330:
    	  valueBuilder = valueBuilder.index(new int[] {734});
    	  break;
    	case 885210331:
    	  valueBuilder = valueBuilder.index(new int[] {735});
    	  break;
    	case 885210332:
    	  valueBuilder = valueBuilder.index(new int[] {736});
    	  break;
    	case 885210333:
    	  valueBuilder = valueBuilder.index(new int[] {737});
    	  break;
    	case 885210334:
    	  valueBuilder = valueBuilder.index(new int[] {738});
    	  break;
    	case 885210335:
    	  valueBuilder = valueBuilder.index(new int[] {739});
    	  break;
    	case 885210336:
    	  valueBuilder = valueBuilder.index(new int[] {740});
    	  break;
    	// Run from 885210358 to 885210367 for indices 741 to 750.
    	case 885210358:
    	  valueBuilder = valueBuilder.index(new int[] {741});
    	  break;
    	case 885210359:
    	  valueBuilder = valueBuilder.index(new int[] {742});
    	  break;
    	case 885210360:
    	  valueBuilder = valueBuilder.index(new int[] {743});
    	  break;
    	case 885210361:
    	  valueBuilder = valueBuilder.index(new int[] {744});
    	  break;
    	case 885210362:
    	  valueBuilder = valueBuilder.index(new int[] {745});
    	  break;
    	case 885210363:
    	  valueBuilder = valueBuilder.index(new int[] {746});
    	  break;
    	case 885210364:
    	  valueBuilder = valueBuilder.index(new int[] {747});
    	  break;
    	case 885210365:
    	  valueBuilder = valueBuilder.index(new int[] {748});
    	  break;
    	case 885210366:
    	  valueBuilder = valueBuilder.index(new int[] {749});
    	  break;
    	case 885210367:
    	  valueBuilder = valueBuilder.index(new int[] {750});
    	  break;
    	// Run from 885210389 to 885210398 for indices 751 to 760.
    	case 885210389:
    	  valueBuilder = valueBuilder.index(new int[] {751});
    	  break;
    	case 885210390:
    	  valueBuilder = valueBuilder.index(new int[] {752});
    	  break;
    	case 885210391:
    	  valueBuilder = valueBuilder.index(new int[] {753});
    	  break;
    	case 885210392:
    	  valueBuilder = valueBuilder.index(new int[] {754});
    	  break;
    	case 885210393:
    	  valueBuilder = valueBuilder.index(new int[] {755});
    	  break;
    	case 885210394:
    	  valueBuilder = valueBuilder.index(new int[] {756});
    	  break;
    	case 885210395:
    	  valueBuilder = valueBuilder.index(new int[] {757});
    	  break;
    	case 885210396:
    	  valueBuilder = valueBuilder.index(new int[] {758});
    	  break;
    	case 885210397:
    	  valueBuilder = valueBuilder.index(new int[] {759});
    	  break;
    	case 885210398:
    	  valueBuilder = valueBuilder.index(new int[] {760});
    	  break;
    	// Run from 885210420 to 885210429 for indices 761 to 770.
    	case 885210420:
    	  valueBuilder = valueBuilder.index(new int[] {761});
    	  break;
    	case 885210421:
    	  valueBuilder = valueBuilder.index(new int[] {762});
    	  break;
    	case 885210422:
    	  valueBuilder = valueBuilder.index(new int[] {763});
    	  break;
    	case 885210423:
    	  valueBuilder = valueBuilder.index(new int[] {764});
    	  break;
    	case 885210424:
    	  valueBuilder = valueBuilder.index(new int[] {765});
    	  break;
    	case 885210425:
    	  valueBuilder = valueBuilder.index(new int[] {766});
    	  break;
    	case 885210426:
    	  valueBuilder = valueBuilder.index(new int[] {767});
    	  break;
    	case 885210427:
    	  valueBuilder = valueBuilder.index(new int[] {768});
    	  break;
    	case 885210428:
    	  valueBuilder = valueBuilder.index(new int[] {769});
    	  break;
    	case 885210429:
    	  valueBuilder = valueBuilder.index(new int[] {770});
    	  break;
    	// Run from 885210451 to 885210460 for indices 771 to 780.
    	case 885210451:
    	  valueBuilder = valueBuilder.index(new int[] {771});
    	  break;
    	case 885210452:
    	  valueBuilder = valueBuilder.index(new int[] {772});
    	  break;
    	case 885210453:
    	  valueBuilder = valueBuilder.index(new int[] {773});
    	  break;
    	case 885210454:
    	  valueBuilder = valueBuilder.index(new int[] {774});
    	  break;
    	case 885210455:
    	  valueBuilder = valueBuilder.index(new int[] {775});
    	  break;
    	case 885210456:
    	  valueBuilder = valueBuilder.index(new int[] {776});
    	  break;
    	case 885210457:
    	  valueBuilder = valueBuilder.index(new int[] {777});
    	  break;
    	case 885210458:
    	  valueBuilder = valueBuilder.index(new int[] {778});
    	  break;
    	case 885210459:
    	  valueBuilder = valueBuilder.index(new int[] {779});
    	  break;
    	case 885210460:
    	  valueBuilder = valueBuilder.index(new int[] {780});
    	  break;
    	// Run from 885210482 to 885210491 for indices 781 to 790.
    	case 885210482:
    	  valueBuilder = valueBuilder.index(new int[] {781});
    	  break;
    	case 885210483:
    	  valueBuilder = valueBuilder.index(new int[] {782});
    	  break;
    	case 885210484:
    	  valueBuilder = valueBuilder.index(new int[] {783});
    	  break;
    	case 885210485:
    	  valueBuilder = valueBuilder.index(new int[] {784});
    	  break;
    	case 885210486:
    	  valueBuilder = valueBuilder.index(new int[] {785});
    	  break;
    	case 885210487:
    	  valueBuilder = valueBuilder.index(new int[] {786});
    	  break;
    	case 885210488:
    	  valueBuilder = valueBuilder.index(new int[] {787});
    	  break;
    	case 885210489:
    	  valueBuilder = valueBuilder.index(new int[] {788});
    	  break;
    	case 885210490:
    	  valueBuilder = valueBuilder.index(new int[] {789});
    	  break;
    	case 885210491:
    	  valueBuilder = valueBuilder.index(new int[] {790});
    	  break;
    	// Last run, 885210513 to 885210522 for indices 791 to 800. 800 is the highest index this
    	// method produces.
    	case 885210513:
    	  valueBuilder = valueBuilder.index(new int[] {791});
    	  break;
    	case 885210514:
    	  valueBuilder = valueBuilder.index(new int[] {792});
    	  break;
    	case 885210515:
    	  valueBuilder = valueBuilder.index(new int[] {793});
    	  break;
    	case 885210516:
    	  valueBuilder = valueBuilder.index(new int[] {794});
    	  break;
    	case 885210517:
    	  valueBuilder = valueBuilder.index(new int[] {795});
    	  break;
    	case 885210518:
    	  valueBuilder = valueBuilder.index(new int[] {796});
    	  break;
    	case 885210519:
    	  valueBuilder = valueBuilder.index(new int[] {797});
    	  break;
    	case 885210520:
    	  valueBuilder = valueBuilder.index(new int[] {798});
    	  break;
    	case 885210521:
    	  valueBuilder = valueBuilder.index(new int[] {799});
    	  break;
    	case 885210522:
    	  valueBuilder = valueBuilder.index(new int[] {800});
    	  break;
    	// Indices 1 to 10 come from 926059763 to 926059772, which do not follow the spacing of any
    	// other run. Here index = id - 926059762, so 926059767 gives 5. Placing this run last does
    	// not change dispatch.
    	case 926059763:
    	  valueBuilder = valueBuilder.index(new int[] {1});
    	  break;
    	case 926059764:
    	  valueBuilder = valueBuilder.index(new int[] {2});
    	  break;
    	case 926059765:
    	  valueBuilder = valueBuilder.index(new int[] {3});
    	  break;
    	case 926059766:
    	  valueBuilder = valueBuilder.index(new int[] {4});
    	  break;
    	case 926059767:
    	  valueBuilder = valueBuilder.index(new int[] {5});
    	  break;
    	case 926059768:
    	  valueBuilder = valueBuilder.index(new int[] {6});
    	  break;
    	case 926059769:
    	  valueBuilder = valueBuilder.index(new int[] {7});
    	  break;
    	case 926059770:
    	  valueBuilder = valueBuilder.index(new int[] {8});
    	  break;
    	case 926059771:
    	  valueBuilder = valueBuilder.index(new int[] {9});
    	  break;
    	case 926059772:
    	  valueBuilder = valueBuilder.index(new int[] {10});
    	  break;
    	// Any id not listed, including those in the gaps between runs, yields null instead of an
    	// exception, so callers must handle a null result.
    	default:
    	  return null;
    }
    
    // Reached only after a case has set the index, so every non-null result carries exactly one
    // index between 1 and 800.
    return valueBuilder.build();
  }

}
