package unnamed;

/**
 * Adds a new reference object through the point picker, as OsClickListener does for the station.
 * The new point goes to roAddListener.
 */
class RoClickListener extends OsClickListener {

    RoClickListener(CalibrationFragment owner) {
        super(owner);
    }

    @Override
    PointAddedCallback callback() {
        return owner.roAddListener;
    }
}
