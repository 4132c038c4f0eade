// Stand-in for the Google Mobile Ads SDK start-up call (an ad service that cannot be had here).
// It only records that the ad service was started for the given application id.
package unnamed;

import android.content.Context;
import android.util.Log;

public class AdsInitializer {

    public static void initialize(Context context, String applicationId) {
        Log.i("AdsInitializer", "ads stand-in started for " + applicationId);
    }
}
