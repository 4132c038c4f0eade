/*
 * Holds the mutable working state shared by the bitsliced block classes. It has fields only and no
 * methods. Each BlockProcessor step reads and writes these ints directly, so values written by one
 * step are what the next step reads from the same instance. The class is final and
 * package-private, so only code in this package can touch the fields. The fields are per-instance,
 * not static, so separate instances do not share values. Two transforms running at once on one
 * instance would overwrite each other's fields.
 */
package unnamed;

/**
 * The shared state of the bitsliced block classes (BitsliceRound, BitsliceRound2, BitslicedSbox,
 * RoundTransform and StateMixer): one int per wire, read and written in place by each of them.
 */
final class CipherState {
    /**
     * None of these fields has an initializer, so all of them are 0 when an instance is created.
     * The steps that use them must write each value before reading it, or they get zero.
     */
    int A, B, D, E, F, G, H, I, J, K, L, M;
    int N, O, P, Q, R, S, T, U, V, W, Y, Z;
    int a, aA, aB, aC, aD, aE, aF, aH, aI, aJ, aK, aL;
    int aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX;
    int aY, aZ, aa, ab, ac, ad, ae, af, ag, ah, ai, aj;
    int ak, al, am, an, ao, ap, aq, ar, as, at, au, av;
    int aw, ax, ay, az, b, bA, bB, bC, bD, bE, bG, bH;
    int bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT;
    int bU, bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bf;
    int bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br;
    int bs, bu, bv, bw, bx, by, bz, c, cA, cB, cC, cD;
    int cE, cF, cG, ca, cb, cc, cd, ce, cf, cg, ch, ci;
    int cj, ck, cl, cm, cn, co, cp, cq, cr, cs, ct, cu;
    int cv, cw, cx, cy, cz, d, e, g, h, i, j, k;
    int l, m, n, o, p, q, r, s, t, v, w, x;
    int y, z;
    /**
     * The numbered slice fields are plain ints read and written in place, like the letter-named
     * ones above. No code here ties them to one another.
     */
    int slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice9, slice10, slice11;
    int slice12, slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20, slice22, slice23, slice25;
    int slice26, slice27, slice28, slice29, slice30, slice31, slice32, slice33, slice34, slice35, slice36, slice37;
    int slice38, slice39, slice40, slice41, slice43, slice45, slice46, slice47, slice48, slice49, slice50, slice51;
    int slice52, slice53, slice54, slice55, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63;
    int slice64, slice65, slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73, slice74, slice75;
    int slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice85, slice86, slice87, slice88, slice89;
    int slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, slice100, slice101, slice102;
    int slice103, slice104, slice105, slice106, slice107, slice108, slice110, slice111, slice112, slice113, slice114, slice115;
    int slice116, slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125, slice126, slice127, slice128;
    int slice129, slice130, slice131, slice132, slice133, slice134, slice135, slice136, slice137, slice138, slice139, slice140;
    int slice141, slice142, slice143, slice144, slice145, slice146, slice147, slice149, slice150, slice151, slice152, slice153;
    int slice154, slice155, slice157, slice158, slice159, slice160, slice161, slice162, slice163, slice164;
    /**
     * The numbered w fields follow the same rules: they start at zero, and the step classes assign
     * them.
     */
    int w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11;
    int w12, w13, w14, w15, w16, w17, w18, w19, w20, w21, w22, w23;
    int w24, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35;
    int w36, w37, w38, w39, w40, w41, w42, w43, w44, w45, w46, w47;
    int w48, w49, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59;
    int w60, w61, w62, w63, w64, w65, w66, w67, w68, w69, w70, w71;
    int w72, w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w83;
    int w84, w85, w86, w87, w88, w89, w90, w91, w92, w93, w94, w95;
    int w96, w97, w98, w99, w100, w101, w102, w103, w104, w105, w106, w107;
    int w108, w109, w110, w111, w112, w113, w114, w115, w116, w117, w118, w119;
    int w120, w121, w122, w123, w124, w125, w126, w127, w128, w129, w130, w131;
    int w132, w133, w134, w135, w136, w137, w138, w139, w140, w141, w142, w143;
    int w144, w145, w146, w147, w148, w149, w150, w151, w152, w153, w154, w155;
    int w156, w157, w158, w159, w160, w161, w162, w163, w164, w165, w166, w168;
    int w169, w170, w171, w172, w173, w175, w176, w177, w179, w180, w181, w182;
    int w183, w184, w185, w186, w187, w188, w189, w190, w191, w192, w193, w194;
}
