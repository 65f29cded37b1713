/*
 * Checks how ProfilerDumpParserProviderFinder picks a provider among four: one known only by
 * signature, one by signature plus the hprof extension, one by the collapsed extension, and one
 * with neither. Files are written to a temporary directory, some wrapped in gzip, zip or tar, and
 * the finder's Success or Failure is cast and compared.
 */
package com.intellij.profiler

import com.intellij.profiler.ProfilerDumpParserProviderFinder.Result
import com.intellij.profiler.api.ProfilerDumpParserProvider
import com.intellij.profiler.api.SignatureBasedProfilerDumpParserProvider
import com.intellij.profiler.compressed.CompressedDumpFileParserProviderWrapper
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.io.OutputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ProfilerDumpParserProviderFinderTest {
  private class Provider(override val requiredFileExtension: String?, signature: String) :
    SignatureBasedProfilerDumpParserProvider {
    /**
     * Each provider knows one signature: the string's bytes in Kotlin's default UTF-8.
     */
    override val supportedFileSignatures = listOf(signature.toByteArray())
  }

  private val recording = Provider(null, "FLR\u0000")
  private val heap = Provider("hprof", "JAVA PROFILE")
  private val collapsed = object : ProfilerDumpParserProvider {
    override val requiredFileExtension = "collapsed"
  }
  private val anyFile = object : ProfilerDumpParserProvider {
    override val requiredFileExtension = null
  }
  /**
   * The expected Failure list, recording then anyFile, is the two providers with a null extension
   * in this list's order.
   */
  private val providers = listOf(recording, heap, collapsed, anyFile)

  // Longer than the 512 bytes read for signatures, so the whole stream is checked.
  private val dump = "FLR\u0000".toByteArray() + ByteArray(1000) { it.toByte() }

  @TempDir
  lateinit var dir: File

  /**
   * Creates the file in the temp dir, lets fill write it, closes the stream and returns the File.
   */
  private fun write(name: String, fill: (OutputStream) -> Unit) = dir.resolve(name).also { it.outputStream().use(fill) }

  /**
   * Each entry gets the whole dump; a name ending in '/' is a directory entry, which the zip
   * descriptor skips, so "folder/" plus "folder/dump" still counts as one file.
   */
  private fun zip(name: String, vararg entries: String) = write(name) { out ->
    ZipOutputStream(out).use { zip ->
      entries.forEach {
        zip.putNextEntry(ZipEntry(it))
        zip.write(dump)
      }
    }
  }

  private fun find(file: File) = ProfilerDumpParserProviderFinder().findParserProvider(file, providers)

  /**
   * assertSame: the finder must return the very provider object, not an equal one.
   */
  private fun assertFound(expected: ProfilerDumpParserProvider, file: File) =
    assertSame(expected, (find(file) as Result.Success).provider, file.name)

  private fun assertFailure(file: File) =
    assertEquals(listOf(recording, anyFile), (find(file) as Result.Failure).providersWithoutSignaturesAndExtension, file.name)

  @Test
  fun `signature is found in plain and compressed dumps`() {
    // The signature wins over the heap provider's extension.
    assertFound(recording, write("dump.hprof") { it.write(dump) })

    // Each archive holds exactly one file with the dump, so the finder has to look inside and wrap
    // the match.
    val compressed = listOf(
      write("dump.gz") { GZIPOutputStream(it).use { gz -> gz.write(dump) } },
      zip("dump.zip", "folder/", "folder/dump"),
      write("dump.tar") { out ->
        TarArchiveOutputStream(out).use { tar ->
          tar.putArchiveEntry(TarArchiveEntry("dump").apply { size = dump.size.toLong() })
          tar.write(dump)
          tar.closeArchiveEntry()
        }
      }
    )
    for (file in compressed) {
      val wrapper = (find(file) as Result.Success).provider as CompressedDumpFileParserProviderWrapper
      assertSame(recording, wrapper.provider, file.name)
      // Reading all 1004 unpacked bytes shows the descriptor gives the whole dump, not only the
      // header used for matching.
      assertArrayEquals(dump, wrapper.descriptor.createUnderlyingSingleFileInputStream()!!.use { it.readAllBytes() }, file.name)
    }
  }

  @Test
  fun `without a signature the extension decides, case mattering`() {
    assertFound(collapsed, write("stacks.collapsed") { it.write("main;run 1".toByteArray()) })
    // The upper-case extension does not match "collapsed" and no signature matches, so the finder
    // fails.
    assertFailure(write("stacks.COLLAPSED") { it.write("main;run 1".toByteArray()) })
    // With two files the zip descriptor finds no single file, and "zip" is no provider's
    // extension.
    assertFailure(zip("two.zip", "dump", "other"))
    // A missing file is not read at all.
    assertFound(heap, dir.resolve("missing.hprof"))
  }
}
