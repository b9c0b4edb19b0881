/*
 * Stores text and material messages through MongoTemplate in the collections textMessage and
 * fileMessage. Adding assigns a random UUID as messageId, and the later status update uses that id
 * as its key. A query combines the optional status, app and msgtype filters with AND. The text and
 * material methods match apart from collection and type.
 */
package com.raltaren.appwechat.service.impl;

import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.service.MessageService;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements MessageService {

    @Autowired
    private MongoTemplate mongoTemplate;

    @Override
    public BaseResponse pushMessage(TextMessage re) {
        BaseResponse baseResponse = new BaseResponse();
        // The id is set on the caller's own object, so the caller sees it after the insert and can
        // later pass the same object to editMessage.
        re.setMessageId(UUID.randomUUID().toString());

        // insert writes into the named collection and returns the saved object; the -1 branch is
        // taken only if it returns null.
        TextMessage textMessage = mongoTemplate.insert(re, "textMessage");
        if (textMessage != null) {
            baseResponse.setCode(1);
            baseResponse.setMessage("添加成功");
        } else {
            baseResponse.setCode(-1);
            baseResponse.setMessage("添加失败");
        }
        return baseResponse;
    }

    @Override
    public List<TextMessage> getMessages(TextMessage re) {
        Query query = new Query();
        // A filter is added only when its value is neither null nor empty, and with none set every
        // document matches. Example: status 1 and app "a" set with msgtype empty gives status = 1
        // AND app = "a".
        if (!"".equals(re.getStatus()) && null != re.getStatus()) {
            query.addCriteria(Criteria.where("status").is(re.getStatus()));
        }
        if (!"".equals(re.getApp()) && null != re.getApp()) {
            query.addCriteria(Criteria.where("app").is(re.getApp()));
        }
        if (!"".equals(re.getMsgtype()) && null != re.getMsgtype()) {
            query.addCriteria(Criteria.where("msgtype").is(re.getMsgtype()));
        }

        return mongoTemplate.find(query, TextMessage.class);
    }

    @Override
    public TextMessage editMessage(TextMessage re) {
        Query query = new Query();
        // Only status is written, matched by messageId; upsert creates a document with just
        // messageId and status when none matches, as when messageId is null.
        query.addCriteria(Criteria.where("messageId").is(re.getMessageId()));
        Update update = new Update();
        update.set("status", re.getStatus());
        mongoTemplate.upsert(query, update, "textMessage");
        return re;

    }

    @Override
    public BaseResponse pushFileMessage(FileMessage re) {
        BaseResponse baseResponse = new BaseResponse();
        re.setMessageId(UUID.randomUUID().toString());
        FileMessage fileMessage = mongoTemplate.insert(re, "fileMessage");
        if (fileMessage != null) {
            baseResponse.setCode(1);
            baseResponse.setMessage("添加成功");
        } else {
            baseResponse.setCode(-1);
            baseResponse.setMessage("添加失败");
        }
        return baseResponse;
    }

    @Override
    public List<FileMessage> getFileMessages(FileMessage re) {
        Query query = new Query();
        // Same filter rule as getMessages: null or empty values add no criterion.
        if (!"".equals(re.getStatus()) && null != re.getStatus()) {
            query.addCriteria(Criteria.where("status").is(re.getStatus()));
        }
        if (!"".equals(re.getApp()) && null != re.getApp()) {
            query.addCriteria(Criteria.where("app").is(re.getApp()));
        }
        if (!"".equals(re.getMsgtype()) && null != re.getMsgtype()) {
            query.addCriteria(Criteria.where("msgtype").is(re.getMsgtype()));
        }
        return mongoTemplate.find(query, FileMessage.class);
    }

    @Override
    public FileMessage editFileMessage(FileMessage re) {
        Query query = new Query();
        query.addCriteria(Criteria.where("messageId").is(re.getMessageId()));
        Update update = new Update();
        update.set("status", re.getStatus());
        mongoTemplate.upsert(query, update, "fileMessage");
        return re;
    }

}
