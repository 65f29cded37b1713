// Stands in for the host platform's command lines: a PATH lookup, and a command line run on a
// pseudo-terminal (util-linux's `script`), so that what asks the terminal for input can be answered.
package com.intellij.execution.configurations

import com.intellij.execution.ExecutionException
import java.io.File
import java.io.IOException

object PathEnvironmentVariableUtil {
  /** The first executable file of that name in a folder of PATH. */
  @JvmStatic
  fun findExecutableInPathOnAnyOS(name: String): File? =
    System.getenv("PATH").orEmpty().split(File.pathSeparator).map { File(it, name) }.firstOrNull { it.isFile && it.canExecute() }
}

class PtyCommandLine {
  private var exePath = ""
  private val parameters = mutableListOf<String>()
  private var workDirectory: File? = null

  fun withConsoleMode(consoleMode: Boolean): PtyCommandLine = this

  fun setExePath(path: String) {
    exePath = path
  }

  fun addParameters(parameters: List<String>) {
    this.parameters.addAll(parameters)
  }

  fun setWorkDirectory(dir: File?) {
    workDirectory = dir
  }

  /** The command as a shell reads it, each word quoted. */
  fun getCommandLineString(): String = (listOf(exePath) + parameters).joinToString(" ") { "'" + it.replace("'", "'\\''") + "'" }

  @Throws(ExecutionException::class)
  fun createProcess(): Process = try {
    ProcessBuilder("script", "-qfec", getCommandLineString(), "/dev/null").directory(workDirectory).start()
  }
  catch (e: IOException) {
    throw ExecutionException(e.message, e)
  }
}
