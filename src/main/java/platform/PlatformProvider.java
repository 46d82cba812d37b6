package platform;

/** Holds the one platform bridge that FriendsApplication made. */
public class PlatformProvider {
    private static PlatformBridge bridge;

    public static PlatformBridge getBridge() {
        return bridge;
    }

    public static void setBridge(PlatformBridge platformBridge) {
        bridge = platformBridge;
    }
}
