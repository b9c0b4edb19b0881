/*
 * Declares storage operations for text and material messages: add, filtered query and status
 * update, as a parallel set for each kind.
 */
package com.raltaren.appwechat.service;

import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.TextMessage;

import java.util.List;

public interface MessageService {
    BaseResponse pushMessage(TextMessage re); //添加文本消息
    List<TextMessage> getMessages(TextMessage re); //获取文本消息
    TextMessage editMessage(TextMessage re); //修改文本消息

    BaseResponse pushFileMessage(FileMessage re); //添加素材消息
    List<FileMessage> getFileMessages(FileMessage re); //获取素材消息
    FileMessage editFileMessage(FileMessage re); //修改素材消息


}
