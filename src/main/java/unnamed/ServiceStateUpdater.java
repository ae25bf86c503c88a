package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import org.galvotec.gshockGoogleSync.services.MonitorState;
import org.galvotec.gshockGoogleSync.services.NotificationMonitorService;

public final class ServiceStateUpdater implements Function0<Unit> {
    public final NotificationMonitorService service;
    public final int mode;

    public ServiceStateUpdater(NotificationMonitorService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final Unit invoke() {
        // Case 0 marks the MonitorState true, and every other code marks it false. Both read the
        // current value, copy it and write the copy back through setValue.
        switch (this.mode) {
            case 0:
                MutableStateFlow<MonitorState> holder = this.service.state;
                holder.setValue(holder.getValue().copy(true, holder.getValue().getLastText()));
                return Unit.INSTANCE;
            default:
                MutableStateFlow<MonitorState> holder2 = this.service.state;
                holder2.setValue(holder2.getValue().copy(false, holder2.getValue().getLastText()));
                return Unit.INSTANCE;
        }
    }
}
