// Stand-in for the USB-serial driver library (no registry serves it): the data bits its ports take.
package unnamed;

public enum DataBits {
    DATA_5_BIT, DATA_6_BIT, DATA_7_BIT, DATA_8_BIT;

    @Override
    public String toString() {
        return Integer.toString(5 + ordinal());
    }
}
