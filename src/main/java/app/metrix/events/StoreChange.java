package app.metrix.events;

/**
 * A change to the persisted events: an event to write, or the id of one to delete.
 */
public abstract class StoreChange {

    public static final class Save extends StoreChange {
        public final Event event;

        public Save(Event event) {
            this.event = event;
        }
    }

    public static final class Remove extends StoreChange {
        public final String id;

        public Remove(String id) {
            this.id = id;
        }
    }
}
