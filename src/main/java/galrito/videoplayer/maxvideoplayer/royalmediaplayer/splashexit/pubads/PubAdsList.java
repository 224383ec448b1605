/*
 * Holds one promotion entry with no setters; each field is set once in the constructor. All five
 * parameters are Strings, so swapping two arguments still compiles and quietly mixes up the
 * fields.
 */
package galrito.videoplayer.maxvideoplayer.royalmediaplayer.splashexit.pubads;

/**
 * One cross-promotion ad: app name, description, store url and the banner and icon image urls.
 */
public class PubAdsList {
    private String adsAppName;
    private String adsDescription;
    private String adsAppUrl;
    private String adsBanner;
    private String adsAppImage;

    /**
     * No argument is checked, so nulls are stored and returned as given.
     */
    public PubAdsList(String adsAppName, String adsDescription, String adsAppUrl, String adsBanner, String adsAppImage) {
        this.adsAppName = adsAppName;
        this.adsDescription = adsDescription;
        this.adsAppUrl = adsAppUrl;
        this.adsBanner = adsBanner;
        this.adsAppImage = adsAppImage;
    }

    public String getAdsAppName() {
        return adsAppName;
    }

    public String getAdsDescription() {
        return adsDescription;
    }

    public String getAdsAppUrl() {
        return adsAppUrl;
    }

    public String getAdsBanner() {
        return adsBanner;
    }

    public String getAdsAppImage() {
        return adsAppImage;
    }
}
