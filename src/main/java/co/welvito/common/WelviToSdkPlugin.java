/*
 * Lists the host platforms the SDK can run under, each with the name string used to recognize it.
 */
package co.welvito.common;

public enum WelviToSdkPlugin {
    ANDROID("android"),
    ADOBE_AIR("air"),
    COCOS2DX("cocos2dx"),
    B4A("b4a"),
    KORONA("korona"),
    MARMALADE("marmalade"),
    PHONEGAP("phonegap"),
    XAMARIN("xamarin"),
    UNITY("unity"),
    CONSTRUCT2("construct2"),
    GAMEMAKER("gamemaker"),
    UNREAL("UE4"),
    MOPUB("mopub");

    private String name;

    WelviToSdkPlugin(String name) {
        this.name = name;
    }

    /**
     * Matches names ignoring case, so "ue4" selects UNREAL; a null or unmatched name gives ANDROID
     * instead of an error.
     */
    public static WelviToSdkPlugin fromName(String name){
        if (name == null)
            return WelviToSdkPlugin.ANDROID;

        for (WelviToSdkPlugin val : WelviToSdkPlugin.values()) {
            if (name.equalsIgnoreCase(val.name))
                return val;
        }

        return WelviToSdkPlugin.ANDROID;
    }

    public String getName() {
        return name;
    }
}
