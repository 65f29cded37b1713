// Stands in for the host platform's IdeUiService: revealFile would show the file in the system's file
// manager; here it notes the path in revealedFiles.
package com.intellij.ide.ui

import com.intellij.openapi.components.service
import java.nio.file.Path

open class IdeUiService {
  val revealedFiles: MutableList<Path> = java.util.Collections.synchronizedList(mutableListOf())

  open fun revealFile(path: Path) {
    revealedFiles.add(path)
  }

  companion object {
    @JvmStatic
    fun getInstance(): IdeUiService = service()
  }
}
