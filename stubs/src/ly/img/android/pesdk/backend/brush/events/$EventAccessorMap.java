// Stand-in for the photo editor SDK: the backend.brush module's event accessors, none, kept in the shared map.
package ly.img.android.pesdk.backend.brush.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap =
            ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
