package unnamed;

/** What the host app hears of one ad request. */
public interface AdLoadListener {

    void onAdLoaded();

    void onAdFailed(String errorMsg);

    void onAdShowed();

    void onAdShowFailed(AdError error);

    void onAdClosed();
}
