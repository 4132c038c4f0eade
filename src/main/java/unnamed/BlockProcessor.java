package unnamed;

/**
 * One step of the bitsliced block code: works on the shared CipherState of its implementation.
 */
interface BlockProcessor {
    void transform(byte[] input, byte[] output);
}
