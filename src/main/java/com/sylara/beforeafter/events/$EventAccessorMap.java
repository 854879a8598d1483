/*
 * Makes one class-to-class lookup map available in this package and, when this class is first
 * initialized, forces the static initialization of each module accessor class named in the static
 * block. The public field holds the very map object owned by
 * ly.img.android.events.$EventAccessorMap, not a copy, so entries placed there are visible here.
 */
package com.sylara.beforeafter.events;

import java.util.HashMap;

public final class $EventAccessorMap {

    /**
     * Final only fixes the reference; the map itself stays mutable and is shared with the other
     * class.
     */
    public final static HashMap<Class<?>, Class<?>> classAccessorsMap;

    static {
        classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;

        // Touch every module's accessor map so that its static registration runs
        ly.img.android.pesdk.ui.text.events.$EventAccessorMap.classAccessorsMap.size();
        // The returned sizes are discarded; only the class initialization that reading the field
        // triggers matters.
        ly.img.android.pesdk.ui.all.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.text_design.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.focus.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.frame.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.filter.events.$EventAccessorMap.classAccessorsMap.size();
        // That class is already initialized by the assignment at the top of this block, so this
        // call only reads the size.
        ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.brush.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text_design.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.transform.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.overlay.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.frame.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.brush.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.camera.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.overlay.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
    }
}
