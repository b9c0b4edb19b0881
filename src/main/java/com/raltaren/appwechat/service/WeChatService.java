/*
 * Declares sending of text and material messages; the queue consumers treat a returned code of 1
 * as success.
 */
package com.raltaren.appwechat.service;

import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.TextMessage;

public interface WeChatService {
    BaseResponse sendTextMessage(TextMessage re);
    BaseResponse sendFileMessage(FileMessage re);
}
