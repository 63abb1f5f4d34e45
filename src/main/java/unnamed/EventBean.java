package unnamed;

/** Base of the event beans that EventReporter.reportBean sends with the fields their class declares. */
public class EventBean {
}
