// Stand-in for the Google Mobile Ads request builder (an ad service that cannot be had here).
// It builds the request object that AdView.loadAd(request) loads; a plain banner request carries nothing.
package unnamed;

public class AdRequestBuilder {

    public Object build() {
        return new Object();
    }
}
