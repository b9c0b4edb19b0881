package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 微信公众号发送图片消息
 */
@ApiModel
@Data
public class ImageMessageRequest {
    /**
     * 否	成员ID列表（消息接收者用|分隔，最多支持1000个）。
     * 特殊情况：指定为@all，则向关注该企业应用的全部成员发送
     */
    private String touser;

    /**
     * 否	部门ID列表，最多支持100个。
     */
    private String toparty;

    /**
     * 否	标签ID列表，最多支持100个。
     * 特殊情况：指定为@all，则向该企业应用的全部成员发送
     */
    private String totag;

    /**
     * 是	消息类型
     */
    private String msgtype;

    /**
     * 是	企业应用的id，整型。
     * 否则接口会返回错误码40043。
     * 可在应用的设置页面查看
     */
    private Integer agentid;
    /**
     * 图片消息内容
     */
    private ImageMessageContent image;

    /**
     * 否	表示是否是保密消息，0表示否，1表示是，默认0
     */
    private Integer safe;

    /**
     * 否	表示是否开启id转译，0表示否，1表示是，默认0.
     */
    private Integer enable_id_trans;

    /**
     * 否	表示是否开启重复消息检查，0表示否，1表示是，默认0
     */
    private Integer enable_duplicate_check;
    /**
     * 否	表示是否重复消息检查的时间间隔，默认1800s，最大不超过4小时
     */
    private Integer duplicate_check_interval;
}
