package analytics.tracker.core;

/**
 * Stand-in for the analytics SDK's tracker. The app only creates one, so it holds nothing.
 */
public class Tracker {

    public Tracker() {
    }
}
