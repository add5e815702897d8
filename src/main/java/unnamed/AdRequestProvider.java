package unnamed;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the ad request that every banner and interstitial of the app sends.
 */
public class AdRequestProvider {

    private static AdRequestProvider instance;

    public static AdRequestProvider getInstance() {
        if (instance == null) {
            instance = new AdRequestProvider();
        }
        return instance;
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
