package platform;

/** The analytics events that the game reports by id. */
public enum ReportEvent {
    GAME_STARTED(1),
    GAME_HINT_REQUEST(2);

    private final int id;

    ReportEvent(int id) {
        this.id = id;
    }

    public static ReportEvent fromId(int id) {
        for (ReportEvent event : values()) {
            if (event.id == id) {
                return event;
            }
        }
        return null;
    }
}
