/*
 * Checks that each listed icon points at its expected SVG by comparing the part of the icon's
 * toString() after the last slash with the file name.
 */
package icons

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MicroservicesIconsTest {
  @Test
  fun `the message queue and gutter icons load`() {
    val icons = listOf(MicroservicesIcons.MQ.ActiveMQ, MicroservicesIcons.MQ.AmazonSQS, MicroservicesIcons.MQ.Kafka,
                       MicroservicesIcons.MQ.RabbitMQ, MicroservicesIcons.Gutter.MessageQueueReceiver)
    assertEquals(listOf("activeMQ.svg", "amazonSQS.svg", "kafka.svg", "rabbitMQ.svg", "messageQueueReceiver.svg"),
                 icons.map { it.toString().substringAfterLast('/') })
  }
}
