/*
 * Runs a real sshd as a child process on a port taken from a briefly opened ServerSocket, with its
 * files kept in dir. The init block needs port and both user keys made first: it authorizes both
 * public keys, starts sshd, then writes knownHosts from the host key that start generated.
 * changeHostKey leaves knownHosts with the old key, so a client that uses it sees a changed key.
 */
package com.intellij.ssh

import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteIfExists
import kotlin.io.path.readText
import kotlin.io.path.writeText

/**
 * An sshd on a free loopback port: its own host key, key-only login for the current user with [key] or
 * [protectedKey] (passphrase [PASSPHRASE]), its files in [dir]. [knownHosts] knows its host key.
 */
class SshdFixture(private val dir: Path) : AutoCloseable {
  val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
  val key = keygen("user_key", "")
  val protectedKey = keygen("protected_key", PASSPHRASE)
  val knownHosts: Path = dir.resolve("known_hosts")
  private val log = dir.resolve("sshd.log")
  private lateinit var sshd: Process

  init {
    dir.resolve("authorized_keys").writeText(Path.of("$key.pub").readText() + Path.of("$protectedKey.pub").readText())
    start()
    knownHosts.writeText("[$HOST]:$port " + Path.of("${dir.resolve("host_key")}.pub").readText())
  }

  /** Restarts sshd on the same port with a new host key. */
  fun changeHostKey() {
    close()
    start()
  }

  private fun start() {
    // ssh-keygen asks before it overwrites an existing key file, so the old host key is deleted
    // first.
    dir.resolve("host_key").deleteIfExists()
    val hostKey = keygen("host_key", "")
    val config = dir.resolve("sshd_config")
    config.writeText("""
      Port $port
      ListenAddress $HOST
      HostKey $hostKey
      PidFile ${dir.resolve("sshd.pid")}
      AuthorizedKeysFile ${dir.resolve("authorized_keys")}
      StrictModes no
      PasswordAuthentication no
      KbdInteractiveAuthentication no
      PermitRootLogin prohibit-password
      AllowUsers ${System.getProperty("user.name")}
      """.trimIndent())
    Path.of("/run/sshd").createDirectories() // privilege separation
    // Deleting the old log keeps the wait below from matching the previous run's "Server
    // listening".
    log.deleteIfExists()
    // -D keeps sshd in the foreground as this Process, and -e sends its log to stderr, which goes
    // into the log file.
    sshd = ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", "$config").redirectErrorStream(true).redirectOutput(log.toFile()).start()
    val deadline = System.nanoTime() + 10_000_000_000
    while (!log.readText().contains("Server listening")) {
      check(sshd.isAlive && System.nanoTime() < deadline) { "sshd did not start: " + log.readText() }
      Thread.sleep(20)
    }
  }

  private fun keygen(name: String, passphrase: String): Path {
    val file = dir.resolve(name)
    val keygen = ProcessBuilder("ssh-keygen", "-q", "-t", "ed25519", "-N", passphrase, "-f", "$file").inheritIO().start()
    check(keygen.waitFor() == 0)
    return file
  }

  override fun close() {
    sshd.destroy()
    // Waiting for the exit frees the port before changeHostKey starts sshd on it again.
    sshd.waitFor()
  }

  companion object {
    const val HOST = "127.0.0.1"
    const val PASSPHRASE = "secret phrase"
  }
}
