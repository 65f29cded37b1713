package com.intellij.ssh

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.thread
import kotlin.concurrent.withLock

@Service
internal class NamedPipeAgentConnector private constructor() : Connector, Disposable {
  private val lock = ReentrantLock() // the pipe is presumably not thread-safe, so let's make sure that only one thread at a time reads and writes into the pipe
  /**
   * dispose() sets this without taking the lock, so it must be volatile for queries to see it.
   */
  @Volatile private var isDisposed = false
  private var pipe: RandomAccessFile? = null

  override fun getName(): String {
    return "OpenSSH Agent for Windows"
  }

  override fun isAvailable(): Boolean {
    // Connects on first use. It returns false if the pipe cannot be opened, and throws once
    // disposed.
    return withPipe { true } ?: false
  }

  override fun query(buffer: Buffer) {
    lock.withLock {
      check(!isDisposed)
      // If the pipe was invalid before, let's retry connecting to it anyway - perhaps the daemon has been started in the meantime

      val pipe = pipe ?: try {
        // The opened pipe is cached. A failed open caches nothing, so the next call retries.
        RandomAccessFile(PATH, "rw").also { pipe = it }
      }
      catch (e: IOException) {
        LOG.info("Failed to connect to the named pipe $PATH: $e")
        // On connect failure the buffer is left as it was.
        return
      }

      try {
        pipe.write(buffer.buffer, 0, buffer.length)
        // The reply overwrites the request from the start of the buffer. It is a 4-byte big-endian
        // length, then the body.
        buffer.rewind()
        val packetLength: Int = pipe.readInt()
        // Lengths of 2 MiB (2,097,152 bytes) or more are rejected.
        require(packetLength < (2 * 1024 * 1024)) { "Suspiciously big SSH Agent packet length $packetLength" }
        buffer.checkFreeSize(packetLength)
        pipe.readFully(buffer.buffer, 0, packetLength)
      }
      catch (e: IOException) {
        // A broken pipe is closed and dropped, so the next query connects afresh.
        LOG.info("Failed to read from the named pipe $PATH: $e")
        this.pipe = null
        runCatching { pipe.close() }
        throw AgentProxyException("Failed to read from the named pipe $PATH: $e")
      }
    }
  }

  override fun dispose() {
    // The flag is set first so that new calls fail their check.
    this.isDisposed = true
    // Closing runs on its own thread because it needs the lock, which a blocked query may hold.
    // dispose() waits at most 100 ms.
    val t = thread(isDaemon = true, name = "Closing OpenSSH for Windows named pipe", start = true) {
      lock.withLock {
        try {
          pipe?.close()
          pipe = null
        }
        catch (e: IOException) {
        }
      }
    }
    try {
      // wait only briefly for the pipe to be closed
      t.join(100)
    }
    catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
    }
  }

  private fun <T> withPipe(handler: (RandomAccessFile) -> T): T? {
    return lock.withLock {
      check(!isDisposed)
      // If the pipe was invalid before, let's retry connecting to it anyway - perhaps the daemon has been started in the meantime

      val pipe = pipe ?: try {
        RandomAccessFile(PATH, "rw").also { pipe = it }
      }
      catch (e: IOException) {
        LOG.info("Failed to connect to the named pipe $PATH: $e")
        return null
      }
      try {
        handler(pipe)
      } catch (e: IOException) {
        LOG.info("Failed to read from the named pipe $PATH: $e")
        null
      }
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): NamedPipeAgentConnector = service()

    private const val PATH: String = "\\\\.\\pipe\\openssh-ssh-agent"

    private val LOG: Logger = logger<NamedPipeAgentConnector>()
  }
}
