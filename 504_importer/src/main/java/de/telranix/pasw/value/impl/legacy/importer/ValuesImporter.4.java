package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Converts legacy integer hash codes into IValue objects. Each recognised hash becomes a
 * BasicValue.HarmonicVoltage value carrying a one-element index; an unrecognised hash gives null.
 */
public class ValuesImporter implements IImportValuesToIValue{

	
	
	/**
	 * Maps a legacy hash to a harmonic voltage value with its index.
	 * 
	 * @param hash
	 *          the legacy hash code
	 * @return IValue with index, or null if hash can not be interpreted.
	 */
	private IValue methodHarmonicVoltage(final int hash) {
		// The builder starts as HarmonicVoltage for every input. It is only built on a matching
		// case, so an unknown hash never produces a value.
		IValueBuilder vb = ValueBuilder.of(BasicValue.HarmonicVoltage);
		// Case labels must be distinct constants, so each hash maps to exactly one index. Adding a
		// hash that is already listed fails to compile rather than silently overriding the earlier
		// entry. The labels are in ascending hash order, not index order. To find an index, search
		// for its number rather than scanning from the top.
		switch (hash) {
// Indices 11 to 100 are listed first because their hashes are the most negative. Within a block of
// ten indices the hash rises by one per index, for example 11 -> -1653308165 and 12 ->
// -1653308164. The step from one block to the next is 22, for example 20 -> -1653308156 and 21 ->
// -1653308134.
case -1653308165:
// The result of index() is assigned back to vb, so the code works whether the builder changes
// itself in place or returns a new one.
vb = vb.index(new int[]{11});
break;
case -1653308164:
vb = vb.index(new int[]{12});
break;
case -1653308163:
vb = vb.index(new int[]{13});
break;
case -1653308162:
vb = vb.index(new int[]{14});
break;
case -1653308161:
vb = vb.index(new int[]{15});
break;
case -1653308160:
vb = vb.index(new int[]{16});
break;
case -1653308159:
vb = vb.index(new int[]{17});
break;
case -1653308158:
vb = vb.index(new int[]{18});
break;
case -1653308157:
vb = vb.index(new int[]{19});
break;
case -1653308156:
vb = vb.index(new int[]{20});
break;
case -1653308134:
vb = vb.index(new int[]{21});
break;
case -1653308133:
vb = vb.index(new int[]{22});
break;
case -1653308132:
vb = vb.index(new int[]{23});
break;
case -1653308131:
vb = vb.index(new int[]{24});
break;
case -1653308130:
vb = vb.index(new int[]{25});
break;
case -1653308129:
vb = vb.index(new int[]{26});
break;
case -1653308128:
vb = vb.index(new int[]{27});
break;
case -1653308127:
vb = vb.index(new int[]{28});
break;
case -1653308126:
vb = vb.index(new int[]{29});
break;
case -1653308125:
vb = vb.index(new int[]{30});
break;
case -1653308103:
vb = vb.index(new int[]{31});
break;
case -1653308102:
vb = vb.index(new int[]{32});
break;
case -1653308101:
vb = vb.index(new int[]{33});
break;
case -1653308100:
vb = vb.index(new int[]{34});
break;
case -1653308099:
vb = vb.index(new int[]{35});
break;
case -1653308098:
vb = vb.index(new int[]{36});
break;
case -1653308097:
vb = vb.index(new int[]{37});
break;
case -1653308096:
vb = vb.index(new int[]{38});
break;
case -1653308095:
vb = vb.index(new int[]{39});
break;
case -1653308094:
vb = vb.index(new int[]{40});
break;
case -1653308072:
vb = vb.index(new int[]{41});
break;
case -1653308071:
vb = vb.index(new int[]{42});
break;
case -1653308070:
vb = vb.index(new int[]{43});
break;
case -1653308069:
vb = vb.index(new int[]{44});
break;
case -1653308068:
vb = vb.index(new int[]{45});
break;
case -1653308067:
vb = vb.index(new int[]{46});
break;
case -1653308066:
vb = vb.index(new int[]{47});
break;
case -1653308065:
vb = vb.index(new int[]{48});
break;
case -1653308064:
vb = vb.index(new int[]{49});
break;
case -1653308063:
vb = vb.index(new int[]{50});
break;
case -1653308041:
vb = vb.index(new int[]{51});
break;
case -1653308040:
vb = vb.index(new int[]{52});
break;
case -1653308039:
vb = vb.index(new int[]{53});
break;
case -1653308038:
vb = vb.index(new int[]{54});
break;
case -1653308037:
vb = vb.index(new int[]{55});
break;
case -1653308036:
vb = vb.index(new int[]{56});
break;
case -1653308035:
vb = vb.index(new int[]{57});
break;
case -1653308034:
vb = vb.index(new int[]{58});
break;
case -1653308033:
vb = vb.index(new int[]{59});
break;
case -1653308032:
vb = vb.index(new int[]{60});
break;
case -1653308010:
vb = vb.index(new int[]{61});
break;
case -1653308009:
vb = vb.index(new int[]{62});
break;
case -1653308008:
vb = vb.index(new int[]{63});
break;
case -1653308007:
vb = vb.index(new int[]{64});
break;
case -1653308006:
vb = vb.index(new int[]{65});
break;
case -1653308005:
vb = vb.index(new int[]{66});
break;
case -1653308004:
vb = vb.index(new int[]{67});
break;
case -1653308003:
vb = vb.index(new int[]{68});
break;
case -1653308002:
vb = vb.index(new int[]{69});
break;
case -1653308001:
vb = vb.index(new int[]{70});
break;
case -1653307979:
vb = vb.index(new int[]{71});
break;
case -1653307978:
vb = vb.index(new int[]{72});
break;
case -1653307977:
vb = vb.index(new int[]{73});
break;
case -1653307976:
vb = vb.index(new int[]{74});
break;
case -1653307975:
vb = vb.index(new int[]{75});
break;
case -1653307974:
vb = vb.index(new int[]{76});
break;
case -1653307973:
vb = vb.index(new int[]{77});
break;
case -1653307972:
vb = vb.index(new int[]{78});
break;
case -1653307971:
vb = vb.index(new int[]{79});
break;
case -1653307970:
vb = vb.index(new int[]{80});
break;
case -1653307948:
vb = vb.index(new int[]{81});
break;
case -1653307947:
vb = vb.index(new int[]{82});
break;
case -1653307946:
vb = vb.index(new int[]{83});
break;
case -1653307945:
vb = vb.index(new int[]{84});
break;
case -1653307944:
vb = vb.index(new int[]{85});
break;
case -1653307943:
vb = vb.index(new int[]{86});
break;
case -1653307942:
vb = vb.index(new int[]{87});
break;
case -1653307941:
vb = vb.index(new int[]{88});
break;
case -1653307940:
vb = vb.index(new int[]{89});
break;
case -1653307939:
vb = vb.index(new int[]{90});
break;
case -1653307917:
vb = vb.index(new int[]{91});
break;
case -1653307916:
vb = vb.index(new int[]{92});
break;
case -1653307915:
vb = vb.index(new int[]{93});
break;
case -1653307914:
vb = vb.index(new int[]{94});
break;
case -1653307913:
vb = vb.index(new int[]{95});
break;
case -1653307912:
vb = vb.index(new int[]{96});
break;
case -1653307911:
vb = vb.index(new int[]{97});
break;
case -1653307910:
vb = vb.index(new int[]{98});
break;
case -1653307909:
vb = vb.index(new int[]{99});
break;
case -1653307908:
vb = vb.index(new int[]{100});
break;
// Indices 1 to 10 use a separate hash range that sits between the blocks for 11 to 100 and 101 to
// 200. Within this range the same rule applies: one step in the hash per index, from -53332524 up
// to -53332515.
case -53332524:
vb = vb.index(new int[]{1});
break;
case -53332523:
vb = vb.index(new int[]{2});
break;
case -53332522:
vb = vb.index(new int[]{3});
break;
case -53332521:
vb = vb.index(new int[]{4});
break;
case -53332520:
vb = vb.index(new int[]{5});
break;
case -53332519:
vb = vb.index(new int[]{6});
break;
case -53332518:
vb = vb.index(new int[]{7});
break;
case -53332517:
vb = vb.index(new int[]{8});
break;
case -53332516:
vb = vb.index(new int[]{9});
break;
case -53332515:
vb = vb.index(new int[]{10});
break;
// Indices 101 to 200 follow the same block layout as 11 to 100. The hash rises by one within a
// block of ten and by 22 between blocks, for example 110 -> 287054494 and 111 -> 287054516.
case 287054485:
vb = vb.index(new int[]{101});
break;
case 287054486:
vb = vb.index(new int[]{102});
break;
case 287054487:
vb = vb.index(new int[]{103});
break;
case 287054488:
vb = vb.index(new int[]{104});
break;
case 287054489:
vb = vb.index(new int[]{105});
break;
case 287054490:
vb = vb.index(new int[]{106});
break;
case 287054491:
vb = vb.index(new int[]{107});
break;
case 287054492:
vb = vb.index(new int[]{108});
break;
case 287054493:
vb = vb.index(new int[]{109});
break;
case 287054494:
vb = vb.index(new int[]{110});
break;
case 287054516:
vb = vb.index(new int[]{111});
break;
case 287054517:
vb = vb.index(new int[]{112});
break;
case 287054518:
vb = vb.index(new int[]{113});
break;
case 287054519:
vb = vb.index(new int[]{114});
break;
case 287054520:
vb = vb.index(new int[]{115});
break;
case 287054521:
vb = vb.index(new int[]{116});
break;
case 287054522:
vb = vb.index(new int[]{117});
break;
case 287054523:
vb = vb.index(new int[]{118});
break;
case 287054524:
vb = vb.index(new int[]{119});
break;
case 287054525:
vb = vb.index(new int[]{120});
break;
case 287054547:
vb = vb.index(new int[]{121});
break;
case 287054548:
vb = vb.index(new int[]{122});
break;
case 287054549:
vb = vb.index(new int[]{123});
break;
case 287054550:
vb = vb.index(new int[]{124});
break;
case 287054551:
vb = vb.index(new int[]{125});
break;
case 287054552:
vb = vb.index(new int[]{126});
break;
case 287054553:
vb = vb.index(new int[]{127});
break;
case 287054554:
vb = vb.index(new int[]{128});
break;
case 287054555:
vb = vb.index(new int[]{129});
break;
case 287054556:
vb = vb.index(new int[]{130});
break;
case 287054578:
vb = vb.index(new int[]{131});
break;
case 287054579:
vb = vb.index(new int[]{132});
break;
case 287054580:
vb = vb.index(new int[]{133});
break;
case 287054581:
vb = vb.index(new int[]{134});
break;
case 287054582:
vb = vb.index(new int[]{135});
break;
case 287054583:
vb = vb.index(new int[]{136});
break;
case 287054584:
vb = vb.index(new int[]{137});
break;
case 287054585:
vb = vb.index(new int[]{138});
break;
case 287054586:
vb = vb.index(new int[]{139});
break;
case 287054587:
vb = vb.index(new int[]{140});
break;
case 287054609:
vb = vb.index(new int[]{141});
break;
case 287054610:
vb = vb.index(new int[]{142});
break;
case 287054611:
vb = vb.index(new int[]{143});
break;
case 287054612:
vb = vb.index(new int[]{144});
break;
case 287054613:
vb = vb.index(new int[]{145});
break;
case 287054614:
vb = vb.index(new int[]{146});
break;
case 287054615:
vb = vb.index(new int[]{147});
break;
case 287054616:
vb = vb.index(new int[]{148});
break;
case 287054617:
vb = vb.index(new int[]{149});
break;
case 287054618:
vb = vb.index(new int[]{150});
break;
case 287054640:
vb = vb.index(new int[]{151});
break;
case 287054641:
vb = vb.index(new int[]{152});
break;
case 287054642:
vb = vb.index(new int[]{153});
break;
case 287054643:
vb = vb.index(new int[]{154});
break;
case 287054644:
vb = vb.index(new int[]{155});
break;
case 287054645:
vb = vb.index(new int[]{156});
break;
case 287054646:
vb = vb.index(new int[]{157});
break;
case 287054647:
vb = vb.index(new int[]{158});
break;
case 287054648:
vb = vb.index(new int[]{159});
break;
case 287054649:
vb = vb.index(new int[]{160});
break;
case 287054671:
vb = vb.index(new int[]{161});
break;
case 287054672:
vb = vb.index(new int[]{162});
break;
case 287054673:
vb = vb.index(new int[]{163});
break;
case 287054674:
vb = vb.index(new int[]{164});
break;
case 287054675:
vb = vb.index(new int[]{165});
break;
case 287054676:
vb = vb.index(new int[]{166});
break;
case 287054677:
vb = vb.index(new int[]{167});
break;
case 287054678:
vb = vb.index(new int[]{168});
break;
case 287054679:
vb = vb.index(new int[]{169});
break;
case 287054680:
vb = vb.index(new int[]{170});
break;
case 287054702:
vb = vb.index(new int[]{171});
break;
case 287054703:
vb = vb.index(new int[]{172});
break;
case 287054704:
vb = vb.index(new int[]{173});
break;
case 287054705:
vb = vb.index(new int[]{174});
break;
case 287054706:
vb = vb.index(new int[]{175});
break;
case 287054707:
vb = vb.index(new int[]{176});
break;
case 287054708:
vb = vb.index(new int[]{177});
break;
case 287054709:
vb = vb.index(new int[]{178});
break;
case 287054710:
vb = vb.index(new int[]{179});
break;
case 287054711:
vb = vb.index(new int[]{180});
break;
case 287054733:
vb = vb.index(new int[]{181});
break;
case 287054734:
vb = vb.index(new int[]{182});
break;
case 287054735:
vb = vb.index(new int[]{183});
break;
case 287054736:
vb = vb.index(new int[]{184});
break;
case 287054737:
vb = vb.index(new int[]{185});
break;
case 287054738:
vb = vb.index(new int[]{186});
break;
case 287054739:
vb = vb.index(new int[]{187});
break;
case 287054740:
vb = vb.index(new int[]{188});
break;
case 287054741:
vb = vb.index(new int[]{189});
break;
case 287054742:
vb = vb.index(new int[]{190});
break;
case 287054764:
vb = vb.index(new int[]{191});
break;
case 287054765:
vb = vb.index(new int[]{192});
break;
case 287054766:
vb = vb.index(new int[]{193});
break;
case 287054767:
vb = vb.index(new int[]{194});
break;
case 287054768:
vb = vb.index(new int[]{195});
break;
case 287054769:
vb = vb.index(new int[]{196});
break;
case 287054770:
vb = vb.index(new int[]{197});
break;
case 287054771:
vb = vb.index(new int[]{198});
break;
case 287054772:
vb = vb.index(new int[]{199});
break;
case 287054773:
vb = vb.index(new int[]{200});
break;
// Index 201 does not continue the step of 22 from 200 (287054773), which would give 287054795. Its
// hash has to be taken as listed and cannot be worked out from its neighbours.
case 287055446:
vb = vb.index(new int[]{201});
break;
// Any hash that is not listed, including 0 and negative values outside the ranges above, returns
// null. Callers must check for null before using the result.
default:
return null;
}
		// This is reached only after a case has set exactly one index, so a built value always has
		// an index between 1 and 201.
		return vb.build();
	}
}
