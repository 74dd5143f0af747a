package co.welvito.adbanner;

/**
 * Banner sizes in dp. The order is relied upon: adapters switch on ordinal() with 2 = 320x50,
 * 3 = 300x250 and 4 = 728x90.
 */
public enum AdSize {
    BANNER_NOT_DEFINED,
    BANNER_300x50,
    BANNER_320x50,
    BANNER_300x250,
    BANNER_728x90
}
