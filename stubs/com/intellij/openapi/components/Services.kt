// Stands in for the host platform's service container: the @Service annotation, the application's
// and a project's service lookup, each creating a service class once and giving the same instance
// after.
package com.intellij.openapi.components

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

annotation class Service

open class ComponentManager : Disposable {
  private val services = LinkedHashMap<Class<*>, Any>()

  @Synchronized
  fun <T : Any> getService(serviceClass: Class<T>): T = serviceClass.cast(services.getOrPut(serviceClass) {
    val constructor = serviceClass.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isInstance(this) }
                      ?: serviceClass.getDeclaredConstructor()
    constructor.isAccessible = true
    if (constructor.parameterCount == 1) constructor.newInstance(this) else constructor.newInstance()
  })

  override fun dispose() {
    val disposables = synchronized(this) { services.values.filterIsInstance<Disposable>().also { services.clear() } }
    disposables.reversed().forEach { it.dispose() }
  }
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)
