package unnamed;

import org.galvotec.gshockGoogleSync.services.NotificationMonitorService;

public final class ServiceStateUpdater implements z31 {
    public final NotificationMonitorService service;
    public final int switching_field;

    public ServiceStateUpdater(NotificationMonitorService notificationMonitorService, int i) {
        this.switching_field = i;
        this.service = notificationMonitorService;
    }

    @Override
    public final Object a() {
        // Case 0 marks the MonitorState true, and every other code marks it false. Both read the
        // current value, copy it and write the copy back through h.
        switch (this.switching_field) {
            case 0:
                boolean active = NotificationMonitorService.active;
                p23 holder = this.service.state;
                holder.h(null, MonitorState.copy((MonitorState) holder.getValue(), true, null, 2));
                return qi3.a;
            default:
                boolean active2 = NotificationMonitorService.active;
                p23 holder2 = this.service.state;
                holder2.h(null, MonitorState.copy((MonitorState) holder2.getValue(), false, null, 2));
                return qi3.a;
        }
    }
}
