// Stands in for the host platform's small utilities: Key, Ref, SystemInfo and the NLS annotations.
package com.intellij.openapi.util

class Key<T>(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmStatic
    fun <T> create(name: String): Key<T> = Key(name)
  }
}

/**
 * The platform's Ref also has create() and isNull(), but this stub has only get and set.
 */
class Ref<T> @JvmOverloads constructor(private var value: T? = null) {
  fun get(): T? = value

  fun set(value: T?) {
    this.value = value
  }
}

object SystemInfo {
  @JvmField
  val isWindows: Boolean = System.getProperty("os.name").startsWith("Windows")
}

@Target(AnnotationTarget.TYPE, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class NlsSafe

interface NlsContexts {
  @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
  annotation class TabTitle

  @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
  annotation class NotificationContent
}
