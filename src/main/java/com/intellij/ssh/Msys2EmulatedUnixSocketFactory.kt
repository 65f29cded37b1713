/*
 * Connects to an emulated Unix socket (as MSYS2 or Cygwin provide it) that is really a TCP port on
 * the loopback address. The socket file's first line is parsed into a port and a four-part GUID,
 * and then a handshake runs on the new TCP connection. The handshake sends the GUID and requires
 * the same four ints back, then sends the pid, uid and gid and reads a three-int reply. The
 * connected socket is then wrapped as a jsch agent-proxy socket.
 */
package com.intellij.ssh

import com.google.common.io.LittleEndianDataInputStream
import com.google.common.io.LittleEndianDataOutputStream
import com.jcraft.jsch.agentproxy.USocketFactory
import com.jcraft.jsch.agentproxy.USocketFactory.Socket as USocket
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.InetAddress
import java.net.Socket

internal class Msys2EmulatedUnixSocketFactory(
  private val currentPid: Int,
  private val uid: Int,
  private val gid: Int,
  private val userTempDirectory: File,
) : USocketFactory {
  override fun open(path: String): USocket {
    // Only a leading "/tmp" prefix is remapped, so "/tmp/agent.sock" becomes
    // "<userTempDirectory>/agent.sock" and other paths are used as given.
    val updPath = if (path.startsWith("/tmp")) {
      path.replaceFirst("/tmp", userTempDirectory.absolutePath)
    }
    else path

    val file = File(updPath)
    if (!file.isFile) throw FileNotFoundException("Unix socket file '${file.absolutePath}' does not exist")

    // Only the first line is read; a file with no lines gives null and so the IOException below.
    val socketFileContent = file.bufferedReader().useLines { lines ->
      lines.firstOrNull()
    } ?: throw IOException("Socket file $file is empty")

    val (port, guid) = parsePortAndGuid(socketFileContent)
    val socket = Socket(InetAddress.getLoopbackAddress(), port)
    try {
      val input = LittleEndianDataInputStream(socket.getInputStream())
      val output = LittleEndianDataOutputStream(socket.getOutputStream())
      // Each GUID part goes out as a little-endian int, and the peer must echo all four unchanged
      // before the handshake continues.
      for (guidPart in guid) {
        output.writeInt(guidPart)
      }
      val response = IntArray(4) {
        input.readInt()
      }
      if (!response.contentEquals(guid)) {
        throw IOException(
          "Cygwin Unix Socket handshake failed: GUIDs '${response.joinToString(" ")}' and '${guid.joinToString(" ")}' are not equal")
      }

      //write user
      output.writeInt(currentPid)
      output.writeInt(uid)
      output.writeInt(gid)

      //another handshake
      input.readInt()
      // These three ints are read and discarded; they only need to be consumed before agent
      // traffic starts.
      input.readInt()
      input.readInt()
    }
    catch (e: IOException) {
      // A failed handshake closes the socket before rethrowing, so a failed open leaves no
      // connection behind.
      socket.close()
      throw e
    }

    return CygwinEmulatedUnixSocket(socket)
  }

  class CygwinEmulatedUnixSocket(private val socket: Socket) : USocket() {
    override fun readFull(buf: ByteArray, s: Int, len: Int): Int {
      val read = socket.getInputStream().readNBytes(buf, s, len)
      // readNBytes returns fewer than len bytes only at end of stream, and that short read is
      // reported as -1.
      return if (read < len) -1 else read
    }

    override fun write(buf: ByteArray, s: Int, len: Int) {
      socket.getOutputStream().write(buf, s, len)
    }

    override fun close() {
      socket.close()
    }
  }

  companion object {
    /**
     * The port is decimal digits and the GUID is 1 to 36 hex digits or dashes. The line must end
     * with a NUL character.
     */
    val socketFileRegex = """^!<socket >(\d+) s ([\da-fA-F-]{1,36})\u0000$""".toRegex()

    fun parsePortAndGuid(socketFileContent: String): Pair<Int, IntArray> {
      val socketFilePortAndIdList = socketFileRegex.matchEntire(socketFileContent)?.groupValues
      val portAsString = socketFilePortAndIdList?.get(1)
      val guidAsString = socketFilePortAndIdList?.get(2)
      if (portAsString != null && guidAsString != null) {
        val portAndGuid = try {
          val tokens = guidAsString.split('-')
          if (tokens.size != 4) null
          else {
            val port = portAsString.toInt()
            val guid = IntArray(4) {
              // Each token is parsed as hex into a Long and truncated to Int, so "FFFFFFFF"
              // becomes -1 and "0000000A" becomes 10.
              tokens[it].toLong(16).toInt()
            }
            port to guid
          }
        }
        catch (exception: Exception) {
          // Any parse failure yields null and falls through to the IOException below. This covers
          // an out-of-range port, an empty token or a token longer than Long allows.
          null
        }
        if (portAndGuid != null) {
          return portAndGuid
        }
      }
      throw IOException("Invalid socket file content: $socketFileContent")
    }
  }
}
