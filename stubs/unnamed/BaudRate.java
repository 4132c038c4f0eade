// Stand-in for the USB-serial driver library (no registry serves it): the baud rates its ports take.
package unnamed;

public enum BaudRate {
    BAUD_300(300), BAUD_600(600), BAUD_1200(1200), BAUD_2400(2400), BAUD_4800(4800),
    BAUD_9600(9600), BAUD_19200(19200), BAUD_38400(38400), BAUD_57600(57600),
    BAUD_115200(115200);

    private final int rate;

    BaudRate(int rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return Integer.toString(rate);
    }
}
