/*
 * Bound service that gives each binding client a new binder, and every such binder feeds results
 * into the one shared dispatcher.
 */
package qrom.component.watch.record;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import qrom.component.watch.record.internal.RecordController;
import qrom.component.watch.record.internal.RecordResultBinder;

public class RecordResultService extends Service {

    public IBinder onBind(Intent intent) {
        return new RecordResultBinder(RecordController.getInstance().getDispatcher());
    }

}
