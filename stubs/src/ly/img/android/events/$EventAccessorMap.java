// Stand-in for the photo editor SDK: the shared map of event accessors (the stand-in editor has no events).
package ly.img.android.events;

import java.util.HashMap;

public final class $EventAccessorMap {
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = new HashMap<>();
}
