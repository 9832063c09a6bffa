/*
 * Holds two process-wide Otto buses as static singletons: a plain Bus from getInstanceBus, and a
 * ServiceBus from getInstanceServiceBus.
 */
package tv.caldalin.android.base.event;

import com.squareup.otto.Bus;

public final class BusProvider {
  private static final Bus BUS = new Bus();
  private static final ServiceBus SERVICE_BUS = new ServiceBus();

  public static Bus getInstanceBus() {
    return BUS;
  }
  public static Bus getInstanceServiceBus() { return SERVICE_BUS; }

  private BusProvider() {
  }
}
