// Stands in for the host platform's text helpers: StringUtil and the HTML builder.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun escapeXmlEntities(text: String): String =
    text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")

  @JvmStatic
  fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

  @JvmStatic
  fun notNullize(text: String?): String = text ?: ""

  /** Puts a backslash before each of the given characters. */
  @JvmStatic
  fun escapeChars(text: String, vararg chars: Char): String =
    text.fold(StringBuilder()) { sb, c -> if (c in chars) sb.append('\\'); sb.append(c) }.toString()

  /** The pieces between the separators, empty ones left out. */
  @JvmStatic
  fun split(text: String, separator: String): List<String> = text.split(separator).filter { it.isNotEmpty() }
}

open class HtmlChunk internal constructor(private val html: String) {
  class Element internal constructor(private val open: String, private val close: String, private val body: String)
    : HtmlChunk(open + body + close) {
    fun addText(text: String): Element = Element(open, close, body + StringUtil.escapeXmlEntities(text))
  }

  override fun toString(): String = html

  companion object {
    @JvmStatic
    fun div(style: String): Element = Element("<div style=\"${StringUtil.escapeXmlEntities(style)}\">", "</div>", "")
  }
}

class HtmlBuilder {
  private val html = StringBuilder()

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { html.append(chunk) }

  fun wrapWithHtmlBody(): HtmlChunk = HtmlChunk("<html><body>$html</body></html>")

  override fun toString(): String = html.toString()
}
