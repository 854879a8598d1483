// Stand-in for the photo editor SDK: the ui.all module's event accessors, none, kept in the shared map.
package ly.img.android.pesdk.ui.all.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap =
            ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
