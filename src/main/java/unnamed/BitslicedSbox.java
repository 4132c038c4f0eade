/*
 * Evaluates a long, fixed network of bitwise AND, OR, XOR and AND-NOT gates over numbered wire
 * fields of a shared CipherState. Each bit position of a wire is computed on its own, so every bit
 * lane runs the same circuit on its own data. The only path is the constructor storing the state
 * and transform rewriting its wires in place, with nothing returned or allocated. Many wires are
 * read, overwritten and read again, sometimes after a long gap, so the statement order is the
 * wiring itself. Some wires are only read, serving as inputs or masks, while others have results
 * folded into them by XOR and keep them after the call.
 */
package unnamed;

/**
 * Holds no working values of its own: every gate reads and writes CipherState fields. Two
 * instances built on the same CipherState therefore act on the same wires, and their transform
 * calls affect each other's inputs.
 */
final class BitslicedSbox implements BlockProcessor {

	/**
	 * Shared with the creator of this processor, which sees all results through this same object.
	 * Calls that share one CipherState must not run at the same time, because each statement reads
	 * and writes fields that the other call would also be reading and writing.
	 */
	final CipherState state;

	BitslicedSbox(CipherState state) {
		// Stores the reference as given, with no copy and no check. A null state is accepted here
		// and only fails, with a NullPointerException, at the first wire access in transform.
		this.state = state;
	}

	// Runs one fixed stage of boolean gates over the shared bitsliced wires; the buffers are not read or written here.
	@Override
	public void transform(byte[] input, byte[] output) {
		// Each gate works lane by lane: where w120 is 1 and w160 is 0, the new w160 is 1. w160 and
		// w120 are read here with their incoming values before being reassigned a few gates below.
		// Because wires such as w26 are folded into and left changed, a second call starts from
		// the updated values and does not repeat the first call's result.
		state.w160 = state.w120 ^ state.w160;
		state.w160 = state.w160 ^ state.w25;
		state.w148 = state.w160 ^ state.w148;
		// The AND followed by XOR forms a conditional toggle. In lanes where w25 is 1, w150 is
		// XORed with the old w121. In lanes where w25 is 0, the result is just w150. Example
		// lanes: w25=1, w121=1, w150=0 gives 1; w25=0, w150=0 gives 0.
		state.w121 = state.w25 & state.w121;
		state.w121 = state.w150 ^ state.w121;
		// w150 is replaced only after the toggle above has used its incoming value. Moving this
		// line earlier would change w121.
		state.w150 = state.w1 ^ state.w55;
		state.w160 = state.w150 ^ state.w39;
		// These two gates compute (w39 | w150) ^ w150, which reduces to w39 & ~w150. With w39=1
		// and w150=0 the OR is 1 and the XOR leaves 1. With both set, the OR is 1 and the XOR
		// gives 0.
		state.w120 = state.w39 | state.w150;
		state.w120 = state.w150 ^ state.w120;
		state.w73 = state.w120 ^ state.w73;
		// Recomputes the same OR, because w120 was just replaced by the reduced value. This copy
		// is masked by the complement of w63, which still holds its incoming value at this point.
		state.w120 = state.w39 | state.w150;
		state.w120 = state.w120 & ~state.w63;
		state.w120 = state.w155 ^ state.w120;
		state.w145 = state.w120 ^ state.w145;
		state.w120 = state.w1 & ~state.w39;
		state.w120 = state.w55 ^ state.w120;
		state.w120 = state.w63 | state.w120;
		state.w120 = state.w138 ^ state.w120;
		// OR with w47 forces a 1 in every lane where w47 is set. w47 is read with its incoming
		// value until it is rewritten in the middle of the stage.
		state.w120 = state.w47 | state.w120;
		state.w120 = state.w73 ^ state.w120;
		state.w73 = state.w1 ^ state.w17;
		state.w73 = state.w73 & state.w25;
		state.w73 = state.w147 ^ state.w73;
		state.w73 = state.w63 & ~state.w73;
		state.w73 = state.w121 ^ state.w73;
		// The result is folded into w99 and then into w26 by XOR. w26 leaves this stage changed,
		// and every later gate that reads w26 sees the updated value, not the incoming one.
		state.w99 = state.w73 ^ state.w99;
		state.w26 = state.w99 ^ state.w26;
		// From here w99 serves as a scratch wire holding w26 & ~w42. w42 is never assigned in this
		// method.
		state.w99 = state.w26 & ~state.w42;
		state.w73 = state.w42 | state.w26;
		// w147 = w55 & w1 is kept unchanged through the next few gates and reused as the common
		// term for w138, w135 and w91.
		state.w147 = state.w55 & state.w1;
		state.w138 = state.w147 & state.w63;
		state.w138 = state.w141 ^ state.w138;
		state.w138 = state.w138 & ~state.w47;
		state.w135 = state.w147 ^ state.w135;
		state.w70 = state.w135 ^ state.w70;
		state.w70 = state.w47 | state.w70;
		state.w135 = state.w147 & ~state.w39;
		state.w135 = state.w150 ^ state.w135;
		state.w135 = state.w63 | state.w135;
		state.w135 = state.w160 ^ state.w135;
		state.w85 = state.w135 ^ state.w85;
		// w31 is read as a mask here with its incoming value. It is rewritten much later, and the
		// masks after that point see the new w31, so these early uses must stay ahead of that
		// update.
		state.w85 = state.w85 | state.w31;
		state.w85 = state.w72 ^ state.w85;
		state.w58 = state.w85 ^ state.w58;
		state.w85 = state.w42 & ~state.w58;
		state.w72 = state.w26 & ~state.w58;
		state.w135 = state.w39 | state.w147;
		state.w135 = state.w91 ^ state.w135;
		// w147 ^ (w147 & ~w39) equals w147 & w39. With w147=1 and w39=0 the lane gives 1^1=0; with
		// w147=1 and w39=1 it gives 1^0=1.
		state.w91 = state.w147 & ~state.w39;
		state.w91 = state.w147 ^ state.w91;
		state.w150 = state.w91 & ~state.w63;
		state.w150 = state.w89 ^ state.w150;
		state.w138 = state.w150 ^ state.w138;
		state.w138 = state.w138 | state.w31;
		state.w138 = state.w120 ^ state.w138;
		// w60 is updated here and then drives a dense group of gates with w6, w14 and w38. w14 and
		// w38 are never assigned in this method. w6 is rewritten only at the very end, after its
		// last read.
		state.w60 = state.w138 ^ state.w60;
		state.w138 = state.w6 & state.w60;
		state.w120 = state.w6 & ~state.w60;
		state.w120 = state.w120 & state.w14;
		// w6 & ~w60 & w14 is zero wherever w60 is 1, so the XOR acts as an OR. The result is w60 |
		// (w6 & w14). Example lane: w60=0, w6=1, w14=1 gives 1.
		state.w120 = state.w60 ^ state.w120;
		state.w111 = state.w60 ^ state.w111;
		state.w150 = state.w60 & ~state.w38;
		// w89 and w150 both receive w6 & w60 & ~w38. w150 is carried on through further gates,
		// while w89 keeps this value until the w30 gates combine it.
		state.w89 = state.w6 & state.w150;
		state.w150 = state.w6 & state.w150;
		state.w150 = state.w60 ^ state.w150;
		state.w161 = state.w150 ^ state.w161;
		state.w150 = state.w150 & ~state.w14;
		state.w150 = state.w60 ^ state.w150;
		state.w141 = state.w38 & ~state.w60;
		state.w155 = state.w6 & state.w141;
		// w141 ^ (w6 & w141) reduces to w141 & ~w6. A lane with w141=1 and w6=1 gives 0.
		state.w155 = state.w141 ^ state.w155;
		state.w155 = state.w155 & ~state.w14;
		state.w141 = state.w6 & state.w141;
		state.w141 = state.w14 & ~state.w141;
		state.w141 = state.w111 ^ state.w141;
		state.w111 = state.w38 | state.w60;
		state.w106 = state.w6 & ~state.w111;
		state.w138 = state.w111 ^ state.w138;
		state.w138 = state.w14 & ~state.w138;
		state.w132 = state.w111 & ~state.w60;
		state.w132 = state.w6 & ~state.w132;
		state.w132 = state.w111 ^ state.w132;
		state.w111 = state.w38 & state.w60;
		state.w97 = state.w111 ^ state.w6;
		state.w97 = state.w14 | state.w97;
		state.w108 = state.w60 & ~state.w111;
		state.w110 = state.w6 & ~state.w108;
		state.w66 = state.w110 & state.w14;
		state.w110 = state.w14 | state.w110;
		state.w110 = state.w159 ^ state.w110;
		state.w108 = state.w6 & ~state.w108;
		state.w108 = state.w111 ^ state.w108;
		state.w97 = state.w108 ^ state.w97;
		state.w92 = state.w111 ^ state.w92;
		state.w92 = state.w14 & state.w92;
		state.w92 = state.w159 ^ state.w92;
		// w159 is overwritten here because its incoming value was already consumed by the gates
		// that built w110 and w92 just above.
		state.w159 = state.w38 ^ state.w60;
		state.w136 = state.w6 & ~state.w159;
		state.w136 = state.w111 ^ state.w136;
		state.w138 = state.w136 ^ state.w138;
		state.w159 = state.w159 ^ state.w6;
		state.w66 = state.w159 ^ state.w66;
		state.w157 = state.w91 ^ state.w157;
		state.w157 = state.w47 | state.w157;
		state.w157 = state.w109 ^ state.w157;
		state.w157 = state.w157 & ~state.w31;
		state.w157 = state.w145 ^ state.w157;
		state.w10 = state.w157 ^ state.w10;
		// w147 still holds w55 & w1, and w55 and w1 are unchanged, so w55 & ~w147 reduces to w55 &
		// ~w1.
		state.w147 = state.w55 & ~state.w147;
		state.w147 = state.w39 | state.w147;
		state.w147 = state.w154 ^ state.w147;
		state.w154 = state.w63 & ~state.w147;
		state.w154 = state.w160 ^ state.w154;
		state.w64 = state.w154 ^ state.w64;
		state.w147 = state.w147 & ~state.w63;
		state.w147 = state.w135 ^ state.w147;
		state.w70 = state.w147 ^ state.w70;
		state.w70 = state.w70 & ~state.w31;
		state.w70 = state.w64 ^ state.w70;
		// w8 is folded here, then paired with w32. Three gates compute w8 & w32 and three compute
		// w8 & ~w32, each into a different wire. Each copy starts identical and is changed
		// differently later.
		state.w8 = state.w70 ^ state.w8;
		state.w70 = state.w8 & ~state.w32;
		state.w64 = state.w8 & state.w32;
		// Both w147 and w135 start as w64 & ~w24, which is w8 & w32 & ~w24.
		state.w147 = state.w64 & ~state.w24;
		state.w135 = state.w64 & ~state.w24;
		state.w154 = state.w8 & state.w32;
		state.w160 = state.w8 & ~state.w32;
		// w32 ^ (w8 & ~w32) is w8 | w32, since the two terms never share a set bit.
		state.w160 = state.w32 ^ state.w160;
		state.w157 = state.w8 & state.w32;
		state.w145 = state.w8 & ~state.w32;
		// w9 is read here with its incoming value. It is folded into only later, from the
		// w62-selected chain.
		state.w109 = state.w9 & ~state.w1;
		state.w126 = state.w109 ^ state.w126;
		state.w126 = state.w126 & ~state.w63;
		state.w126 = state.w121 ^ state.w126;
		state.w151 = state.w126 ^ state.w151;
		// w30 is folded here and becomes a selector. The block below forms products of w30, w0 and
		// w54, and later gates choose among them with w62 and w38. w0 and w54 are never assigned
		// in this method.
		state.w30 = state.w151 ^ state.w30;
		state.w89 = state.w30 | state.w89;
		state.w89 = state.w120 ^ state.w89;
		state.w132 = state.w30 | state.w132;
		state.w132 = state.w108 ^ state.w132;
		state.w155 = state.w30 | state.w155;
		state.w155 = state.w97 ^ state.w155;
		state.w143 = state.w30 ^ state.w143;
		// w108 = (w0 | w30) & ~w30 reduces to w0 & ~w30. A lane with w0=1 and w30=1 gives 0.
		state.w97 = state.w0 | state.w30;
		state.w108 = state.w97 & ~state.w30;
		state.w120 = state.w54 & ~state.w108;
		state.w120 = state.w0 ^ state.w120;
		state.w151 = state.w54 & ~state.w97;
		// w97 ^ (w54 & ~w97) is w97 | w54, because the XOR acts as an OR on disjoint bits.
		state.w151 = state.w97 ^ state.w151;
		state.w126 = state.w54 & ~state.w97;
		state.w121 = state.w0 & state.w30;
		// Several wires start from the same product, w54 & w121 or w54 & w81, so that each copy
		// can be combined with a different term. The last copy overwrites w81 itself with w54 &
		// w81.
		state.w91 = state.w54 & state.w121;
		state.w91 = state.w0 ^ state.w91;
		state.w159 = state.w54 & state.w121;
		state.w136 = state.w54 & state.w121;
		state.w136 = state.w30 ^ state.w136;
		state.w81 = state.w0 & ~state.w30;
		state.w126 = state.w81 ^ state.w126;
		state.w119 = state.w54 & state.w81;
		state.w77 = state.w81 ^ state.w54;
		state.w87 = state.w54 & state.w81;
		state.w87 = state.w30 ^ state.w87;
		state.w96 = state.w54 & state.w81;
		state.w163 = state.w54 & state.w81;
		state.w163 = state.w121 ^ state.w163;
		state.w81 = state.w54 & state.w81;
		state.w111 = state.w111 & ~state.w30;
		state.w111 = state.w106 ^ state.w111;
		state.w106 = state.w54 & state.w30;
		state.w106 = state.w121 ^ state.w106;
		state.w164 = state.w30 & ~state.w0;
		state.w119 = state.w164 ^ state.w119;
		state.w164 = state.w54 & state.w164;
		state.w138 = state.w30 | state.w138;
		state.w138 = state.w141 ^ state.w138;
		state.w141 = state.w54 & state.w30;
		state.w141 = state.w0 ^ state.w141;
		// w161 is cleared in lanes where w30 is 1 and then toggled by w92.
		state.w161 = state.w161 & ~state.w30;
		state.w161 = state.w92 ^ state.w161;
		state.w110 = state.w110 & ~state.w30;
		state.w110 = state.w66 ^ state.w110;
		// w66 is reassigned only after its earlier value fed w110 in the previous gate.
		state.w66 = state.w0 ^ state.w30;
		state.w92 = state.w54 & ~state.w66;
		state.w164 = state.w66 ^ state.w164;
		state.w96 = state.w66 ^ state.w96;
		state.w66 = state.w54 & ~state.w66;
		state.w66 = state.w0 ^ state.w66;
		state.w150 = state.w150 & ~state.w30;
		state.w150 = state.w83 ^ state.w150;
		state.w67 = state.w109 ^ state.w67;
		state.w122 = state.w67 ^ state.w122;
		state.w95 = state.w122 ^ state.w95;
		state.w95 = state.w33 & ~state.w95;
		state.w95 = state.w13 ^ state.w95;
		// w40 is folded here and, with w24, forms two pairs of equal starting values: w24 & ~w40
		// twice and w40 | w24 twice. Later gates modify each copy separately.
		state.w40 = state.w95 ^ state.w40;
		state.w95 = state.w24 & ~state.w40;
		state.w13 = state.w24 & ~state.w40;
		state.w122 = state.w40 | state.w24;
		state.w67 = state.w40 | state.w24;
		state.w109 = state.w17 | state.w1;
		// (w17 | w1) ^ w1 reduces to w17 & ~w1. A lane with w17=1 and w1=1 gives 0. w17 is still
		// its incoming value here.
		state.w109 = state.w1 ^ state.w109;
		state.w109 = state.w109 & state.w25;
		state.w109 = state.w156 ^ state.w109;
		state.w90 = state.w109 ^ state.w90;
		state.w90 = state.w33 & ~state.w90;
		state.w90 = state.w148 ^ state.w90;
		state.w12 = state.w90 ^ state.w12;
		// This is the only read of w2 before w2 is rewritten in the middle of the stage. Gates
		// after that point use the new w2.
		state.w104 = state.w104 & ~state.w2;
		state.w104 = state.w139 ^ state.w104;
		state.w80 = state.w104 ^ state.w80;
		state.w80 = state.w56 | state.w80;
		state.w80 = state.w124 ^ state.w80;
		// w37 is folded here and then acts as a selector. Each pair of the form x = w37 & x; x = y
		// ^ x keeps y in lanes where w37 is 0 and toggles y by the old x where w37 is 1. The & ~
		// variants select the complementary lanes.
		state.w37 = state.w80 ^ state.w37;
		state.w68 = state.w37 & state.w68;
		state.w68 = state.w18 ^ state.w68;
		// OR with w61 forces a 1 in lanes where w61 is set. w61 is read with its incoming value
		// here and is replaced later.
		state.w68 = state.w68 | state.w61;
		state.w18 = state.w37 & state.w75;
		state.w18 = state.w65 ^ state.w18;
		// OR with w130 uses w130's incoming value. w130 is reassigned much later, and only the
		// gate right after that reassignment reads the new value.
		state.w18 = state.w130 | state.w18;
		state.w140 = state.w37 & state.w140;
		state.w140 = state.w94 ^ state.w140;
		state.w78 = state.w37 & ~state.w78;
		state.w78 = state.w128 ^ state.w78;
		state.w74 = state.w37 & state.w74;
		state.w74 = state.w76 ^ state.w74;
		state.w74 = state.w74 | state.w61;
		state.w76 = state.w37 & ~state.w118;
		state.w76 = state.w79 ^ state.w76;
		state.w18 = state.w76 ^ state.w18;
		state.w75 = state.w37 & state.w75;
		state.w75 = state.w144 ^ state.w75;
		state.w75 = state.w130 | state.w75;
		state.w125 = state.w37 & state.w125;
		state.w125 = state.w71 ^ state.w125;
		state.w125 = state.w125 & ~state.w61;
		state.w84 = state.w37 & ~state.w84;
		state.w84 = state.w69 ^ state.w84;
		state.w68 = state.w84 ^ state.w68;
		// w16 is folded here. Combined with w8, w32 and w24, it feeds gates that are masked by w0
		// or selected by w62.
		state.w16 = state.w68 ^ state.w16;
		state.w68 = state.w32 & state.w16;
		state.w157 = state.w68 ^ state.w157;
		state.w157 = state.w24 | state.w157;
		// w68 = w32 & w16 lies inside w32, so w32 & ~w68 is the same as w32 & ~w16.
		state.w84 = state.w32 & ~state.w68;
		state.w84 = state.w8 & ~state.w84;
		state.w84 = state.w68 ^ state.w84;
		state.w69 = state.w8 & state.w68;
		state.w71 = state.w8 & state.w16;
		state.w144 = state.w71 & ~state.w24;
		state.w144 = state.w160 ^ state.w144;
		state.w71 = state.w24 | state.w71;
		state.w76 = state.w32 & ~state.w16;
		state.w76 = state.w76 ^ state.w8;
		state.w135 = state.w76 ^ state.w135;
		state.w135 = state.w135 & ~state.w0;
		state.w79 = state.w16 & ~state.w32;
		state.w128 = state.w8 & state.w79;
		state.w128 = state.w68 ^ state.w128;
		state.w128 = state.w24 | state.w128;
		state.w128 = state.w84 ^ state.w128;
		state.w154 = state.w79 ^ state.w154;
		state.w84 = state.w154 & ~state.w24;
		state.w84 = state.w70 ^ state.w84;
		state.w84 = state.w84 & ~state.w0;
		state.w84 = state.w144 ^ state.w84;
		state.w154 = state.w24 & ~state.w154;
		state.w154 = state.w70 ^ state.w154;
		state.w154 = state.w0 | state.w154;
		state.w144 = state.w79 & ~state.w0;
		state.w79 = state.w79 | state.w24;
		state.w68 = state.w16 | state.w32;
		state.w94 = state.w68 ^ state.w8;
		state.w157 = state.w94 ^ state.w157;
		// w68 now holds w16 | w32, so w68 & ~w32 equals w16 & ~w32.
		state.w94 = state.w68 & ~state.w32;
		state.w145 = state.w94 ^ state.w145;
		state.w65 = state.w145 | state.w24;
		state.w65 = state.w64 ^ state.w65;
		state.w65 = state.w65 & ~state.w0;
		state.w145 = state.w145 | state.w24;
		state.w145 = state.w76 ^ state.w145;
		state.w154 = state.w145 ^ state.w154;
		state.w145 = state.w8 & ~state.w68;
		// w68 ^ (w8 & ~w68) is w68 | w8, since the two terms are disjoint.
		state.w145 = state.w68 ^ state.w145;
		state.w145 = state.w24 & ~state.w145;
		state.w145 = state.w160 ^ state.w145;
		state.w144 = state.w145 ^ state.w144;
		// w145 becomes w16 ^ w32 and is reused as the shared term for w160, w71, w147 and w69
		// below.
		state.w145 = state.w16 ^ state.w32;
		state.w160 = state.w8 & state.w145;
		state.w160 = state.w94 ^ state.w160;
		state.w79 = state.w160 ^ state.w79;
		state.w79 = state.w79 & ~state.w0;
		state.w79 = state.w128 ^ state.w79;
		state.w71 = state.w145 ^ state.w71;
		state.w135 = state.w71 ^ state.w135;
		state.w147 = state.w145 ^ state.w147;
		state.w147 = state.w0 | state.w147;
		state.w147 = state.w157 ^ state.w147;
		state.w69 = state.w145 ^ state.w69;
		state.w69 = state.w24 & state.w69;
		state.w69 = state.w70 ^ state.w69;
		state.w65 = state.w69 ^ state.w65;
		state.w115 = state.w37 & state.w115;
		state.w115 = state.w131 ^ state.w115;
		state.w75 = state.w115 ^ state.w75;
		state.w118 = state.w37 & ~state.w118;
		state.w118 = state.w133 ^ state.w118;
		state.w118 = state.w118 | state.w130;
		state.w107 = state.w37 & ~state.w107;
		state.w107 = state.w114 ^ state.w107;
		state.w107 = state.w107 & ~state.w61;
		state.w107 = state.w78 ^ state.w107;
		// w22 is folded here and then selects among the terms built from w30. In lanes where w22
		// is 1, the masked term enters the XOR.
		state.w22 = state.w107 ^ state.w22;
		state.w111 = state.w22 & ~state.w111;
		state.w111 = state.w110 ^ state.w111;
		state.w29 = state.w111 ^ state.w29;
		state.w89 = state.w89 & state.w22;
		state.w89 = state.w150 ^ state.w89;
		// w33 is updated here. Its two earlier reads used the incoming value, while the w41
		// products further down use this new one.
		state.w33 = state.w89 ^ state.w33;
		state.w132 = state.w22 & ~state.w132;
		state.w132 = state.w138 ^ state.w132;
		state.w51 = state.w132 ^ state.w51;
		state.w161 = state.w22 & ~state.w161;
		state.w161 = state.w155 ^ state.w161;
		state.w55 = state.w161 ^ state.w55;
		state.w117 = state.w37 & ~state.w117;
		state.w117 = state.w142 ^ state.w117;
		state.w118 = state.w117 ^ state.w118;
		state.w117 = state.w59 & state.w118;
		state.w117 = state.w75 ^ state.w117;
		// w62 is folded here. It then masks, or is ORed into, many of the w30, w0 and w54 products
		// before w38 and w46 select among them.
		state.w62 = state.w117 ^ state.w62;
		state.w117 = state.w163 & ~state.w62;
		state.w117 = state.w66 ^ state.w117;
		state.w117 = state.w38 & ~state.w117;
		state.w66 = state.w120 & ~state.w62;
		state.w66 = state.w136 ^ state.w66;
		state.w97 = state.w97 & ~state.w62;
		state.w97 = state.w91 ^ state.w97;
		state.w97 = state.w38 & ~state.w97;
		state.w87 = state.w87 & ~state.w62;
		state.w87 = state.w120 ^ state.w87;
		state.w91 = state.w62 & ~state.w119;
		state.w91 = state.w121 ^ state.w91;
		state.w151 = state.w151 & ~state.w62;
		state.w151 = state.w30 ^ state.w151;
		state.w97 = state.w151 ^ state.w97;
		// OR with w46 forces lanes where w46 is set. w46 is read with its incoming value and is
		// rewritten only near the end, after its last read.
		state.w97 = state.w46 | state.w97;
		state.w151 = state.w120 & ~state.w62;
		state.w151 = state.w163 ^ state.w151;
		state.w151 = state.w38 & state.w151;
		state.w141 = state.w62 | state.w141;
		state.w141 = state.w77 ^ state.w141;
		state.w151 = state.w141 ^ state.w151;
		state.w97 = state.w151 ^ state.w97;
		state.w11 = state.w97 ^ state.w11;
		state.w65 = state.w65 & ~state.w62;
		state.w65 = state.w154 ^ state.w65;
		// w31 is folded here. The next gates derive the OR, AND and XOR of w31 and w55 and both
		// AND-NOT forms, some of them twice under different names, for later use with w39. For
		// example, (w31 | w55) & ~w55 reduces to w31 & ~w55.
		state.w31 = state.w65 ^ state.w31;
		state.w65 = state.w31 | state.w55;
		state.w97 = state.w65 & ~state.w55;
		state.w151 = state.w55 & state.w31;
		state.w141 = state.w55 & ~state.w151;
		state.w77 = state.w31 & ~state.w55;
		state.w136 = state.w31 ^ state.w55;
		state.w142 = state.w55 & ~state.w31;
		state.w96 = state.w96 & ~state.w62;
		state.w96 = state.w108 ^ state.w96;
		state.w108 = state.w62 | state.w164;
		state.w108 = state.w126 ^ state.w108;
		state.w108 = state.w38 & ~state.w108;
		state.w108 = state.w87 ^ state.w108;
		state.w84 = state.w62 | state.w84;
		state.w84 = state.w135 ^ state.w84;
		// This XOR with w130 is unconditional: w84 flips in every lane where w130 is set.
		state.w84 = state.w84 ^ state.w130;
		state.w135 = state.w62 & ~state.w0;
		state.w135 = state.w163 ^ state.w135;
		state.w135 = state.w38 & state.w135;
		state.w135 = state.w91 ^ state.w135;
		state.w135 = state.w46 | state.w135;
		state.w135 = state.w108 ^ state.w135;
		state.w9 = state.w135 ^ state.w9;
		state.w159 = state.w159 & ~state.w62;
		state.w159 = state.w81 ^ state.w159;
		state.w159 = state.w38 & ~state.w159;
		state.w159 = state.w66 ^ state.w159;
		state.w106 = state.w62 | state.w106;
		state.w106 = state.w119 ^ state.w106;
		state.w117 = state.w106 ^ state.w117;
		state.w79 = state.w62 & ~state.w79;
		state.w79 = state.w154 ^ state.w79;
		state.w27 = state.w79 ^ state.w27;
		state.w79 = state.w0 & ~state.w62;
		state.w79 = state.w143 ^ state.w79;
		state.w79 = state.w38 & ~state.w79;
		state.w144 = state.w144 & ~state.w62;
		state.w144 = state.w147 ^ state.w144;
		state.w41 = state.w144 ^ state.w41;
		// Five wires receive the same value, w33 & w41, and two more receive w33 & ~w41. Each copy
		// starts identical and is later combined differently.
		state.w144 = state.w33 & state.w41;
		state.w147 = state.w33 & state.w41;
		state.w143 = state.w33 & ~state.w41;
		state.w154 = state.w33 & state.w41;
		state.w106 = state.w33 & ~state.w41;
		// w41 ^ (w33 & ~w41) is w41 | w33.
		state.w106 = state.w41 ^ state.w106;
		state.w119 = state.w33 & state.w41;
		state.w66 = state.w33 & state.w41;
		state.w120 = state.w62 | state.w120;
		state.w120 = state.w92 ^ state.w120;
		state.w79 = state.w120 ^ state.w79;
		state.w79 = state.w79 & ~state.w46;
		state.w79 = state.w159 ^ state.w79;
		// w61 is updated here. Its earlier reads as an OR mask and in AND-NOT gates used the
		// incoming value, and from here on every read sees the new value.
		state.w61 = state.w79 ^ state.w61;
		state.w79 = state.w61 ^ state.w31;
		state.w121 = state.w62 | state.w121;
		state.w121 = state.w164 ^ state.w121;
		state.w121 = state.w38 & ~state.w121;
		state.w121 = state.w96 ^ state.w121;
		state.w121 = state.w46 | state.w121;
		state.w121 = state.w117 ^ state.w121;
		// The closing XOR flips w121 in lanes where w59 is set. w59 is never assigned in this
		// method. w121 then selects terms in the w43 block.
		state.w121 = state.w121 ^ state.w59;
		state.w118 = state.w118 | state.w59;
		state.w118 = state.w75 ^ state.w118;
		// w52 is folded here. With w28, w36 and w44, none of which is assigned in this method, it
		// builds terms that are selected by w6 and w60.
		state.w52 = state.w118 ^ state.w52;
		state.w118 = state.w28 | state.w52;
		state.w118 = state.w36 & ~state.w118;
		state.w118 = state.w52 ^ state.w118;
		// w75 = w52 & ~w28, so w52 & ~w75 reduces to w52 & w28.
		state.w75 = state.w52 & ~state.w28;
		state.w117 = state.w52 & ~state.w75;
		state.w96 = state.w44 | state.w117;
		state.w164 = state.w36 & state.w75;
		state.w164 = state.w75 ^ state.w164;
		state.w152 = state.w75 ^ state.w152;
		state.w152 = state.w152 & ~state.w44;
		state.w152 = state.w123 ^ state.w152;
		state.w152 = state.w6 & state.w152;
		state.w159 = state.w36 & state.w75;
		state.w129 = state.w75 ^ state.w129;
		state.w152 = state.w129 ^ state.w152;
		state.w152 = state.w152 & ~state.w60;
		state.w129 = state.w36 & ~state.w52;
		state.w102 = state.w52 ^ state.w102;
		state.w102 = state.w102 & ~state.w44;
		state.w102 = state.w52 ^ state.w102;
		state.w102 = state.w6 & state.w102;
		state.w102 = state.w118 ^ state.w102;
		state.w102 = state.w60 | state.w102;
		state.w118 = state.w52 & ~state.w44;
		state.w118 = state.w164 ^ state.w118;
		state.w118 = state.w6 & state.w118;
		state.w118 = state.w112 ^ state.w118;
		state.w118 = state.w60 | state.w118;
		state.w112 = state.w28 & ~state.w52;
		state.w120 = state.w36 & ~state.w112;
		state.w120 = state.w52 ^ state.w120;
		state.w120 = state.w44 | state.w120;
		state.w120 = state.w159 ^ state.w120;
		state.w120 = state.w6 & state.w120;
		state.w159 = state.w36 & ~state.w112;
		state.w159 = state.w159 & ~state.w44;
		state.w92 = state.w112 & ~state.w44;
		state.w112 = state.w36 & state.w112;
		state.w112 = state.w28 ^ state.w112;
		state.w112 = state.w112 & state.w44;
		state.w112 = state.w6 & ~state.w112;
		state.w81 = state.w28 & state.w52;
		state.w135 = state.w36 & state.w81;
		state.w135 = state.w52 ^ state.w135;
		state.w135 = state.w135 & ~state.w44;
		state.w135 = state.w164 ^ state.w135;
		state.w135 = state.w6 & ~state.w135;
		state.w81 = state.w81 ^ state.w36;
		state.w81 = state.w81 & state.w44;
		state.w81 = state.w123 ^ state.w81;
		state.w81 = state.w6 & state.w81;
		state.w123 = state.w28 ^ state.w52;
		state.w164 = state.w36 & ~state.w123;
		state.w164 = state.w117 ^ state.w164;
		state.w96 = state.w164 ^ state.w96;
		state.w81 = state.w96 ^ state.w81;
		state.w96 = state.w123 ^ state.w36;
		state.w164 = state.w96 ^ state.w44;
		state.w112 = state.w164 ^ state.w112;
		state.w102 = state.w112 ^ state.w102;
		// w3 takes the combined result of the w52 terms, and the next two gates use it at once
		// with w106 and w33.
		state.w3 = state.w102 ^ state.w3;
		state.w106 = state.w106 & ~state.w3;
		state.w102 = state.w3 & state.w33;
		state.w129 = state.w123 ^ state.w129;
		state.w159 = state.w129 ^ state.w159;
		state.w135 = state.w159 ^ state.w135;
		state.w118 = state.w135 ^ state.w118;
		// w5 is folded here. The next gates derive the XOR, OR and AND of w5 and w51 and both
		// AND-NOT forms. For example, (w5 | w51) & ~w51 reduces to w5 & ~w51, the same value w129
		// receives directly, and w51 & ~(w51 & w5) reduces to w51 & ~w5.
		state.w5 = state.w118 ^ state.w5;
		state.w118 = state.w5 ^ state.w51;
		state.w135 = state.w5 | state.w51;
		state.w159 = state.w135 & ~state.w51;
		state.w129 = state.w5 & ~state.w51;
		state.w112 = state.w51 & state.w5;
		state.w164 = state.w51 & ~state.w112;
		state.w117 = state.w36 & state.w123;
		state.w117 = state.w75 ^ state.w117;
		state.w92 = state.w117 ^ state.w92;
		state.w117 = state.w6 & state.w92;
		state.w117 = state.w92 ^ state.w117;
		state.w117 = state.w60 | state.w117;
		state.w117 = state.w81 ^ state.w117;
		state.w23 = state.w117 ^ state.w23;
		state.w79 = state.w79 & ~state.w23;
		state.w117 = state.w36 & ~state.w123;
		state.w117 = state.w123 ^ state.w117;
		state.w117 = state.w44 | state.w117;
		state.w117 = state.w96 ^ state.w117;
		state.w120 = state.w117 ^ state.w120;
		state.w152 = state.w120 ^ state.w152;
		state.w17 = state.w152 ^ state.w17;
		state.w127 = state.w37 & ~state.w127;
		state.w127 = state.w82 ^ state.w127;
		state.w125 = state.w127 ^ state.w125;
		// w4 is folded here and is the main selector for the following block, paired with w26,
		// w42, w58 and w12.
		state.w4 = state.w125 ^ state.w4;
		state.w149 = state.w4 | state.w149;
		state.w149 = state.w153 ^ state.w149;
		state.w149 = state.w12 & ~state.w149;
		state.w153 = state.w26 & state.w4;
		state.w125 = state.w4 & ~state.w153;
		state.w127 = state.w42 | state.w125;
		state.w127 = state.w153 ^ state.w127;
		state.w82 = state.w58 | state.w127;
		state.w152 = state.w58 | state.w125;
		state.w73 = state.w125 ^ state.w73;
		state.w125 = state.w125 ^ state.w42;
		state.w120 = state.w42 | state.w153;
		state.w120 = state.w4 ^ state.w120;
		state.w99 = state.w153 ^ state.w99;
		state.w99 = state.w58 | state.w99;
		state.w99 = state.w120 ^ state.w99;
		state.w120 = state.w42 | state.w153;
		// (w42 | w153) ^ w153 reduces to w42 & ~w153. A lane with w42=1 and w153=1 gives 0.
		state.w120 = state.w153 ^ state.w120;
		state.w120 = state.w58 | state.w120;
		state.w117 = state.w42 | state.w153;
		state.w96 = state.w101 & state.w4;
		state.w96 = state.w158 ^ state.w96;
		state.w96 = state.w12 & ~state.w96;
		state.w123 = state.w4 & ~state.w42;
		state.w81 = state.w58 | state.w123;
		state.w81 = state.w125 ^ state.w81;
		state.w101 = state.w101 & ~state.w4;
		state.w101 = state.w137 ^ state.w101;
		state.w149 = state.w101 ^ state.w149;
		state.w158 = state.w4 | state.w158;
		state.w158 = state.w116 ^ state.w158;
		state.w116 = state.w26 & ~state.w4;
		state.w103 = state.w4 | state.w103;
		state.w103 = state.w146 ^ state.w103;
		state.w96 = state.w103 ^ state.w96;
		state.w134 = state.w134 & state.w4;
		state.w134 = state.w137 ^ state.w134;
		state.w137 = state.w26 ^ state.w4;
		state.w117 = state.w137 ^ state.w117;
		state.w117 = state.w117 & ~state.w58;
		state.w103 = state.w137 & ~state.w42;
		state.w101 = state.w42 | state.w137;
		state.w101 = state.w116 ^ state.w101;
		state.w72 = state.w101 ^ state.w72;
		state.w101 = state.w137 & ~state.w42;
		state.w101 = state.w26 ^ state.w101;
		state.w98 = state.w98 & ~state.w4;
		state.w98 = state.w146 ^ state.w98;
		state.w98 = state.w12 & state.w98;
		state.w98 = state.w158 ^ state.w98;
		state.w158 = state.w58 & ~state.w98;
		state.w158 = state.w149 ^ state.w158;
		// w63 is updated here. Its many earlier masks used the incoming value, while the masks in
		// the w39 block further down use this new value. This statement must therefore stay
		// between the two groups.
		state.w63 = state.w158 ^ state.w63;
		state.w98 = state.w98 & ~state.w58;
		state.w98 = state.w149 ^ state.w98;
		state.w53 = state.w98 ^ state.w53;
		// w98, w149 and w158 all start as w53 | w29. The XOR with w29 then reduces w158 to w53 &
		// ~w29.
		state.w98 = state.w53 | state.w29;
		state.w149 = state.w53 | state.w29;
		state.w158 = state.w53 | state.w29;
		state.w158 = state.w29 ^ state.w158;
		state.w146 = state.w29 ^ state.w53;
		state.w100 = state.w100 & ~state.w4;
		state.w100 = state.w162 ^ state.w100;
		state.w100 = state.w12 & state.w100;
		state.w100 = state.w134 ^ state.w100;
		state.w134 = state.w58 | state.w100;
		state.w134 = state.w96 ^ state.w134;
		state.w35 = state.w134 ^ state.w35;
		// From w3, w35 and w11 this group forms the basic products: w3 & ~w35, w3 & w35, w35 &
		// ~w3, w35 ^ w3 and w35 | w3, some of them masked by w11. For example, w3 & ~(w3 & ~w35)
		// in the next gate reduces to w3 & w35.
		state.w134 = state.w3 & ~state.w35;
		state.w162 = state.w3 & ~state.w134;
		state.w116 = state.w35 & state.w3;
		state.w125 = state.w35 & ~state.w3;
		state.w92 = state.w3 | state.w125;
		state.w75 = state.w125 & state.w11;
		state.w108 = state.w125 & state.w11;
		state.w91 = state.w35 ^ state.w3;
		state.w163 = state.w35 | state.w3;
		state.w87 = state.w11 & ~state.w163;
		state.w126 = state.w11 & ~state.w163;
		state.w161 = state.w163 & state.w11;
		state.w100 = state.w100 & state.w58;
		state.w100 = state.w96 ^ state.w100;
		state.w49 = state.w100 ^ state.w49;
		state.w100 = state.w4 & ~state.w42;
		state.w100 = state.w137 ^ state.w100;
		state.w120 = state.w100 ^ state.w120;
		state.w100 = state.w4 & ~state.w26;
		state.w96 = state.w100 & ~state.w42;
		state.w96 = state.w153 ^ state.w96;
		state.w155 = state.w100 & ~state.w42;
		state.w155 = state.w100 ^ state.w155;
		state.w117 = state.w155 ^ state.w117;
		state.w100 = state.w100 & ~state.w42;
		state.w100 = state.w137 ^ state.w100;
		state.w82 = state.w100 ^ state.w82;
		state.w100 = state.w4 & ~state.w42;
		state.w100 = state.w153 ^ state.w100;
		state.w100 = state.w100 & ~state.w58;
		// w153 is repurposed as w4 | w26. Its previous value, w26 & w4, was last read in the gates
		// just above.
		state.w153 = state.w4 | state.w26;
		state.w100 = state.w153 ^ state.w100;
		state.w137 = state.w153 & ~state.w42;
		// w153 ^ (w153 & ~w42) reduces to w153 & w42.
		state.w137 = state.w153 ^ state.w137;
		state.w137 = state.w58 & state.w137;
		state.w137 = state.w123 ^ state.w137;
		state.w123 = state.w42 | state.w153;
		state.w123 = state.w153 ^ state.w123;
		state.w155 = state.w58 | state.w123;
		state.w155 = state.w127 ^ state.w155;
		state.w152 = state.w123 ^ state.w152;
		state.w127 = state.w123 & state.w58;
		state.w132 = state.w153 & ~state.w4;
		state.w85 = state.w132 ^ state.w85;
		state.w127 = state.w132 ^ state.w127;
		state.w132 = state.w58 | state.w132;
		state.w132 = state.w123 ^ state.w132;
		state.w103 = state.w153 ^ state.w103;
		state.w103 = state.w58 | state.w103;
		state.w103 = state.w73 ^ state.w103;
		state.w93 = state.w37 & ~state.w93;
		state.w93 = state.w88 ^ state.w93;
		state.w74 = state.w93 ^ state.w74;
		// w2 is updated here. With w24, w40 and w32, it now selects a block of products that ends
		// in w110 and w88.
		state.w2 = state.w74 ^ state.w2;
		state.w74 = state.w26 & ~state.w2;
		// w2 ^ (w26 & ~w2) is w2 | w26.
		state.w74 = state.w2 ^ state.w74;
		state.w93 = state.w2 & ~state.w40;
		state.w88 = state.w2 ^ state.w40;
		state.w73 = state.w2 & ~state.w24;
		state.w153 = state.w73 & ~state.w40;
		state.w122 = state.w73 ^ state.w122;
		state.w122 = state.w32 & ~state.w122;
		state.w73 = state.w2 & ~state.w10;
		state.w123 = state.w40 | state.w2;
		state.w138 = state.w24 & state.w2;
		state.w89 = state.w138 & ~state.w40;
		state.w153 = state.w138 ^ state.w153;
		state.w153 = state.w32 | state.w153;
		state.w123 = state.w138 ^ state.w123;
		state.w123 = state.w123 ^ state.w32;
		state.w150 = state.w2 & ~state.w138;
		state.w111 = state.w40 | state.w150;
		state.w110 = state.w111 & ~state.w32;
		state.w111 = state.w111 | state.w32;
		state.w93 = state.w150 ^ state.w93;
		state.w107 = state.w138 & ~state.w32;
		state.w78 = state.w2 & ~state.w32;
		state.w114 = state.w24 & ~state.w2;
		state.w115 = state.w114 & ~state.w40;
		state.w131 = state.w114 & ~state.w40;
		state.w131 = state.w2 ^ state.w131;
		state.w131 = state.w32 & state.w131;
		state.w131 = state.w150 ^ state.w131;
		state.w95 = state.w114 ^ state.w95;
		state.w95 = state.w95 & ~state.w32;
		state.w114 = state.w24 | state.w2;
		state.w115 = state.w114 ^ state.w115;
		state.w78 = state.w115 ^ state.w78;
		state.w115 = state.w40 | state.w114;
		state.w115 = state.w138 ^ state.w115;
		state.w115 = state.w115 | state.w32;
		state.w115 = state.w114 ^ state.w115;
		state.w114 = state.w40 | state.w114;
		state.w122 = state.w114 ^ state.w122;
		state.w107 = state.w114 ^ state.w107;
		state.w114 = state.w114 | state.w32;
		state.w138 = state.w2 & ~state.w40;
		state.w69 = state.w138 & ~state.w32;
		state.w69 = state.w88 ^ state.w69;
		state.w88 = state.w24 ^ state.w2;
		state.w70 = state.w40 | state.w88;
		state.w70 = state.w70 | state.w32;
		state.w145 = state.w40 | state.w88;
		state.w145 = state.w2 ^ state.w145;
		state.w70 = state.w145 ^ state.w70;
		state.w13 = state.w88 ^ state.w13;
		state.w114 = state.w13 ^ state.w114;
		state.w13 = state.w88 & ~state.w40;
		state.w13 = state.w32 & state.w13;
		state.w13 = state.w138 ^ state.w13;
		state.w67 = state.w88 ^ state.w67;
		state.w95 = state.w67 ^ state.w95;
		state.w89 = state.w88 ^ state.w89;
		state.w153 = state.w89 ^ state.w153;
		state.w88 = state.w88 ^ state.w40;
		state.w110 = state.w88 ^ state.w110;
		state.w113 = state.w113 & ~state.w37;
		state.w113 = state.w133 ^ state.w113;
		// w130 is reassigned after its last use as a mask. The next gate reads the new value.
		state.w130 = state.w113 & ~state.w130;
		state.w130 = state.w140 ^ state.w130;
		state.w140 = state.w59 & state.w130;
		state.w140 = state.w18 ^ state.w140;
		// w34 is folded here and then paired with w2, w26 and w10. The results are masked by w86,
		// w50 and w105, none of which is assigned in this method.
		state.w34 = state.w140 ^ state.w34;
		state.w103 = state.w34 | state.w103;
		state.w103 = state.w85 ^ state.w103;
		state.w132 = state.w132 & ~state.w34;
		state.w132 = state.w127 ^ state.w132;
		state.w132 = state.w50 & ~state.w132;
		state.w127 = state.w26 & state.w34;
		state.w85 = state.w127 & ~state.w10;
		state.w140 = state.w34 | state.w2;
		state.w113 = state.w140 | state.w10;
		state.w133 = state.w140 & ~state.w2;
		state.w88 = state.w26 & ~state.w133;
		state.w89 = state.w26 & ~state.w133;
		state.w133 = state.w26 & ~state.w133;
		state.w133 = state.w2 ^ state.w133;
		state.w133 = state.w133 & ~state.w10;
		state.w67 = state.w26 & ~state.w140;
		state.w67 = state.w10 | state.w67;
		state.w138 = state.w2 & state.w34;
		state.w89 = state.w138 ^ state.w89;
		state.w145 = state.w89 & ~state.w10;
		state.w157 = state.w2 & ~state.w138;
		state.w71 = state.w26 & state.w138;
		state.w71 = state.w138 ^ state.w71;
		state.w113 = state.w71 ^ state.w113;
		state.w152 = state.w152 & ~state.w34;
		state.w152 = state.w81 ^ state.w152;
		state.w152 = state.w50 & ~state.w152;
		state.w152 = state.w103 ^ state.w152;
		// w47 is updated here. The w39 block below uses this new value as a mask, while the
		// earlier masks used the incoming one.
		state.w47 = state.w152 ^ state.w47;
		state.w152 = state.w47 & state.w65;
		state.w101 = state.w101 & ~state.w34;
		state.w101 = state.w137 ^ state.w101;
		state.w101 = state.w50 & ~state.w101;
		state.w137 = state.w34 & ~state.w2;
		state.w103 = state.w26 & state.w137;
		state.w103 = state.w138 ^ state.w103;
		state.w85 = state.w103 ^ state.w85;
		state.w85 = state.w86 & state.w85;
		state.w85 = state.w113 ^ state.w85;
		state.w85 = state.w85 & ~state.w105;
		state.w103 = state.w86 & state.w103;
		state.w113 = state.w26 & state.w137;
		state.w113 = state.w140 ^ state.w113;
		state.w113 = state.w113 | state.w10;
		state.w113 = state.w74 ^ state.w113;
		state.w113 = state.w86 & ~state.w113;
		state.w96 = state.w34 | state.w96;
		state.w96 = state.w120 ^ state.w96;
		state.w101 = state.w96 ^ state.w101;
		state.w21 = state.w101 ^ state.w21;
		// w96 and w101 both become w29 & ~(w5 ^ w21). The second gate still reads the w101 set
		// just before, because the first gate does not change w101.
		state.w101 = state.w5 ^ state.w21;
		state.w96 = state.w29 & ~state.w101;
		state.w101 = state.w29 & ~state.w101;
		state.w120 = state.w21 & ~state.w5;
		// w5 ^ (w21 & ~w5) is w5 | w21.
		state.w120 = state.w5 ^ state.w120;
		state.w74 = state.w26 & ~state.w34;
		state.w74 = state.w138 ^ state.w74;
		state.w145 = state.w74 ^ state.w145;
		state.w145 = state.w86 & ~state.w145;
		state.w74 = state.w26 & ~state.w34;
		state.w74 = state.w2 ^ state.w74;
		state.w74 = state.w74 & ~state.w10;
		state.w74 = state.w89 ^ state.w74;
		state.w74 = state.w86 & state.w74;
		state.w89 = state.w2 & ~state.w34;
		state.w138 = state.w26 & state.w89;
		state.w138 = state.w34 ^ state.w138;
		state.w138 = state.w138 | state.w10;
		state.w140 = state.w89 ^ state.w26;
		state.w81 = state.w10 & state.w140;
		state.w81 = state.w127 ^ state.w81;
		state.w81 = state.w86 & state.w81;
		state.w127 = state.w140 & ~state.w10;
		state.w73 = state.w140 ^ state.w73;
		state.w74 = state.w73 ^ state.w74;
		state.w74 = state.w74 & ~state.w105;
		state.w89 = state.w26 & state.w89;
		state.w138 = state.w89 ^ state.w138;
		state.w138 = state.w86 & state.w138;
		state.w89 = state.w34 ^ state.w2;
		state.w73 = state.w26 & ~state.w89;
		state.w73 = state.w137 ^ state.w73;
		state.w73 = state.w10 & state.w73;
		state.w73 = state.w71 ^ state.w73;
		state.w73 = state.w86 & ~state.w73;
		state.w127 = state.w89 ^ state.w127;
		state.w81 = state.w127 ^ state.w81;
		state.w81 = state.w81 | state.w105;
		state.w127 = state.w89 ^ state.w10;
		state.w145 = state.w127 ^ state.w145;
		state.w74 = state.w145 ^ state.w74;
		// w39 is folded here. It then combines with the w31 and w55 products and with w61, w65,
		// w97, w47 and the updated w63 in the last large block.
		state.w39 = state.w74 ^ state.w39;
		state.w74 = state.w39 | state.w31;
		state.w74 = state.w74 & ~state.w47;
		state.w145 = state.w31 & ~state.w39;
		state.w152 = state.w145 ^ state.w152;
		state.w152 = state.w63 & ~state.w152;
		state.w145 = state.w39 | state.w31;
		state.w145 = state.w65 ^ state.w145;
		state.w127 = state.w145 & state.w47;
		state.w145 = state.w145 & state.w47;
		state.w71 = state.w39 | state.w31;
		state.w71 = state.w151 ^ state.w71;
		state.w137 = state.w47 & ~state.w71;
		state.w136 = state.w39 | state.w136;
		state.w136 = state.w31 ^ state.w136;
		state.w128 = state.w61 & ~state.w39;
		// w61 ^ (w61 & ~w39) reduces to w61 & w39.
		state.w128 = state.w61 ^ state.w128;
		state.w160 = state.w128 & ~state.w31;
		state.w94 = state.w128 & ~state.w23;
		state.w68 = state.w65 & ~state.w39;
		state.w68 = state.w97 ^ state.w68;
		state.w145 = state.w68 ^ state.w145;
		state.w145 = state.w63 & ~state.w145;
		state.w68 = state.w39 | state.w61;
		// (w39 | w61) ^ w61 reduces to w39 & ~w61. w76 and w68 then both receive this value ANDed
		// with w31.
		state.w68 = state.w61 ^ state.w68;
		state.w76 = state.w68 & state.w31;
		state.w68 = state.w68 & state.w31;
		state.w64 = state.w39 | state.w141;
		state.w80 = state.w47 | state.w64;
		state.w80 = state.w71 ^ state.w80;
		state.w152 = state.w80 ^ state.w152;
		state.w127 = state.w64 ^ state.w127;
		state.w127 = state.w63 & ~state.w127;
		state.w141 = state.w39 | state.w141;
		state.w141 = state.w65 ^ state.w141;
		state.w137 = state.w141 ^ state.w137;
		state.w64 = state.w31 & ~state.w39;
		state.w64 = state.w142 ^ state.w64;
		state.w64 = state.w64 & ~state.w47;
		state.w64 = state.w141 ^ state.w64;
		state.w64 = state.w63 & state.w64;
		state.w80 = state.w77 & ~state.w39;
		state.w80 = state.w55 ^ state.w80;
		state.w74 = state.w80 ^ state.w74;
		state.w145 = state.w74 ^ state.w145;
		state.w74 = state.w77 & ~state.w39;
		state.w71 = state.w39 | state.w61;
		state.w71 = state.w31 & ~state.w71;
		state.w71 = state.w23 | state.w71;
		state.w124 = state.w39 | state.w65;
		state.w56 = state.w39 | state.w97;
		state.w56 = state.w151 ^ state.w56;
		state.w56 = state.w47 & ~state.w56;
		state.w56 = state.w124 ^ state.w56;
		state.w64 = state.w56 ^ state.w64;
		state.w65 = state.w65 ^ state.w39;
		state.w65 = state.w65 & state.w47;
		state.w56 = state.w39 | state.w97;
		// (w39 | w97) ^ w97 reduces to w39 & ~w97. A lane with w39=1 and w97=1 gives 0.
		state.w56 = state.w97 ^ state.w56;
		state.w65 = state.w56 ^ state.w65;
		state.w65 = state.w63 & state.w65;
		state.w124 = state.w56 & ~state.w47;
		state.w124 = state.w141 ^ state.w124;
		state.w127 = state.w124 ^ state.w127;
		state.w77 = state.w77 & ~state.w39;
		state.w77 = state.w151 ^ state.w77;
		state.w151 = state.w47 & ~state.w77;
		state.w151 = state.w136 ^ state.w151;
		state.w136 = state.w39 | state.w55;
		state.w136 = state.w47 & ~state.w136;
		state.w136 = state.w80 ^ state.w136;
		state.w65 = state.w136 ^ state.w65;
		state.w136 = state.w39 | state.w61;
		state.w80 = state.w47 & ~state.w39;
		state.w80 = state.w74 ^ state.w80;
		state.w80 = state.w63 & ~state.w80;
		state.w80 = state.w151 ^ state.w80;
		state.w151 = state.w61 ^ state.w39;
		state.w160 = state.w151 ^ state.w160;
		state.w160 = state.w23 | state.w160;
		state.w97 = state.w97 ^ state.w39;
		state.w97 = state.w97 & state.w47;
		state.w97 = state.w56 ^ state.w97;
		state.w97 = state.w63 & ~state.w97;
		state.w97 = state.w137 ^ state.w97;
		state.w137 = state.w142 ^ state.w39;
		state.w137 = state.w47 & ~state.w137;
		state.w137 = state.w77 ^ state.w137;
		state.w137 = state.w63 & state.w137;
		state.w142 = state.w142 & ~state.w39;
		state.w142 = state.w31 ^ state.w142;
		state.w142 = state.w47 & ~state.w142;
		state.w137 = state.w142 ^ state.w137;
		state.w142 = state.w61 & ~state.w39;
		state.w142 = state.w31 | state.w142;
		state.w142 = state.w151 ^ state.w142;
		state.w142 = state.w23 | state.w142;
		state.w88 = state.w89 ^ state.w88;
		state.w67 = state.w88 ^ state.w67;
		state.w113 = state.w67 ^ state.w113;
		state.w67 = state.w10 & state.w89;
		state.w67 = state.w140 ^ state.w67;
		state.w138 = state.w67 ^ state.w138;
		state.w81 = state.w138 ^ state.w81;
		// w43 is folded here. With w5, w51, w112, w118 and w135, it feeds gates selected by w121,
		// w35 and w27.
		state.w43 = state.w81 ^ state.w43;
		state.w81 = state.w135 & ~state.w43;
		state.w138 = state.w135 & ~state.w43;
		state.w138 = state.w159 ^ state.w138;
		state.w67 = state.w121 & state.w138;
		state.w140 = state.w112 & ~state.w43;
		state.w140 = state.w121 & state.w140;
		state.w88 = state.w129 & ~state.w43;
		state.w88 = state.w164 ^ state.w88;
		state.w88 = state.w35 & ~state.w88;
		state.w77 = state.w43 | state.w5;
		state.w77 = state.w51 ^ state.w77;
		state.w77 = state.w121 & state.w77;
		state.w56 = state.w5 & ~state.w43;
		state.w56 = state.w51 ^ state.w56;
		state.w74 = state.w5 & ~state.w43;
		state.w74 = state.w135 ^ state.w74;
		state.w74 = state.w121 & state.w74;
		state.w124 = state.w5 & ~state.w43;
		state.w124 = state.w159 ^ state.w124;
		state.w74 = state.w124 ^ state.w74;
		state.w74 = state.w35 & ~state.w74;
		state.w124 = state.w43 | state.w112;
		state.w141 = state.w121 & ~state.w124;
		state.w104 = state.w129 ^ state.w43;
		state.w140 = state.w104 ^ state.w140;
		state.w104 = state.w135 & ~state.w43;
		state.w104 = state.w5 ^ state.w104;
		state.w104 = state.w104 | state.w121;
		state.w104 = state.w56 ^ state.w104;
		state.w139 = state.w118 ^ state.w43;
		state.w139 = state.w121 & state.w139;
		state.w139 = state.w81 ^ state.w139;
		state.w139 = state.w35 & ~state.w139;
		state.w139 = state.w104 ^ state.w139;
		state.w104 = state.w43 | state.w118;
		state.w104 = state.w121 & state.w104;
		state.w104 = state.w138 ^ state.w104;
		state.w88 = state.w104 ^ state.w88;
		state.w104 = state.w5 & ~state.w43;
		state.w104 = state.w118 ^ state.w104;
		state.w104 = state.w121 & ~state.w104;
		state.w129 = state.w129 & ~state.w43;
		state.w129 = state.w135 ^ state.w129;
		state.w135 = state.w43 | state.w5;
		state.w135 = state.w112 ^ state.w135;
		state.w135 = state.w135 | state.w121;
		state.w135 = state.w124 ^ state.w135;
		state.w135 = state.w35 & state.w135;
		state.w135 = state.w140 ^ state.w135;
		// AND-NOT with w27 keeps the term only in lanes where w27 is 0. w27 was updated earlier in
		// this stage, so this is its new value.
		state.w135 = state.w27 & ~state.w135;
		state.w159 = state.w43 | state.w159;
		state.w159 = state.w112 ^ state.w159;
		state.w67 = state.w159 ^ state.w67;
		state.w159 = state.w164 ^ state.w43;
		state.w140 = state.w121 & state.w159;
		state.w140 = state.w56 ^ state.w140;
		state.w56 = state.w159 ^ state.w121;
		state.w74 = state.w56 ^ state.w74;
		state.w135 = state.w74 ^ state.w135;
		// This XOR is unconditional: w135 flips in every lane where w86 is set.
		state.w135 = state.w135 ^ state.w86;
		state.w159 = state.w121 & ~state.w159;
		state.w159 = state.w129 ^ state.w159;
		state.w159 = state.w35 & state.w159;
		state.w159 = state.w164 ^ state.w159;
		state.w159 = state.w27 & ~state.w159;
		state.w164 = state.w5 & ~state.w43;
		// w5 ^ (w5 & ~w43) reduces to w5 & w43.
		state.w164 = state.w5 ^ state.w164;
		state.w104 = state.w164 ^ state.w104;
		state.w104 = state.w35 & ~state.w104;
		state.w104 = state.w67 ^ state.w104;
		state.w159 = state.w104 ^ state.w159;
		state.w46 = state.w159 ^ state.w46;
		state.w159 = state.w43 | state.w51;
		state.w159 = state.w112 ^ state.w159;
		state.w77 = state.w159 ^ state.w77;
		state.w77 = state.w35 & ~state.w77;
		state.w77 = state.w140 ^ state.w77;
		state.w77 = state.w77 & state.w27;
		state.w77 = state.w139 ^ state.w77;
		// w6 is rewritten only here, after every read of it in this method, so all earlier gates
		// used its incoming value.
		state.w6 = state.w77 ^ state.w6;
		state.w77 = state.w43 | state.w5;
		state.w141 = state.w77 ^ state.w141;
		state.w118 = state.w118 & ~state.w43;
		state.w118 = state.w35 & state.w118;
		state.w118 = state.w141 ^ state.w118;
		state.w118 = state.w27 & state.w118;
		state.w118 = state.w88 ^ state.w118;
		state.w20 = state.w118 ^ state.w20;
		state.w89 = state.w26 & state.w89;
		state.w89 = state.w157 ^ state.w89;
		state.w103 = state.w89 ^ state.w103;
		state.w103 = state.w105 | state.w103;
		state.w103 = state.w113 ^ state.w103;
		// w45 is folded here, and the last gates combine it with w53 and w29.
		state.w45 = state.w103 ^ state.w45;
		state.w103 = state.w45 | state.w29;
		state.w113 = state.w53 | state.w103;
		// w113 becomes w29 ^ (w53 | w45 | w29), which reduces to (w53 | w45) & ~w29.
		state.w113 = state.w29 ^ state.w113;
		state.w89 = state.w53 | state.w45;
		// (w53 | w45) ^ w45 reduces to w53 & ~w45. The final gate gives w157 = w45 & ~w53. These
		// results stay in the shared state when transform returns.
		state.w89 = state.w45 ^ state.w89;
		state.w157 = state.w45 & ~state.w53;
	}
}
