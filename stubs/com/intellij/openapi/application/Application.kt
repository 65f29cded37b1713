// Stands in for the host platform's application: it holds the application-level services.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManager

class Application : ComponentManager()

object ApplicationManager {
  private var application = Application()

  @JvmStatic
  fun getApplication(): Application = application

  /** Starts a new application; the services of the previous one are disposed. */
  @JvmStatic
  fun setApplication(newApplication: Application) {
    application.dispose()
    application = newApplication
  }
}
