package com.intellij.profiler.compressed

import com.intellij.profiler.isPrefixTo
import org.apache.commons.compress.archivers.tar.TarFile
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.ZipFile

class CompressedDumpDescriptorFactory {

  /** Gives a descriptor for a gzip, zip or tar [file], told by its first 512 bytes ([header]); null for anything else. */
  fun createDescriptorFor(file: File, header: ByteArray): CompressedDumpDescriptor? = when {
    isPrefixTo(GZIP_SIGNATURE, header) -> CompressedDumpDescriptor {
      GZIPInputStream(FileInputStream(file))
    }
    isPrefixTo(ZIP_SIGNATURE, header) -> CompressedDumpDescriptor {
      ZipFile(file).openSingleFile { entries().asSequence().singleOrNull { !it.isDirectory }?.let(::getInputStream) }
    }
    isPrefixTo(TAR_MAGIC, header.copyOfRange(TAR_MAGIC_OFFSET, header.size)) -> CompressedDumpDescriptor {
      TarFile(file).openSingleFile { entries.singleOrNull { it.isFile }?.let(::getInputStream) }
    }
    else -> null
  }

  /** Gives the stream that [open] finds in this archive, closing the archive with it, or at once when there is none. */
  private fun <A : Closeable> A.openSingleFile(open: A.() -> InputStream?): InputStream? {
    val archive = this
    val stream = try {
      open()
    }
    catch (e: Exception) {
      close()
      throw e
    }
    if (stream == null) {
      close()
      return null
    }
    return object : FilterInputStream(stream) {
      override fun close() {
        archive.use { super.close() }
      }
    }
  }

  private companion object {
    val GZIP_SIGNATURE = byteArrayOf(0x1f, 0x8b.toByte())
    val ZIP_SIGNATURE = byteArrayOf(0x50, 0x4b, 0x03, 0x04)
    val TAR_MAGIC = "ustar".toByteArray(Charsets.US_ASCII)
    const val TAR_MAGIC_OFFSET = 257
  }
}
