// Stands in for the host platform's process handling: OSProcessHandler hands a process's output on
// to its listeners as it comes, line by line, and a line without newline (a prompt) as soon as it
// arrives; then it tells them that the process ended.
package com.intellij.execution.process

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.PtyCommandLine
import com.intellij.openapi.util.Key
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class ProcessEvent(val text: String?, val exitCode: Int = 0)

abstract class ProcessAdapter {
  open fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {}

  open fun processTerminated(event: ProcessEvent) {}
}

object ProcessOutputTypes {
  @JvmField
  val STDOUT: Key<Any> = Key("stdout")

  @JvmField
  val STDERR: Key<Any> = Key("stderr")
}

object ProcessOutputType {
  @JvmField
  val STDOUT: Key<Any> = ProcessOutputTypes.STDOUT
}

class OSProcessHandler @Throws(ExecutionException::class) constructor(commandLine: PtyCommandLine) {
  private val process = commandLine.createProcess()
  private val listeners = CopyOnWriteArrayList<ProcessAdapter>()
  private val terminated = CountDownLatch(1)

  /** Null until the process has ended. */
  @Volatile
  var exitCode: Int? = null
    private set

  fun getProcessInput(): OutputStream = process.outputStream

  fun addProcessListener(listener: ProcessAdapter) {
    listeners.add(listener)
  }

  fun startNotify() {
    val readers = listOf(thread { read(process.inputStream, ProcessOutputTypes.STDOUT) },
                         thread { read(process.errorStream, ProcessOutputTypes.STDERR) })
    thread {
      val code = process.waitFor()
      readers.forEach { it.join() }
      exitCode = code
      listeners.forEach { it.processTerminated(ProcessEvent(null, code)) }
      terminated.countDown()
    }
  }

  private fun read(stream: InputStream, key: Key<Any>) {
    val reader = stream.reader()
    val buffer = CharArray(8192)
    while (true) {
      val n = try {
        reader.read(buffer)
      }
      catch (e: IOException) { // destroyProcess closed the stream
        -1
      }
      if (n < 0) return
      LINE_ENDS.split(String(buffer, 0, n)).filter { it.isNotEmpty() }.forEach { line ->
        listeners.forEach { it.onTextAvailable(ProcessEvent(line), key) }
      }
    }
  }

  /** Whether the process ended, and its listeners were told, within [timeoutMillis]. */
  fun waitFor(timeoutMillis: Long): Boolean = terminated.await(timeoutMillis, TimeUnit.MILLISECONDS)

  fun waitFor() = terminated.await()

  fun destroyProcess() {
    process.descendants().forEach { it.destroy() }
    process.destroy()
  }

  private companion object {
    val LINE_ENDS = Regex("(?<=\n)")
  }
}

class AnsiEscapeDecoder {
  fun interface ColoredTextAcceptor {
    fun coloredTextAvailable(text: String, attributes: Key<*>)
  }

  /** Hands [text] without its escape sequences to [acceptor]. */
  fun escapeText(text: String, outputType: Key<*>, acceptor: ColoredTextAcceptor) {
    val plain = text.replace(ESCAPE_SEQUENCE, "")
    if (plain.isNotEmpty()) acceptor.coloredTextAvailable(plain, outputType)
  }

  private companion object {
    val ESCAPE_SEQUENCE = Regex("\u001B(\\[[0-?]*[ -/]*[@-~]|[@-Z\\\\-_])")
  }
}
