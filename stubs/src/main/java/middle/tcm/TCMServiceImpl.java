// Stand-in for the ROM's TCM jar (middle.tcm.TCMServiceImpl, shipped in the system image as
// framework-tcm.jar). On the ROM it joins the app to the framework TCM service; off the ROM there
// is none, so init has nothing to join.
package middle.tcm;

import android.content.Context;

public final class TCMServiceImpl {
    private TCMServiceImpl() {
    }

    public static void init(Context context) {
    }
}
