/*
 * Declares, for text messages and for material messages, a durable queue, a topic exchange and a
 * binding between them with an empty routing key. The queue names match the ones the two listener
 * classes consume from.
 */
package com.raltaren.appwechat.rabbitmq;

import java.util.HashMap;
import java.util.Map;

import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RabbitmqQueue {
    /**
     * 消息队列配置
     */
    @Bean("TextMessageQueue")
    public Queue TextMessageQueue() {
        Map<String, Object> map = new HashMap<>();
        // The TTL is in milliseconds: 3600000 ms = 3600 s = one hour, after which a message still
        // waiting in the queue expires.
        map.put("x-message-ttl", 3600000);
        // The arguments are durable true, exclusive false and autoDelete false, so the queue
        // survives broker restarts and outlives its consumers.
        return new Queue("TextMessageQueue", true, false, false, map);
    }

    @Bean("TextMessageTopicExchange")
    public TopicExchange TextMessageTopicExchange() {
        return new TopicExchange("TextMessageTopicExchange");
    }

    @Bean
    public Binding textMessageQueueBinding(@Qualifier("TextMessageQueue") Queue queue, @Qualifier("TextMessageTopicExchange") TopicExchange topicExchange) {
        // On a topic exchange the empty binding key matches only messages published with an empty
        // routing key.
        return BindingBuilder.bind(queue).to(topicExchange).with("");
    }

    @Bean("FileMessageQueue")
    public Queue FileMessageQueue() {
        Map<String, Object> map = new HashMap<>();
        map.put("x-message-ttl", 3600000);
        // Same one-hour lifetime and flags as the text queue.
        return new Queue("FileMessageQueue", true, false, false, map);
    }

    @Bean("FileMessageTopicExchange")
    public TopicExchange FileMessageTopicExchange() {
        return new TopicExchange("FileMessageTopicExchange");
    }

    @Bean
    public Binding fileMessageQueueBinding(@Qualifier("FileMessageQueue") Queue queue, @Qualifier("FileMessageTopicExchange") TopicExchange topicExchange) {
        return BindingBuilder.bind(queue).to(topicExchange).with("");
    }


}
