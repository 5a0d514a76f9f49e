// Stand-in for the shortened name of org.greenrobot.eventbus.EventBus that the first commit calls; b() is the
// default bus, and each member hands on to the real one, so its users and those of EventBus share one bus.
package c0.c.a;

import org.greenrobot.eventbus.EventBus;

public final class c {
    private static final c DEFAULT = new c();

    private c() {
    }

    /** getDefault */
    public static c b() {
        return DEFAULT;
    }

    /** post */
    public void i(Object event) {
        EventBus.getDefault().post(event);
    }

    /** register */
    public void k(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void m(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
