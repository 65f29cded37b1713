/*
 * Runs RSyncUtil's uploads, downloads and connection tests with the real rsync and ssh against an
 * sshd on loopback that is started before all tests and closed after them. Before each test a
 * fresh Application is set, ssh is pointed at the fixture's known hosts and the shown
 * notifications are cleared. tree and files build and read small folders as maps from relative
 * path to content, and Indicator records what a run printed and its exit code.
 */
package com.intellij.ssh

import com.intellij.execution.ExecutionException
import com.intellij.ide.ui.IdeUiService
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.util.Key
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.SshdFixture.Companion.HOST
import com.intellij.ssh.rsync.RsyncService
import com.intellij.util.PathMappingSettings.PathMapping
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.deleteIfExists
import kotlin.io.path.isRegularFile
import kotlin.io.path.readText
import kotlin.io.path.writeText

/** RSyncUtil running the real rsync and ssh against [SshdFixture]'s sshd. */
@Timeout(60)
class RSyncUtilTest {
  @TempDir
  lateinit var work: Path

  @BeforeEach
  fun freshApplication() {
    ApplicationManager.setApplication(Application())
    // With the shared fixture's known hosts, its host key is already known; two tests point ssh at
    // a known hosts file of their own.
    RsyncService.getInstance().shellPath = shell(sshd.knownHosts)
    Notification.shown.clear()
  }

  @Test
  fun `uploads a folder, and a chosen few of its files in batch`() {
    val local = tree(work.resolve("local/proj"))
    val remote = work.resolve("remote")
    // The cast makes the call see an IndicatorWrapper, since Indicator is also a
    // ProgressIndicator.
    RSyncUtil.uploadWithRSync("$local", "$remote/proj/", creds(), Indicator() as RSyncUtil.IndicatorWrapper)
    assertEquals(files(local), files(remote.resolve("proj")))

    RSyncUtil.uploadInBatchWithRSync("$local", "$remote/batch", listOf("a.txt", "sub/c.txt"), creds(), null, false, Indicator())
    assertEquals(mapOf("a.txt" to "a", "sub/c.txt" to "c"), files(remote.resolve("batch")))
  }

  @Test
  fun `downloads a folder but what is excluded, and a single file`() {
    val remote = tree(work.resolve("remote/proj"))
    val down = work.resolve("down")
    assertTrue(RSyncUtil.downloadFolderWithRSync("$down/", "$remote", creds(), Indicator(), listOf("b.txt"), null, null, false))
    assertEquals(files(remote) - "b.txt", files(down))

    // With a destination that ends in a slash, the single file arrives as single/c.txt.
    RSyncUtil.downloadFileOrFolderWithRSync("${work.resolve("single")}/", "$remote/sub/c.txt", creds(), Indicator(), null, null, false)
    assertEquals(mapOf("c.txt" to "c"), files(work.resolve("single")))
  }

  @Test
  fun `downloads by path mappings, and its notification reveals the log file`() {
    val remote = tree(work.resolve("remote/proj"))
    val local = work.resolve("local/proj")
    RSyncUtil.download(listOf(PathMapping("$local", "$remote")), listOf(), creds(), Indicator())
    assertEquals(files(remote), files(local))

    val notification = Notification.shown.single()
    assertEquals(NotificationType.INFORMATION, notification.type)
    // Running the notification's only action reveals the log, and IdeUiService here records it in
    // revealedFiles.
    notification.actions.single().actionPerformed(AnActionEvent(null))
    val log = IdeUiService.getInstance().revealedFiles.single()
    assertTrue(log.readText().contains("proj/sub/c.txt"))
    // The log lies under java.io.tmpdir, which the next test relies on, outside the @TempDir
    // folder that JUnit cleans up.
    log.deleteIfExists()
  }

  @Test
  fun `a log file that cannot be created fails download, with no notification`() {
    val notAFolder = work.resolve("not-a-folder").apply { writeText("") }
    val tmpdir = System.getProperty("java.io.tmpdir")
    // With java.io.tmpdir pointing at a regular file, no log file can be created below it.
    System.setProperty("java.io.tmpdir", "$notAFolder")
    try {
      assertThrows<ExecutionException> { RSyncUtil.download(listOf(PathMapping("$work/proj", "$work/proj")), listOf(), creds(), Indicator()) }
    }
    finally {
      System.setProperty("java.io.tmpdir", tmpdir)
    }
    assertEquals(listOf<Notification>(), Notification.shown)
  }

  @Test
  fun `tests the connection, answering an unknown host key with yes and the key's passphrase from the credentials`() {
    val knownHosts = work.resolve("known_hosts")
    // This known hosts file doesn't exist yet, so ssh meets the host key as unknown and asks
    // whether to continue connecting.
    RsyncService.getInstance().shellPath = shell(knownHosts)
    val indicator = Indicator()
    RSyncUtil.testConnection(creds(key = sshd.protectedKey, passphrase = SshdFixture.PASSPHRASE), indicator)
    assertEquals(0, indicator.exitCode)
    assertTrue(indicator.output.contains("Are you sure you want to continue connecting")) { "${indicator.output}" }
    assertTrue(indicator.output.contains("Enter passphrase for key")) { "${indicator.output}" }
    assertEquals(sshd.knownHosts.readText().split(' ').take(3), knownHosts.readText().trim().split(' ').take(3))
  }

  @Test
  fun `a changed host key is refused, and shown as an error by download`() {
    // A second sshd, so that changing its host key leaves the shared one alone.
    SshdFixture(work.resolve("sshd").createDirectories()).use { changed ->
      changed.changeHostKey()
      // After changeHostKey, this known hosts file still holds the first key, so ssh sees a
      // changed host key.
      RsyncService.getInstance().shellPath = shell(changed.knownHosts)
      assertThrows<SshRemoteHostIdentificationHasChangedException> { RSyncUtil.testConnection(creds(changed), Indicator()) }

      // download doesn't throw here; it reports the refusal as one ERROR notification that carries
      // the bundle message.
      RSyncUtil.download(listOf(PathMapping("$work/proj", "$work/proj")), listOf(), creds(changed), Indicator())
      val notification = Notification.shown.single()
      assertEquals(NotificationType.ERROR, notification.type)
      assertTrue(notification.content.contains(SshBundle.message("rsync.ssh.remote.host.identification.has.changed.message")))
    }
  }

  @Test
  fun `a missing rsync command fails to run, and canUseRSync and shouldInstallRSync follow it and the registry key`() {
    val service = RsyncService.getInstance()
    service.rsyncPath = "rsync-missing"
    val e = assertThrows<ExecutionException> { RSyncUtil.testConnection(creds(), Indicator()) }
    assertEquals(SshBundle.message("rsync.missing.command", "rsync-missing"), e.message)
    try {
      // Among the cases below, shouldInstallRSync is true only with the registry key set,
      // platform.prefix Ruby and rsync missing, and canUseRSync is true only with the key set and
      // rsync found. The registry key is given here as a system property.
      System.setProperty("platform.prefix", "Ruby")
      assertFalse(RSyncUtil.shouldInstallRSync())
      System.setProperty(RSyncUtil.USE_RSYNC_REGISTRY_KEY, "true")
      assertTrue(RSyncUtil.shouldInstallRSync())
      assertFalse(RSyncUtil.canUseRSync())

      service.rsyncPath = "rsync"
      assertFalse(RSyncUtil.shouldInstallRSync())
      assertTrue(RSyncUtil.canUseRSync())
      System.clearProperty(RSyncUtil.USE_RSYNC_REGISTRY_KEY)
      assertFalse(RSyncUtil.canUseRSync())

      System.setProperty(RSyncUtil.USE_RSYNC_REGISTRY_KEY, "true")
      System.setProperty("platform.prefix", "Other")
      service.rsyncPath = "rsync-missing"
      assertFalse(RSyncUtil.shouldInstallRSync())
    }
    finally {
      // Both properties are cleared so that later tests run with the defaults.
      System.clearProperty("platform.prefix")
      System.clearProperty(RSyncUtil.USE_RSYNC_REGISTRY_KEY)
    }
  }

  /** Records the output and the exit code; canceled after 30 s, so that a hung ssh is ended. */
  private class Indicator : ProgressIndicator, RSyncUtil.IndicatorWrapper {
    /**
     * 30 s in nanoseconds, measured against System.nanoTime, which is monotonic and so unaffected
     * by clock changes.
     */
    private val deadline = System.nanoTime() + 30_000_000_000
    val output = StringBuffer()
    var exitCode: Int? = null

    override fun isCanceled() = System.nanoTime() > deadline

    override fun checkCanceled() {
      if (isCanceled()) throw ProcessCanceledException()
    }

    override fun setText(text: String?) {}

    override fun addText(text: String, key: Key<*>) {
      output.append(text)
    }

    override fun finished(exitCode: Int) {
      this.exitCode = exitCode
    }
  }

  private fun tree(dir: Path): Path {
    dir.resolve("sub").createDirectories()
    // Each file holds the first letter of its name without the folder: a.txt holds "a" and
    // sub/c.txt holds "c", since substringAfter returns the whole name when there is no slash.
    for (name in listOf("a.txt", "b.txt", "sub/c.txt")) dir.resolve(name).writeText(name.substringAfter('/').take(1))
    return dir
  }

  private fun files(dir: Path): Map<String, String> =
    Files.walk(dir).use { paths -> paths.filter { it.isRegularFile() }.toList().associate { "${dir.relativize(it)}" to it.readText() } }

  private fun creds(fixture: SshdFixture = sshd, key: Path = fixture.key, passphrase: String? = null) =
    RemoteCredentials(HOST, fixture.port, System.getProperty("user.name"), "$key", null, passphrase)

  /** ssh with no configuration and a known hosts file of the test's own, so that ~/.ssh is never read nor written. */
  private fun shell(knownHosts: Path) = "ssh -F /dev/null -o UserKnownHostsFile=$knownHosts -o IdentitiesOnly=yes"

  companion object {
    /**
     * One sshd for the whole class, started in its own temporary folder.
     */
    private lateinit var sshd: SshdFixture

    @BeforeAll
    @JvmStatic
    fun startSshd(@TempDir dir: Path) {
      sshd = SshdFixture(dir)
    }

    @AfterAll
    @JvmStatic
    fun stopSshd() {
      sshd.close()
    }
  }
}
