package session;

/**
 * One step of a session's flow: an activity, and for how many milliseconds it stayed resumed.
 */
public final class SessionActivity {

    public final String name;
    public long duration;

    public SessionActivity(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return name + "(" + duration + " ms)";
    }
}
