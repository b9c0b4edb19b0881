/*
 * Polls for text and file messages with status 0, wraps each in a RabbitMQMessage addressed to its
 * matching queue, and sends it through RabbitMQService. Only when the send reports code 1 is the
 * record set to status 2 and saved, so a failed send stays at 0 and is retried on a later run. The
 * two jobs run independently and share only the two services.
 */
package com.raltaren.appwechat.cron;

import com.raltaren.appwechat.common.GLDate;
import com.raltaren.appwechat.domain.BaseResponse;
import com.raltaren.appwechat.domain.FileMessage;
import com.raltaren.appwechat.domain.RabbitMQMessage;
import com.raltaren.appwechat.domain.TextMessage;
import com.raltaren.appwechat.service.MessageService;
import com.raltaren.appwechat.service.RabbitMQService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class AutoTask {

    @Autowired
    MessageService messageService;

    @Autowired
    RabbitMQService rabbitMQService;

    /**
     * fixedDelay counts six seconds from the end of the previous run, so runs of this job never
     * overlap.
     */
    @Scheduled(fixedDelay = 6000)
    public void messageInQueue() {
        TextMessage searchMessage = new TextMessage();
        searchMessage.setStatus(0);
        List<TextMessage> textMessageList = messageService.getMessages(searchMessage);

        for (TextMessage textMessage : textMessageList){
            RabbitMQMessage rabbitMQMessage = new RabbitMQMessage();
            rabbitMQMessage.setTime(GLDate.getCurrentDateTime());
            rabbitMQMessage.setQueue("TextMessageQueue");
            rabbitMQMessage.setData(textMessage);

            BaseResponse baseResponse = rabbitMQService.sendMessage(rabbitMQMessage);
            // Any code other than 1 leaves the status at 0, so the same message is queued again on
            // the next poll.
            if(baseResponse.getCode().equals(1)){
                textMessage.setStatus(2);
                messageService.editMessage(textMessage);
            }
        }
    }

    @Scheduled(fixedDelay = 6000)
    public void fileMessageInQueue() {
        FileMessage searchMessage = new FileMessage();
        searchMessage.setStatus(0);
        List<FileMessage> fileMessages = messageService.getFileMessages(searchMessage);

        for (FileMessage fileMessage : fileMessages){
            RabbitMQMessage rabbitMQMessage = new RabbitMQMessage();
            rabbitMQMessage.setTime(GLDate.getCurrentDateTime());
            rabbitMQMessage.setQueue("FileMessageQueue");
            rabbitMQMessage.setData(fileMessage);

            BaseResponse baseResponse = rabbitMQService.sendMessage(rabbitMQMessage);
            // The file job follows the same rule: only code 1 marks the record as pushed.
            if(baseResponse.getCode().equals(1)){
                fileMessage.setStatus(2);
                messageService.editFileMessage(fileMessage);
            }
        }
    }
}
