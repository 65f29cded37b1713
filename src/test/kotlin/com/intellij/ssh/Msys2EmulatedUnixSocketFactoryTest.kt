/*
 * Tests Msys2EmulatedUnixSocketFactory against a fake agent listening on a loopback TCP port. Each
 * test writes a socket file into tempDir that names the agent's port and a GUID, then opens
 * "/tmp/agent.sock", which the factory resolves under tempDir. The agent thread reads the
 * handshake as little-endian ints and collects them in received, so the test can check what the
 * factory sent. A wrong echoed GUID and bad file contents drive the failure cases.
 */
package com.intellij.ssh

import com.google.common.io.LittleEndianDataInputStream
import com.google.common.io.LittleEndianDataOutputStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

class Msys2EmulatedUnixSocketFactoryTest {
  @TempDir
  lateinit var tempDir: File

  private val guid = "01234567-89abcdef-deadbeef-ffffffff"
  /**
   * A getter, so each use builds a new factory and reads tempDir only after JUnit has injected it;
   * a plain initializer would run at construction, before the lateinit field is set.
   */
  private val factory get() = Msys2EmulatedUnixSocketFactory(42, 1000, 1001, tempDir)

  /** Plays the agent's side: echoes [echoedGuid] (or the GUID it got), then answers one line of data in upper case, in two pieces. */
  private fun startAgent(received: MutableList<Int>, echoedGuid: IntArray? = null): Int {
    val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    thread(isDaemon = true) {
      server.use {
        it.accept().use { socket ->
          val input = LittleEndianDataInputStream(socket.getInputStream())
          val output = LittleEndianDataOutputStream(socket.getOutputStream())
          val gotGuid = IntArray(4) { input.readInt() }.also { guid -> received += guid.toList() }
          (echoedGuid ?: gotGuid).forEach(output::writeInt)
          if (echoedGuid != null) return@thread
          // In the first test these three ints are 42, 1000 and 1001, the factory's constructor
          // arguments, and the agent answers with 0, 1 and 2.
          repeat(3) { received += input.readInt() }
          repeat(3) { output.writeInt(it) }
          val data = socket.getInputStream().bufferedReader().readLine()
          val reply = (data.uppercase() + "\n").toByteArray()
          // The reply "PING\n" goes out as "PI", then "NG\n" 100 ms later, so readFull has to
          // gather both pieces.
          output.write(reply, 0, 2)
          output.flush()
          Thread.sleep(100)
          output.write(reply, 2, reply.size - 2)
        }
      }
    }
    return server.localPort
  }

  /**
   * The content the factory parses: the marker, the port, " s ", the GUID and a closing NUL
   * character.
   */
  private fun writeSocketFile(port: Int) = File(tempDir, "agent.sock").writeText("!<socket >$port s $guid\u0000")

  @Test
  fun `handshakes with the agent named in the socket file under the temp folder, then data flows and is read in full`() {
    val received = mutableListOf<Int>()
    writeSocketFile(startAgent(received))

    val socket = factory.open("/tmp/agent.sock")
    socket.write("ping\n".toByteArray(), 0, 5)
    val reply = ByteArray(5)
    assertEquals(5, socket.readFull(reply, 0, 5))
    socket.close()

    assertEquals("PING\n", String(reply))
    // The GUID's four hex groups arrive as four ints, so ffffffff is -1, followed by the three
    // factory arguments.
    assertEquals(listOf(0x01234567, 0x89abcdef.toInt(), 0xdeadbeef.toInt(), -1, 42, 1000, 1001), received)
  }

  @Test
  fun `a wrong GUID echoed back fails the handshake`() {
    writeSocketFile(startAgent(mutableListOf(), intArrayOf(1, 2, 3, 4)))

    val e = assertThrows<IOException> { factory.open("/tmp/agent.sock") }
    assertTrue(e.message!!.contains("handshake failed"), e.message)
  }

  @Test
  fun `empty, malformed and missing socket files are rejected`() {
    val file = File(tempDir, "agent.sock")
    file.writeText("")
    assertTrue(assertThrows<IOException> { factory.open("/tmp/agent.sock") }.message!!.contains("is empty"))
    // A GUID with too few groups, a content without the closing NUL and one of another form each
    // fail.
    for (content in listOf("!<socket >12 s 0123-4567-89ab\u0000", "!<socket >12 s $guid", "port 12")) {
      file.writeText(content)
      assertTrue(assertThrows<IOException> { factory.open("/tmp/agent.sock") }.message!!.startsWith("Invalid socket file content"), content)
    }
    assertThrows<FileNotFoundException> { factory.open("/tmp/missing.sock") }
  }
}
