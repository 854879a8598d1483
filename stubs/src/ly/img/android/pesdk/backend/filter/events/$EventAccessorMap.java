// Stand-in for the photo editor SDK: the backend.filter module's event accessors, none, kept in the shared map.
package ly.img.android.pesdk.backend.filter.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap =
            ly.img.android.events.$EventAccessorMap.classAccessorsMap;
}
