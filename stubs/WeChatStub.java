/*
 * 替身（stand-in）：企业微信 API 的一小部分（JDK com.sun.net.httpserver，JSON 由 Jackson 读写）。
 * GET  /cgi-bin/gettoken      只为启动时给定的 corpid、corpsecret 发放新的 access_token
 * POST /cgi-bin/message/send  校验 access_token、agentid、接收者与 msgtype 对应的消息体，通过则打印该消息
 * 配置（系统属性）：wechat.port（默认 9090）、wechat.corpid、wechat.corpsecret、wechat.agentid
 */
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeChatStub {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private final String corpid;
    private final String corpsecret;
    private final int agentid;
    /**
     * Issued tokens are kept for the stub's whole life and never expire, although gettoken reports
     * expires_in 7200, unlike WeChat Work, where a token stops working after that time.
     */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    //已接收的消息，按接收顺序
    public final List<JsonNode> accepted = new CopyOnWriteArrayList<>();
    public final HttpServer server;

    public WeChatStub(int port, String corpid, String corpsecret, int agentid) throws IOException {
        this.corpid = corpid;
        this.corpsecret = corpsecret;
        this.agentid = agentid;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/cgi-bin/gettoken", this::getToken);
        server.createContext("/cgi-bin/message/send", this::send);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        WeChatStub stub = new WeChatStub(Integer.getInteger("wechat.port", 9090),
                System.getProperty("wechat.corpid", "ww-stub-corp"),
                System.getProperty("wechat.corpsecret", "stub-secret"),
                Integer.getInteger("wechat.agentid", 1000002));
        System.out.println("企业微信替身已启动: http://127.0.0.1:" + stub.server.getAddress().getPort()
                + " corpid=" + stub.corpid + " agentid=" + stub.agentid);
    }

    private void getToken(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        if (corpid.equals(query.get("corpid")) && corpsecret.equals(query.get("corpsecret"))) {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.add(token);
            Map<String, Object> body = error(0, "ok");
            body.put("access_token", token);
            body.put("expires_in", 7200);
            reply(exchange, body);
        } else {
            reply(exchange, error(40001, "invalid credential"));
        }
    }

    private void send(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String token = query != null && query.startsWith("access_token=") ? query.substring("access_token=".length()) : "";
        JsonNode message = objectMapper.readTree(exchange.getRequestBody());
        String msgtype = message.path("msgtype").asText();
        JsonNode content = message.path(msgtype);
        // Recipients only need to be non-empty; the stub does not check that the users, parties or
        // tags exist, unlike WeChat Work, which reports unknown ones as invalid.
        String recipients = String.join(" ", message.path("touser").asText(""),
                message.path("toparty").asText(""), message.path("totag").asText("")).trim();

        if (!tokens.contains(token)) {
            reply(exchange, error(40014, "invalid access_token"));
        } else if (message.path("agentid").asInt(-1) != agentid) {
            reply(exchange, error(40043, "invalid agentid"));
        } else if (recipients.isEmpty()) {
            reply(exchange, error(81013, "user & party & tag all invalid"));
        } else if ("text".equals(msgtype) && content.path("content").asText("").isEmpty()) {
            reply(exchange, error(44004, "empty content"));
        } else if (!List.of("text", "image", "voice", "video", "file").contains(msgtype)) {
            reply(exchange, error(40008, "invalid message type"));
        } else if (!"text".equals(msgtype) && content.path("media_id").asText("").isEmpty()) {
            reply(exchange, error(40007, "invalid media_id"));
        } else {
            accepted.add(message);
            System.out.println("已送达 msgtype=" + msgtype + " touser=" + message.path("touser").asText("")
                    + " toparty=" + message.path("toparty").asText("") + " totag=" + message.path("totag").asText("")
                    + " " + msgtype + "=" + content);
            Map<String, Object> body = error(0, "ok");
            body.put("msgid", UUID.randomUUID().toString());
            reply(exchange, body);
        }
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errcode", errcode);
        body.put("errmsg", errmsg);
        return body;
    }

    private static void reply(HttpExchange exchange, Map<String, Object> body) throws IOException {
        byte[] bytes = objectMapper.writeValueAsString(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
