// Stand-in for the USB-serial driver library (no registry serves it): the stop bits its ports take.
package unnamed;

public enum StopBits {
    STOP_1_BIT("1"), STOP_1_5_BIT("1.5"), STOP_2_BIT("2");

    private final String label;

    StopBits(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
