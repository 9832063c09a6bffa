package tv.caldalin.android.base.event;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The bus for services: they post from their worker threads, so any thread may use it.
 */
public class ServiceBus extends Bus {

    public ServiceBus() {
        super(ThreadEnforcer.ANY, "service");
    }
}
