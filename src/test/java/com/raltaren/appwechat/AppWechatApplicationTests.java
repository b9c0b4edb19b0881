/*
 * Starts the whole Spring Boot application on a random port, against an in-process MongoDB
 * (mongo-java-server), a RabbitMQ broker on localhost and a WeChatStub, then drives it over HTTP
 * and through its beans. settings runs before the context is built: it starts the Mongo server and
 * the stub, points the wechat.* and Mongo properties at them, and deletes the two queues. The
 * tests check that the push endpoints store messages, that /sendMessage/send delivers at once,
 * that queued messages reach the stub and their status turns to 1, and that a refused queued
 * message returns to 0. They also cover error mapping, the API docs and the date time zone. Queue
 * delivery is asynchronous, so awaitDelivered and awaitStatus poll. Each test tags its data with a
 * fresh UUID so it can find its own messages among those left by other tests.
 */
package com.raltaren.appwechat;

import com.fasterxml.jackson.databind.JsonNode;
import com.raltaren.appwechat.common.GLDate;
import com.raltaren.appwechat.common.GLJson;
import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.RabbitMQMessage;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.rabbitmq.MessageClient;
import com.raltaren.appwechat.service.MessageService;
import com.raltaren.appwechat.service.WeChatService;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import stubs.WeChatStub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 按程序的组装方式启动：进程内 mongo-java-server、真实 RabbitMQ、企业微信替身
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AppWechatApplicationTests {
    /**
     * Given to both the stub and the application, so the stub's agentid check passes; a test also
     * asserts that it arrives in the request body.
     */
    static final int AGENT_ID = 1000002;
    static WeChatStub weChat;

    @Autowired
    TestRestTemplate http;
    @Autowired
    MongoTemplate mongoTemplate;
    @Autowired
    WeChatService weChatService;
    @Autowired
    MessageService messageService;
    @Autowired
    MessageClient messageClient;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) throws Exception {
        // bind() with no arguments picks a free local port, which the URI below reads back.
        MongoServer mongo = new MongoServer(new MemoryBackend());
        registry.add("spring.data.mongodb.uri", () -> "mongodb://127.0.0.1:" + mongo.bind().getPort() + "/test");
        // Port 0 lets the operating system choose a free port; the URL below uses the port
        // actually bound.
        weChat = new WeChatStub(0, "corp-test", "secret-test", AGENT_ID);
        registry.add("wechat.url", () -> "http://127.0.0.1:" + weChat.server.getAddress().getPort());
        // These must equal the stub's credentials, otherwise gettoken answers 40001 and every send
        // fails.
        registry.add("wechat.corpid", () -> "corp-test");
        registry.add("wechat.corpsecret", () -> "secret-test");
        registry.add("wechat.agentid", () -> AGENT_ID);

        // 清掉以前运行留在队列里的消息，队列随后由 RabbitmqQueue 重新声明
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory("localhost");
        RabbitAdmin rabbitAdmin = new RabbitAdmin(connectionFactory);
        rabbitAdmin.deleteQueue("TextMessageQueue");
        rabbitAdmin.deleteQueue("FileMessageQueue");
        // Closes this throwaway connection; the application opens its own.
        connectionFactory.destroy();
    }

    @Test
    void pushMessageStoresTextMessage() {
        String app = UUID.randomUUID().toString();
        // Map.of is serialised to JSON as the request body; "app" carries the UUID used to find
        // the stored document.
        BaseResponse response = post("/message/pushMessage", Map.of("touser", List.of("a"), "msgtype", "text",
                "text", Map.of("content", "hello"), "app", app, "status", 0));

        assertEquals(1, response.getCode());
        assertEquals("添加成功", response.getMessage());
        // The service is expected to have assigned messageId on push, so a null here means the
        // message was not stored as sent.
        TextMessage stored = mongoTemplate.findOne(Query.query(Criteria.where("app").is(app)), TextMessage.class, "textMessage");
        assertNotNull(stored.getMessageId());
        assertEquals("hello", stored.getText().getContent());
    }

    @Test
    void pushFileMessageStoresFileMessage() {
        String app = UUID.randomUUID().toString();
        BaseResponse response = post("/message/pushFileMessage", Map.of("touser", List.of("a"), "msgtype", "file",
                "media_id", "M1", "app", app, "status", 0));

        assertEquals(1, response.getCode());
        FileMessage stored = mongoTemplate.findOne(Query.query(Criteria.where("app").is(app)), FileMessage.class, "fileMessage");
        assertNotNull(stored.getMessageId());
        assertEquals("M1", stored.getMedia_id());
    }

    @Test
    void sendDeliversTextMessageAtOnceOrReportsWeChatError() {
        String content = UUID.randomUUID().toString();
        BaseResponse response = post("/sendMessage/send", Map.of("touser", List.of("a", "b"), "msgtype", "text",
                "text", Map.of("content", content)));

        assertEquals(1, response.getCode());
        // Waits for the stub to accept the message; the list ["a","b"] must arrive joined as
        // "a|b".
        JsonNode delivered = awaitDelivered(m -> content.equals(m.path("text").path("content").asText()));
        assertEquals("a|b", delivered.path("touser").asText());
        assertEquals(AGENT_ID, delivered.path("agentid").asInt());

        // Without recipients the stub answers 81013, and its errmsg is passed back unchanged with
        // code -1.
        BaseResponse refused = post("/sendMessage/send", Map.of("msgtype", "text", "text", Map.of("content", content)));
        assertEquals(-1, refused.getCode());
        assertEquals("user & party & tag all invalid", refused.getMessage());
    }

    @Test
    void queuedTextMessageIsDeliveredAndMarkedSent() {
        String app = UUID.randomUUID().toString();
        // Only totag is given, so delivery also proves that tag recipients are joined and sent.
        post("/message/pushMessage", Map.of("totag", List.of("t1"), "msgtype", "text",
                "text", Map.of("content", app), "app", app, "status", 0));

        awaitDelivered(m -> app.equals(m.path("text").path("content").asText()) && "t1".equals(m.path("totag").asText()));
        awaitStatus("textMessage", app, 1);
    }

    @Test
    void queuedFileMessagesReachWeChatEachInItsOwnBody() {
        String app = UUID.randomUUID().toString();
        // All four types carry title and description, but only the video body is expected to keep
        // them.
        for (String msgtype : List.of("image", "voice", "video", "file")) {
            post("/message/pushFileMessage", Map.of("toparty", List.of("2"), "msgtype", msgtype, "media_id", app + msgtype,
                    "title", "标题", "description", "说明", "app", app, "status", 0));
        }

        for (String msgtype : List.of("image", "voice", "file")) {
            // The media body sits under a key named after msgtype; for example, the "image"
            // message carries app+"image" at image.media_id.
            awaitDelivered(m -> (app + msgtype).equals(m.path(msgtype).path("media_id").asText()));
        }
        JsonNode video = awaitDelivered(m -> (app + "video").equals(m.path("video").path("media_id").asText())).path("video");
        assertEquals("标题", video.path("title").asText());
        assertEquals("说明", video.path("description").asText());
        // awaitStatus requires every fileMessage document with this app to reach 1, so all four
        // must be delivered.
        awaitStatus("fileMessage", app, 1);
    }

    @Test
    void refusedQueuedMessageIsMarkedForRetry() {
        // No recipients and no text, so the stub refuses it with 81013, because recipients are
        // checked before content.
        TextMessage textMessage = new TextMessage();
        textMessage.setMsgtype("text");
        textMessage.setApp(UUID.randomUUID().toString());
        // Starts at 2 so that the assertion below can see the change to 0.
        textMessage.setStatus(2);
        messageService.pushMessage(textMessage);
        RabbitMQMessage rabbitMQMessage = new RabbitMQMessage();
        rabbitMQMessage.setQueue("TextMessageQueue");
        rabbitMQMessage.setData(textMessage);

        // Calls the listener directly with a queue-shaped JSON string. The call is synchronous, so
        // the status can be checked at once without polling.
        messageClient.onSend(GLJson.toJson(rabbitMQMessage));

        TextMessage stored = mongoTemplate.findOne(Query.query(Criteria.where("messageId").is(textMessage.getMessageId())),
                TextMessage.class, "textMessage");
        assertEquals(0, stored.getStatus());
    }

    @Test
    void unsupportedMediaTypeIsRefusedWithoutWeChat() {
        FileMessage fileMessage = new FileMessage();
        fileMessage.setTouser(new ArrayList<>(List.of("a")));
        // "news" reaches the default branch of sendFileMessage, which returns -1 without
        // contacting the stub.
        fileMessage.setMsgtype("news");
        fileMessage.setMedia_id("M1");

        assertEquals(-1, weChatService.sendFileMessage(fileMessage).getCode());
    }

    @Test
    void errorsComeBackAsBaseResponse() {
        assertEquals(404, http.getForObject("/no/such/path", BaseResponse.class).getCode());
        // A GET on this endpoint is expected to come back as a BaseResponse with code 500, as is
        // the malformed body below.
        assertEquals(500, http.getForObject("/sendMessage/send", BaseResponse.class).getCode());
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        BaseResponse notJson = http.postForObject("/sendMessage/send", new HttpEntity<>("not json", headers), BaseResponse.class);
        assertEquals(500, notJson.getCode());
        // The message is expected to keep Spring's "JSON parse error" text for a body that is not
        // valid JSON.
        assertTrue(notJson.getMessage().contains("JSON parse error"));
    }

    @Test
    void apiDocumentsItself() {
        String docs = http.getForObject("/v3/api-docs", String.class);
        // Checks the generated OpenAPI document for the two tag names and one path, then checks
        // that the Swagger UI page loads.
        assertTrue(docs.contains("\"消息\"") && docs.contains("\"消息推送\"") && docs.contains("/message/pushFileMessage"));
        assertTrue(http.getForEntity("/swagger-ui/index.html", String.class).getStatusCode().is2xxSuccessful());
    }

    @Test
    void datesAreShanghaiTimeWhateverTheServerZone() {
        TimeZone serverZone = TimeZone.getDefault();
        // Forces the JVM default to UTC to show that GLDate does not depend on it; finally
        // restores the zone so other tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            String time = "2026-12-11 08:00:00";
            assertEquals(time, GLDate.format(GLDate.parse(time, GLDate.DATETIME_FORMAT), GLDate.DATETIME_FORMAT));
            // 08:00 in Shanghai (UTC+8) is 00:00 UTC, hence the trailing Z timestamp.
            assertEquals("2026-12-11T00:00:00.000Z", GLDate.getISO8601Timestamp(GLDate.parse(time, GLDate.DATETIME_FORMAT)));
        } finally {
            TimeZone.setDefault(serverZone);
        }
    }

    private BaseResponse post(String path, Object body) {
        return http.postForObject(path, body, BaseResponse.class);
    }

    private JsonNode awaitDelivered(Predicate<JsonNode> match) {
        // 300 tries at 100 ms each wait about 30 seconds before failing.
        for (int i = 0; i < 300; i++) {
            // Iterates a snapshot of the CopyOnWriteArrayList, so stub threads can keep appending
            // without a ConcurrentModificationException.
            for (JsonNode message : weChat.accepted) {
                if (match.test(message)) {
                    return message;
                }
            }
            sleep();
        }
        throw new AssertionError("企业微信替身未收到消息");
    }

    private void awaitStatus(String collection, String app, int status) {
        Query query = Query.query(Criteria.where("app").is(app));
        for (int i = 0; i < 300; i++) {
            List<Map> messages = mongoTemplate.find(query, Map.class, collection);
            // Requires at least one document; otherwise allMatch on an empty list would pass
            // before anything was stored.
            if (!messages.isEmpty() && messages.stream().allMatch(m -> Integer.valueOf(status).equals(m.get("status")))) {
                return;
            }
            sleep();
        }
        throw new AssertionError(collection + " 中的消息状态未变为 " + status);
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Turns an interrupt into a test failure instead of swallowing it.
            throw new IllegalStateException(e);
        }
    }
}
