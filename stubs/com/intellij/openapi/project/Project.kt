// Stands in for the host platform's project (holder of project-level services) and its DumbAwareAction.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.components.ComponentManager
import java.util.function.Supplier

open class Project(val name: String) : ComponentManager()

abstract class DumbAwareAction(text: Supplier<String>) : AnAction(text)
