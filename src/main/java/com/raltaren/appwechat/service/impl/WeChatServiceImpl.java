/*
 * Turns text and media messages into WeChat Work (企业微信) application-message requests and posts
 * them. Each public method builds its request with buildRequest, which copies same-named fields,
 * joins the recipient lists with "|" and sets agentid from configuration, then attaches the body
 * for its msgtype. send fetches an access_token with corpid and corpsecret and posts the request.
 * Each call to send fetches a new token; nothing is cached between calls. The outcome comes back
 * as a BaseResponse with code 1 for success or -1 for failure, plus a message.
 */
package com.raltaren.appwechat.service.impl;

import com.raltaren.appwechat.domain.BaseMessage;
import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.FileMessageRequest;
import com.raltaren.appwechat.domain.ImageMessageContent;
import com.raltaren.appwechat.domain.ImageMessageRequest;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.domain.TextMessageRequest;
import com.raltaren.appwechat.domain.TextMessageResponse;
import com.raltaren.appwechat.domain.VideoMessageContent;
import com.raltaren.appwechat.domain.VideoMessageRequest;
import com.raltaren.appwechat.domain.VoiceMessageRequest;
import com.raltaren.appwechat.service.WeChatService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class WeChatServiceImpl implements WeChatService {

    //企业微信 API 地址
    @Value("${wechat.url}")
    private String url;

    //企业ID
    @Value("${wechat.corpid}")
    private String corpid;

    //应用的凭证密钥
    @Value("${wechat.corpsecret}")
    private String corpsecret;

    //企业应用的id
    @Value("${wechat.agentid}")
    private Integer agentid;

    /**
     * Built here rather than injected, and used for both the token call and the send call.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Override
    public BaseResponse sendTextMessage(TextMessage re) {
        TextMessageRequest request = buildRequest(re, TextMessageRequest.class);
        // Overwrites any msgtype copied from the message, so a text request is always sent as
        // "text".
        request.setMsgtype("text");
        request.setText(re.getText());
        return send(request);
    }

    @Override
    public BaseResponse sendFileMessage(FileMessage re) {
        // One body holding only media_id serves image, voice and file; video builds its own body
        // so that it can also carry title and description.
        ImageMessageContent media = new ImageMessageContent();
        media.setMedia_id(re.getMedia_id());

        // String.valueOf turns a null msgtype into "null", which falls to the default branch
        // instead of throwing a NullPointerException from switching on null.
        switch (String.valueOf(re.getMsgtype())) {
            case "image":
                ImageMessageRequest imageRequest = buildRequest(re, ImageMessageRequest.class);
                imageRequest.setImage(media);
                return send(imageRequest);
            case "voice":
                VoiceMessageRequest voiceRequest = buildRequest(re, VoiceMessageRequest.class);
                voiceRequest.setVoice(media);
                return send(voiceRequest);
            case "video":
                VideoMessageContent video = new VideoMessageContent();
                // Fills media_id, title and description by matching property names from the
                // FileMessage.
                BeanUtils.copyProperties(re, video);
                VideoMessageRequest videoRequest = buildRequest(re, VideoMessageRequest.class);
                videoRequest.setVideo(video);
                return send(videoRequest);
            case "file":
                FileMessageRequest fileRequest = buildRequest(re, FileMessageRequest.class);
                fileRequest.setFile(media);
                return send(fileRequest);
            // Unknown types such as "news" return -1 without any HTTP call.
            default:
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.setCode(-1);
                baseResponse.setMessage("不支持的消息类型: " + re.getMsgtype());
                return baseResponse;
        }
    }

    /**
     * 按消息生成请求：接收者列表用|分隔，agentid 取自配置，其余同名字段照抄
     */
    private <T> T buildRequest(BaseMessage re, Class<T> requestClass) {
        // BeanWrapperImpl creates the request through the class's no-argument constructor and lets
        // properties be set by name on any of the request classes.
        BeanWrapper request = new BeanWrapperImpl(requestClass);
        BeanUtils.copyProperties(re, request.getWrappedInstance());
        // Set after the copy: the message holds List recipients while the request holds Strings,
        // so copyProperties skips these types, and setting them afterwards means the copy cannot
        // overwrite them. Agentid likewise always comes from configuration.
        request.setPropertyValue("touser", join(re.getTouser()));
        request.setPropertyValue("toparty", join(re.getToparty()));
        request.setPropertyValue("totag", join(re.getTotag()));
        request.setPropertyValue("agentid", agentid);
        // The wrapped instance was created from requestClass, so the cast succeeds.
        return requestClass.cast(request.getWrappedInstance());
    }

    private String join(List<String> ids) {
        // A null list stays null; ["a","b"] becomes "a|b" and an empty list becomes "".
        return ids == null ? null : String.join("|", ids);
    }

    /**
     * 获取 access_token 后发送应用消息
     */
    private BaseResponse send(Object request) {
        BaseResponse baseResponse = new BaseResponse();
        // RestTemplate fills in and encodes the {corpid} and {corpsecret} template variables. Its
        // default error handler throws on a 4xx or 5xx status, and that exception propagates to
        // the caller instead of becoming a BaseResponse.
        Map<?, ?> token = restTemplate.getForObject(url + "/cgi-bin/gettoken?corpid={corpid}&corpsecret={corpsecret}",
                Map.class, corpid, corpsecret);
        // A reply without access_token, such as errcode 40001, is returned as -1 carrying WeChat's
        // errmsg, and the message is not posted.
        if (token == null || token.get("access_token") == null) {
            baseResponse.setCode(-1);
            baseResponse.setMessage(token == null ? "获取access_token失败" : String.valueOf(token.get("errmsg")));
            return baseResponse;
        }

        // Every message type reads its reply into TextMessageResponse; only errcode and errmsg are
        // used.
        TextMessageResponse response = restTemplate.postForObject(url + "/cgi-bin/message/send?access_token={token}",
                request, TextMessageResponse.class, token.get("access_token"));
        // Comparing in this order treats a missing (null) errcode as failure instead of throwing
        // while unboxing.
        if (response != null && Integer.valueOf(0).equals(response.getErrcode())) {
            baseResponse.setCode(1);
            baseResponse.setMessage("推送成功");
        } else {
            baseResponse.setCode(-1);
            baseResponse.setMessage(response == null ? "推送失败" : response.getErrmsg());
        }
        return baseResponse;
    }
}
