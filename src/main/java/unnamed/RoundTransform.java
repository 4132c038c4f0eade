/*
 * Evaluates one fixed step of a bitsliced boolean circuit over the words held in a shared
 * CipherState. It uses only AND, OR, XOR and AND-NOT on whole words, so each bit position is an
 * independent evaluation carried out in parallel with the others. The constructor keeps the
 * CipherState reference, and transform then reads and rewrites its fields in one fixed sequence.
 * Many fields are scratch temporaries that are overwritten several times, while others are updated
 * by XORing a new value into their previous contents. As a result, the order of statements is the
 * computation itself, and each call changes the state that the next call starts from.
 */
package unnamed;

/**
 * Holds no data of its own besides the CipherState reference, so every effect of a call is visible
 * through that object to any other code holding the same instance.
 */
final class RoundTransform implements BlockProcessor {
  /**
   * The caller's object, stored as given rather than copied, so transform writes straight into it;
   * final, so the target cannot be replaced after construction.
   */
  final CipherState state;

  /**
   * Stores the reference unchanged; a null argument is not rejected here and would surface as a
   * NullPointerException on the first field access in transform.
   */
  RoundTransform(final CipherState cipherState) {
    state = cipherState;
  }

  // Evaluates one step of the bitsliced boolean circuit over the shared
  // state words; the byte arrays are neither read nor written here.
  @Override
  public void transform(final byte[] input, final byte[] output) {

    // w29 & ~w45 keeps bits set in w29 but clear in w45: with w29=1100 and w45=1010 the result is
    // 0100. XORing that into w149 makes w149 depend on its value at entry, so calling transform
    // twice does not give the same result twice.
    state.w118 = state.w29 & ~state.w45;
    state.w149 = state.w118 ^ state.w149;

    // w118 is reused as a temporary; its first value has just been consumed by w149, so moving
    // this reassignment above that line would feed w149 the wrong operand.
    state.w118 = state.w53 | state.w45;
    state.w118 = state.w103 ^ state.w118;

    // w29, w45 and w53 are only read in this method, so w88 and the other words derived from them
    // here stay consistent with their entry values through the whole call.
    state.w88 = state.w45 ^ state.w29;

    state.w141 = state.w88 ^ state.w53;

    state.w77 = state.w88 & ~state.w53;

    state.w139 = state.w45 & state.w29;

    // These two steps compute w139 & ~w53 and then XOR it back into w139, which leaves w139 & w53:
    // with w139=0110 and w53=0011 the first step gives 0100, and 0110^0100 gives 0010.
    state.w140 = state.w139 & ~state.w53;
    state.w140 = state.w139 ^ state.w140;

    // w159 and w112 start from the same OR of w53 and w139; w159 has w103 mixed in at once, while
    // w112 keeps the plain OR until it is combined with w37 further down.
    state.w159 = state.w53 | state.w139;
    state.w159 = state.w103 ^ state.w159;

    state.w112 = state.w53 | state.w139;

    // Because w139 is w45 & w29, w29 & ~w139 reduces to w29 & ~w45: with w29=1100 and w45=1010,
    // w139 is 1000 and w104 is 0100.
    state.w104 = state.w29 & ~state.w139;

    state.w67 = state.w53 | state.w104;
    state.w67 = state.w103 ^ state.w67;

    // w164 and w129 repeat the mask w139 & ~w53, but each XORs in a different input (w45, then
    // w29), giving two distinct values from one mask.
    state.w164 = state.w139 & ~state.w53;
    state.w164 = state.w45 ^ state.w164;

    state.w129 = state.w139 & ~state.w53;
    state.w129 = state.w29 ^ state.w129;

    // w82 and w72 are updated from their own entry values (w82 & ~w34, w34 | w72), so whatever
    // they held before the call feeds this step.
    state.w82 = state.w82 & ~state.w34;
    state.w82 = state.w99 ^ state.w82;

    state.w72 = state.w34 | state.w72;
    state.w72 = state.w100 ^ state.w72;
    state.w72 = state.w50 & ~state.w72;
    state.w72 = state.w82 ^ state.w72;

    // w7 accumulates this circuit output. Every later read of w7 as a mask sees the updated word,
    // until w7 is XORed again near the end of the method.
    state.w7 = state.w72 ^ state.w7;

    state.w72 = state.w26 & state.w34;
    state.w72 = state.w2 ^ state.w72;

    // This chain of in-place XORs leaves w25 XORed with w72 and with the entry values of w133, w73
    // and w85. Each intermediate word keeps its own running sum until it is reassigned below.
    state.w133 = state.w72 ^ state.w133;

    state.w73 = state.w133 ^ state.w73;

    state.w85 = state.w73 ^ state.w85;

    state.w25 = state.w85 ^ state.w25;

    // w85 and w73 are rebuilt from the new w25, which discards the running sums they held a moment
    // ago, so the XOR chain must finish before these lines run.
    state.w85 = state.w17 & ~state.w25;
    state.w73 = state.w25 | state.w17;

    // (w25 | w17) ^ w17 equals w25 & ~w17: with w25=1010 and w17=0110 the OR is 1110 and the XOR
    // gives 1000. The result is then masked by w33 and cleared wherever w9 is set.
    state.w133 = state.w25 | state.w17;
    state.w133 = state.w17 ^ state.w133;
    state.w133 = state.w33 & ~state.w133;
    state.w133 = state.w133 & ~state.w9;

    state.w106 = state.w25 | state.w106;

    state.w117 = state.w117 & ~state.w34;
    state.w117 = state.w155 ^ state.w117;

    state.w132 = state.w117 ^ state.w132;

    state.w57 = state.w132 ^ state.w57;

    // From here w132 is a temporary. Its accumulated value was already passed into w57 just above,
    // and moving this overwrite earlier would change what w57 received.
    state.w132 = state.w57 & state.w41;

    // Computes w57 ^ ((w132 ^ w147) | w3); the OR with w3 sets every bit where w3 is set before
    // the final XOR flips it by w57.
    state.w147 = state.w132 ^ state.w147;
    state.w147 = state.w147 | state.w3;
    state.w147 = state.w57 ^ state.w147;

    // x ^ (x & y) equals x & ~y, so w117 ends as w132 & ~w33: with w132=1100 and w33=1010 the AND
    // is 1000 and the XOR gives 0100.
    state.w117 = state.w33 & state.w132;
    state.w117 = state.w132 ^ state.w117;

    state.w102 = state.w117 ^ state.w102;
    state.w102 = state.w25 | state.w102;

    // w117 becomes w41 & ~w132; w155 and w72 then both take w33 & ~w117, and w72 is further
    // narrowed to bits of w3 where that value is zero.
    state.w117 = state.w41 & ~state.w132;

    state.w155 = state.w33 & ~state.w117;
    state.w72 = state.w33 & ~state.w117;
    state.w72 = state.w3 & ~state.w72;

    state.w82 = state.w117 ^ state.w33;

    // w100 holds the bits set in both w33 and w41 but clear in w57; w99 then keeps the bits of w3
    // that are outside w100.
    state.w100 = state.w41 & ~state.w57;
    state.w100 = state.w33 & state.w100;

    state.w99 = state.w3 & ~state.w100;

    state.w119 = state.w57 ^ state.w119;

    // The two ORs (with w3, then with w25) force bits to one before the XOR back with w119, so
    // only bits clear in both w3 and w25 come out as zero here. The final OR with w49 sets every
    // w49 bit.
    state.w74 = state.w119 | state.w3;
    state.w74 = state.w25 | state.w74;
    state.w74 = state.w119 ^ state.w74;
    state.w74 = state.w49 | state.w74;

    state.w119 = state.w33 & state.w57;
    state.w56 = state.w119 & ~state.w3;

    // w154 is updated in place and kept; w124 then becomes w25 | (w3 & w154), so any bit set in
    // w25 is set in w124 regardless of w154.
    state.w124 = state.w57 & ~state.w41;
    state.w154 = state.w124 ^ state.w154;
    state.w124 = state.w3 & state.w154;
    state.w124 = state.w25 | state.w124;

    // After w66 absorbs w138, its new value reaches w102 only by way of w72, because w66 is
    // overwritten with w57 ^ w41 a few lines below.
    state.w138 = state.w57 | state.w41;
    state.w66 = state.w138 ^ state.w66;
    state.w72 = state.w66 ^ state.w72;
    state.w102 = state.w72 ^ state.w102;
    state.w99 = state.w138 ^ state.w99;

    state.w99 = state.w99 & ~state.w25;

    state.w72 = state.w3 & ~state.w57;

    state.w66 = state.w57 ^ state.w41;

    // An eight-step chain in which each step reads the previous w81, so the steps cannot be
    // reordered. The OR with w49 sets every w49 bit before w102 is XORed in, and w105 then absorbs
    // the result.
    state.w81 = state.w33 & state.w66;
    state.w81 = state.w117 ^ state.w81;
    state.w81 = state.w3 & ~state.w81;
    state.w81 = state.w119 ^ state.w81;
    state.w81 = state.w81 & ~state.w25;
    state.w81 = state.w56 ^ state.w81;
    state.w81 = state.w49 | state.w81;
    state.w81 = state.w102 ^ state.w81;

    state.w105 = state.w81 ^ state.w105;

    state.w143 = state.w66 ^ state.w143;
    state.w143 = state.w143 ^ state.w3;

    // w155 is built three times in this region from w66 with different masks. Each version is
    // consumed (by w106, w99 and w124) before the next overwrite.
    state.w155 = state.w66 ^ state.w155;
    state.w155 = state.w155 & ~state.w3;
    state.w155 = state.w82 ^ state.w155;

    state.w106 = state.w155 ^ state.w106;

    state.w155 = state.w3 & state.w66;
    state.w155 = state.w82 ^ state.w155;

    state.w99 = state.w155 ^ state.w99;

    state.w155 = state.w33 & state.w66;
    state.w155 = state.w132 ^ state.w155;
    state.w155 = state.w155 | state.w3;
    state.w155 = state.w154 ^ state.w155;

    state.w124 = state.w155 ^ state.w124;
    state.w124 = state.w124 & ~state.w49;
    state.w124 = state.w106 ^ state.w124;

    // w0 accumulates here, and the many later reads of w0 as a mask (with w62, w32, w54 and
    // others) see this updated word, not its entry value.
    state.w0 = state.w124 ^ state.w0;

    state.w124 = state.w33 & ~state.w66;
    state.w124 = state.w138 ^ state.w124;
    state.w124 = state.w124 | state.w3;
    state.w124 = state.w100 ^ state.w124;
    state.w124 = state.w124 & ~state.w25;
    state.w124 = state.w143 ^ state.w124;

    state.w74 = state.w124 ^ state.w74;

    state.w14 = state.w74 ^ state.w14;

    state.w144 = state.w66 ^ state.w144;

    state.w72 = state.w144 ^ state.w72;
    state.w72 = state.w25 | state.w72;
    state.w72 = state.w147 ^ state.w72;
    state.w72 = state.w72 | state.w49;
    state.w72 = state.w99 ^ state.w72;

    state.w36 = state.w72 ^ state.w36;

    // w72 is set to w6 | w36 and then held untouched: no statement reads or writes it again until
    // it is combined with w59 much further down.
    state.w72 = state.w6 | state.w36;

    state.w59 = state.w130 | state.w59;
    state.w59 = state.w18 ^ state.w59;

    // The new w48 is the mask for in-place updates of w70, w150, w131 and w93 here, and of w107,
    // w111 and w115 further on. All of these must run before w48 is reassigned where w1 is formed.
    state.w48 = state.w59 ^ state.w48;

    state.w70 = state.w70 & state.w48;
    state.w70 = state.w123 ^ state.w70;

    // The previous w150 is read as the excluded mask: bits of w48 where the old w150 was set
    // become zero before w122 is XORed in.
    state.w150 = state.w48 & ~state.w150;
    state.w150 = state.w122 ^ state.w150;
    state.w150 = state.w150 & ~state.w86;

    state.w131 = state.w48 & ~state.w131;
    state.w131 = state.w153 ^ state.w131;

    state.w93 = state.w48 & ~state.w93;
    state.w93 = state.w114 ^ state.w93;
    state.w93 = state.w86 | state.w93;
    state.w93 = state.w70 ^ state.w93;

    // w37 is XORed with the value just built and is then read by most of the following steps.
    // Those steps rely on this updated word until w37 is updated again further down.
    state.w37 = state.w93 ^ state.w37;

    state.w93 = state.w37 | state.w103;
    state.w93 = state.w157 ^ state.w93;
    state.w93 = state.w7 & ~state.w93;

    state.w141 = state.w141 ^ state.w37;

    state.w157 = state.w37 & ~state.w146;
    state.w157 = state.w140 ^ state.w157;

    state.w70 = state.w157 & state.w7;
    state.w70 = state.w157 ^ state.w70;
    state.w70 = state.w61 & ~state.w70;

    state.w112 = state.w37 | state.w112;
    state.w112 = state.w77 ^ state.w112;
    state.w112 = state.w7 & state.w112;

    state.w159 = state.w159 & ~state.w37;
    state.w159 = state.w89 ^ state.w159;
    state.w159 = state.w7 & ~state.w159;

    state.w118 = state.w37 & ~state.w118;
    state.w118 = state.w146 ^ state.w118;
    state.w159 = state.w118 ^ state.w159;

    state.w158 = state.w158 & ~state.w37;
    state.w158 = state.w53 ^ state.w158;

    state.w93 = state.w158 ^ state.w93;
    state.w93 = state.w61 & state.w93;

    state.w140 = state.w140 & ~state.w37;
    state.w140 = state.w139 ^ state.w140;
    state.w140 = state.w7 & ~state.w140;

    state.w140 = state.w141 ^ state.w140;

    state.w93 = state.w140 ^ state.w93;

    state.w2 = state.w93 ^ state.w2;

    // w93, w140 and w158 all receive w135 | w2, and later steps change them independently. (w2 |
    // w135) ^ w135 equals w2 & ~w135: with w2=1100 and w135=1010 the OR is 1110 and the result is
    // 0100.
    state.w93 = state.w135 | state.w2;
    state.w140 = state.w135 | state.w2;

    state.w141 = state.w135 & ~state.w2;

    state.w158 = state.w135 | state.w2;

    state.w118 = state.w2 | state.w135;
    state.w118 = state.w135 ^ state.w118;

    // w103 is overwritten only now because earlier steps still needed its entry value; its own
    // entry value is read once more here as part of the OR.
    state.w103 = state.w37 | state.w103;
    state.w103 = state.w149 ^ state.w103;

    state.w67 = state.w37 | state.w67;
    state.w67 = state.w146 ^ state.w67;
    state.w112 = state.w67 ^ state.w112;

    state.w67 = state.w21 & ~state.w37;

    state.w146 = state.w146 & ~state.w37;
    state.w146 = state.w164 ^ state.w146;

    // w149 and w89 both take w21 & w164 before w164 is narrowed to (w37 | w5) & ~w5, which equals
    // w37 & ~w5: with w37=1100 and w5=1010 the OR is 1110 and the result is 0100.
    state.w164 = state.w37 | state.w5;
    state.w149 = state.w21 & state.w164;
    state.w89 = state.w21 & state.w164;

    state.w164 = state.w164 & ~state.w5;
    state.w149 = state.w164 ^ state.w149;
    state.w149 = state.w29 & ~state.w149;

    state.w164 = state.w21 & ~state.w37;
    state.w157 = state.w21 & state.w37;

    state.w114 = state.w5 & ~state.w37;
    state.w89 = state.w114 ^ state.w89;
    state.w101 = state.w89 ^ state.w101;
    state.w101 = state.w84 & state.w101;

    state.w114 = state.w21 & state.w114;
    state.w114 = state.w5 ^ state.w114;

    state.w89 = state.w37 & state.w5;

    state.w157 = state.w89 ^ state.w157;
    state.w157 = state.w29 & ~state.w157;
    state.w157 = state.w114 ^ state.w157;

    // w153 takes the OR of w101 and w121 before w101 is narrowed to their AND. This order matters
    // because both read the same w101.
    state.w153 = state.w21 & state.w89;
    state.w153 = state.w29 & ~state.w153;
    state.w153 = state.w120 ^ state.w153;
    state.w101 = state.w153 ^ state.w101;
    state.w153 = state.w101 | state.w121;
    state.w101 = state.w121 & state.w101;

    state.w120 = state.w21 & ~state.w89;
    state.w120 = state.w29 & ~state.w120;

    state.w122 = state.w21 & ~state.w89;
    state.w122 = state.w37 ^ state.w122;
    state.w96 = state.w122 ^ state.w96;
    state.w96 = state.w84 & ~state.w96;

    state.w164 = state.w89 ^ state.w164;
    state.w122 = state.w29 & state.w164;
    state.w122 = state.w114 ^ state.w122;
    state.w122 = state.w84 & ~state.w122;

    state.w164 = state.w29 & state.w164;

    state.w89 = state.w5 & ~state.w89;
    state.w67 = state.w89 ^ state.w67;
    state.w164 = state.w67 ^ state.w164;
    state.w164 = state.w84 & ~state.w164;

    state.w164 = state.w157 ^ state.w164;

    state.w89 = state.w21 & ~state.w89;
    state.w89 = state.w37 ^ state.w89;
    state.w149 = state.w89 ^ state.w149;

    state.w96 = state.w149 ^ state.w96;
    // The same pattern as with w153 and w101: w149 reads w96 | w121 before w96 is narrowed to w121
    // & w96. w96 is then XORed into w34, which changes every later use of w34.
    state.w149 = state.w96 | state.w121;
    state.w149 = state.w164 ^ state.w149;
    state.w149 = state.w149 ^ state.w48;

    // w158 is still w135 | w2 at this point, so the result keeps the bits of w149 where both w135
    // and w2 are clear.
    state.w158 = state.w149 & ~state.w158;
    state.w96 = state.w121 & state.w96;
    state.w96 = state.w164 ^ state.w96;
    state.w34 = state.w96 ^ state.w34;

    state.w96 = state.w118 & ~state.w34;

    state.w120 = state.w89 ^ state.w120;
    state.w122 = state.w120 ^ state.w122;
    state.w101 = state.w122 ^ state.w101;

    state.w52 = state.w101 ^ state.w52;

    state.w153 = state.w122 ^ state.w153;
    state.w62 = state.w153 ^ state.w62;

    // (w62 & ~w0) ^ w0 equals w62 | w0: with w62=1100 and w0=1010 the first step gives 0100, and
    // XOR with w0 gives 1110. w122 takes the AND of the same two words.
    state.w153 = state.w62 & ~state.w0;
    state.w153 = state.w0 ^ state.w153;

    state.w122 = state.w62 & state.w0;

    state.w88 = state.w37 | state.w88;
    state.w88 = state.w129 ^ state.w88;
    state.w88 = state.w7 & ~state.w88;

    state.w88 = state.w146 ^ state.w88;

    state.w70 = state.w88 ^ state.w70;
    state.w22 = state.w70 ^ state.w22;

    state.w98 = state.w37 | state.w98;
    state.w98 = state.w77 ^ state.w98;
    state.w98 = state.w7 & ~state.w98;
    state.w98 = state.w104 ^ state.w98;
    state.w98 = state.w61 & ~state.w98;
    state.w98 = state.w112 ^ state.w98;

    state.w4 = state.w98 ^ state.w4;

    // Derives several pairings of w4 and w20. With w4=1100 and w20=1010: w98=1000, w112=0010,
    // w104=0100, w70=0010, w146=0110, w129=1110, and w101=(w129 & ~w20)=0100, the same as w104.
    state.w98 = state.w4 & state.w20;
    state.w112 = state.w20 & ~state.w98;

    state.w104 = state.w4 & ~state.w20;
    state.w77 = state.w104 & ~state.w36;
    state.w70 = state.w20 & ~state.w4;
    state.w88 = state.w36 & state.w70;
    state.w146 = state.w4 ^ state.w20;
    state.w129 = state.w20 | state.w4;
    state.w101 = state.w129 & ~state.w20;

    state.w139 = state.w37 | state.w139;
    state.w139 = state.w113 ^ state.w139;
    state.w139 = state.w139 & state.w7;
    state.w139 = state.w103 ^ state.w139;
    state.w139 = state.w139 & state.w61;
    state.w139 = state.w159 ^ state.w139;

    state.w16 = state.w139 ^ state.w16;

    state.w107 = state.w48 & ~state.w107;

    state.w107 = state.w13 ^ state.w107;
    state.w107 = state.w86 | state.w107;

    state.w111 = state.w48 & state.w111;
    state.w111 = state.w110 ^ state.w111;

    state.w150 = state.w111 ^ state.w150;

    state.w15 = state.w150 ^ state.w15;

    // w150 is reused as w15 ^ w39. The earlier w150 value was already passed into w15 on the line
    // above, so this overwrite has to come after that XOR.
    state.w150 = state.w15 ^ state.w39;

    state.w111 = state.w150 & state.w31;
    state.w111 = state.w151 ^ state.w111;

    state.w71 = state.w111 ^ state.w71;

    state.w111 = state.w15 & ~state.w61;

    // Computes (w61 | (w15 & ~w61)) & ~w39, which equals (w61 | w15) & ~w39, because OR-ing in a
    // subset of the complement of w61 is the same as OR-ing in w15.
    state.w151 = state.w61 | state.w111;
    state.w151 = state.w151 & ~state.w39;

    state.w110 = state.w111 & ~state.w39;
    state.w110 = state.w111 ^ state.w110;
    state.w110 = state.w110 & state.w31;

    state.w13 = state.w111 ^ state.w39;
    state.w13 = state.w31 & state.w13;

    state.w111 = state.w39 | state.w111;
    state.w139 = state.w15 ^ state.w61;

    state.w136 = state.w139 ^ state.w136;

    // w159 is set to w15 & ~w39 twice. The first copy is absorbed by w68, and the second is
    // combined with w139, w31, w151 and w23.
    state.w159 = state.w15 & ~state.w39;

    state.w68 = state.w159 ^ state.w68;
    state.w68 = state.w68 & ~state.w23;

    state.w159 = state.w15 & ~state.w39;
    state.w159 = state.w139 ^ state.w159;
    state.w159 = state.w159 & state.w31;
    state.w159 = state.w151 ^ state.w159;
    state.w159 = state.w23 | state.w159;

    state.w151 = state.w15 | state.w61;
    state.w103 = state.w31 & ~state.w151;
    state.w103 = state.w150 ^ state.w103;

    state.w79 = state.w103 ^ state.w79;
    state.w151 = state.w39 | state.w151;
    state.w151 = state.w15 ^ state.w151;

    state.w103 = state.w61 & ~state.w15;
    state.w150 = state.w61 & ~state.w103;
    state.w150 = state.w39 | state.w150;

    state.w150 = state.w103 ^ state.w150;
    state.w150 = state.w31 & state.w150;
    state.w150 = state.w139 ^ state.w150;

    state.w160 = state.w150 ^ state.w160;

    state.w76 = state.w103 ^ state.w76;
    state.w76 = state.w76 & ~state.w23;
    state.w76 = state.w110 ^ state.w76;
    state.w76 = state.w7 & ~state.w76;

    state.w76 = state.w79 ^ state.w76;

    state.w32 = state.w76 ^ state.w32;

    // Pairings of w32 and w16, some also masked by w0. With w32=1100 and w16=1010: w76=0100,
    // w79=1000, w150=1000, w113=1110, w120=0010, w89=1110, w164=0110.
    state.w76 = state.w32 & ~state.w16;
    state.w79 = state.w32 & ~state.w76;
    state.w110 = state.w0 | state.w32;

    state.w150 = state.w32 & state.w16;
    state.w139 = state.w150 & state.w0;
    state.w113 = state.w16 | state.w32;
    state.w120 = state.w16 & ~state.w32;
    state.w89 = state.w120 | state.w32;

    state.w164 = state.w16 ^ state.w32;
    state.w157 = state.w0 | state.w164;

    state.w103 = state.w39 | state.w103;
    state.w13 = state.w103 ^ state.w13;

    state.w142 = state.w13 ^ state.w142;
    state.w142 = state.w7 & state.w142;
    state.w142 = state.w160 ^ state.w142;

    state.w50 = state.w142 ^ state.w50;

    state.w142 = state.w15 & state.w61;
    state.w111 = state.w142 ^ state.w111;
    state.w111 = state.w31 | state.w111;
    state.w111 = state.w128 ^ state.w111;

    state.w94 = state.w111 ^ state.w94;
    state.w94 = state.w94 & state.w7;

    state.w94 = state.w71 ^ state.w94;

    state.w28 = state.w94 ^ state.w28;

    // w160 and w128 receive the same value, (w6 & ~w28) & ~w36; w13 keeps the unmasked w6 & ~w28.
    // Each copy is changed along its own path later.
    state.w94 = state.w28 | state.w6;
    state.w94 = state.w36 & ~state.w94;
    state.w71 = state.w28 | state.w36;
    state.w111 = state.w28 | state.w6;
    state.w128 = state.w6 & ~state.w28;

    state.w160 = state.w128 & ~state.w36;
    state.w128 = state.w128 & ~state.w36;
    state.w13 = state.w6 & ~state.w28;

    state.w142 = state.w142 & ~state.w39;
    state.w103 = state.w142 & state.w31;
    state.w103 = state.w136 ^ state.w103;

    state.w68 = state.w103 ^ state.w68;
    state.w68 = state.w7 & ~state.w68;
    state.w142 = state.w31 & ~state.w142;
    state.w142 = state.w151 ^ state.w142;
    state.w159 = state.w142 ^ state.w159;

    state.w68 = state.w159 ^ state.w68;

    state.w54 = state.w68 ^ state.w54;
    state.w68 = state.w54 & ~state.w0;

    state.w115 = state.w48 & ~state.w115;
    state.w115 = state.w95 ^ state.w115;

    state.w107 = state.w115 ^ state.w107;

    state.w19 = state.w107 ^ state.w19;

    // w19 has just been updated and is now the mask for a run of in-place updates (w162, w126,
    // w161, w163 and others). Those updates fold their entry values into the results of this call.
    state.w107 = state.w3 & ~state.w19;
    state.w107 = state.w134 ^ state.w107;
    state.w107 = state.w107 & ~state.w11;

    state.w162 = state.w19 | state.w162;
    state.w162 = state.w91 ^ state.w162;
    state.w162 = state.w162 ^ state.w11;

    state.w115 = state.w92 & ~state.w19;
    state.w115 = state.w116 ^ state.w115;

    state.w95 = state.w19 | state.w91;
    state.w95 = state.w3 ^ state.w95;

    state.w108 = state.w95 ^ state.w108;

    state.w95 = state.w35 & ~state.w19;
    state.w95 = state.w92 ^ state.w95;
    state.w95 = state.w95 & state.w11;

    state.w159 = state.w19 | state.w35;
    state.w159 = state.w91 ^ state.w159;
    state.w159 = state.w11 | state.w159;

    state.w142 = state.w19 | state.w35;

    state.w151 = state.w116 ^ state.w19;
    state.w151 = state.w11 & ~state.w151;
    state.w151 = state.w142 ^ state.w151;
    state.w151 = state.w57 | state.w151;

    state.w142 = state.w3 & ~state.w19;
    state.w142 = state.w11 | state.w142;

    state.w103 = state.w134 & ~state.w19;
    state.w103 = state.w134 ^ state.w103;

    state.w126 = state.w103 ^ state.w126;
    state.w126 = state.w57 | state.w126;

    state.w107 = state.w103 ^ state.w107;
    state.w107 = state.w57 | state.w107;

    state.w95 = state.w103 ^ state.w95;
    state.w95 = state.w95 & ~state.w57;
    state.w95 = state.w19 ^ state.w95;
    state.w95 = state.w27 & ~state.w95;

    state.w161 = state.w103 ^ state.w161;

    state.w103 = state.w11 | state.w19;
    state.w151 = state.w103 ^ state.w151;
    state.w151 = state.w27 & ~state.w151;

    state.w103 = state.w116 & ~state.w19;
    state.w103 = state.w35 ^ state.w103;
    state.w103 = state.w103 & state.w11;
    state.w103 = state.w35 ^ state.w103;
    state.w103 = state.w57 | state.w103;

    state.w136 = state.w19 | state.w91;

    state.w134 = state.w134 & ~state.w19;
    // w134 keeps its entry value only for the w103 steps above; from here it holds w92 ^ (w134 &
    // ~w19), which w75 then absorbs.
    state.w134 = state.w92 ^ state.w134;

    state.w75 = state.w134 ^ state.w75;
    state.w75 = state.w75 & ~state.w57;
    state.w75 = state.w162 ^ state.w75;

    state.w162 = state.w125 & ~state.w19;
    state.w162 = state.w3 ^ state.w162;
    state.w162 = state.w162 & state.w11;
    state.w162 = state.w136 ^ state.w162;

    state.w126 = state.w162 ^ state.w126;

    state.w116 = state.w116 & ~state.w19;
    state.w116 = state.w91 ^ state.w116;
    state.w91 = state.w11 & ~state.w116;
    state.w91 = state.w115 ^ state.w91;
    state.w103 = state.w91 ^ state.w103;
    state.w151 = state.w103 ^ state.w151;

    state.w42 = state.w151 ^ state.w42;

    state.w142 = state.w116 ^ state.w142;
    state.w107 = state.w142 ^ state.w107;
    state.w95 = state.w107 ^ state.w95;

    state.w38 = state.w95 ^ state.w38;

    state.w163 = state.w19 | state.w163;
    state.w163 = state.w125 ^ state.w163;
    state.w159 = state.w163 ^ state.w159;
    state.w159 = state.w159 & ~state.w57;
    state.w159 = state.w161 ^ state.w159;
    state.w159 = state.w27 & ~state.w159;

    state.w159 = state.w126 ^ state.w159;

    state.w24 = state.w159 ^ state.w24;

    // w24 has just been updated and drives most of the following derivations. w159 and w93 are
    // rebuilt from w2 | w24 XORed with the three-way copy of w135 | w2 made earlier.
    state.w159 = state.w2 | state.w24;
    state.w93 = state.w159 ^ state.w93;

    state.w158 = state.w93 ^ state.w158;
    state.w158 = state.w32 & ~state.w158;

    state.w159 = state.w135 | state.w159;
    state.w159 = state.w149 | state.w159;

    state.w89 = state.w24 & state.w89;
    state.w89 = state.w32 ^ state.w89;

    state.w126 = state.w135 | state.w24;

    state.w161 = state.w24 & state.w120;
    // w125 = w2 ^ w24 is the basis for w95, w107, w142 and w116 below. With w2=1100 and w24=1010,
    // w125 is 0110 and, for w135=0011, w107 becomes 1100 ^ 0100 = 1000.
    state.w125 = state.w2 ^ state.w24;
    state.w95 = state.w149 | state.w125;

    state.w107 = state.w125 & ~state.w135;
    state.w107 = state.w2 ^ state.w107;

    state.w142 = state.w125 ^ state.w135;

    state.w116 = state.w125 & ~state.w135;

    state.w151 = state.w24 & state.w32;
    state.w151 = state.w0 | state.w151;

    state.w151 = state.w89 ^ state.w151;

    state.w89 = state.w2 & ~state.w24;
    state.w103 = state.w89 & ~state.w135;
    state.w103 = state.w103 & ~state.w149;

    state.w159 = state.w89 ^ state.w159;
    state.w159 = state.w32 & ~state.w159;

    state.w91 = state.w89 | state.w24;

    state.w115 = state.w91 ^ state.w135;

    state.w103 = state.w115 ^ state.w103;

    state.w89 = state.w89 & ~state.w149;
    state.w89 = state.w93 ^ state.w89;
    state.w89 = state.w32 & state.w89;

    state.w89 = state.w103 ^ state.w89;

    state.w103 = state.w24 & state.w2;
    state.w93 = state.w103 & ~state.w149;
    state.w93 = state.w107 ^ state.w93;
    state.w93 = state.w32 & ~state.w93;

    state.w115 = state.w103 & ~state.w135;
    state.w115 = state.w103 ^ state.w115;
    state.w95 = state.w115 ^ state.w95;
    state.w95 = state.w32 & ~state.w95;

    state.w115 = state.w115 & ~state.w149;
    state.w115 = state.w126 ^ state.w115;
    state.w93 = state.w115 ^ state.w93;

    state.w103 = state.w149 | state.w103;
    state.w103 = state.w142 ^ state.w103;
    state.w159 = state.w103 ^ state.w159;

    state.w103 = state.w164 ^ state.w24;

    state.w142 = state.w24 & ~state.w120;
    state.w142 = state.w150 ^ state.w142;
    state.w115 = state.w24 & state.w150;
    state.w157 = state.w115 ^ state.w157;

    state.w115 = state.w24 & ~state.w135;

    state.w140 = state.w24 ^ state.w140;
    state.w126 = state.w149 & ~state.w140;
    state.w126 = state.w107 ^ state.w126;
    state.w95 = state.w126 ^ state.w95;

    state.w126 = state.w24 & ~state.w164;
    state.w126 = state.w164 ^ state.w126;

    state.w113 = state.w24 & ~state.w113;
    state.w113 = state.w120 ^ state.w113;

    // w107 is reused as w24 & ~w2, and w162 = w24 & ~w107 then equals w24 & w2: with w24=1010 and
    // w2=1100, w107 is 0010 and w162 is 1000.
    state.w107 = state.w24 & ~state.w2;
    state.w162 = state.w24 & ~state.w107;
    state.w136 = state.w135 | state.w162;
    state.w136 = state.w125 ^ state.w136;
    state.w136 = state.w136 & ~state.w149;
    state.w136 = state.w140 ^ state.w136;
    state.w158 = state.w136 ^ state.w158;

    state.w116 = state.w162 ^ state.w116;

    state.w115 = state.w162 ^ state.w115;

    state.w162 = state.w107 & ~state.w135;
    state.w162 = state.w107 ^ state.w162;
    state.w136 = state.w32 & ~state.w162;

    state.w140 = state.w135 | state.w107;
    state.w140 = state.w107 ^ state.w140;
    state.w140 = state.w149 & ~state.w140;
    state.w140 = state.w125 ^ state.w140;
    state.w136 = state.w140 ^ state.w136;

    state.w140 = state.w149 | state.w107;
    state.w140 = state.w115 ^ state.w140;
    state.w140 = state.w32 & state.w140;
    state.w140 = state.w162 ^ state.w140;

    state.w107 = state.w135 | state.w107;
    state.w107 = state.w91 ^ state.w107;
    state.w107 = state.w149 | state.w107;

    state.w107 = state.w116 ^ state.w107;
    state.w107 = state.w107 ^ state.w32;

    // The words built from w24, w32, w76 and w0 here are later masked by w8 and folded into w41,
    // w27, w31 and w84. All of them must be complete before w8 is formed.
    state.w116 = state.w24 & ~state.w76;
    state.w116 = state.w79 ^ state.w116;
    state.w91 = state.w0 | state.w116;
    state.w91 = state.w113 ^ state.w91;

    state.w116 = state.w0 | state.w116;
    state.w116 = state.w76 ^ state.w116;

    state.w113 = state.w24 & ~state.w32;
    state.w113 = state.w120 ^ state.w113;

    state.w113 = state.w0 | state.w113;
    state.w113 = state.w142 ^ state.w113;

    state.w79 = state.w24 & ~state.w79;
    state.w79 = state.w164 ^ state.w79;
    state.w79 = state.w0 | state.w79;
    state.w79 = state.w161 ^ state.w79;

    state.w161 = state.w24 & ~state.w32;
    state.w161 = state.w32 ^ state.w161;

    state.w164 = state.w161 & ~state.w0;
    state.w164 = state.w24 ^ state.w164;

    state.w161 = state.w0 | state.w161;

    state.w76 = state.w24 & state.w76;
    state.w76 = state.w32 ^ state.w76;
    state.w161 = state.w76 ^ state.w161;

    state.w142 = state.w0 | state.w76;
    state.w142 = state.w103 ^ state.w142;

    state.w120 = state.w24 & ~state.w32;
    state.w120 = state.w0 | state.w120;
    state.w120 = state.w126 ^ state.w120;

    state.w150 = state.w24 & state.w150;
    state.w150 = state.w16 ^ state.w150;
    state.w150 = state.w0 & state.w150;
    state.w150 = state.w103 ^ state.w150;

    state.w87 = state.w163 ^ state.w87;
    state.w87 = state.w57 | state.w87;
    state.w87 = state.w108 ^ state.w87;
    state.w87 = state.w87 & state.w27;
    state.w87 = state.w75 ^ state.w87;

    state.w44 = state.w87 ^ state.w44;
    // w44 has just been updated, and the next block derives many combinations of w44, w6, w28 and
    // w36. Several words (w163 and w75, w123 and w59) are formed twice with different follow-up
    // masks.
    state.w87 = state.w44 & ~state.w6;

    state.w75 = state.w6 & ~state.w44;
    state.w108 = state.w75 & ~state.w28;
    state.w108 = state.w75 ^ state.w108;
    state.w108 = state.w108 & ~state.w36;

    state.w75 = state.w75 & ~state.w28;
    state.w75 = state.w87 ^ state.w75;
    state.w163 = state.w75 & ~state.w36;
    state.w75 = state.w75 & ~state.w36;

    state.w103 = state.w44 ^ state.w6;
    state.w126 = state.w103 & ~state.w28;

    state.w162 = state.w44 & state.w6;
    state.w115 = state.w6 & ~state.w162;
    state.w71 = state.w115 ^ state.w71;
    state.w125 = state.w28 | state.w115;
    state.w125 = state.w87 ^ state.w125;
    state.w125 = state.w125 ^ state.w36;

    state.w111 = state.w115 ^ state.w111;
    state.w134 = state.w111 & ~state.w36;

    state.w75 = state.w111 ^ state.w75;

    state.w13 = state.w162 ^ state.w13;
    state.w160 = state.w13 ^ state.w160;

    state.w92 = state.w162 & ~state.w28;

    state.w92 = state.w92 & ~state.w36;
    state.w92 = state.w115 ^ state.w92;

    state.w115 = state.w28 | state.w162;

    state.w67 = state.w6 | state.w44;
    state.w114 = state.w67 & ~state.w28;
    state.w123 = state.w28 | state.w67;

    state.w123 = state.w67 ^ state.w123;
    state.w123 = state.w123 ^ state.w36;

    state.w59 = state.w28 | state.w67;
    state.w59 = state.w87 ^ state.w59;
    state.w72 = state.w59 ^ state.w72;

    state.w59 = state.w67 & ~state.w28;
    state.w59 = state.w162 ^ state.w59;
    state.w59 = state.w59 & ~state.w36;

    state.w87 = state.w67 & ~state.w6;

    state.w163 = state.w87 ^ state.w163;

    state.w126 = state.w87 ^ state.w126;
    state.w128 = state.w126 ^ state.w128;
    state.w126 = state.w36 & ~state.w126;
    state.w126 = state.w111 ^ state.w126;

    state.w111 = state.w28 | state.w87;
    state.w111 = state.w162 ^ state.w111;
    state.w134 = state.w111 ^ state.w134;
    state.w114 = state.w87 ^ state.w114;
    state.w114 = state.w36 | state.w114;
    state.w114 = state.w13 ^ state.w114;

    state.w67 = state.w28 | state.w67;
    state.w67 = state.w103 ^ state.w67;
    state.w59 = state.w67 ^ state.w59;

    // w48 is reassigned here, ending its role as the mask for the earlier in-place updates. The
    // new value feeds w86, which is then XORed into w1.
    state.w48 = state.w78 & state.w48;
    state.w48 = state.w69 ^ state.w48;
    state.w86 = state.w48 | state.w86;
    state.w86 = state.w131 ^ state.w86;

    state.w1 = state.w86 ^ state.w1;

    state.w86 = state.w17 & state.w1;

    state.w131 = state.w17 & ~state.w86;
    state.w131 = state.w25 | state.w131;
    state.w131 = state.w33 & state.w131;

    state.w73 = state.w86 ^ state.w73;
    state.w73 = state.w33 & ~state.w73;

    state.w133 = state.w73 ^ state.w133;
    state.w133 = state.w63 | state.w133;

    state.w73 = state.w86 & ~state.w25;

    state.w73 = state.w86 ^ state.w73;
    state.w86 = state.w33 & state.w73;
    state.w73 = state.w33 & ~state.w73;

    // w69 and w78 both start as w25 | w48. XORing w48 back into the OR gives w25 & ~w48, which is
    // then masked by w33.
    state.w48 = state.w1 ^ state.w17;

    state.w69 = state.w25 | state.w48;

    state.w78 = state.w25 | state.w48;
    state.w78 = state.w48 ^ state.w78;
    state.w78 = state.w33 & ~state.w78;

    state.w67 = state.w48 & ~state.w25;
    state.w67 = state.w48 ^ state.w67;

    state.w86 = state.w67 ^ state.w86;
    state.w131 = state.w67 ^ state.w131;
    state.w85 = state.w48 ^ state.w85;

    state.w78 = state.w85 ^ state.w78;
    state.w78 = state.w9 | state.w78;
    state.w78 = state.w131 ^ state.w78;
    state.w78 = state.w63 | state.w78;

    state.w131 = state.w33 & state.w85;
    state.w85 = state.w85 & ~state.w33;

    state.w48 = state.w25 | state.w48;
    state.w48 = state.w1 ^ state.w48;

    state.w67 = state.w1 & ~state.w17;
    state.w67 = state.w67 ^ state.w25;
    state.w85 = state.w67 ^ state.w85;

    state.w103 = state.w25 | state.w1;
    state.w103 = state.w33 & ~state.w103;
    state.w103 = state.w48 ^ state.w103;
    state.w103 = state.w103 & ~state.w9;

    state.w48 = state.w1 | state.w17;
    state.w13 = state.w33 & state.w48;
    state.w13 = state.w67 ^ state.w13;
    state.w103 = state.w13 ^ state.w103;

    state.w48 = state.w48 & ~state.w17;
    state.w131 = state.w48 ^ state.w131;
    state.w131 = state.w9 | state.w131;
    state.w131 = state.w86 ^ state.w131;
    state.w131 = state.w63 & state.w131;

    state.w65 = state.w1 | state.w65;
    state.w65 = state.w97 ^ state.w65;
    state.w60 = state.w65 ^ state.w60;

    // w65 is overwritten with w38 | w60 and no later step in this call reads it, so this is the
    // value it keeps after the call.
    state.w65 = state.w38 | state.w60;
    state.w128 = state.w60 & ~state.w128;
    state.w128 = state.w75 ^ state.w128;
    state.w71 = state.w60 & state.w71;
    state.w71 = state.w108 ^ state.w71;
    state.w71 = state.w71 | state.w52;

    state.w108 = state.w60 & ~state.w22;
    state.w75 = state.w22 | state.w108;
    state.w94 = state.w60 & ~state.w94;
    state.w94 = state.w134 ^ state.w94;
    state.w115 = state.w60 & ~state.w115;
    state.w115 = state.w163 ^ state.w115;
    state.w115 = state.w52 | state.w115;
    state.w163 = state.w22 | state.w60;

    state.w92 = state.w60 & state.w92;
    state.w92 = state.w125 ^ state.w92;
    state.w71 = state.w92 ^ state.w71;
    // w3 absorbs the value from this chain. w3 was read as a mask throughout the earlier steps
    // with its previous value, and its next read, where w13 and w127 are formed near the end, sees
    // this new value.
    state.w3 = state.w71 ^ state.w3;

    state.w59 = state.w60 & ~state.w59;
    state.w59 = state.w126 ^ state.w59;
    state.w115 = state.w59 ^ state.w115;
    state.w115 = state.w115 ^ state.w17;

    state.w59 = state.w60 & state.w22;

    state.w126 = state.w22 & ~state.w60;
    state.w71 = state.w38 & ~state.w126;
    state.w92 = state.w22 & ~state.w126;

    state.w72 = state.w60 & state.w72;
    state.w72 = state.w123 ^ state.w72;
    state.w72 = state.w52 | state.w72;
    state.w72 = state.w94 ^ state.w72;
    state.w23 = state.w72 ^ state.w23;

    state.w160 = state.w60 & state.w160;
    state.w160 = state.w114 ^ state.w160;
    state.w160 = state.w160 & ~state.w52;
    state.w160 = state.w128 ^ state.w160;
    state.w5 = state.w160 ^ state.w5;

    // w160 is given its final value for this call, the XOR of w60 and w22; the copies of w160 made
    // earlier have already been consumed.
    state.w160 = state.w60 ^ state.w22;
    state.w127 = state.w1 | state.w127;
    state.w127 = state.w80 ^ state.w127;
    state.w10 = state.w127 ^ state.w10;

    state.w127 = state.w1 & ~state.w25;
    state.w127 = state.w17 ^ state.w127;
    state.w73 = state.w127 ^ state.w73;
    state.w127 = state.w25 | state.w1;
    state.w127 = state.w1 ^ state.w127;
    state.w80 = state.w33 & ~state.w127;
    state.w80 = state.w69 ^ state.w80;
    state.w80 = state.w9 | state.w80;

    state.w137 = state.w1 | state.w137;
    state.w137 = state.w152 ^ state.w137;
    state.w8 = state.w137 ^ state.w8;

    // Each word built earlier from w24, w32 and w0 is masked by the new w8 and mixed with w62.
    // These steps write w41, w27, w31 and w84 in turn, and later steps use each of them as a mask.
    state.w151 = state.w8 & state.w151;
    state.w151 = state.w116 ^ state.w151;
    state.w151 = state.w62 & state.w151;

    state.w157 = state.w8 & state.w157;
    state.w157 = state.w79 ^ state.w157;
    state.w157 = state.w157 | state.w62;

    state.w76 = state.w8 & state.w76;
    state.w76 = state.w139 ^ state.w76;
    state.w76 = state.w62 | state.w76;

    state.w120 = state.w8 & state.w120;
    state.w120 = state.w91 ^ state.w120;
    state.w120 = state.w120 & ~state.w62;

    state.w161 = state.w8 & state.w161;
    state.w161 = state.w113 ^ state.w161;
    state.w76 = state.w161 ^ state.w76;

    state.w41 = state.w76 ^ state.w41;

    state.w164 = state.w8 & ~state.w164;
    state.w164 = state.w142 ^ state.w164;
    state.w157 = state.w164 ^ state.w157;
    state.w27 = state.w157 ^ state.w27;

    state.w157 = state.w5 & ~state.w27;
    state.w157 = state.w5 ^ state.w157;
    state.w142 = state.w27 | state.w5;
    state.w76 = state.w5 ^ state.w27;
    state.w161 = state.w5 & ~state.w27;

    state.w151 = state.w164 ^ state.w151;
    state.w31 = state.w151 ^ state.w31;

    state.w110 = state.w8 & state.w110;
    state.w110 = state.w150 ^ state.w110;
    state.w120 = state.w110 ^ state.w120;
    state.w84 = state.w120 ^ state.w84;

    state.w120 = state.w5 | state.w84;
    state.w110 = state.w5 & ~state.w84;

    state.w64 = state.w64 & ~state.w1;
    state.w64 = state.w145 ^ state.w64;
    state.w58 = state.w64 ^ state.w58;

    // w58 has just been updated, and the following lines derive pairings of w58 and w34 such as
    // w145 = w34 ^ w58, w151 = w34 & ~w58 and w91 = w58 & ~w34. These feed the large w26 block
    // below.
    state.w64 = state.w42 & state.w58;
    state.w145 = state.w34 ^ state.w58;
    state.w150 = state.w42 & state.w145;
    state.w151 = state.w34 & ~state.w58;
    state.w164 = state.w58 | state.w151;
    state.w113 = state.w34 | state.w58;

    state.w91 = state.w58 & ~state.w34;

    state.w139 = state.w58 & ~state.w91;
    state.w79 = state.w50 & ~state.w91;

    state.w116 = state.w1 & ~state.w25;
    state.w137 = state.w116 & ~state.w33;
    state.w137 = state.w9 | state.w137;
    state.w137 = state.w85 ^ state.w137;

    state.w133 = state.w137 ^ state.w133;

    state.w40 = state.w133 ^ state.w40;

    state.w140 = state.w40 & ~state.w140;
    state.w140 = state.w136 ^ state.w140;
    state.w15 = state.w140 ^ state.w15;

    state.w140 = state.w15 & ~state.w23;

    state.w136 = state.w31 | state.w15;

    state.w133 = state.w15 & state.w23;
    state.w89 = state.w40 & ~state.w89;
    state.w89 = state.w158 ^ state.w89;
    state.w89 = state.w89 ^ state.w1;

    state.w158 = state.w89 & state.w115;

    state.w95 = state.w40 & ~state.w95;
    state.w95 = state.w107 ^ state.w95;
    state.w37 = state.w95 ^ state.w37;

    state.w95 = state.w37 & ~state.w5;

    state.w107 = state.w5 | state.w37;

    state.w93 = state.w40 & state.w93;
    state.w93 = state.w159 ^ state.w93;
    state.w19 = state.w93 ^ state.w19;

    state.w93 = state.w19 & ~state.w27;
    state.w159 = state.w27 | state.w19;

    state.w116 = state.w33 & state.w116;
    state.w116 = state.w127 ^ state.w116;
    state.w116 = state.w9 | state.w116;
    state.w116 = state.w73 ^ state.w116;

    state.w131 = state.w116 ^ state.w131;
    state.w26 = state.w131 ^ state.w26;

    // w26 is updated just above, and the following block combines it with w58, w34, w42 and w50.
    // Temporaries such as w72, w85, w113 and w150 are each reused several times and consumed
    // before their next overwrite.
    state.w131 = state.w26 & ~state.w113;
    state.w131 = state.w42 & state.w131;

    state.w73 = state.w26 & ~state.w58;
    state.w73 = state.w42 | state.w73;

    state.w113 = state.w113 ^ state.w26;
    state.w131 = state.w113 ^ state.w131;

    state.w127 = state.w26 & state.w34;
    state.w127 = state.w58 ^ state.w127;
    state.w127 = state.w42 & state.w127;

    state.w137 = state.w26 & ~state.w91;

    state.w137 = state.w151 ^ state.w137;
    state.w85 = state.w42 & state.w137;
    state.w85 = state.w139 ^ state.w85;

    state.w152 = state.w26 & state.w164;
    state.w152 = state.w34 ^ state.w152;
    state.w64 = state.w152 ^ state.w64;
    state.w64 = state.w50 & state.w64;

    state.w152 = state.w135 | state.w26;
    state.w69 = state.w2 | state.w152;
    state.w152 = state.w2 | state.w152;
    state.w152 = state.w26 ^ state.w152;

    state.w128 = state.w26 & ~state.w34;
    state.w128 = state.w145 ^ state.w128;
    state.w114 = state.w42 & state.w128;
    state.w128 = state.w128 & ~state.w42;
    state.w72 = state.w26 & ~state.w139;
    state.w72 = state.w58 ^ state.w72;
    state.w94 = state.w26 & state.w135;

    state.w123 = state.w94 & ~state.w34;
    state.w123 = state.w118 ^ state.w123;
    state.w123 = state.w123 & ~state.w105;

    state.w125 = state.w94 & ~state.w2;

    state.w134 = state.w94 ^ state.w2;
    state.w134 = state.w134 | state.w34;
    state.w134 = state.w94 ^ state.w134;
    state.w134 = state.w105 | state.w134;

    state.w97 = state.w26 & ~state.w91;
    state.w97 = state.w91 ^ state.w97;
    state.w97 = state.w97 & ~state.w42;
    state.w97 = state.w137 ^ state.w97;
    state.w79 = state.w97 ^ state.w79;

    state.w97 = state.w135 ^ state.w26;
    state.w69 = state.w97 ^ state.w69;
    state.w137 = state.w34 & state.w69;
    state.w137 = state.w105 | state.w137;

    state.w69 = state.w34 & ~state.w69;
    state.w86 = state.w2 | state.w97;
    state.w48 = state.w86 | state.w34;
    state.w48 = state.w152 ^ state.w48;
    state.w134 = state.w48 ^ state.w134;
    state.w134 = state.w10 & state.w134;

    state.w86 = state.w86 & ~state.w34;

    state.w48 = state.w26 & ~state.w135;
    state.w96 = state.w48 ^ state.w96;
    state.w96 = state.w96 & ~state.w105;

    state.w152 = state.w48 ^ state.w2;
    state.w48 = state.w26 & ~state.w48;
    state.w48 = state.w2 | state.w48;
    state.w48 = state.w94 ^ state.w48;
    state.w48 = state.w34 & ~state.w48;
    state.w48 = state.w97 ^ state.w48;

    state.w13 = state.w26 & state.w91;
    state.w13 = state.w91 ^ state.w13;
    state.w13 = state.w42 & ~state.w13;
    state.w13 = state.w113 ^ state.w13;
    state.w64 = state.w13 ^ state.w64;

    state.w13 = state.w26 & ~state.w34;
    state.w13 = state.w58 ^ state.w13;
    state.w128 = state.w13 ^ state.w128;
    state.w128 = state.w50 & ~state.w128;

    state.w113 = state.w42 & ~state.w13;
    state.w113 = state.w72 ^ state.w113;
    state.w113 = state.w50 & state.w113;

    state.w72 = state.w26 & ~state.w145;
    state.w72 = state.w145 ^ state.w72;

    state.w150 = state.w72 ^ state.w150;
    state.w150 = state.w50 & ~state.w150;
    state.w150 = state.w85 ^ state.w150;
    state.w150 = state.w4 | state.w150;

    state.w72 = state.w42 & ~state.w72;

    state.w85 = state.w26 & ~state.w151;
    state.w85 = state.w145 ^ state.w85;
    state.w85 = state.w42 | state.w85;
    state.w85 = state.w13 ^ state.w85;

    state.w113 = state.w85 ^ state.w113;
    state.w150 = state.w113 ^ state.w150;
    state.w7 = state.w150 ^ state.w7;

    state.w136 = state.w7 & state.w136;

    state.w150 = state.w26 & ~state.w34;
    state.w150 = state.w139 ^ state.w150;
    state.w139 = state.w42 & ~state.w150;
    state.w139 = state.w150 ^ state.w139;

    state.w150 = state.w26 & state.w58;
    state.w150 = state.w145 ^ state.w150;
    state.w145 = state.w42 & state.w150;
    state.w145 = state.w34 ^ state.w145;
    state.w145 = state.w50 & state.w145;
    state.w145 = state.w127 ^ state.w145;
    state.w145 = state.w4 | state.w145;

    state.w73 = state.w150 ^ state.w73;
    state.w128 = state.w73 ^ state.w128;
    state.w145 = state.w128 ^ state.w145;
    state.w21 = state.w145 ^ state.w21;

    // w145 = w37 & ~w21 and w128 = w37 & ~w145 = w37 & w21: with w37=1100 and w21=1010, w145 is
    // 0100 and w128 is 1000. Later lines combine these with w5 and w84.
    state.w145 = state.w37 & ~state.w21;
    state.w128 = state.w37 & ~state.w145;

    state.w107 = state.w145 ^ state.w107;
    state.w107 = state.w107 & ~state.w84;
    state.w107 = state.w21 ^ state.w107;

    state.w73 = state.w5 | state.w145;
    state.w73 = state.w37 ^ state.w73;
    state.w73 = state.w84 | state.w73;

    state.w150 = state.w5 | state.w145;
    state.w127 = state.w145 & ~state.w5;

    state.w113 = state.w21 & ~state.w37;
    state.w85 = state.w5 | state.w113;
    state.w13 = state.w5 | state.w113;
    state.w13 = state.w128 ^ state.w13;

    state.w128 = state.w37 | state.w113;
    state.w85 = state.w128 ^ state.w85;
    state.w85 = state.w84 | state.w85;

    state.w128 = state.w128 & ~state.w5;
    state.w128 = state.w21 ^ state.w128;
    state.w85 = state.w128 ^ state.w85;

    state.w113 = state.w113 & ~state.w5;
    state.w113 = state.w145 ^ state.w113;
    state.w110 = state.w113 ^ state.w110;

    state.w113 = state.w37 | state.w21;
    state.w95 = state.w113 ^ state.w95;
    state.w113 = state.w84 & ~state.w95;
    state.w113 = state.w21 ^ state.w113;
    state.w73 = state.w95 ^ state.w73;

    state.w95 = state.w21 ^ state.w5;
    state.w145 = state.w95 | state.w84;
    state.w145 = state.w127 ^ state.w145;
    state.w95 = state.w95 | state.w84;
    state.w95 = state.w13 ^ state.w95;

    state.w13 = state.w21 ^ state.w37;
    state.w150 = state.w13 ^ state.w150;
    state.w120 = state.w150 ^ state.w120;

    state.w150 = state.w26 & state.w164;
    state.w72 = state.w150 ^ state.w72;
    state.w72 = state.w50 & state.w72;
    state.w72 = state.w131 ^ state.w72;
    state.w72 = state.w72 & ~state.w4;
    state.w72 = state.w79 ^ state.w72;
    state.w57 = state.w72 ^ state.w57;

    // Several words receive the same pairing of the new w57 and w41. w72 and w79 hold w57 & ~w41;
    // w131, w150 and w128 hold w57 & w41; and w127 is w3 & (w41 ^ w57).
    state.w72 = state.w57 & ~state.w41;
    state.w79 = state.w57 & ~state.w41;
    state.w131 = state.w57 & state.w41;
    state.w150 = state.w57 & state.w41;
    state.w13 = state.w57 & state.w3;
    state.w127 = state.w41 ^ state.w57;
    state.w127 = state.w3 & state.w127;
    state.w128 = state.w57 & state.w41;

    state.w164 = state.w26 & state.w164;
    state.w164 = state.w151 ^ state.w164;
    state.w114 = state.w164 ^ state.w114;
    state.w114 = state.w50 & ~state.w114;
    state.w114 = state.w139 ^ state.w114;
    state.w114 = state.w114 & ~state.w4;
    state.w114 = state.w64 ^ state.w114;
    state.w47 = state.w114 ^ state.w47;

    // w114 = w135 & ~w26, so w64 = w114 | w26 equals w135 | w26. The words derived here feed w134,
    // which then absorbs w25 directly.
    state.w114 = state.w135 & ~state.w26;
    state.w64 = state.w114 | state.w26;
    state.w139 = state.w64 & ~state.w2;
    state.w139 = state.w135 ^ state.w139;
    state.w86 = state.w139 ^ state.w86;
    state.w137 = state.w86 ^ state.w137;
    state.w134 = state.w137 ^ state.w134;
    state.w134 = state.w134 ^ state.w25;

    state.w137 = state.w115 | state.w134;
    state.w86 = state.w134 & ~state.w115;
    state.w164 = state.w115 | state.w134;
    state.w151 = state.w134 & ~state.w115;

    state.w69 = state.w139 ^ state.w69;

    state.w64 = state.w64 & ~state.w2;
    state.w64 = state.w64 & ~state.w34;
    state.w64 = state.w125 ^ state.w64;
    state.w64 = state.w10 & ~state.w64;

    state.w141 = state.w114 ^ state.w141;
    state.w141 = state.w141 | state.w34;
    state.w141 = state.w2 ^ state.w141;
    state.w141 = state.w105 | state.w141;

    state.w125 = state.w2 | state.w114;
    state.w125 = state.w135 ^ state.w125;
    state.w91 = state.w34 & state.w125;
    state.w91 = state.w152 ^ state.w91;
    state.w91 = state.w91 & ~state.w105;
    state.w91 = state.w48 ^ state.w91;

    state.w125 = state.w125 & ~state.w34;
    state.w125 = state.w97 ^ state.w125;
    state.w141 = state.w125 ^ state.w141;

    state.w125 = state.w114 & ~state.w2;
    state.w125 = state.w114 ^ state.w125;
    state.w125 = state.w34 & state.w125;
    state.w125 = state.w118 ^ state.w125;

    state.w123 = state.w125 ^ state.w123;
    state.w123 = state.w10 & ~state.w123;
    state.w123 = state.w91 ^ state.w123;
    state.w39 = state.w123 ^ state.w39;

    // After w39 is updated, w123 and w125 both hold w39 & ~w31, and w118 and w48 both hold w39 &
    // w31. With w39=1100 and w31=1010, these give 0100 and 1000, and w91 holds their XOR, 0110.
    state.w123 = state.w39 & ~state.w31;
    state.w91 = state.w31 ^ state.w39;
    state.w125 = state.w39 & ~state.w31;
    state.w118 = state.w39 & state.w31;
    state.w48 = state.w39 & state.w31;

    // The last step of the call: w67 is left holding w97 ^ (w2 | w114), and this is the value the
    // next call sees for it.
    state.w67 = state.w2 | state.w114;
    state.w67 = state.w97 ^ state.w67;
  }
}
