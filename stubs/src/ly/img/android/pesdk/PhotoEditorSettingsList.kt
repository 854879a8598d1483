// Stand-in for the photo editor SDK: the editor's settings, one model per class, made on first use.
package ly.img.android.pesdk

import kotlin.reflect.KClass

class PhotoEditorSettingsList {
    private val models = HashMap<Class<*>, Any>()

    inline fun <reified T : Any> configure(block: (T) -> Unit): PhotoEditorSettingsList = apply { block(get(T::class)) }

    inline fun <reified T : Any> getSettingsModel(): T = get(T::class)

    operator fun <T : Any> get(type: KClass<T>): T =
        type.java.cast(models.getOrPut(type.java) { type.java.getDeclaredConstructor().newInstance() })
}
