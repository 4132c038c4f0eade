// Stand-in for the USB-serial driver library (no registry serves it): the parity settings its ports take.
package unnamed;

public enum Parity {
    PARITY_NONE("None"), PARITY_ODD("Odd"), PARITY_EVEN("Even"), PARITY_MARK("Mark"),
    PARITY_SPACE("Space");

    private final String label;

    Parity(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
